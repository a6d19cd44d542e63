/*
 * Exercises the consultation records screen and the two rating screens against the test server.
 * The main test adds one consultation, then checks the All and unpaid tabs and every row button:
 * image preview, pay, change, comment and delete. Change reopens AskActivity in edit mode, and the
 * list reloads from the edit screen's result. Another test pins the time zone to check the shown
 * time and checks that rebinding rows ends every earlier MediaPlayer. A third re-attaches the list
 * fragment to see the tabs come back. The last test walks FeedBackActivity and DocFeedBackActivity
 * through their validation toasts and checks that a second rating is refused.
 */
package com.ralvovo.guoyao.doctor;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.AskActivity;
import com.ralvovo.guoyao.activity.ConsultListActivity;
import com.ralvovo.guoyao.activity.DocFeedBackActivity;
import com.ralvovo.guoyao.activity.FeedBackActivity;
import com.ralvovo.guoyao.activity.ImagePreviewActivity;
import com.ralvovo.guoyao.activity.PaymentSelectionActivity;
import com.ralvovo.guoyao.bean.ConsultBean;
import com.ralvovo.guoyao.bean.CourseEntity;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.http.HttpConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static com.ralvovo.guoyao.doctor.DoctorListTest.row;
import static com.ralvovo.guoyao.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consultation records with their buttons, and rating a consultation. */
@RunWith(RobolectricTestRunner.class)
public class ConsultRecordsTest {

    private UserBean user;

    @Before
    public void setUp() {
        user = TestSupport.signIn();
    }

    private static Intent click(Activity a, View button) {
        // Returns the intent the click started, or null if it started none. Each call consumes
        // that intent from the shadow.
        button.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private JSONObject consult(String statuses) {
        // Reads the first record straight from the server for the given statuses value, without
        // going through the UI.
        return TestSupport.post(HttpConstants.REQEST_REQ_CONLIST, "token", user.getToken(), "statuses", statuses)
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
    }

    @Test
    public void recordsListByStatusWithTheirButtons() {
        // Adding a consultation for doctor 5 through the API brings All to six rows. The new
        // record is expected at row 0, with that doctor's name, an unpaid label and a fee of 150.
        TestSupport.post(HttpConstants.REQEST_REQ_ADDCONSULT, "token", user.getToken(), "doctorId", "5", "content", "黄体酮要吃多久？",
                "name", "张丽", "age", "34", "imageList", "/upload/b.png");
        ConsultListActivity a = Robolectric.buildActivity(ConsultListActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.pager);
        RecyclerView all = (RecyclerView) pager.getChildAt(0).findViewById(R.id.consult_rv);
        TestSupport.waitFor("all consultations", () -> all.getAdapter().getItemCount() == 6);
        View first = row(all, 0);
        assertEquals("徐国庆 未付费 问诊费用 : ¥ 150", text(first, R.id.consult_comment_name) + " "
                + text(first, R.id.consult_comment_alreadyreply) + " " + text(first, R.id.consult_comment_fee));

        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        // Clicking child 1 of the tab strip selects the unpaid page. Running the looper lets the
        // pager create that page before its RecyclerView is read from pager child 1.
        ShadowLooper.idleMainLooper();
        RecyclerView unpaid = (RecyclerView) pager.getChildAt(1).findViewById(R.id.consult_rv);
        TestSupport.waitFor("unpaid", () -> unpaid.getAdapter().getItemCount() == 2);
        assertEquals("移植后需要注意什么？", text(row(unpaid, 1), R.id.consult_question_question));

        // The question image opens ImagePreviewActivity with the stored relative path. With one
        // image the pager has a single page, and tapping it closes the preview.
        Intent preview = click(a, first.findViewById(R.id.consult_question_question_img));
        assertEquals("/upload/b.png", preview.getStringExtra(ImagePreviewActivity.KEY_IMAGE_CURRENT_URL));
        ImagePreviewActivity p = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        ViewPager pictures = p.findViewById(R.id.image_preview_pager);
        assertEquals(1, pictures.getAdapter().getCount());
        pictures.getChildAt(0).performClick();
        assertTrue(p.isFinishing());

        // Pay forwards the row's doctor name, doctor id and price to PaymentSelectionActivity.
        Intent pay = click(a, first.findViewById(R.id.consult_comment_pay));
        assertEquals(PaymentSelectionActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("徐国庆 5 150", pay.getStringExtra("doctorName") + " " + pay.getStringExtra("doctorId") + " " + pay.getStringExtra("price"));

        // Change starts AskActivity with change set to true. The edit screen shows the name, two
        // spaces and the position, and its grid holds the stored image plus the add row.
        Intent change = click(a, first.findViewById(R.id.consult_comment_change));
        assertTrue(change.getBooleanExtra("change", false));
        AskActivity edit = Robolectric.buildActivity(AskActivity.class, change).setup().get();
        assertEquals("徐国庆  主任医师", text(edit.getWindow().getDecorView(), R.id.tv_docTitle));
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.gridView)).getAdapter().getItemCount());
        ((EditText) edit.findViewById(R.id.et_content)).setText("黄体酮要吃到几周？");
        ((EditText) edit.findViewById(R.id.ask_age)).setText("34");
        // Saving finishes the edit screen. Its result code is delivered to the list, and the list
        // must reload so that row 0 shows the edited question.
        edit.findViewById(R.id.tv_consult).performClick();
        TestSupport.waitFor("saved edit", edit::isFinishing);
        shadowOf(a).receiveResult(change, shadowOf(edit).getResultCode(), null);
        TestSupport.waitFor("list again", () -> "黄体酮要吃到几周？".equals(text(row(all, 0), R.id.consult_question_question)));

        // Row 5's comment button passes its record as a CourseEntity whose id is 1.
        Intent comment = click(a, row(all, 5).findViewById(R.id.consult_comment_comment));
        assertEquals("1", ((CourseEntity) comment.getSerializableExtra("data")).getId());

        // The clock moves a second after the earlier taps before delete is tapped. The confirm
        // dialog exists only after the looper runs.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row(all, 0).findViewById(R.id.consult_comment_delete).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_fanr_confirm).performClick();
        // After the success toast the list reloads without the deleted record, leaving five rows.
        TestSupport.waitFor("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitFor("list after delete", () -> all.getAdapter().getItemCount() == 5);
        // The replied record keeps its 评价 button after the refresh.
        assertEquals(View.VISIBLE, row(all, 1).findViewById(R.id.consult_comment_comment).getVisibility());
    }

    @Test
    public void recordTimesAreOnTheDayClockAndVoiceClipsLetGoOfTheirPlayers() {
        // Record 1 was asked at 2024-04-24 23:23:20 GMT; now with a voice clip.
        TestSupport.data().getJSONArray("consults").getJSONObject(0).put("imageList", "/upload/ask.amr");
        // Every MediaPlayer created is recorded, so players from the first binding can be told
        // apart from those of the rebinding.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        TimeZone zone = TimeZone.getDefault();
        // The default zone is set to GMT so the record time matches the GMT clock time in the
        // comment above. The finally block restores it so later tests keep the original zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        try {
            ConsultListActivity a = Robolectric.buildActivity(ConsultListActivity.class).setup().get();
            RecyclerView all = (RecyclerView) ((ViewPager) a.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.consult_rv);
            // With no added consultation there are five records, and the record given the voice
            // clip is bound at row 4.
            TestSupport.waitFor("all consultations", () -> all.getAdapter().getItemCount() == 5);
            View record = row(all, 4);
            assertEquals("2024-04-24 23:23:20", text(record, R.id.consult_comment_time));
            // bound counts the players made by the first binding. Rebinding and one looper pass
            // must create more, and each earlier player must by then be in the END state.
            int bound = players.size();
            all.getAdapter().notifyDataSetChanged(); // the rows are bound anew
            ShadowLooper.idleMainLooper();
            assertTrue(players.size() > bound);
            for (MediaPlayer earlier : players.subList(0, bound)) {
                assertEquals(ShadowMediaPlayer.State.END, shadowOf(earlier).getState());
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void tabsComeBackWhenTheRecordsAreShownAgain() {
        ConsultListActivity a = Robolectric.buildActivity(ConsultListActivity.class).setup().get();
        FragmentManager fm = a.getSupportFragmentManager();
        Fragment group = fm.findFragmentById(R.id.consult_list_container);
        // Detaching and attaching the fragment that holds the tabs tears down and rebuilds its
        // view. The rebuilt pager's first page must load its five records again.
        fm.beginTransaction().detach(group).commitNow();
        fm.beginTransaction().attach(group).commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView all = (RecyclerView) ((ViewPager) a.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.consult_rv);
        TestSupport.waitFor("all consultations", () -> all.getAdapter().getItemCount() == 5);
    }

    @Test
    public void rateAConsultation() {
        // The first record for statuses 2 is passed as a CourseEntity under data, and the screen
        // shows its doctor's name.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)
                .putExtra("data", consult("2").toJavaObject(CourseEntity.class));
        FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class, i).setup().get();
        assertEquals("赵秀英", text(f.getWindow().getDecorView(), R.id.consult_sub_name));
        View submit = f.findViewById(R.id.consult_sub_submit);
        // Submit checks the text first and then the star rating. Only with both filled does it
        // finish with a thanks toast, after which the server marks reviewStatus 1.
        submit.performClick();
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.consult_sub_edit)).setText("很专业");
        submit.performClick();
        assertEquals("请选择星级", ShadowToast.getTextOfLatestToast());
        ((RatingBar) f.findViewById(R.id.consult_sub_rat)).setRating(4);
        submit.performClick();
        TestSupport.waitFor("rated", f::isFinishing);
        assertEquals("谢谢您的评价", ShadowToast.getTextOfLatestToast());
        assertEquals(1, consult("2").getIntValue("reviewStatus"));

        // A ConsultBean carrying only id 4 is passed under consultBean.
        ConsultBean bean = new ConsultBean();
        bean.setId("4");
        i = new Intent(RuntimeEnvironment.getApplication(), DocFeedBackActivity.class).putExtra("consultBean", bean);
        DocFeedBackActivity d = Robolectric.buildActivity(DocFeedBackActivity.class, i).setup().get();
        View send = d.findViewById(R.id.btn_sendMsg);
        send.performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.content_et)).setText("回复及时");
        // Pending main-thread work runs after each input change, so the next send sees the new
        // text or rating.
        ShadowLooper.idleMainLooper();
        send.performClick();
        assertEquals("请给我加星", ShadowToast.getTextOfLatestToast());
        ((RatingBar) d.findViewById(R.id.ratingBar1)).setRating(5);
        ShadowLooper.idleMainLooper();
        send.performClick();
        // A successful rating finishes the screen with RESULT_OK.
        TestSupport.waitFor("rated", d::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        // A second rating of the same consultation is refused.
        d = Robolectric.buildActivity(DocFeedBackActivity.class, i).setup().get();
        ((EditText) d.findViewById(R.id.content_et)).setText("再评");
        ((RatingBar) d.findViewById(R.id.ratingBar1)).setRating(5);
        // Rating consultation 4 a second time with valid input gets the system-error toast instead
        // of finishing.
        d.findViewById(R.id.btn_sendMsg).performClick();
        TestSupport.waitFor("refusal", () -> "抱歉，系统错误。请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
