/*
 * Opens the recharge screen for a signed-in user, checks the card number it shows, then checks
 * that an empty amount and an amount of 0 are each refused with a toast. An amount of 100 starts
 * WebViewActivity, and the orderSn in that page's urlstr is looked up on the server to confirm the
 * order's price.
 */
package com.ralvovo.guoyao.pay;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.ChargeActivity;
import com.ralvovo.guoyao.activity.WebViewActivity;
import com.ralvovo.guoyao.http.HttpConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Recharging the visit card opens the payment page for the new order. */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

    @Before
    public void setUp() {
        TestSupport.signIn();
    }

    @Test
    public void rechargeOpensThePaymentPage() {
        ChargeActivity a = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        assertEquals("100001", ((TextView) a.findViewById(R.id.cardNo)).getText().toString());
        View sub = a.findViewById(R.id.tv_sub);
        EditText price = a.findViewById(R.id.et_price);
        sub.performClick();
        price.setText("0");
        sub.performClick();
        // Two refusals, one for the empty field and one for "0"; the latest toast says 请输入充值金额.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        price.setText("100");
        sub.performClick();
        Intent page = TestSupport.next(a);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String orderSn = Uri.parse(page.getStringExtra("urlstr")).getQueryParameter("orderSn");
        // The 100 typed is stored as orderPrice 10000, a factor of 100.
        assertEquals(10000, TestSupport.post(HttpConstants.REQEST_ORDER, "orderId", orderSn).getJSONObject("data").getIntValue("orderPrice"));
    }
}
