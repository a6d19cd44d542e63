/*
 * Follows the app's cold start from the launch Intent that the package manager gives for this
 * package, and checks that the first activity hands over to LoginActivity. It then builds the
 * login screen and prints its visible text. mainClass turns the launch Intent's component into a
 * class. print walks the view tree depth first into one StringBuilder.
 */
package com.ralvovo.guoyao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvovo.guoyao.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher does: the manifest's launcher activity, then each screen it opens,
 * printing what the screen shows. With no one signed in that is the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherOpensTheLoginScreen() {
        // The launcher activity is read from the merged manifest rather than named here, so the
        // test follows whatever the manifest declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // With no one signed in, MainActivity finishes in onCreate and opens the login screen.
        Activity main = Robolectric.buildActivity(mainClass(launch), launch).create().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // setup() takes the activity through create, start, resume and visible, so views report
        // isShown() as true. The main activity only needed create() because it finishes at once.
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        StringBuilder screen = new StringBuilder();
        print(login.getWindow().getDecorView(), screen);
        System.out.println("Screen of " + login.getClass().getSimpleName() + ":\n" + screen);
        assertTrue(login.findViewById(R.id.et_login_phone).isShown());
        assertTrue(login.findViewById(R.id.et_login_pwd).isShown());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> mainClass(Intent launch) {
        try {
            // The component names an activity of this app, so the unchecked cast holds. A missing
            // class is rethrown unchecked, which fails the test.
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, StringBuilder out) {
        // A hidden view is skipped together with all its children, so only what a user would see
        // is printed.
        if (!view.isShown()) {
            return;
        }
        // EditText extends TextView, so it is tested first and printed as [hint: text]. Other
        // TextViews are printed only when they hold text.
        if (view instanceof EditText) {
            out.append("[").append(((EditText) view).getHint()).append(": ").append(((EditText) view).getText()).append("]\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
