/*
 * Checks the storage cleanup flow, from the confirm dialog through CleanActivity. The tests set up
 * the external storage state and StatFs figures with Robolectric shadows. They create files and
 * run the main looper on a virtual clock. Because the deletion finishes off the main thread, the
 * tests poll in real time for it and then run the looper again so the activity can show the
 * results and close.
 */
package com.teldefen.cleanup_sdcardibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CleanTest {
    /**
     * Moves the main looper's virtual clock forward and runs every task that falls due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmDialogOpensTheCleanupScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new CleanConfirmHelper(activity, 1280, 720).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The clean_now button closes the dialog and starts CleanActivity from the activity that
        // showed it.
        dialog.findViewById(R2.id.clean_now).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(CleanActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cleanupDeletesTheStorageFilesAndReportsSpaceAndCount() throws Exception {
        // Storage must be reported as mounted before the activity or the test touches it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        // Three 64-byte files spread across nested folders check that deletion goes into
        // subdirectories and counts files, not folders.
        assertTrue(new File(root, "Movies/2024").mkdirs());
        for (String name : new String[]{"notes.txt", "Movies/a.mp4", "Movies/2024/b.mp4"}) {
            Files.write(new File(root, name).toPath(), new byte[64]);
        }
        // Arguments are total, free and available blocks; 250 available out of 1000 is what the
        // activity reads when it starts.
        ShadowStatFs.registerStats(root, 1000, 250, 250);
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        // Raising the available blocks to 750 after creation means the later reading finds 500
        // blocks freed, which is 500 × 4096 bytes at the shadow's block size.
        ShadowStatFs.registerStats(root, 1000, 750, 750);
        // Five seconds of looper time get the cleanup started.
        idle(5000);
        // The deletion runs off the main thread, so the test waits up to 200 × 10 ms of real time
        // for the folder to empty.
        for (int i = 0; i < 200 && root.list().length > 0; i++) {
            Thread.sleep(10);
        }
        // A final short idle delivers the result to the views.
        idle(100);
        assertEquals(0, root.list().length);
        assertEquals("Deleted 3 files", text(activity, R2.id.clean_soft));
        assertEquals("Freed " + Formatter.formatFileSize(activity, 500 * 4096), text(activity, R2.id.clean_mem));
        // Three more seconds of looper time let the activity finish itself after showing the
        // result.
        idle(3000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cleanupThatFreesNoSpaceSaysSoWithoutACount() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The StatFs figures never change, so the cleanup frees nothing.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        idle(5000);
        // This loop runs the looper while it polls, so the cleaning flag can be cleared on the
        // main thread.
        for (int i = 0; i < 200 && activity.cleaning; i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertEquals("Nothing to clean", text(activity, R2.id.clean_soft));
        // When nothing is freed, the freed-space line stays empty instead of showing a size.
        assertEquals("", text(activity, R2.id.clean_mem));
    }

    @Test
    public void storageUsedAt78PercentShowsALevelImage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 220 of 1000 blocks available means 780 used, which is 78.00%.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 220, 220);
        // Creation alone already sets the percentage and the level image.
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).create().get();
        assertEquals("78.00%", text(activity, R2.id.clean_percent));
        assertNotNull(((ImageView) activity.findViewById(R2.id.clean_high_anim)).getDrawable());
    }
}
