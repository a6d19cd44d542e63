/*
 * Checks app-wide rules that the screens depend on. These are identity-number validation with its
 * check digit, a click listener that ignores a repeat tap until the clock moves, and a login-gated
 * listener that sends a signed-out user to LoginActivity instead of running its action. It also
 * checks that the stored user is still there when a new UserManager reads it. JUnit makes a new
 * instance for each test, so the clicks counter starts at zero every time.
 */
package com.ralvovo.guoyao.core;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.LoginActivity;
import com.ralvovo.guoyao.listener.CheckIsLoginClickListener;
import com.ralvovo.guoyao.listener.OnContinuousClickListener;
import com.ralvovo.guoyao.manager.UserManager;
import com.ralvovo.guoyao.utils.JDUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the app core that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    private int clicks;

    @Before
    public void setUp() {
        // Each test needs the server running before any listener or UserManager call touches the
        // network or the stored user.
        TestSupport.server();
    }

    @Test
    public void identityCodeNeedsItsCheckDigit() {
        // The last character is the check digit; an upper- or lower-case X both pass, while
        // putting 1 in its place fails.
        assertTrue(JDUtils.isIdentityCode("11010519491231002X"));
        assertTrue(JDUtils.isIdentityCode("11010519491231002x"));
        assertFalse(JDUtils.isIdentityCode("110105194912310021"));
        // A sixteen-character code fails on length, and a letter among the digits fails as well.
        assertFalse(JDUtils.isIdentityCode("1101051949123100"));
        assertFalse(JDUtils.isIdentityCode("1101051949A231002X"));
    }

    @Test
    public void continuousClickDropsARepeat() {
        View.OnClickListener l = new OnContinuousClickListener() {
            @Override
            public void onContinuousClick(View v) {
                clicks++;
            }
        };
        // Two taps with no time between them run the action once. After Robolectric's clock moves
        // one second, a third tap runs it again, giving 2.
        l.onClick(null);
        l.onClick(null);
        assertEquals(1, clicks);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        l.onClick(null);
        assertEquals(2, clicks);
    }

    @Test
    public void checkIsLoginSendsASignedOutUserToLogin() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        View.OnClickListener l = new CheckIsLoginClickListener(host) {
            @Override
            public void doClick(View view) {
                clicks++;
            }
        };
        // Signed out, the action does not run and LoginActivity is started. After signIn the same
        // listener runs doClick and starts nothing, so the next started activity is null.
        l.onClick(null);
        assertEquals(0, clicks);
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        TestSupport.signIn();
        l.onClick(null);
        assertEquals(1, clicks);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void userIsKeptAcrossARestart() {
        // A new UserManager stands for a restart: it still reads back the signed-in phone. After
        // resetUser(null) a new one reads no user.
        TestSupport.signIn();
        assertEquals(TestSupport.PHONE, new UserManager().getUserBean().getPhone());
        MyApplication.getInstance().userManager.resetUser(null);
        assertNull(new UserManager().getUserBean());
    }
}
