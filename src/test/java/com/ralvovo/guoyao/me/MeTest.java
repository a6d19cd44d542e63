/*
 * Exercises the me tab and the screens it reaches, with the shared patient server running and a
 * user signed in before each test. Navigation is checked by clicking a view and reading the next
 * started intent through TestSupport.next, so target screens are not built. Tests that need
 * different server state change it with direct posts, then build a fresh activity to read it back.
 * The do-not-disturb test moves the JVM's default time zone to fix the local hour, and restores it
 * in a finally block because the zone is global.
 */
package com.ralvovo.guoyao.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.AttentDoctorListActivity;
import com.ralvovo.guoyao.activity.BindHospitalActivity;
import com.ralvovo.guoyao.activity.ConsultListActivity;
import com.ralvovo.guoyao.activity.ForgetPswActivity;
import com.ralvovo.guoyao.activity.LoginActivity;
import com.ralvovo.guoyao.activity.MainActivity;
import com.ralvovo.guoyao.activity.MyNotificationActivity;
import com.ralvovo.guoyao.activity.MySocialActivity;
import com.ralvovo.guoyao.activity.SettingActivity;
import com.ralvovo.guoyao.activity.SettingsActivity;
import com.ralvovo.guoyao.activity.ShareActivity;
import com.ralvovo.guoyao.activity.UserInforActivity;
import com.ralvovo.guoyao.activity.VisitDoctorActivity;
import com.ralvovo.guoyao.activity.WebViewActivity;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.http.HttpConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import server.PatientServer;

import static com.ralvovo.guoyao.TestSupport.next;
import static com.ralvovo.guoyao.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The me tab, settings, share and visit records. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * Kept so tests can read the verification codes the server issues.
     */
    private PatientServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.signIn();
    }

    @Test
    public void meShowsTheUserAndEachEntryOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        View me = main.getCurFragment().getView();
        assertEquals("13800000000 小丽 女 " + MyApplication.getVersionName(), text(me, R.id.tv_phone) + " "
                + text(me, R.id.tv_nick_name) + " " + text(me, R.id.tv_gender) + " " + text(me, R.id.version));
        // ids pairs index by index with to for the first nine entries. The last five have no entry
        // in to and must open the web page screen, with the title from pages.
        int[] ids = {R.id.panel_user_info, R.id.my_zljl, R.id.my_consult, R.id.tv_current_hospital, R.id.tv_my_notification,
                R.id.tv_my_focus, R.id.tv_my_luntan, R.id.item_my_settings, R.id.item_my_share, R.id.my_collection,
                R.id.service_protocol, R.id.private_protocol, R.id.item_my_feedback, R.id.my_yuyue};
        Class<?>[] to = {UserInforActivity.class, VisitDoctorActivity.class, ConsultListActivity.class, BindHospitalActivity.class,
                MyNotificationActivity.class, AttentDoctorListActivity.class, MySocialActivity.class, SettingActivity.class,
                ShareActivity.class};
        String[] pages = {"收藏", "服务协议", "隐私协议", "意见反馈", "我的预约"};
        for (int i = 0; i < ids.length; i++) {
            me.findViewById(ids[i]).performClick();
            Intent started = next(main);
            // For example, i = 8 expects ShareActivity from to[8], while i = 9 gives web true and
            // expects WebViewActivity titled pages[0].
            boolean web = i >= to.length;
            assertEquals((web ? WebViewActivity.class : to[i]).getName(), started.getComponent().getClassName());
            // Entries that are not web pages must carry no name extra, so getStringExtra returns
            // null.
            assertEquals(web ? pages[i - to.length] : null, started.getStringExtra("name"));
        }
        // A patient with no hospital bound is sent to bind one.
        UserBean unbound = MyApplication.getInstance().userManager.getUserBean();
        // Clearing the hospital id on the cached user and resetting it sends the next clicks down
        // the unbound branch. The same bean object is reused below to bind again.
        unbound.setHospitalId(null);
        MyApplication.getInstance().userManager.resetUser(unbound);
        me.findViewById(R.id.tv_current_hospital).performClick();
        assertEquals(BindHospitalActivity.class.getName(), next(main).getComponent().getClassName());
        me.findViewById(R.id.my_yuyue).performClick();
        assertEquals(BindHospitalActivity.class.getName(), next(main).getComponent().getClassName());
        unbound.setHospitalId(1L); // bound again: the bookings open
        MyApplication.getInstance().userManager.resetUser(unbound);
        me.findViewById(R.id.my_yuyue).performClick();
        assertEquals("我的预约", next(main).getStringExtra("name"));
        // Resetting to null removes the local user, so an entry that needs a session opens login
        // instead.
        MyApplication.getInstance().userManager.resetUser(null);
        me.findViewById(R.id.my_consult).performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void settingShowsPhoneLinkedAccountsAndOpensPasswordReset() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View root = s.getWindow().getDecorView();
        // Linked accounts arrive asynchronously, and for the seeded user they first list only QQ.
        TestSupport.waitFor("linked accounts", () -> "已绑定QQ".equals(text(root, R.id.tv_third_party)));
        assertEquals("13800000000" + MyApplication.getVersionName(), text(root, R.id.tv_update_phone) + text(root, R.id.version));
        root.findViewById(R.id.tv_update_psw).performClick();
        assertEquals(ForgetPswActivity.class.getName(), next(s).getComponent().getClassName());

        // Linking WeChat needs a fresh code for the phone, which is requested, read from the
        // server and sent with the bind request.
        TestSupport.post(HttpConstants.REQEST_AILEYUN_VALIDATECODE, "phone", TestSupport.PHONE);
        TestSupport.post(HttpConstants.REQEST_AILEYUN_OAUTHBIND, "openid", "W1", "type", "wx", "phone", TestSupport.PHONE,
                "code", server.lastCode(TestSupport.PHONE));
        // A new SettingActivity is built, so the check reads a freshly loaded list of linked
        // accounts.
        View again = Robolectric.buildActivity(SettingActivity.class).setup().get().getWindow().getDecorView();
        TestSupport.waitFor("both linked", () -> "已绑定QQ、微信".equals(text(again, R.id.tv_third_party)));
    }

    @Test
    public void doNotDisturbIsToggledAndKeptAndPasswordOpensReset() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox box = s.findViewById(R.id.cb_not_notify);
        TimeZone zone = TimeZone.getDefault();
        try {
            // At 15:30 local time the quiet window is expected to run from 15:00 to 14:59, which
            // is a whole day starting at the current hour.
            atLocalHour(15);
            s.findViewById(R.id.panel_not_notify).performClick();
            assertEquals("推送服务已停止", ShadowToast.getTextOfLatestToast());
            TestSupport.waitFor("do not disturb", box::isChecked);
            TestSupport.waitFor("the quiet window", () -> toldPush("no disturb 15:0-14:59"));
            // A second screen reads the setting back, showing it was stored rather than held only
            // in the first checkbox.
            CheckBox kept = Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.cb_not_notify);
            assertTrue(kept.isChecked());
            s.findViewById(R.id.panel_not_notify).performClick();
            assertFalse(box.isChecked());
            // Turning the option off logs a window from 0:00 to 0:00.
            assertTrue(toldPush("no disturb 0:0-0:0")); // the window is off again
            ShadowLooper.idleMainLooper();
            atLocalHour(0);
            s.findViewById(R.id.panel_not_notify).performClick();
            // At 00:30 the same rule gives 0:00 to 23:59: the window starts at the current hour
            // and ends one minute before it.
            TestSupport.waitFor("the quiet window from midnight", () -> toldPush("no disturb 0:0-23:59"));
        } finally {
            // Restores the zone even when an assertion fails, because the default zone is shared
            // by the whole process.
            TimeZone.setDefault(zone);
        }
        // Idling lets pending main-thread work run before the password entry is clicked.
        ShadowLooper.idleMainLooper();
        s.findViewById(R.id.item_mod_pwd).performClick();
        assertEquals(ForgetPswActivity.class.getName(), next(s).getComponent().getClassName());
    }

    /** Moves the default time zone so that the clock reads half past the given hour. */
    private static void atLocalHour(int hour) {
        // offset is how far local time must lead UTC for the time of day to read hour:30, and
        // adding day before the second modulus keeps it non-negative. For example, with UTC at
        // 10:00 and hour 15, offset is 5.5 hours. With UTC at 20:00 it would be 19.5 hours.
        long day = 24 * 3600000L, offset = ((hour * 60 + 30) * 60000L - System.currentTimeMillis() % day + day) % day;
        // Offsets over twelve hours are folded to the matching negative one, so 19.5 hours becomes
        // minus 4.5 hours. The int cast holds because any offset under a day is at most about 86.4
        // million milliseconds.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "T"));
    }

    private static boolean toldPush(String message) {
        // Matches whole messages under the PushAgent tag, so any matching message already logged
        // in this test counts.
        return ShadowLog.getLogsForTag("PushAgent").stream().anyMatch(l -> l.msg.equals(message));
    }

    @Test
    public void shareGoesThroughQqAndFindsNoWechat() {
        ShareActivity s = Robolectric.buildActivity(ShareActivity.class).setup().get();
        s.findViewById(R.id.qqzone).performClick();
        // The QQ share reports success asynchronously, so the toast is polled.
        TestSupport.waitFor("qq answer", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        s.findViewById(R.id.wechat).performClick();
        // The WeChat check answers with a toast straight after the click, with no wait.
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        // ButterKnife's click debounce is static: let it re-enable before the next test.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void visitRecordsShowTheirRows() {
        VisitDoctorActivity v = Robolectric.buildActivity(VisitDoctorActivity.class).setup().get();
        RecyclerView rv = v.findViewById(R.id.visit_recycle);
        // The visit list holds five rows, and only the first is checked field by field.
        assertEquals(5, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals("这个是标题这个是内容2017-08-10 12:20:20武汉同济生殖中心初诊", text(row, R.id.tv_visit_title) + text(row, R.id.tv_visit_content)
                + text(row, R.id.tv_visit_date) + text(row, R.id.tv_visit_hospital) + text(row, R.id.tv_visit_phase));
    }
}
