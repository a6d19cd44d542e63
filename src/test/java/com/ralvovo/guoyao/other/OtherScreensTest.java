/*
 * Drives several activities, a fragment and a popup under Robolectric, asserting what each screen
 * shows and what each tap changes. Before every test, setUp takes the server handle from
 * TestSupport and signs a user in, so screens that read the signed-in user, such as the
 * reservation form's hospital line, have one. The reservation test reads back what the app posted
 * by calling the server's private list method through reflection. The two small helpers read a
 * TextView's text and tell whether a queue row's detail part is on screen.
 */
package com.ralvovo.guoyao.other;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.ItemSelectPopup;
import com.ralvovo.guoyao.activity.ReservationActivity;
import com.ralvovo.guoyao.activity.ReservationQueueActivity;
import com.ralvovo.guoyao.activity.ServiceDetailActivity;
import com.ralvovo.guoyao.activity.ServiceListActivity;
import com.ralvovo.guoyao.activity.ShopPageActivity;
import com.ralvovo.guoyao.activity.UserInstrucActivity;
import com.ralvovo.guoyao.activity.searchDoctorActivity;
import com.ralvovo.guoyao.bean.HospitalBean;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.fragment.reservation.TreatedFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import server.PatientServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens no caller opens. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Signed-in user from setUp; the reservation test compares the form's hospital line against
     * this user's hospital abbreviation.
     */
    private UserBean user;
    /**
     * Kept so the reservation test can read, through reflection, the records the server received.
     */
    private PatientServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        user = TestSupport.signIn();
    }

    /**
     * Casts without a check, so passing a view that is not a TextView throws ClassCastException.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Finds the row by child index of the RecyclerView, that is among the rows laid out at the
     * moment, not by adapter position; isShown is false when the detail view or any of its parents
     * is not visible.
     */
    private static boolean expanded(RecyclerView rv, int row) {
        return rv.getChildAt(row).findViewById(R.id.queue_detail).isShown();
    }

    @Test
    public void queueRowTapExpandsItAndFoldsTheOthers() {
        // setup() runs create, start, resume and visible, so the list is laid out and its first
        // rows exist as children.
        ReservationQueueActivity q = Robolectric.buildActivity(ReservationQueueActivity.class).setup().get();
        RecyclerView rv = q.findViewById(R.id.reservation_rv);
        // On opening, row 0 starts expanded and row 2 starts folded.
        assertTrue(expanded(rv, 0));
        assertFalse(expanded(rv, 2));
        rv.getChildAt(2).performClick();
        // Runs whatever the click posted to the main looper before the rows are checked again.
        ShadowLooper.idleMainLooper();
        // Only one row stays open: tapping row 2 opens it and folds row 0.
        assertTrue(expanded(rv, 2));
        assertFalse(expanded(rv, 0));
    }

    @Test
    public void serviceListDropDownsPickAndRowsOpenDetail() {
        ServiceListActivity s = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        RecyclerView rv = s.findViewById(R.id.buy_service_recyclerview);
        // Name and distance are joined, so the first row must show 四维彩超 as its name and 9.9km as
        // its distance.
        assertEquals("四维彩超9.9km", text(rv.getChildAt(0).findViewById(R.id.service_name)) + text(rv.getChildAt(0).findViewById(R.id.service_distance)));
        ListView list = s.findViewById(R.id.buy_service_list);
        TextView sp1 = s.findViewById(R.id.buy_service_sp1);
        // Tapping the first drop-down fills the shared list with that drop-down's three choices.
        sp1.performClick();
        assertEquals(3, list.getAdapter().getCount());
        // Before any pick, the selection mark on choice 1 is hidden; getView with a null
        // convertView builds a fresh row, so this reads the adapter's current state.
        assertFalse(list.getAdapter().getView(1, null, list).findViewById(R.id.tv_sort_selected).getVisibility() == View.VISIBLE);
        // Picks position 1 with id 1; the header then shows the chosen text and the list closes.
        list.performItemClick(null, 1, 1);
        assertEquals("推荐", text(sp1));
        assertFalse(list.isShown());
        sp1.performClick();
        // After reopening, choice 1 now carries the selection mark.
        assertTrue(list.getAdapter().getView(1, null, list).findViewById(R.id.tv_sort_selected).getVisibility() == View.VISIBLE);

        // A row tap starts the detail screen; the intent it started is replayed into a new
        // ServiceDetailActivity so that screen gets the same extras.
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(s).getNextStartedActivity();
        ServiceDetailActivity d = Robolectric.buildActivity(ServiceDetailActivity.class, detail).setup().get();
        // The detail list of the first service is expected to hold 7 items.
        assertEquals(7, ((RecyclerView) d.findViewById(R.id.service_detail_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void reservationSubmitsTheForm() {
        ReservationActivity r = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        // The hospital line is filled from the signed-in user without any tap.
        assertEquals(user.getHospital().getAbbreviation(), text(r.findViewById(R.id.item_reservation_hospital).findViewById(R.id.prdv_content_tv)));
        r.findViewById(R.id.item_reservation_doctor).performClick();
        // The doctor row opens an AlertDialog whose custom view holds the EditText as its first
        // child; the test types the name into it.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) ask.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText("赵医生");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the positive button's posted work run before the doctor row is read.
        ShadowLooper.idleMainLooper();
        assertEquals("赵医生", text(r.findViewById(R.id.item_reservation_doctor).findViewById(R.id.prdv_content_tv)));
        ((EditText) r.findViewById(R.id.et_reservation_department)).setText("妇科");
        CheckBox male = r.findViewById(R.id.cb_sex_male);
        // The two sex boxes exclude each other: checking female after male leaves male unchecked.
        male.performClick();
        r.findViewById(R.id.cb_sex_female).performClick();
        assertFalse(male.isChecked());
        r.findViewById(R.id.btn_submit).performClick();
        // waitFor polls r::isFinishing, so the toast is read only after the screen has closed on
        // the server's answer.
        TestSupport.waitFor("the answer", r::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // 女 goes out as the app's code for it, 0.
        JSONArray sent = ReflectionHelpers.callInstanceMethod(server, "list", ReflectionHelpers.ClassParameter.from(String.class, "reservations"));
        assertEquals("0", sent.getJSONObject(sent.size() - 1).getString("sex"));
    }

    @Test
    public void plainScreensShowTheirPartsAndPopupHandsBackThePick() {
        // The shop screen is given the page address in the urlstr extra.
        Intent shop = new Intent(RuntimeEnvironment.getApplication(), ShopPageActivity.class).putExtra("urlstr", "http://h5.example/shop.html");
        Activity s = Robolectric.buildActivity(ShopPageActivity.class, shop).setup().get();
        // The WebView shadow records the last loaded URL, which must be the one passed in.
        assertEquals("http://h5.example/shop.html", shadowOf((WebView) s.findViewById(R.id.shoppageweb)).getLastLoadedUrl());
        ActionBar bar = Robolectric.buildActivity(searchDoctorActivity.class).setup().get().getActionBar();
        // Masks out just the home-as-up bit of the search screen's action bar options.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Activity u = Robolectric.buildActivity(UserInstrucActivity.class).setup().get();
        // The instructions screen's first view under content is a group whose first child holds
        // the title text.
        assertEquals("使用说明", text(((ViewGroup) ((ViewGroup) u.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)));
        // A bare FragmentActivity hosts TreatedFragment; commitNow attaches it at once, so getView
        // is not null when the empty-state text is read.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TreatedFragment t = new TreatedFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, t).commitNow();
        assertEquals("暂无记录", text(((ViewGroup) t.getView()).getChildAt(0)));

        // The popup's items mix a HospitalBean and a one-entry map; row 1, built from the map,
        // must show its value 乙院.
        HospitalBean h = new HospitalBean();
        h.setAbbreviation("甲院");
        HashMap<String, String> other = new HashMap<>();
        other.put("2", "乙院");
        ArrayList<Object> items = new ArrayList<>();
        Collections.addAll(items, h, other);
        // One-element array so the anonymous callback can hand the picked id back to the test.
        int[] picked = {-1};
        ItemSelectPopup pop = new ItemSelectPopup(host);
        // The popup takes its items from onArrayList and reports a tap through onDataCallBack.
        pop.setOnData(new ItemSelectPopup.OnGetData() {
            @Override
            public ArrayList<Object> onArrayList() {
                return items;
            }

            @Override
            public void onDataCallBack(int id, ArrayList<Object> data) {
                picked[0] = id;
            }
        });
        ListView lv = pop.getContentView().findViewById(R.id.lv_selected);
        assertEquals("乙院", text(lv.getAdapter().getView(1, null, lv).findViewById(R.id.hositem_tv)));
        // Tapping position 1 must pass 1 as the id to onDataCallBack.
        lv.performItemClick(null, 1, 1);
        assertEquals(1, picked[0]);
    }
}
