/*
 * Tests how the web screens build their URLs from the signed-in user, and how the forum token is
 * fetched and reused. page starts WebViewActivity with a URL and a title. loaded reads the last
 * URL a WebView was asked to load, so most checks compare full URLs. The forum and my-topics
 * screens load only after fetching a forum token, which is stored on the cached user. The failure
 * test edits the link data behind that fetch to make it fail in two ways.
 */
package com.ralvovo.guoyao.me;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.MainActivity;
import com.ralvovo.guoyao.activity.MySocialActivity;
import com.ralvovo.guoyao.activity.ShareActivity;
import com.ralvovo.guoyao.activity.WebDetailViewActivity;
import com.ralvovo.guoyao.activity.WebViewActivity;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.constants.WebURLConstants;
import com.ralvovo.guoyao.http.HttpConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.ralvovo.guoyao.TestSupport.next;
import static com.ralvovo.guoyao.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen, the forum tab and my topics. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Signed-in user from setUp, whose token appears in the expected URLs.
     */
    private UserBean user;

    @Before
    public void setUp() {
        user = TestSupport.signIn();
    }

    private static WebViewActivity page(String url) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("urlstr", url).putExtra("name", "页");
        return Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
    }

    private static String loaded(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void webPageCarriesTheSessionWithMenuBridgeAndBack() {
        String p = "http://h5.example/p.html", t = user.getToken();
        // An existing query gets token, navHead, hospitalId and an empty bbsToken appended after
        // an ampersand, because this user's hospital id is 1 and it holds no forum token yet.
        assertEquals(p + "?a=1&token=" + t + "&navHead=aly&hospitalId=1&bbsToken=", loaded(page(p + "?a=1"), R.id.webview));
        // A URL ending in ?token= gets the token filled into that slot, and in this case no
        // hospitalId is added.
        assertEquals(p + "?token=" + t + "&navHead=aly&bbsToken=", loaded(page(p + "?token="), R.id.webview));
        WebViewActivity w = page(p);
        WebView web = w.findViewById(R.id.webview);
        // The page must refuse mixed HTTP content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // A URL with no query gets one started with a question mark.
        assertEquals(p + "?token=" + t + "&navHead=aly&hospitalId=1&bbsToken=", shadowOf(web).getLastLoadedUrl());

        // A thirteen-character title shows in the toolbar cut to its first twelve characters.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "一二三四五六七八九十甲乙丙");
        assertEquals("一二三四五六七八九十甲乙", text(w.toolbar, R.id.toolbar_title));
        // The right image opens a popup menu, and its share entry starts the share screen.
        w.findViewById(R.id.right_img).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.share_tv).performClick();
        assertEquals(ShareActivity.class.getName(), next(w).getComponent().getClassName());

        ((WebViewActivity) shadowOf(web).getJavascriptInterface("nativeMethod")).nativeOpenURL("http://h5.example/d.html", "详情");
        WebDetailViewActivity d = Robolectric.buildActivity(WebDetailViewActivity.class, next(w)).setup().get();
        assertEquals("http://h5.example/d.html", loaded(d, R.id.socialfrag));
        assertEquals("详情", text(d.toolbar, R.id.toolbar_title));
        // By the end of its setup the detail screen has already set RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());

        // Keys other than back leave the screen open.
        w.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(w.isFinishing());
        // With two history entries, the first back press steps back in the page and the second
        // closes the screen.
        shadowOf(web).pushEntryToHistory("a");
        shadowOf(web).pushEntryToHistory("b");
        w.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(w.isFinishing());
        w.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(w.isFinishing());
    }

    @Test
    public void forumFetchesItsTokenThenSwitchesPages() {
        // In the forum's first URL, the session parameters follow the forum token.
        String tail = "&navHead=aly&hospitalId=1&token=" + user.getToken();
        MainActivity main = forum();
        // The forum loads nothing until its token request returns, so the loaded URL stays null
        // until then.
        TestSupport.waitFor("bbs token", () -> loaded(main, R.id.socialfrag) != null);
        // The token is read back from the server's user info, so the URL check does not rest on
        // the cached value.
        String bbs = TestSupport.post(HttpConstants.REQEST_AILEYUN_USERINFO, "token", user.getToken()).getJSONObject("data").getString("bbsToken");
        assertEquals(WebURLConstants.RECOMMEND_URL + bbs + tail, loaded(main, R.id.socialfrag));
        assertEquals(bbs, MyApplication.getInstance().userManager.getUserBean().getBbsToken());

        // Opened after the token is cached, a second main screen loads the same URL with no wait.
        MainActivity again = forum();
        assertEquals(WebURLConstants.RECOMMEND_URL + bbs + tail, loaded(again, R.id.socialfrag));
        // Switching tabs loads the circle or the recommend page with only the forum token
        // appended, without the session parameters.
        again.findViewById(R.id.cb_bbs).performClick();
        assertEquals(WebURLConstants.CICLE_URL + bbs, loaded(again, R.id.socialfrag));
        again.findViewById(R.id.cb_recommend).performClick();
        assertEquals(WebURLConstants.RECOMMEND_URL + bbs, loaded(again, R.id.socialfrag));
    }

    private static MainActivity forum() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void forumAndMyTopicsTellWhenTheForumAddressFails() {
        JSONObject links = TestSupport.data().getJSONObject("links");
        // A value that is not JSON makes the forum address unreadable. The screen reports this as
        // a parse failure and hides its loading view.
        links.getJSONObject("BBS_REQUEST_URL_2017").put("value", "no JSON");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MySocialActivity.class).putExtra("urlstr", WebURLConstants.MY_TOPIC_URL);
        MySocialActivity bad = Robolectric.buildActivity(MySocialActivity.class, i).setup().get();
        TestSupport.waitFor("the failure", () -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bad.findViewById(R.id.loading_view).isShown());

        // With the entry removed, the lookup is refused with a message that names the missing key.
        links.remove("BBS_REQUEST_URL_2017");
        MySocialActivity none = Robolectric.buildActivity(MySocialActivity.class, i).setup().get();
        TestSupport.waitFor("the refusal", () -> "未找到链接配置：BBS_REQUEST_URL_2017".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(none.findViewById(R.id.loading_view).isShown());
        // Clearing the toasts stops the earlier matching toast from satisfying the forum's wait.
        ShadowToast.reset();
        MainActivity main = forum();
        TestSupport.waitFor("the forum's refusal", () -> "未找到链接配置：BBS_REQUEST_URL_2017".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.findViewById(R.id.loading_view).isShown());
    }

    @Test
    public void myTopicsFetchTheTokenToo() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MySocialActivity.class).putExtra("urlstr", WebURLConstants.MY_TOPIC_URL);
        MySocialActivity m = Robolectric.buildActivity(MySocialActivity.class, i).setup().get();
        // My topics also waits for the forum token before loading into its own WebView.
        TestSupport.waitFor("bbs token", () -> loaded(m, R.id.treatfrag) != null);
        String bbs = MyApplication.getInstance().userManager.getUserBean().getBbsToken();
        // The expected token comes from the cached user, where the fetch has just stored it.
        assertEquals(WebURLConstants.MY_TOPIC_URL + bbs + "&navHead=aly&hospitalId=1&token=" + user.getToken(), loaded(m, R.id.treatfrag));
    }
}
