/*
 * Drives AskActivity through a paid question and a free question against the test server. The ask
 * helper launches the screen with the doctor extras. submit taps the consult button a second after
 * the previous tap and can check the validation toast. pick adds one photo through the image
 * selector and waits for the upload. The paid flow must start PaymentSelectionActivity with the
 * new consultation's id, and backing out then cancels the question. The free flow instead finishes
 * and opens the consultation list.
 */
package com.ralvovo.guoyao.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.AskActivity;
import com.ralvovo.guoyao.activity.ConsultListActivity;
import com.ralvovo.guoyao.activity.PaymentSelectionActivity;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.http.HttpConstants;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Pattern;
import java.time.Duration;

import static com.ralvovo.guoyao.doctor.DoctorListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ask a doctor a question with photos. */
@RunWith(RobolectricTestRunner.class)
public class AskTest {

    private UserBean user;

    @Before
    public void setUp() {
        // The returned user's token is used later to read the consultation list directly from the
        // server.
        user = TestSupport.signIn();
    }

    private static AskActivity ask(String doctorId, String price) {
        // The doctorName, doctorId, position and price extras describe the doctor being asked.
        // Passing "免费" as the price marks a free doctor in the second flow.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AskActivity.class).putExtra("doctorName", "赵秀英")
                .putExtra("doctorId", doctorId).putExtra("position", "主任医师").putExtra("price", price);
        return Robolectric.buildActivity(AskActivity.class, i).setup().get();
    }

    private static void submit(Activity a, String toast) {
        // Moving the clock a second before each tap keeps back-to-back submits from being treated
        // as one repeated tap. A null toast skips the check for submits that are expected to
        // succeed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.findViewById(R.id.tv_consult).performClick();
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    /** Taps "+", picks the picture in the picker stand-in and waits for the upload to show in the grid. */
    private static void pick(AskActivity a, RecyclerView grid) {
        // The last grid row is the add button, so its position is count - 1. Clicking it starts
        // the image selector, and the selector is then built from that same intent.
        int count = grid.getAdapter().getItemCount();
        row(grid, count - 1).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(ISListActivity.class, open).setup().get();
        // In the selector's content root, child 3 is its ListView. Clicking item 0 picks the one
        // image, and the selector's result code and intent are handed back to AskActivity.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf((ListView) root.getChildAt(3)).performItemClick(0);
        shadowOf(a).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The upload finishes asynchronously; it is done when the grid has grown by exactly one
        // row.
        TestSupport.waitFor("upload", () -> grid.getAdapter().getItemCount() == count + 1);
    }

    @Test
    public void askWithPhotosThenPayOrList() throws Exception {
        // A three-byte file in the public pictures folder gives the selector one image to list.
        // Its name reappears at the end of the uploaded path.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.write(new File(pictures, "b-chao.png").toPath(), new byte[]{1, 2, 3});

        AskActivity a = ask("1", "30");
        EditText content = a.findViewById(R.id.et_content);
        EditText name = a.findViewById(R.id.et_patname);
        // The name field comes prefilled. The checks run in the order content, name, age, so each
        // submit reports the first field still missing.
        assertEquals("张丽", name.getText().toString());
        submit(a, "请填写内容");
        content.setText("备孕需要做哪些检查？");
        name.setText("");
        submit(a, "请填写姓名");
        name.setText("张丽");
        submit(a, "请填写年龄");

        RecyclerView grid = a.findViewById(R.id.gridView);
        // Two picks give two photos plus the add row, three rows in all. Deleting row 0 leaves
        // two.
        pick(a, grid);
        pick(a, grid);
        row(grid, 0).findViewById(R.id.iv_del).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());

        ((EditText) a.findViewById(R.id.ask_age)).setText("34");
        // With every field filled the request is sent asynchronously, so the test waits until the
        // payment screen has been started.
        submit(a, null);
        TestSupport.waitFor("payment", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentSelectionActivity.class.getName(), pay.getComponent().getClassName());
        // The first record listed for statuses -1 is the one just added. Its id must equal the
        // objectId passed to payment. Its imageList must be the server host followed by /upload/,
        // a number, a dash and the file name.
        JSONObject added = TestSupport.post(HttpConstants.REQEST_REQ_CONLIST, "token", user.getToken(), "statuses", "-1")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(added.getString("id"), pay.getStringExtra("objectId"));
        assertTrue(added.getString("imageList").matches(Pattern.quote(System.getProperty("guoyao.host")) + "/upload/\\d+-b-chao.png"));

        // Back shows a confirm dialog, which appears only after the main looper runs. Confirming
        // it cancels the question with a toast and finishes the activity.
        a.onBackPressed();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_fanr_confirm).performClick();
        assertEquals("问题已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // For a free doctor, a valid submit finishes the screen and opens ConsultListActivity
        // instead of payment.
        AskActivity free = ask("2", "免费");
        ((EditText) free.findViewById(R.id.et_content)).setText("多囊能自然怀孕吗？");
        ((EditText) free.findViewById(R.id.ask_age)).setText("30");
        submit(free, null);
        TestSupport.waitFor("records", free::isFinishing);
        assertEquals(ConsultListActivity.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());
    }
}
