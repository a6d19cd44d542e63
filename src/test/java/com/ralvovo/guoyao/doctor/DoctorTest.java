/*
 * Covers the doctor detail screen with paged reviews, the followed-doctors list and the doctor
 * profile screen. Each screen reads its doctor from the KEY_CURRENT_DOCTOR extra. setUp keeps the
 * server so a fresh registration can read its verification code, then signs in the seeded patient.
 * follows edits the server data to set how many doctors that patient follows. That count drives
 * the paging test through a failed page, a retry, an empty last page and a refresh to an empty
 * list. The profile test checks how the role code, skills string and price become text.
 */
package com.ralvovo.guoyao.doctor;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.AskActivity;
import com.ralvovo.guoyao.activity.AttentDoctorListActivity;
import com.ralvovo.guoyao.activity.DoctorActivity;
import com.ralvovo.guoyao.activity.MainActivity;
import com.ralvovo.guoyao.activity.consultDoc;
import com.ralvovo.guoyao.bean.DoctorBean;
import com.ralvovo.guoyao.bean.DoctorEntity;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.http.HttpConstants;
import com.ralvovo.guoyao.widget.FanrRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.PatientServer;

import static com.ralvovo.guoyao.doctor.DoctorListTest.row;
import static com.ralvovo.guoyao.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A doctor's detail with reviews, the followed doctors, a doctor's profile. */
@RunWith(RobolectricTestRunner.class)
public class DoctorTest {

    private PatientServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.signIn();
    }

    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    @Test
    public void detailShowsTheDoctorAndPagesReviews() {
        // Hospital 1 with a page size of 1 returns the first listed doctor, which the detail
        // screen is then opened with.
        DoctorEntity doc = TestSupport.post(HttpConstants.REQEST_REQ_DOCLIST, "hospitalId", "1", "pageSize", "1")
                .getJSONObject("data").getJSONArray("list").getObject(0, DoctorEntity.class);
        DoctorActivity a = Robolectric.buildActivity(DoctorActivity.class, intent(DoctorActivity.class).putExtra("KEY_CURRENT_DOCTOR", doc)).setup().get();
        FanrRefreshListView lv = a.findViewById(R.id.review_lv);
        // Position 0 of the review adapter is the header, with the doctor's details and a review
        // count of 23.
        View header = lv.getAdapter().getView(0, null, lv);
        assertEquals("赵秀英", text(header, R.id.tv_docname));
        assertEquals("主任医师", text(header, R.id.doctitle_tv));
        assertEquals("30", text(header, R.id.reply_fee));
        assertEquals("用户评价：(23)", text(header, R.id.userre_view));
        // The header, 20 reviews and the loading footer.
        TestSupport.waitFor("first reviews", () -> lv.getCount() == 22);
        // Reviewer phones show only the first three and last four digits.
        assertEquals("138****1814", text(lv.getAdapter().getView(1, null, lv), R.id.phone_name));
        // Scrolled to the end, the list reports that scrolling stopped there.
        lv.setSelection(lv.getCount() - 2);
        ShadowLooper.idleMainLooper();
        // The idle scroll state is reported by hand. That loads the remaining 3 reviews, leaving
        // header, 23 reviews and footer, 25 rows.
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestSupport.waitFor("last reviews", () -> lv.getCount() == 25);

        // Consult starts AskActivity with the doctor's name, id, title and price, and finishes the
        // detail screen.
        a.findViewById(R.id.tv_consult).performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(AskActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("赵秀英 1 主任医师 30", ask.getStringExtra("doctorName") + " " + ask.getStringExtra("doctorId")
                + " " + ask.getStringExtra("position") + " " + ask.getStringExtra("price"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void followedDoctorsOrNone() {
        // A fresh phone is registered through the validate-code and register calls, using the code
        // the server last sent to it. The returned user becomes the current user and follows
        // nobody.
        String phone = "13900000001";
        TestSupport.post(HttpConstants.REQEST_AILEYUN_VALIDATECODE, "phone", phone);
        JSONObject answer = TestSupport.post(HttpConstants.REQEST_AILEYUN_REGISTER, "phone", phone, "code",
                server.lastCode(phone), "password", "123456", "password2", "123456");
        MyApplication.getInstance().userManager.resetUser(answer.getObject("data", UserBean.class));
        RecyclerView none = Robolectric.buildActivity(AttentDoctorListActivity.class).setup().get().findViewById(R.id.attendDoc_rv);
        // With no doctors the adapter's only row is empty_view.
        TestSupport.waitFor("empty view", () -> none.getAdapter().getItemCount() == 1);

        // Back as the seeded patient, tab child 3 holds the focus entry that opens the followed
        // list, which must show at least four doctors.
        TestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tv_my_focus).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        AttentDoctorListActivity a = Robolectric.buildActivity(AttentDoctorListActivity.class, next).setup().get();
        RecyclerView rv = a.findViewById(R.id.attendDoc_rv);
        TestSupport.waitFor("followed doctors", () -> rv.getAdapter().getItemCount() >= 4);
        assertEquals("赵秀英", text(row(rv, 0), R.id.name));
        assertEquals("主任医师", text(row(rv, 0), R.id.title));
        assertEquals("赵晓燕", text(row(rv, 3), R.id.name));
    }

    @Test
    public void followedDoctorsPageToTheEndAndRefresh() {
        // Forty follows fill exactly two pages of 20.
        follows(40);
        AttentDoctorListActivity a = Robolectric.buildActivity(AttentDoctorListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.attendDoc_rv);
        SwipeRefreshLayout swipe = a.findViewById(R.id.attendDoc_sl);
        BaseQuickAdapter<?, ?> doctors = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        TestSupport.waitFor("first page", () -> doctors.getData().size() == 20);
        // Stopping the server before the load-more row binds makes page two fail. Row 20 then
        // shows the retry text, while pull-to-refresh stays enabled.
        TestSupport.stopServer();
        row(rv, 20);
        TestSupport.waitFor("the failed page", () -> "加载失败，点击重试".equals(((TextView) row(rv, 20)).getText().toString()));
        assertTrue(swipe.isEnabled());

        // The server is readied again with signIn and forty follows. Tapping the failed row
        // retries page two, bringing the data to 40.
        TestSupport.signIn();
        follows(40);
        row(rv, 20).performClick(); // retry
        TestSupport.waitFor("second page", () -> doctors.getData().size() == 40);
        // Scrolling to the end asks for a third page that comes back empty, so the count stays 40
        // and refresh stays enabled.
        rv.scrollToPosition(doctors.getItemCount() - 1);
        TestSupport.waitFor("the empty third page", () -> swipe.isEnabled() && doctors.getItemCount() == 40);

        // With no follows left, a refresh empties the data, and the adapter's only row is its
        // empty view.
        follows(0);
        a.onRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSupport.waitFor("the list emptied", () -> doctors.getData().isEmpty() && doctors.getItemCount() == 1);
    }

    /** The seeded patient follows this many doctors on the stand-in (the first four, then doctor 1 again, who has no picture). */
    private static void follows(int count) {
        TestSupport.data().getJSONArray("doctors").getJSONObject(0).remove("imgUrl");
        JSONArray follows = TestSupport.data().getJSONArray("users").getJSONObject(0).getJSONArray("follows");
        // Trimming from the end keeps the earliest follows, and padding appends doctor id 1, so
        // any count from 0 up can be set in place.
        while (follows.size() > count) {
            follows.remove(follows.size() - 1);
        }
        while (follows.size() < count) {
            follows.add("1");
        }
    }

    @Test
    public void profileShowsTheDoctorAndAsks() {
        DoctorBean doc = new DoctorBean();
        doc.setDoctorId("1");
        doc.setRealName("赵秀英");
        // Role code 2 must show as 副主任医师, and price 3000 as 30.00, that is, divided by 100. The
        // leading comma in goodProject must not add an empty skill.
        doc.setDocRole("2");
        doc.setHospitalName("南昌生殖医院");
        doc.setGoodProject(",1,2");
        doc.setPrice("3000");
        doc.setBrief("擅长不孕不育");
        consultDoc a = Robolectric.buildActivity(consultDoc.class, intent(consultDoc.class).putExtra("KEY_CURRENT_DOCTOR", doc)).setup().get();
        View v = a.getWindow().getDecorView();
        assertEquals("赵秀英 副主任医师 南昌生殖医院 人工授精,试管婴儿 30.00 擅长不孕不育", text(v, R.id.tv_doctor_n) + " " + text(v, R.id.tv_doctor_d)
                + " " + text(v, R.id.tv_doctor_h) + " " + text(v, R.id.tv_doctor_m) + " " + text(v, R.id.yan) + " " + text(v, R.id.tv_docdesc));
        // The ask button passes the same formatted title and price to AskActivity, and the profile
        // finishes.
        a.findViewById(R.id.inmicom).performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(AskActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("赵秀英 1 副主任医师 30.00", ask.getStringExtra("doctorName") + " " + ask.getStringExtra("doctorId")
                + " " + ask.getStringExtra("position") + " " + ask.getStringExtra("price"));
        assertTrue(a.isFinishing());

        // Without the leading comma the skills read the same, and an empty string gives empty
        // text.
        for (String skills : new String[]{"1,2", ""}) {
            doc.setGoodProject(skills);
            consultDoc b = Robolectric.buildActivity(consultDoc.class, intent(consultDoc.class).putExtra("KEY_CURRENT_DOCTOR", doc)).setup().get();
            assertEquals(skills.isEmpty() ? "" : "人工授精,试管婴儿", text(b.getWindow().getDecorView(), R.id.tv_doctor_m));
        }
    }
}
