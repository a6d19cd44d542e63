/*
 * Registers an outpatient visit through PayConfirmActivity, follows the intent it starts into the
 * detail screen, cancels there and opens the history dialog, checking the shown state and the
 * balance along the way. The token from setUp is kept so the test can ask the server for the
 * balance directly. A second test checks that the back key asks for confirmation first and that
 * choosing cancel in that dialog keeps the screen open.
 */
package com.ralvovo.guoyao.pay;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralvovo.guoyao.PayConfirmActivity;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.OutReservationDetailActivity;
import com.ralvovo.guoyao.bean.OutReservationHistoryBean;
import com.ralvovo.guoyao.http.HttpConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paying an outpatient registration off the card, then cancelling it and listing them. */
@RunWith(RobolectricTestRunner.class)
public class PayConfirmTest {

    /**
     * Token of the signed-in user, used to query the balance straight from the server after
     * cancelling.
     */
    private String token;

    @Before
    public void setUp() {
        token = TestSupport.signIn().getToken();
    }

    @Test
    public void paysCancelsAndListsRegistrations() {
        // Only the date, time slot, doctor number and clinic flag are set; every other field keeps
        // its default.
        OutReservationHistoryBean bean = new OutReservationHistoryBean();
        bean.setRequest_date("2024-06-03");
        bean.setTime_name("上午");
        bean.setDoctor_sn("1");
        bean.setClinic_flag(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayConfirmActivity.class)
                .putExtra(PayConfirmActivity.KEY_OUT_RESERVATION_BEAN, bean);
        PayConfirmActivity p = Robolectric.buildActivity(PayConfirmActivity.class, intent).setup().get();
        p.findViewById(R.id.btn_submit).performClick();
        // The intent the screen starts after paying is kept and replayed into the detail screen.
        Intent next = TestSupport.next(p);
        // After paying, the toast reports a balance of 150.00.
        assertEquals("挂号成功!您的余额为150.00", ShadowToast.getTextOfLatestToast());

        OutReservationDetailActivity d = Robolectric.buildActivity(OutReservationDetailActivity.class, next).setup().get();
        assertEquals("赵秀英", text(d, R.id.tv_reservation_doctor));
        assertEquals("挂号成功", text(d, R.id.tv_reservation_state));
        assertEquals("￥150.00", text(d, R.id.tv_reservation_balance));
        assertTrue(text(d, R.id.tv_reservation_place).startsWith("北京国瑶生殖医学中心"));
        d.findViewById(R.id.btn_cancel).performClick();
        // The cancel is answered later, so the test polls until the state text reads 已取消.
        TestSupport.waitFor("the cancel", () -> "已取消".equals(text(d, R.id.tv_reservation_state)));
        // The balance is back to 200.00, 50.00 above the 150.00 left after paying.
        assertEquals("200.00", TestSupport.post(HttpConstants.REQEST_BALANCE_QUERY, "token", token).getJSONObject("data").getString("balance"));

        d.findViewById(R.id.btn_history).performClick();
        TestSupport.waitFor("the history", () -> ShadowDialog.getLatestDialog() != null);
        // The history dialog lists two registrations.
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
    }

    @Test
    public void backAsksFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayConfirmActivity.class)
                .putExtra(PayConfirmActivity.KEY_OUT_RESERVATION_BEAN, new OutReservationHistoryBean());
        PayConfirmActivity p = Robolectric.buildActivity(PayConfirmActivity.class, intent).setup().get();
        // onKeyDown is called directly, then the looper runs so the confirmation dialog appears.
        p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确定要取消支付操作么？", TestSupport.text(dialog, R.id.dialog_fanr_content));
        // Choosing cancel in the dialog must leave the payment screen running.
        dialog.findViewById(R.id.dialog_fanr_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(p.isFinishing());
    }

    private static String text(OutReservationDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
