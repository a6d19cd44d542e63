/*
 * Checks the app-update flow that runs when MainActivity starts and the server reports a newer
 * version. Both tests grant install permission and mount storage, then wait for the offer dialog
 * and choose to continue on mobile data. In the first test the Download folder exists: the file is
 * written, and installing it is refused because the file is not this app's package. In the second
 * test the folder is missing: the download fails and its progress dialog must close.
 */
package com.ralvovo.guoyao.home;

import android.os.Environment;
import android.support.v4.app.DialogFragment;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A newer version on the server is downloaded and a package that is not this app is refused. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Before
    public void signIn() {
        TestSupport.signIn(); // (re)starts the stand-in
    }

    @Test
    public void newerVersionIsDownloadedAndTheForeignPackageRefused() throws Exception {
        // The phone: installs from this app allowed, storage mounted, on mobile data.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The path the downloader writes to. The test reads this file afterwards to see what was
        // written.
        File apk = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "guoyao.apk");
        // Creating the folder is what lets the download succeed here; the failure test leaves it
        // out.
        apk.getParentFile().mkdirs();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update offer is a dialog fragment found by tag once the version check answers.
        TestSupport.waitFor("update offer", () -> main.getSupportFragmentManager().findFragmentByTag("FanrAlertDialog") != null);
        DialogFragment offer = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FanrAlertDialog");
        offer.getView().findViewById(R.id.dialog_fanr_cancel).performClick(); // 继续用蜂窝网络
        // The downloaded bytes are not an installable package of this app, so the install check
        // refuses them with a toast.
        TestSupport.waitFor("install check", () -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        // The file holds the served body, which ends with the versioned download path, so the
        // download must have used the URL from the version answer.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").endsWith("/download/guoyao-1.0.8.apk"));
    }

    @Test
    public void aFailedDownloadClosesTheProgressDialog() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // but no Download folder to write to
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor("update offer", () -> main.getSupportFragmentManager().findFragmentByTag("FanrAlertDialog") != null);
        DialogFragment offer = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FanrAlertDialog");
        offer.getView().findViewById(R.id.dialog_fanr_cancel).performClick();
        TestSupport.waitFor("failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the latest dialog, the download progress, must no longer be
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
