/*
 * Tests the notifications screen and the push pop-up against data served through TestSupport.
 * groupsOpenTheirMessagesAndMarkThemRead goes from the groups list into a group and back, checking
 * unread counts both in the UI and on the server through unread(), and edits TestSupport.data() to
 * make the group badges change. tickedMessagesAreDeleted runs edit mode: entering, leaving with
 * back, refusing an empty selection, and deleting one ticked message, checked on the server
 * afterwards. warning() feeds a custom push message to the handler registered on PushAgent, and
 * builds WarningActivity from the Intent that the handler starts.
 */
package com.ralvovo.guoyao.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.MainActivity;
import com.ralvovo.guoyao.activity.MyNotificationActivity;
import com.ralvovo.guoyao.activity.WarningActivity;
import com.ralvovo.guoyao.activity.WebViewActivity;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.http.HttpConstants;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import static com.ralvovo.guoyao.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notifications screen (deleting ticked messages too) and the pushed-message window, opened by a push. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Set by signIn before each test; its token lets unread() and the message-list call reach the
     * server directly.
     */
    private UserBean user;

    @Before
    public void signIn() {
        user = TestSupport.signIn(); // (re)starts the stand-in
    }

    private int unread() {
        // Reads the unread total straight from the server, so read-marking can be checked apart
        // from what the screen shows.
        return TestSupport.post(HttpConstants.REQUEST_REQ_UNREAD_URL, "token", user.getToken()).getJSONObject("data").getIntValue("unread");
    }

    @Test
    public void groupsOpenTheirMessagesAndMarkThemRead() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_action).performClick();
        // Robolectric does not launch the started activity, so the Intent that MainActivity fired
        // is used to build MyNotificationActivity by hand.
        MyNotificationActivity notices = Robolectric.buildActivity(MyNotificationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView groups = notices.findViewById(R.id.rv_notification_group);
        TestSupport.waitFor("groups", () -> groups.getChildCount() == 4);
        View system = groups.getChildAt(0);
        assertEquals("系统通知", text(system, R.id.tv_notification_title));
        assertEquals("您的账号已绑定国瑶生殖医学中心", text(system, R.id.tv_notification_content));
        // The expected time is formatted with the same pattern and default time zone as the
        // screen, so the check holds in any zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(1714000200000L), text(system, R.id.tv_notification_time));
        assertEquals("未读(1)", text(system, R.id.unread_tv));
        assertEquals(3, unread());

        system.performClick();
        RecyclerView messages = notices.findViewById(R.id.rv_notification_list);
        // Opening the system group marks its one unread message read, so the server's total drops
        // from 3 to 2.
        TestSupport.waitFor("messages", () -> messages.getChildCount() > 0 && unread() == 2);
        assertEquals("您的账号已绑定国瑶生殖医学中心", text(messages.getChildAt(0), R.id.tv_notification_content));
        assertEquals("欢迎使用国瑶患者端", text(messages.getChildAt(1), R.id.tv_notification_content));

        notices.onBackPressed(); // back to the groups, with fresh counts
        TestSupport.waitFor("group read", () -> groups.getChildAt(0).findViewById(R.id.unread_tv).getVisibility() == View.GONE);
        // Every message read, then a new one in the first group: its badge shows again when the groups come back.
        for (Object m : TestSupport.data().getJSONArray("messages")) {
            ((JSONObject) m).put("readstatus", "1");
        }
        // Opening and leaving group 1 makes the groups list load again, so it picks up the
        // all-read data just written.
        groups.getChildAt(1).performClick();
        notices.onBackPressed();
        TestSupport.waitFor("all read", () -> unread() == 0 && groups.getChildAt(1).findViewById(R.id.unread_tv).getVisibility() == View.GONE);
        // The new unread message has type 0, the system group, so after the next reload the first
        // group's badge must reappear with a count of 1.
        TestSupport.data().getJSONArray("messages").add(JSON.parseObject("{\"id\":\"99\",\"userId\":\"1\",\"type\":0,"
                + "\"title\":\"系统通知\",\"content\":\"新消息\",\"pushtime\":\"1714000300000\",\"readstatus\":\"0\"}"));
        groups.getChildAt(1).performClick();
        notices.onBackPressed();
        TestSupport.waitFor("the badge again", () -> groups.getChildAt(0).findViewById(R.id.unread_tv).getVisibility() == View.VISIBLE);
        assertEquals("未读(1)", text(groups.getChildAt(0), R.id.unread_tv));
        // Back from the groups list finishes the screen with RESULT_OK, the result the caller uses
        // to refresh its badge.
        notices.onBackPressed();
        assertTrue(notices.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(notices).getResultCode());
    }

    @Test
    public void tickedMessagesAreDeleted() {
        // Built without an Intent, showing that the screen needs no extras to load its groups.
        MyNotificationActivity notices = Robolectric.buildActivity(MyNotificationActivity.class).setup().get();
        RecyclerView groups = notices.findViewById(R.id.rv_notification_group);
        TestSupport.waitFor("groups", () -> groups.getChildCount() == 4);
        groups.getChildAt(0).performClick();
        RecyclerView messages = notices.findViewById(R.id.rv_notification_list);
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) messages.getAdapter();
        // Polls the adapter data rather than the child views, because the two items may be bound
        // before they are laid out.
        TestSupport.waitFor("messages", () -> shown.getData().size() == 2);
        TextView right = notices.findViewById(R.id.right_text_tv);
        // The first tap enters edit mode: the button text becomes the delete label and each row
        // shows its checkbox.
        right.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("删除", right.getText().toString());
        assertEquals(View.VISIBLE, messages.getChildAt(0).findViewById(R.id.cb_sel).getVisibility());
        notices.onBackPressed(); // back leaves the mode, not the group
        assertEquals("编辑", right.getText().toString());
        right.performClick();
        ShadowLooper.idleMainLooper();
        // Tapping delete with nothing ticked only shows a prompt and deletes nothing.
        right.performClick();
        assertEquals("请选择要删除的消息", ShadowToast.getTextOfLatestToast());

        // In edit mode, tapping a row ticks it instead of opening the message.
        messages.getChildAt(0).performClick();
        right.performClick();
        // After deletion, the list reloads with one message and the button returns to its edit
        // label.
        TestSupport.waitFor("the list again", () -> shown.getData().size() == 1 && "编辑".equals(right.getText().toString()));
        ShadowLooper.idleMainLooper();
        assertEquals("欢迎使用国瑶患者端", text(messages.getChildAt(0), R.id.tv_notification_content));
        // Only message "1" is left on the server, which confirms that the ticked first row was
        // deleted remotely and not just hidden.
        JSONArray kept = TestSupport.post(HttpConstants.REQEST_REQ_MSGLIST, "token", user.getToken(), "type", "0")
                .getJSONObject("data").getJSONArray("list");
        assertEquals(1, kept.size());
        assertEquals("1", kept.getJSONObject(0).getString("id"));
    }

    /** The push service's part: a pass-through message handed to the handler the app registered. */
    private WarningActivity warning(String type) {
        // Only title and extras are filled in: "type" picks what the check button opens, and "id"
        // is the notice it opens.
        UMessage msg = new UMessage();
        msg.title = "您有一条新公告";
        msg.extra = new HashMap<>();
        msg.extra.put("url", "");
        msg.extra.put("type", type);
        msg.extra.put("id", "2");
        Application app = RuntimeEnvironment.getApplication();
        // Calls the message handler the app registered on PushAgent, the same entry a real
        // pass-through push uses.
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, msg);
        Intent push = shadowOf(app).getNextStartedActivity();
        // The pop-up is started from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((push.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return Robolectric.buildActivity(WarningActivity.class, push).setup().get();
    }

    @Test
    public void warningShowsItsTextAndOpensTheMessagesOrTheNotice() {
        WarningActivity notify = warning("notify");
        assertEquals("您有一条新公告", ((TextView) notify.findViewById(R.id.warning_content)).getText().toString());
        notify.findViewById(R.id.tv_check_msg_btn).performClick();
        assertEquals(MyNotificationActivity.class.getName(), shadowOf(notify).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper(); // a tap right after another is ignored
        notify.findViewById(R.id.warning_close).performClick();
        assertTrue(notify.isFinishing());

        // A "dynamic" message opens notice detail for the extra's id 2 in the WebView, titled as a
        // notice detail, instead of the messages screen.
        WarningActivity dynamic = warning("dynamic");
        ShadowLooper.idleMainLooper();
        dynamic.findViewById(R.id.tv_check_msg_btn).performClick();
        Intent page = TestSupport.next(dynamic);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("公告详情", page.getStringExtra("name"));
        assertEquals(System.getProperty("guoyao.host") + "/patient-api/h5/notice/detail.html?noticeId=2", page.getStringExtra("urlstr"));
    }
}
