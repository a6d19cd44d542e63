/*
 * Opens the question payment screen with a doctor and a price and checks each payment path, and
 * the back key, by the toast it leaves. Paying before any method is chosen is refused; after
 * choosing Alipay or WeChat the test polls for the toast of that payment's answer. It then starts
 * WXPayEntryActivity with a cancelled WeChat response, and finally checks that back saves the
 * question with result code 33. The second test opens the screen with only an order number and
 * waits for the order to load from the server.
 */
package com.ralvovo.guoyao.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.PaymentSelectionActivity;
import com.ralvovo.guoyao.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Paying for a question; the billing stand-ins answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentSelectionTest {

    @Before
    public void setUp() {
        TestSupport.signIn();
    }

    @Test
    public void unpaidAnswersToastAndBackSaves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentSelectionActivity.class)
                .putExtra("objectId", "3").putExtra("doctorId", "5").putExtra("doctorName", "徐国庆").putExtra("price", "150");
        PaymentSelectionActivity a = Robolectric.buildActivity(PaymentSelectionActivity.class, intent).setup().get();
        // The header line is built from the doctorName extra.
        assertEquals("向徐国庆发起的离线提问", ((TextView) a.findViewById(R.id.iteminfor)).getText().toString());
        View pay = a.findViewById(R.id.tv_pay_btn);
        pay.performClick();
        // No method is chosen yet, so paying is refused.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.rl_alypay).performClick();
        pay.performClick();
        // The payment answer comes back later, so the test polls for the toast text.
        TestSupport.waitFor("Alipay's answer", () -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));

        a.findViewById(R.id.rl_wechatpay).performClick();
        pay.performClick();
        TestSupport.waitFor("WeChat's answer", () -> "支付失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // WeChat hands WXPayEntryActivity a cancelled payment.
        ShadowToast.reset();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(WXPayEntryActivity.class, TestSupport.weChatAnswer(WXPayEntryActivity.class, cancelled)).setup();
        // A user cancel shows the same failure text as a failed payment.
        assertEquals("支付失败，请稍后再试", ShadowToast.getTextOfLatestToast());

        a.onBackPressed();
        assertEquals("咨询已保存，请在咨询记录中查看", ShadowToast.getTextOfLatestToast());
        // Back returns result code 33 to the caller.
        assertEquals(33, shadowOf(a).getResultCode());
    }

    @Test
    public void anExistingOrderComesFromTheServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentSelectionActivity.class)
                .putExtra("objectId", "E20261201001");
        PaymentSelectionActivity a = Robolectric.buildActivity(PaymentSelectionActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        // Only the order number is passed; the item line, price and button fill in once the server
        // answers.
        TestSupport.waitFor("the order", () -> "订单号E20261201001".equals(TestSupport.text(root, R.id.iteminfor)));
        assertEquals("19.9", TestSupport.text(root, R.id.take_price));
        // The button repeats the loaded price after a ￥ sign.
        assertEquals("确认支付￥19.9", TestSupport.text(root, R.id.tv_pay_btn));
    }
}
