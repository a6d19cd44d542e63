/*
 * Checks both ways to log out. The fourth tab of MainActivity's bottom indicator and
 * SettingsActivity's button each show a FanrAlertDialog. Confirming it must open LoginActivity and
 * leave no user signed in. confirm finds the dialog among the activity's support fragments and
 * clicks its confirm view. assertOpened checks the started screen and the user manager.
 */
package com.ralvovo.guoyao.account;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.LoginActivity;
import com.ralvovo.guoyao.activity.MainActivity;
import com.ralvovo.guoyao.activity.SettingsActivity;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.http.HttpConstants;
import com.ralvovo.guoyao.widget.dialog.FanrAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.ralvovo.guoyao.account.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Log out from the me tab and from SettingsActivity. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void logOutAfterConfirming() {
        UserBean user = TestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        click(main, R.id.logout);
        confirm(main);
        TestSupport.waitFor("login screen", main::isFinishing);
        assertOpened(main);
        assertFalse(TestSupport.post(HttpConstants.REQEST_AILEYUN_USERINFO, "token", user.getToken()).getBooleanValue("success"));

        // Signs in again, because the first logout cleared the stored user.
        TestSupport.signIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.btn_logout);
        confirm(settings);
        assertOpened(settings);
    }

    private static void confirm(AppCompatActivity a) {
        // The dialog is a support fragment, so it is found by type among the fragments rather than
        // through ShadowDialog.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof FanrAlertDialog) {
                f.getView().findViewById(R.id.dialog_fanr_confirm).performClick();
            }
        }
    }

    private static void assertOpened(AppCompatActivity a) {
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MyApplication.getInstance().userManager.isLogin());
    }
}
