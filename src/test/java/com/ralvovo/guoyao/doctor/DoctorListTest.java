/*
 * Checks the ask-doctor tab of MainActivity against the test server. The doctor list loads in
 * pages of 20, and binding the load-more row fetches the rest. A search swaps the list for its own
 * results, and a refresh returns to page one. The search box gets exactly one watcher from this
 * fragment however often the tab is reopened. Empty and failed answers show the empty row and a
 * network toast. askDoctorTab switches tabs, and row is shared with the other doctor tests.
 */
package com.ralvovo.guoyao.doctor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.DoctorActivity;
import com.ralvovo.guoyao.activity.MainActivity;
import com.ralvovo.guoyao.bean.DoctorEntity;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.fragment.index.ConsultFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.ralvovo.guoyao.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ask-doctor tab lists the hospital's doctors in pages, and searches them. */
@RunWith(RobolectricTestRunner.class)
public class DoctorListTest {

    private UserBean user;

    @Before
    public void setUp() {
        user = TestSupport.signIn();
    }

    private static MainActivity askDoctorTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Scrolls a row into view (binding the load-more row asks for the next page) and returns it. */
    static View row(RecyclerView rv, int position) {
        // Scrolling and then running the looper binds the row, so the view holder lookup finds it
        // instead of returning null.
        rv.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listPagesRefreshesAndSearches() {
        MainActivity main = askDoctorTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView rv = main.findViewById(R.id.gv_doctors);
        BaseQuickAdapter<?, ?> doctors = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // With 25 doctors, page one fills 20 rows. Binding row 20, the load-more row, fetches the
        // other 5, and row 25 then becomes the end-of-data footer.
        TestSupport.waitFor("first page", () -> doctors.getData().size() == 20);
        View first = row(rv, 0);
        assertEquals("赵秀英", text(first, R.id.tv_name));
        assertEquals("主任医师", text(first, R.id.tv_docTitle));
        assertEquals("30", text(first, R.id.tv_price));
        assertEquals("不孕不育,试管婴儿", text(first, R.id.tv_goodskills));
        assertEquals("北京国瑶生殖医学中心", text(first, R.id.tv_hos));
        // The rating bar shows the doctor's score to within a tenth.
        assertEquals(4.4f, ((RatingBar) first.findViewById(R.id.rating_view)).getRating(), 0.1f);

        row(rv, 20);
        TestSupport.waitFor("second page", () -> doctors.getData().size() == 25);
        assertEquals("没有更多数据了", ((TextView) row(rv, 25)).getText());

        // A search after the list paged on asks for its own first page.
        EditText search = (EditText) main.getSearchView();
        // One character starts a search. While the box has text the search list is shown and the
        // doctor list hidden, and clearing the box swaps them back.
        search.setText("赵");
        RecyclerView found = main.findViewById(R.id.search_rv);
        TestSupport.waitFor("search", () -> found.getAdapter().getItemCount() == 1);
        assertTrue(found.isShown() && !rv.isShown());
        // Tapping a result opens DoctorActivity with the DoctorEntity under KEY_CURRENT_DOCTOR.
        row(found, 0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DoctorActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("赵秀英", ((DoctorEntity) detail.getSerializableExtra("KEY_CURRENT_DOCTOR")).getRealName());
        search.setText("");
        assertTrue(rv.isShown() && !found.isShown());

        ((ConsultFragment) main.getCurFragment()).onRefresh();
        // onRefresh is called directly. Advancing the looper a second runs work posted with a
        // delay, after which the data drops back to the first 20.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSupport.waitFor("page 1 again", () -> doctors.getData().size() == 20);
    }

    @Test
    public void theSearchBoxKeepsOneListenerAcrossTabChanges() {
        MainActivity main = askDoctorTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(0).performClick();
        askDoctorTab(main);
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(3).performClick();
        askDoctorTab(main);
        // After leaving the tab and coming back twice, the current fragment must appear exactly
        // once among the search box's text watchers.
        Object doctors = main.getCurFragment();
        assertEquals(1, shadowOf((EditText) main.getSearchView()).getWatchers().stream().filter(w -> w == doctors).count());
    }

    @Test
    public void emptyAndFailedAnswers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity first replaces the signed-in user with the server's; then it moves to a hospital with no doctors.
        TestSupport.waitFor("user refresh", () -> MyApplication.getInstance().userManager.getUserBean() != user);
        // The hospital id is set on the user MainActivity fetched, not on the one signIn returned.
        MyApplication.getInstance().userManager.getUserBean().setHospitalId(99L);
        askDoctorTab(main);
        RecyclerView rv = main.findViewById(R.id.gv_doctors);
        // With no doctors the adapter's only row is empty_view.
        TestSupport.waitFor("empty view", () -> rv.getAdapter().getItemCount() == 1);
        // With the server stopped, a refresh fails and shows the network-failure toast.
        TestSupport.stopServer();
        ((ConsultFragment) main.getCurFragment()).onRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSupport.waitFor("toast", () -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }
}
