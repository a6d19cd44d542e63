package com.ralvovo.guoyao.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.LoginActivity;
import com.ralvovo.guoyao.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void logInWithPhoneAndPassword() {
        LoginActivity a = login();
        // The privacy dialog shows on each launch; either button closes it.
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(privacy.isShowing());

        EditText phone = a.findViewById(R.id.et_login_phone);
        EditText pwd = a.findViewById(R.id.et_login_pwd);
        // With both fields empty, the phone is checked first. The password toast appears only
        // after a phone has been entered.
        click(a, R.id.tv_login_btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText(TestSupport.PHONE);
        click(a, R.id.tv_login_btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        pwd.setText("654321");
        click(a, R.id.tv_login_btn);
        TestSupport.waitFor("refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApplication.getInstance().userManager.getUserBean());

        pwd.setText(TestSupport.PASSWORD);
        click(a, R.id.tv_login_btn);
        // A good login starts MainActivity and finishes the login screen. Waiting on isFinishing
        // covers the round trip to the server.
        TestSupport.waitFor("main screen", a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(TestSupport.PHONE, MyApplication.getInstance().userManager.getUserBean().getPhone());

        click(a, R.id.clear_btn1);
        click(a, R.id.clear_btn2);
        // Joining the two texts checks that both clear buttons emptied their fields in a single
        // assertion.
        assertEquals("", phone.getText().toString() + pwd.getText());

        login();
        privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(privacy.isShowing());
    }

    /** Opens the login screen and takes its runtime-permission request off the started screens. */
    static LoginActivity login() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Pops the permission request, so a caller's next getNextStartedActivity returns the
        // screen its own click started.
        shadowOf(a).getNextStartedActivity();
        return a;
    }

    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        // ButterKnife drops further bound clicks until the main looper runs once. Idling here lets
        // the next click through, and also runs what this click posted.
        ShadowLooper.idleMainLooper();
    }
}
