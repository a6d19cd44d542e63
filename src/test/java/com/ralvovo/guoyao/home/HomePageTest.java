/*
 * Drives MainActivity's home page under Robolectric and checks each section against data served
 * through TestSupport: banners, the function grid, notices with their pop-up, good news, daily
 * knowledge, the online-class and expert-guidance buttons, and pull-to-refresh. Each test calls
 * open() to build the activity and run the delayed section request. It then polls with await until
 * a view holds the expected content, taps it, and reads the Intent that tap started through
 * started(). signIn runs before every test and settle after it, so a test may change
 * TestSupport.data() before opening.
 */
package com.ralvovo.guoyao.home;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.BindHospitalActivity;
import com.ralvovo.guoyao.activity.ChargeActivity;
import com.ralvovo.guoyao.activity.HealthCardActivity;
import com.ralvovo.guoyao.activity.MainActivity;
import com.ralvovo.guoyao.activity.MyNotificationActivity;
import com.ralvovo.guoyao.activity.WebViewActivity;
import com.ralvovo.guoyao.bean.MultipleItem;
import com.ralvovo.guoyao.fragment.index.ConsultFragment;
import com.ralvovo.guoyao.view.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home page's parts, each from MainActivity with the seeded patient signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough for all six parts of the home page
public class HomePageTest {

    /**
     * Set by open() and replaced when a test opens a second time, so await and started always act
     * on the newest activity.
     */
    private MainActivity main;

    @Before
    public void signIn() {
        TestSupport.signIn(); // (re)starts the stand-in
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the home page asks for its parts 500 ms after it is built
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T await(String what, int id, Predicate<T> ready) {
        TestSupport.waitFor(what, () -> main.findViewById(id) != null && ready.test((T) main.findViewById(id)));
        return (T) main.findViewById(id);
    }

    private Intent started() {
        return TestSupport.next(main);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String host() {
        // Every expected page URL is built from this property, so an unset property makes the URL
        // checks compare against a string beginning with "null".
        return System.getProperty("guoyao.host");
    }

    @Test
    public void bannerTapOpensItsPage() {
        open();
        // The ViewPager is the Banner's first child, and a count of 3 means all served banners are
        // bound; tapping page 0 must open the first banner's lecture page.
        Banner banner = await("banners", R.id.banner, b -> ((ViewPager) b.getChildAt(0)).getAdapter().getCount() == 3);
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent page = started();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("试管婴儿知识讲座", page.getStringExtra("name"));
        assertEquals(host() + "/patient-api/h5/banner/lecture.html", page.getStringExtra("urlstr"));
    }

    @Test
    public void functionTapsRouteByCode() {
        open();
        // Five function tiles are expected. The loop maps tiles 0 to 2 to the screens they open
        // and checks only the class, so tile 2 is tapped again to check its reservation URL.
        ViewGroup grid = await("functions", R.id.rv_main_func, g -> g.getChildCount() == 5);
        Class<?>[] screens = {HealthCardActivity.class, ChargeActivity.class, WebViewActivity.class};
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
        grid.getChildAt(2).performClick();
        assertEquals(host() + "/patient-api/h5/reservation/index.html", started().getStringExtra("urlstr"));
        // With no hospital bound, the health card asks to bind one.
        TestSupport.waitFor("user refreshed", () -> MyApplication.getInstance().userManager.getUserBean().getUmengDeviceToken() != null);
        // The pushed device token marks that the start-up user refresh has stored the user bean.
        // Clearing the hospital id only after that point keeps the cleared value in place for the
        // next tap, which must route to the bind screen.
        MyApplication.getInstance().userManager.getUserBean().setHospitalId(null);
        grid.getChildAt(0).performClick();
        assertEquals(BindHospitalActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void noticesShowPopUpOnceAndOpenTheirPages() {
        open();
        // Waiting for the notice title also gives the pop-up time to be added, so its fragment can
        // be looked up by tag right after.
        await("notices", R.id.notice_title, (TextView t) -> "春节门诊安排".equals(text(t)));
        ViewGroup lines = main.findViewById(R.id.notice_fast_label);
        assertEquals(3, lines.getChildCount());
        assertEquals("春节期间（2月9日至2月17日）门诊照常开放，急诊24小时接诊。", text(lines.getChildAt(0)));
        // The pop-up is found by its fragment tag. Its confirm button opens notice 1, while the
        // scrolling lines open notices 2 and 3 directly.
        DialogFragment popUp = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FanrWarnDialog");
        assertEquals("春节门诊安排", text(popUp.getView().findViewById(R.id.dialog_fanr_title)));
        popUp.getView().findViewById(R.id.dialog_fanr_confirm).performClick();
        assertEquals(host() + "/patient-api/h5/notice/detail.html?noticeId=1", started().getStringExtra("urlstr"));
        lines.getChildAt(1).performClick();
        assertEquals(host() + "/patient-api/h5/notice/detail.html?noticeId=2", started().getStringExtra("urlstr"));
        lines.getChildAt(2).performClick(); // a "notify" notice
        assertEquals(MyNotificationActivity.class.getName(), started().getComponent().getClassName());
        // The pop-up was shown today: a second start shows none.
        open();
        await("notices again", R.id.notice_title, (TextView t) -> "春节门诊安排".equals(text(t)));
        // The second open in the same test must not show the pop-up, so the record that it was
        // shown today outlives the first activity.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("FanrWarnDialog"));
    }

    @Test
    public void goodNewsAndTodaysKnowledgeOfTheHospital() {
        open();
        ViewGroup tabs = await("knowledge", R.id.group_tab, t -> t.getChildCount() == 4);
        // Both rows come from separate answers; waiting for each keeps the text checks from racing
        // either load.
        ViewGroup news = await("good news", R.id.goodnews_fast_label, n -> n.getChildCount() == 3);
        assertEquals("热烈祝贺北京国瑶生殖医学中心患者**0035于2024-05-02号成功怀孕", text(news.getChildAt(0)));
        assertEquals("热烈祝贺北京国瑶生殖医学中心患者**1131于2024-05-06号成功分娩", text(news.getChildAt(1)));
        assertEquals("试管", text(tabs.getChildAt(1)));
        // A part that arrives later binds the knowledge row anew, back at tab 1: the tab is tapped until tab 2 holds.
        ViewGroup articles = await("articles of tab 2", R.id.rv_know, a -> {
            ((ViewGroup) main.findViewById(R.id.group_tab)).getChildAt(1).performClick();
            // Idling after each tap lets the tab switch bind its articles before the check.
            // rv_know is looked up again because a late-arriving section rebinds the row and may
            // replace the view.
            ShadowLooper.idleMainLooper();
            a = main.findViewById(R.id.rv_know);
            return a.getChildCount() == 1 && "试管婴儿的流程".equals(TestSupport.text(a.getChildAt(0), R.id.title_zs));
        });
        articles.getChildAt(0).performClick();
        Intent page = started();
        assertEquals("今日知识", page.getStringExtra("name"));
        assertEquals(host() + "/patient-api/h5/knowledge/3.html", page.getStringExtra("urlstr"));
    }

    @Test
    public void aDayWithNoKnowledgeLeavesItsRowEmpty() {
        // Emptying the served knowledge list before open() makes the answer arrive as an empty
        // list rather than fail.
        TestSupport.data().getJSONArray("knowledge").clear();
        open();
        RecyclerView home = await("home", R.id.rv_list, r -> true);
        // Adapter item 5 is the sixth home item, the knowledge section. Its list turning non-null
        // marks that the answer has arrived, even though that list is empty.
        TestSupport.waitFor("the knowledge answer", () -> ((MultipleItem) ((BaseQuickAdapter<?, ?>) home.getAdapter()).getData().get(5))
                .getmKnowledgeDao().getKnowLedgeEntityList() != null);
        ShadowLooper.idleMainLooper();
        // With no knowledge entries, no tabs are created at all.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.group_tab)).getChildCount());
    }

    @Test
    public void onlineClassOpensItsPageAndExpertGuidanceTheDoctorTab() {
        open();
        // The always-true predicate only waits until the button exists.
        await("buttons", R.id.zxkt, b -> true).performClick();
        Intent page = started();
        assertEquals("在线课堂", page.getStringExtra("name"));
        assertEquals(host() + "/patient-api/h5/class/index.html", page.getStringExtra("urlstr"));
        main.findViewById(R.id.zjzd).performClick();
        // Expert guidance does not start an activity; it switches MainActivity's current fragment,
        // so the test polls getCurFragment instead of started().
        TestSupport.waitFor("doctor tab", () -> main.getCurFragment() instanceof ConsultFragment);
    }

    @Test
    public void pullToRefreshReloadsTheParts() throws Exception {
        TestSupport.stopServer(); // the first load gets no answers
        open();
        // Even with the server down, the row fills with three items. Their text lacks the hospital
        // name that served entries carry, which is how the final checks tell reloaded data apart.
        ViewGroup news = await("first load", R.id.goodnews_fast_label, n -> n.getChildCount() == 3);
        assertTrue(text(news.getChildAt(0)).startsWith("热烈祝贺患者**0035"));
        TestSupport.signIn(); // the stand-in is back (a fresh session)
        // A pull ends in the layout calling its listener once the spinner has settled, an animation
        // Robolectric does not run.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout, so reflection is the only way to call the
        // refresh listener directly.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe_container))).onRefresh();
        // The 1.5 s idle lets the refresh's delayed requests fire before the sections are polled.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        await("banners", R.id.banner, (Banner b) -> ((ViewPager) b.getChildAt(0)).getAdapter().getCount() == 3);
        await("functions", R.id.rv_main_func, (ViewGroup g) -> g.getChildCount() == 5);
        await("notices", R.id.notice_title, (TextView n) -> "春节门诊安排".equals(text(n)));
        // Reloading is proven by the text now containing the served hospital name, which the
        // offline first load lacked.
        await("good news", R.id.goodnews_fast_label, (ViewGroup n) -> text(n.getChildAt(0)).contains("北京国瑶生殖医学中心"));
        await("knowledge", R.id.group_tab, (ViewGroup k) -> k.getChildCount() == 4);
    }
}
