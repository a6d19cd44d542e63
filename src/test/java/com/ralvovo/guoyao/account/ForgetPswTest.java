package com.ralvovo.guoyao.account;

import android.app.Activity;
import android.widget.EditText;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.ForgetPswActivity;
import com.ralvovo.guoyao.activity.LoginActivity;
import com.ralvovo.guoyao.activity.SettingActivity;
import com.ralvovo.guoyao.http.HttpConstants;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reset a forgotten password, from the login screen and from the settings. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPswTest {

    private PatientServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void resetAForgottenPassword() {
        LoginActivity login = login();
        click(login, R.id.tv_forget_pwd);
        assertOpens(login, ForgetPswActivity.class);
        // Signs the seeded patient in and stores the user, so SettingActivity is built with a user
        // present.
        TestSupport.signIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.tv_update_psw);
        ForgetPswActivity a = Robolectric.buildActivity(ForgetPswActivity.class,
                assertOpens(settings, ForgetPswActivity.class)).setup().get();

        ((EditText) a.findViewById(R.id.et_search_phone)).setText(TestSupport.PHONE);
        click(a, R.id.tv_request_code);
        TestSupport.waitFor("code", () -> server.lastCode(TestSupport.PHONE) != null);
        ((EditText) a.findViewById(R.id.et_verify_code)).setText(server.lastCode(TestSupport.PHONE));
        ((EditText) a.findViewById(R.id.et_forget_pwd)).setText("654321");
        click(a, R.id.tv_reset_btn);
        TestSupport.waitFor("login screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertOpens(a, LoginActivity.class);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Posting straight to the login endpoint checks the server side: success with 654321 shows
        // the new password was stored, not just that the screen moved on.
        assertTrue(TestSupport.post(HttpConstants.REQEST_AILEYUN_LOGIN, "phone", TestSupport.PHONE, "password", "654321")
                .getBooleanValue("success"));
    }

    private static android.content.Intent assertOpens(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the Intent it returns, so each call checks the next start
        // in order.
        android.content.Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
