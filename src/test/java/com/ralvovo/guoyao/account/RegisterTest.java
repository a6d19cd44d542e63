package com.ralvovo.guoyao.account;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.LoginActivity;
import com.ralvovo.guoyao.activity.MainActivity;
import com.ralvovo.guoyao.activity.RegisterActivity;
import com.ralvovo.guoyao.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.PatientServer;

import static com.ralvovo.guoyao.account.LoginTest.click;
import static com.ralvovo.guoyao.account.LoginTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Kept apart from TestSupport.PHONE, the number the other tests sign in with.
     */
    private static final String PHONE = "13900000001";

    private PatientServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void registerWithAnSmsCode() {
        LoginActivity login = login();
        click(login, R.id.register_action);
        Intent start = shadowOf(login).getNextStartedActivity();
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, start).setup().get();

        click(a, R.id.tv_xieyi);
        assertEquals(WebViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        CheckBox shown = a.findViewById(R.id.cb_show_hide_psw);
        EditText pwd = a.findViewById(R.id.et_register_pwd);
        click(a, R.id.rl_showPsw);
        // Checked goes with a visible password, which uses HideReturnsTransformationMethod. The
        // second click must undo both, which shows the row toggles rather than only turning the
        // password on.
        assertTrue(shown.isChecked() && pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(a, R.id.rl_showPsw);
        assertFalse(shown.isChecked() || pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        ((EditText) a.findViewById(R.id.et_register_phone)).setText(PHONE);
        click(a, R.id.tv_request_code);
        TextView code = a.findViewById(R.id.tv_request_code);
        // The expected label is built from the same string resource with 120, so the check does
        // not depend on its wording. The wait lasts until the code request's answer has reached
        // the screen.
        TestSupport.waitFor("countdown", () -> a.getString(R.string.re_send_valify_code_delay, 120).equals(code.getText().toString()));
        assertEquals(a.getString(R.string.get_valify_code_success), ShadowToast.getTextOfLatestToast());

        pwd.setText("abc123");
        EditText verify = a.findViewById(R.id.et_verify_code);
        verify.setText("wrong");
        click(a, R.id.tv_register_btn);
        // Waits for the refusal toast before entering the real code, so the answer to the first
        // attempt cannot be mistaken for the second.
        TestSupport.waitFor("refusal", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        verify.setText(server.lastCode(PHONE));
        click(a, R.id.tv_register_btn);
        // peekNextStartedActivity leaves the Intent in place, so the next line can still pop it
        // and check its class.
        TestSupport.waitFor("main screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PHONE, MyApplication.getInstance().userManager.getUserBean().getPhone());
    }
}
