/*
 * Tests binding a hospital card on BindHospitalActivity. setUp unbinds the seeded patient on the
 * server and locally, grants location permission, and opens the screen. With no hospital near the
 * fix, the screen starts the hospital list for a result, captured in select. The main test fills
 * rows through InforInputActivity with input(), pressing bind through bind() after each step, so
 * that every validation rule is hit in order before the server's name check. Other tests move the
 * fix with the "guoyao.location" property and restart the shared location service.
 */
package com.ralvovo.guoyao.hospital;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.BindHospitalActivity;
import com.ralvovo.guoyao.activity.HospitalSelectActivity;
import com.ralvovo.guoyao.activity.InforInputActivity;
import com.ralvovo.guoyao.activity.MainActivity;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.http.HttpConstants;
import com.ralvovo.guoyao.storage.JDStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a hospital card, from the location fix to the server's check. */
@RunWith(RobolectricTestRunner.class)
public class BindHospitalTest {

    /**
     * The signed-in patient, whose token is used to unbind in setUp and to check the binding
     * afterwards.
     */
    private UserBean user;
    private BindHospitalActivity a;
    /**
     * The hospital-list request captured in setUp; its Intent builds HospitalSelectActivity and
     * routes the chosen result back.
     */
    private ShadowActivity.IntentForResult select;

    /** An unbound patient opens the screen; with no hospital under 1 km the list opens. */
    @Before
    public void setUp() {
        user = TestSupport.signIn();
        // Unbinding on the server and clearing the same fields in the stored user puts both sides
        // in the unbound state the screen expects.
        TestSupport.post(HttpConstants.REQUEST_REQ_UNBIND_HOSPITAL_URL, "token", user.getToken(), "hospitalId", "1", "visitCard", "100001");
        user.setHospitalId(null);
        user.setVisitCard(null);
        user.setIdNo(null);
        MyApplication.getInstance().userManager.resetUser(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        a = Robolectric.buildActivity(BindHospitalActivity.class).setup().get();
        // The assignment inside the lambda keeps the started request, because reading it again
        // would find nothing.
        TestSupport.waitFor("the hospital list", () -> (select = shadowOf(a).getNextStartedActivityForResult()) != null);
    }

    @Test
    public void checksThenBindsAtTheChosenHospital() {
        // The screen stores the fix's latitude, and the distance shown in the list is measured
        // from that fix.
        assertEquals("39.9087", JDStorage.getInstance().getStringValue("lat", null));
        // Bind checks in a fixed order: ID number present, ID number format, visit card, then
        // hospital. Each step fills one field so the next prompt appears.
        assertEquals("请输入身份证号", bind());
        input(R.id.id_card, "110101199003071234");
        assertEquals("身份证号格式出错", bind());
        input(R.id.id_card, "110101199003071233");
        assertEquals("请输入就诊卡号", bind());
        input(R.id.medcard_tv, "100001");
        assertEquals("请选择生殖中心", bind());

        HospitalSelectActivity s = Robolectric.buildActivity(HospitalSelectActivity.class, select.intent).setup().get();
        View first = ((RecyclerView) s.findViewById(R.id.hos_recycleview)).getChildAt(0);
        assertEquals("国瑶生殖", ((TextView) first.findViewById(R.id.tv_hos_name)).getText().toString());
        assertEquals("1.8 km", ((TextView) first.findViewById(R.id.tv_distance)).getText().toString());
        first.performClick();
        // The selection screen's result code and Intent are handed back to the bind screen, as the
        // system would do.
        shadowOf(a).receiveResult(select.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());

        input(R.id.realname_tv, "王芳");
        bind();
        // Locally valid input still reaches the server, which refuses a name that does not match
        // the card's record.
        TestSupport.waitFor("the refusal", () -> "姓名与就诊卡登记信息不符".equals(ShadowToast.getTextOfLatestToast()));
        input(R.id.realname_tv, "张丽");
        bind();
        // A successful bind finishes the screen, opens MainActivity and stores the visit card on
        // the local user.
        TestSupport.waitFor("the bind", a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("100001", MyApplication.getInstance().userManager.getUserBean().getVisitCard());
        assertTrue(TestSupport.post(HttpConstants.REQUEST_REQ_HOSPITALBIND, "token", user.getToken()).getBooleanValue("success"));
    }

    @Test
    public void nearAHospitalItIsChosenWithoutTheList() {
        System.setProperty("guoyao.location", "39.914,116.418");
        // The first screen is left (its onDestroy stops the shared location service).
        MyApplication.getInstance().locationService.stop();
        try {
            BindHospitalActivity near = Robolectric.buildActivity(BindHospitalActivity.class).setup().get();
            TestSupport.waitFor("the default hospital", () -> "北京国瑶生殖医学中心".equals(TestSupport.text(near.getWindow().getDecorView(), R.id.user_hos)));
            // A hospital under 1 km is filled in directly, so the list is never requested.
            assertNull(shadowOf(near).getNextStartedActivityForResult());
        } finally {
            System.clearProperty("guoyao.location");
        }
    }

    @Test
    public void aFailedFixWaitsForARealOne() {
        // "none" makes the fix fail, and the screen must keep waiting instead of opening the list.
        System.setProperty("guoyao.location", "none");
        MyApplication.getInstance().locationService.stop();
        try {
            BindHospitalActivity waiting = Robolectric.buildActivity(BindHospitalActivity.class).setup().get();
            // The next fix is a real one, near hospital 1.
            System.setProperty("guoyao.location", "39.914,116.418");
            // Stop then start forces a new fix, which now comes from the near location.
            MyApplication.getInstance().locationService.stop();
            MyApplication.getInstance().locationService.start();
            TestSupport.waitFor("the default hospital", () -> "北京国瑶生殖医学中心".equals(TestSupport.text(waiting.getWindow().getDecorView(), R.id.user_hos)));
            assertNull(shadowOf(waiting).getNextStartedActivityForResult());
        } finally {
            System.clearProperty("guoyao.location");
        }
    }

    @Test
    public void skipAsksFirst() {
        // Skip first shows a warning dialog; only its confirm button leaves to MainActivity.
        a.findViewById(R.id.tv_unbind_btn).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("如不绑定将无法使用预约挂号,检验报告,就诊流程等核心功能", ((TextView) dialog.findViewById(R.id.dialog_fanr_content)).getText().toString());
        dialog.findViewById(R.id.dialog_fanr_confirm).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks bind (past the double-click guard) and gives the latest toast. */
    private String bind() {
        // Advancing one second gets past the double-click guard, so each call really triggers a
        // bind attempt.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(R.id.tv_bind_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens a row's input screen, confirms it empty (refused) and then with the text. */
    private void input(int row, String text) {
        a.findViewById(row).performClick();
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        InforInputActivity in = Robolectric.buildActivity(InforInputActivity.class, intent).setup().get();
        View confirm = in.findViewById(R.id.right_text_tv);
        // The first confirm with an empty field must be refused with a prompt before any text is
        // entered.
        confirm.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) in.findViewById(R.id.input_et)).setText(text);
        // The same one-second advance clears the confirm button's double-click guard before the
        // second tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        confirm.performClick();
        // Passes the input screen's result back to the bind screen so that the row shows the
        // entered text.
        shadowOf(a).receiveResult(intent, shadowOf(in).getResultCode(), shadowOf(in).getResultIntent());
    }
}
