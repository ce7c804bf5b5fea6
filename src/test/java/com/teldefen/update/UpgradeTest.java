/*
 * Tests of the update flow against the shared StubServer. The controller reads the update XML,
 * downloads the APK into the external cache and offers an install dialog; the downloader and the
 * XML parser are also checked on their own. UpdateRoutes' static fields choose what the server
 * answers, so tests set them before calling upgrade() and tearDown puts them back. The work runs
 * off the main thread, so results are awaited by polling and idling the main looper, not through a
 * callback.
 */
package com.teldefen.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.teldefen.i.model.UpdateInfo;
import com.teldefen.i.xml.UpdateXmlParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubs.server.StubServer;
import stubs.server.UpdateRoutes;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private static final String URL = "https://config.upgrade.example/update.xml";
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        // Static fields outlive a test, so this restores the defaults the other tests count on:
        // version 2 leads to an offered install, while sameVersionLeavesNothing sets 1 to get
        // none.
        UpdateRoutes.version = 2;
        UpdateRoutes.damaged = false;
    }

    /** Runs the main looper until the install dialog shows or the time is up. */
    private Dialog awaitDialog(long millis) throws InterruptedException {
        // The deadline is wall-clock time because the download runs on real threads; idling the
        // main looper each round runs what they post, and null means no dialog appeared in time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() != null) {
                return ShadowDialog.getLatestDialog();
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void upgradeDownloadsVerifiesAndOffersTheInstall() throws Exception {
        new UpgradeController(activity, 1280, 720, URL, false).upgrade();
        Dialog dialog = awaitDialog(10000);
        assertNotNull(dialog);
        File apk = new File(activity.getExternalCacheDir(), "launcher.apk");
        // The saved file must hold exactly the bytes in UpdateRoutes.APK, under the name
        // launcher.apk in the external cache directory.
        assertArrayEquals(UpdateRoutes.APK, Files.readAllBytes(apk.toPath()));
        assertEquals(activity.getString(R.string.prompt1),
                ((TextView) dialog.findViewById(R.id.passwindowtitle)).getText().toString());

        // Clicking OK must start an ACTION_VIEW intent with the APK MIME type and the saved file
        // as its data, and must close the dialog.
        dialog.findViewById(R.id.ok).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sameVersionLeavesNothing() throws Exception {
        UpdateRoutes.version = 1;
        new UpgradeController(activity, 1280, 720, URL, false).upgrade();
        // A shorter wait is enough when nothing is expected; no dialog and no file show that an
        // equal version skips the download.
        assertNull(awaitDialog(3000));
        assertFalse(new File(activity.getExternalCacheDir(), "launcher.apk").exists());
    }

    @Test
    public void badMd5FallsBackToUrlBak() throws Exception {
        // damaged makes the first download fail its MD5 check. The stale "old" file written next
        // proves that the final bytes came from the fallback download and replaced it.
        UpdateRoutes.damaged = true;
        File apk = new File(activity.getExternalCacheDir(), "launcher.apk");
        Files.write(apk.toPath(), "old".getBytes());
        new UpgradeController(activity, 1280, 720, URL, false).upgrade();
        assertNotNull(awaitDialog(10000));
        assertArrayEquals(UpdateRoutes.APK, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void cancelWhileTheWorkerSavesDoesNotCrashIt() throws Exception {
        ApkDownloader downloader = ApkDownloader.getInstance();
        // One-element arrays let the anonymous listener, which runs on the worker thread, hand
        // back values that captured locals could not be reassigned to hold.
        Thread[] worker = new Thread[1];
        Throwable[] crash = new Throwable[1];
        downloader.setListener(new ApkDownloader.DownloadListener() {
            @Override
            public void onStart(String url, String save_path) {
                worker[0] = Thread.currentThread();
                // An exception on the worker thread would not fail the test by itself, so the
                // handler records it for the check at the end.
                worker[0].setUncaughtExceptionHandler((t, e) -> crash[0] = e);
                downloader.cancel(); // the user cancels as the file is being written
            }

            @Override
            public void onProgress(String url, String save_path, int per) {
            }

            @Override
            public void onFail(String url, String save_path, String reason) {
            }

            @Override
            public void onFinish(String url, String save_path) {
            }
        });
        downloader.startDownload("http://cdn.upgrade.example/launcher.apk",
                new File(activity.getExternalCacheDir(), "launcher.apk"));
        // Polls until onStart has run, idling the main looper in case the start is posted there.
        // If it never runs, worker[0] stays null and the join below throws, failing the test.
        for (long end = System.currentTimeMillis() + 10000; worker[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        worker[0].join(5000);
        assertNull(crash[0]);
    }

    @Test
    public void versionIsTheThirdPartOfSoftwareVersion() {
        UpdateXmlParser parser = UpdateXmlParser.getInstance();
        String head = "<xml_update><URL>http://x/a.apk</URL><MD5>0123</MD5><SOFTWARE_VERSION>";
        // The version is the third underscore-separated part: "LAUNCHER_V1_7" gives 7.
        // "LAUNCHER_7" has only two parts, so it gives 0 and is marked invalid. "A_B_7x" has a
        // non-numeric third part and gives 0. Text that is not XML parses to null.
        assertEquals(7, parser.parse(activity, head + "LAUNCHER_V1_7</SOFTWARE_VERSION></xml_update>").getVersionCode());
        UpdateInfo twoParts = parser.parse(activity, head + "LAUNCHER_7</SOFTWARE_VERSION></xml_update>");
        assertEquals(0, twoParts.getVersionCode());
        assertTrue(twoParts.isInvalid());
        assertEquals(0, parser.parse(activity, head + "A_B_7x</SOFTWARE_VERSION></xml_update>").getVersionCode());
        assertNull(parser.parse(activity, "not xml"));
    }
}
