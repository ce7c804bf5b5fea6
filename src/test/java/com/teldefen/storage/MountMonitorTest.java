/*
 * A Robolectric test for MountMonitor: it sets a storage icon from the mounted volumes that
 * StorageManager reports and sends BSL_MOUNTCHANGE_ACTION only when the set of mounted paths
 * changes. The test adds and removes a USB volume and sends the matching media broadcasts. After
 * each step it checks the icon and the running count of change broadcasts.
 */
package com.teldefen.storage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MountMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The count covers every matching broadcast sent since the test began, so the expected values
     * only grow: 0, 1, 1, 2. Idling first lets the monitor handle the latest event.
     */
    private long mountChanges() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "BSL_MOUNTCHANGE_ACTION".equals(i.getAction())).count();
    }

    private int iconId(ImageView icon) {
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mediaEventsSetTheIconAndBroadcastChangedPaths() {
        ImageView icon = new ImageView(app);
        // Starting with no volumes sends nothing and sets the icon to storage0.
        new MountMonitor(app).startListening(icon);
        assertEquals(0, mountChanges());
        assertEquals(DrawableResources.DrawableIds.storage0, iconId(icon));

        // The volume is added to StorageManager before the mount broadcast is sent, so the monitor
        // finds it when it handles the event.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "public:8,1", new File("/storage/USB1"), "USB", UserHandle.SYSTEM, "mounted").build());
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/USB1")));
        assertEquals(1, mountChanges());
        assertEquals(DrawableResources.DrawableIds.storage1, iconId(icon));

        // the same set of paths again is no change
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/USB1")));
        assertEquals(1, mountChanges());

        // The volume list is emptied before the removal event is sent, so the monitor sees no
        // paths and falls back to storage0.
        shadowOf(app.getSystemService(StorageManager.class)).resetStorageVolumeList();
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.parse("file:///storage/USB1")));
        assertEquals(2, mountChanges());
        assertEquals(DrawableResources.DrawableIds.storage0, iconId(icon));
    }
}
