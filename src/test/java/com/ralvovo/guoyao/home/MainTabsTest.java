/*
 * Covers MainActivity's chrome outside the home sections: switching among the four tabs, the
 * double back press needed to leave, the unread badge and its refresh after the notifications
 * screen returns, the user refresh and push-token upload on start, and opening a scanned QR
 * result. Each test signs in through TestSupport, keeps the returned user for its token, and then
 * builds the activity with open(). Some tests change server state with TestSupport.post before or
 * during the activity's life, and then read the result back from the UI or the server.
 */
package com.ralvovo.guoyao.home;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.MainActivity;
import com.ralvovo.guoyao.activity.MyNotificationActivity;
import com.ralvovo.guoyao.activity.WebViewActivity;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.fragment.IndexFragment;
import com.ralvovo.guoyao.fragment.MeFragment;
import com.ralvovo.guoyao.fragment.group.SocialFragment;
import com.ralvovo.guoyao.fragment.index.ConsultFragment;
import com.ralvovo.guoyao.http.HttpConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's tabs, unread badge, user refresh and QR scan. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Returned by TestSupport.signIn; its token authorises the direct server calls that set up or
     * verify state.
     */
    private UserBean user;
    private MainActivity main;

    @Before
    public void signIn() {
        user = TestSupport.signIn(); // (re)starts the stand-in
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tabsSwitchScreensAndBackTwiceLeaves() {
        open();
        ViewGroup tabs = main.findViewById(R.id.alphaIndicator);
        Class<?>[] screens = {IndexFragment.class, ConsultFragment.class, SocialFragment.class, MeFragment.class};
        // The order 1, 2, 3, 0 visits every tab and ends on home. The toolbar must show only on
        // tabs 1 and 2, the search panel only on tab 0, and the back-press checks start from the
        // home tab.
        for (int i : new int[]{1, 2, 3, 0}) {
            tabs.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(screens[i].isInstance(main.getCurFragment()) && main.getCurFragment().isVisible());
            assertEquals(i == 1 || i == 2, main.toolbar.isShown());
            assertEquals(i == 0, main.findViewById(R.id.search_pannel).isShown());
        }
        // The first back press only shows the exit hint and leaves the activity open; the second
        // one finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void badgeShowsUnreadAndRefreshesAfterNotifications() {
        open();
        TextView badge = main.findViewById(R.id.tv_unreply_count);
        TestSupport.waitFor("unread count", badge::isShown);
        // Three unread messages are expected from the data that signIn serves.
        assertEquals("3", badge.getText().toString());
        main.findViewById(R.id.rl_action).performClick();
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals(MyNotificationActivity.class.getName(), notices.getComponent().getClassName());
        // The messages are marked read on the server before the RESULT_OK is delivered, so the
        // refresh triggered by that result reads zero unread and hides the badge.
        TestSupport.post(HttpConstants.REQUEST_REQ_CHANGE_READ_URL, "token", user.getToken());
        shadowOf(main).receiveResult(notices, Activity.RESULT_OK, null);
        TestSupport.waitFor("badge hidden", () -> !badge.isShown());
    }

    @Test
    public void startRefreshesTheUserAndSendsThePushToken() {
        // The nickname is changed on the server before the activity starts, so seeing it stored
        // locally proves that start-up fetched the user again.
        TestSupport.post(HttpConstants.REQUEST_REQ_UPDATEUSERINFO, "token", user.getToken(), "nickName", "新昵称");
        open();
        TestSupport.waitFor("push token", () -> MyApplication.getInstance().userManager.getUserBean().getUmengDeviceToken() != null);
        UserBean stored = MyApplication.getInstance().userManager.getUserBean();
        assertEquals("新昵称", stored.getNickName());
        assertEquals(MyApplication.deviceToken, stored.getUmengDeviceToken());
        // The server's own record also holds the device token, showing it was uploaded and not
        // only set locally.
        assertEquals(MyApplication.deviceToken, TestSupport.post(HttpConstants.REQEST_AILEYUN_USERINFO, "token", user.getToken())
                .getJSONObject("data").getString("umengDeviceToken"));
    }

    @Test
    public void scanResultOpensItsPage() {
        open();
        main.findViewById(R.id.scan_btn).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner returns its text under the "result" extra, and MainActivity opens that text
        // unchanged as the WebView's URL.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "http://example.org/q.html"));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://example.org/q.html", page.getStringExtra("urlstr"));
    }
}
