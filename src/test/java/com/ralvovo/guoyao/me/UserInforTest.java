/*
 * Walks the profile editor end to end. It opens the editor from the me tab, picks a picture, and
 * changes the nickname, gender and birthday. It then saves and confirms that both the server and
 * the cached user changed. Each sub-screen is built from the intent the previous screen started,
 * and its result is passed back with receiveResult, so the chain runs without a real activity
 * stack. A second test logs the session out on the server first and checks that a failed save
 * leaves the editor open.
 */
package com.ralvovo.guoyao.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.InforInputActivity;
import com.ralvovo.guoyao.activity.MainActivity;
import com.ralvovo.guoyao.activity.UserInforActivity;
import com.ralvovo.guoyao.http.HttpConstants;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.ralvovo.guoyao.TestSupport.next;
import static com.ralvovo.guoyao.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the profile from the me tab and saving it. */
@RunWith(RobolectricTestRunner.class)
public class UserInforTest {

    /**
     * Session token from setUp, used to log out and to read the saved profile straight from the
     * server.
     */
    private String token;

    @Before
    public void setUp() {
        token = TestSupport.signIn().getToken();
    }

    @Test
    public void editsAndSavesTheProfile() throws Exception {
        // A file is written to the public pictures folder so the picker has one entry to list and
        // upload. Its three bytes are only content to send, not a real image.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Files.write(new File(dir, "me.png").toPath(), new byte[]{1, 2, 3});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        View me = main.getCurFragment().getView();
        me.findViewById(R.id.panel_user_info).performClick();
        Intent edit = next(main);
        UserInforActivity u = Robolectric.buildActivity(UserInforActivity.class, edit).setup().get();

        View ui = u.getWindow().getDecorView();
        ui.findViewById(R.id.tv_user_img).performClick();
        Intent pick = next(u);
        ISListActivity picker = Robolectric.buildActivity(ISListActivity.class, pick).setup().get();
        ((ListView) child(picker.findViewById(android.R.id.content), 0, 3)).performItemClick(null, 0, 0);
        // Passes the picker's result to the editor as if the picker had returned, which starts the
        // upload.
        shadowOf(u).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The picture view is polled until it shows, because it appears only once the upload
        // answer arrives.
        TestSupport.waitFor("upload", () -> ui.findViewById(R.id.prdv_content_img).isShown());

        ui.findViewById(R.id.tv_nick_name).performClick();
        Intent input = next(u);
        InforInputActivity in = Robolectric.buildActivity(InforInputActivity.class, input).setup().get();
        ((EditText) in.findViewById(R.id.input_et)).setText(" 新名 ");
        in.findViewById(R.id.right_text_tv).performClick();
        shadowOf(u).receiveResult(input, Activity.RESULT_OK, shadowOf(in).getResultIntent());

        ui.findViewById(R.id.tv_gender).performClick();
        // Tag 2 picks the option whose label is asserted next. Tag 1 then picks the gender that
        // the save sends as sex 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.rg_sex).findViewWithTag("2").performClick();
        assertEquals("保密", text(ui, R.id.tv_gender));
        ui.findViewById(R.id.tv_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rg_sex).findViewWithTag("1").performClick();
        ui.findViewById(R.id.tv_birthday).performClick();
        // Clicks the third child of the date dialog's first layout, which confirms the dialog's
        // preset date. The expected birthday below depends on that preset.
        child(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), 0, 0, 2).performClick();
        assertEquals("新名男1970-10-14", text(ui, R.id.tv_nick_name) + text(ui, R.id.tv_gender) + text(ui, R.id.tv_birthday));

        // Saving posts the profile and finishes the editor once the server accepts it. Its result
        // is then passed to the main activity, so the me tab refreshes the gender.
        ui.findViewById(R.id.right_text_tv).performClick();
        TestSupport.waitFor("save", u::isFinishing);
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, shadowOf(u).getResultIntent());
        assertEquals("男", text(me, R.id.tv_gender));
        assertEquals("新名", MyApplication.getInstance().userManager.getUserBean().getNickName());
        JSONObject saved = TestSupport.post(HttpConstants.REQEST_AILEYUN_USERINFO, "token", token).getJSONObject("data");
        assertEquals("新名 1 1970-10-14", saved.getString("nickName") + " " + saved.get("sex") + " " + saved.get("birthDay"));
        // The image URL must point at the upload path under the host named by the guoyao.host
        // system property.
        assertTrue(saved.getString("imgUrl").startsWith(System.getProperty("guoyao.host") + "/upload/"));
    }

    @Test
    public void failedSaveKeepsTheScreenAndTheUser() {
        UserInforActivity u = Robolectric.buildActivity(UserInforActivity.class).setup().get();
        // Logging out on the server makes the token invalid while the app still holds it, so the
        // save is rejected.
        TestSupport.post(HttpConstants.REQEST_AILEYUN_LOGOUT, "token", token);
        u.findViewById(R.id.right_text_tv).performClick();
        TestSupport.waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(u.isFinishing());
    }

    /**
     * Follows child indexes down from v, one level per index. A step onto a view that is not a
     * ViewGroup throws ClassCastException, and an index past the end gives null.
     */
    static View child(View v, int... path) {
        for (int i : path) {
            v = ((ViewGroup) v).getChildAt(i);
        }
        return v;
    }
}
