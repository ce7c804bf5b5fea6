/*
 * Exercises the device's battery, panel-key, overlay and Bluetooth behaviour by starting
 * BatteryService, MoreService and BluetoothActivity under Robolectric. MCU input is simulated with
 * permission-checked broadcasts carrying hex strings. Outputs are read back from three places:
 * BatteryInfo events on the EventBus, values in PrefsManager, and frames inside the intents that
 * start the serial-port service. setUp resets the singletons and the toast so no state leaks
 * between tests, then subscribes to BatteryInfo events. Timed behaviour is driven by idling the
 * paused main looper.
 */
package com.teldefen.m07_2_8;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.AppCompatDrawableManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.allwinner.theatreplayer.launcher.R;
import com.teldefen.m07_2_8.battery.BatteryInfoControl;
import com.teldefen.m07_2_8.battery.KeyControl;
import com.teldefen.m07_2_8.battery.MediaMountReceiver;
import com.teldefen.m07_2_8.battery.PrefsManager;
import com.teldefen.m07_2_8.battery.BatteryInfo;
import com.teldefen.m07_2_8.events.EventBus;
import com.teldefen.m07_2_8.serial.BluetoothCommands;
import com.teldefen.m07_2_8.service.BatteryService;
import com.teldefen.m07_2_8.service.MoreService;
import com.teldefen.m07_2_8.view.MultiMediaView;
import com.teldefen.custom_controllibrary.view.OverlayServicesTest;
import com.teldefen.m07_2_8.view.ToastHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<BatteryInfo> infos = new ArrayList<>();
    private Disposable subscription;

    @Before
    public void setUp() {
        for (Class<?> c : new Class<?>[] {BatteryInfoControl.class, KeyControl.class, MultiMediaView.class,
                PrefsManager.class, MediaMountReceiver.class}) {
            // Each class keeps a static singleton in a field named instance. Nulling it makes the
            // next getInstance build a fresh one for this test.
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        ReflectionHelpers.setStaticField(ToastHelper.class, "toast", null);
        // With overlay permission granted, the services add their windows rather than asking for
        // the permission.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(BatteryInfoControl.MCU_PERMISSION); // the senders here stand for the MCU
        // support-vectordrawable is in no repository here: skip AppCompat's one-time check for it.
        ReflectionHelpers.setField(AppCompatDrawableManager.get(), "mHasCheckedVectorDrawableSetup", true);
        // Collects every BatteryInfo posted during the test, in order.
        subscription = EventBus.getInstance().eventsOfType(BatteryInfo.class).subscribe(infos::add);
    }

    @After
    public void tearDown() {
        // Disposing stops this test's subscription from adding to the list of a later test.
        subscription.dispose();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** The frames handed to the serial-port service since the last call. */
    private List<byte[]> frames() {
        List<byte[]> frames = new ArrayList<>();
        // Drains Robolectric's queue of started services, keeping only the frames sent to the
        // serial service. A call therefore also discards everything before it, which is how tests
        // skip start-up frames.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (SysApplication.SERIAL_SERVICE.equals(i.getComponent().getClassName())) {
                frames.add(i.getByteArrayExtra(SysApplication.EXTRA_FRAME));
            }
        }
        return frames;
    }

    private static byte[] volumeFrame(byte value) {
        return new byte[] {0x55, 0x20, value};
    }

    private void mcu(String hex) {
        // Sends the MCU's hex string on the MCU action, then runs the main looper so the receivers
        // handle it before returning.
        app.sendBroadcast(new Intent("com.lazy.qifamily.mcuforlauncher").putExtra("mcuvalue", hex));
        idle(0);
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private int bat() {
        // -9 is the default returned when no battery level has been stored.
        return (Integer) PrefsManager.getInstance(app).get("bat", -9);
    }

    @Test
    public void fiveEqualVoltageReadingsGiveALevelAndABatteryInfo() {
        ShadowSystemProperties.override("ro.teldefen.bat", "S13V");
        Robolectric.buildService(BatteryService.class).create();
        // Creating the service posts one BatteryInfo at once.
        assertEquals(1, infos.size());
        // No voltage file here reads 0: below every S13V band, level 2. Polls at 1 s, then every 3 s.
        idle(13_000);
        // At 13 s the level is still not posted. A second info appears only between 13 and 16 s.
        assertEquals(1, infos.size());
        idle(3_000);
        assertEquals(2, infos.size());
        assertEquals(2, infos.get(1).getLevel());
        assertEquals(2, bat());
    }

    @Test
    public void mcuBatteryBroadcastsSaveTheLevelAndPostIt() {
        Robolectric.buildService(BatteryService.class).create();
        infos.clear();
        shadowOf(app).denyPermissions(BatteryInfoControl.MCU_PERMISSION); // an app without it is not heard
        app.sendBroadcast(new Intent("com.lazy.qifamily.battery").putExtra("battery", 60));
        idle(0);
        // Sent without the permission, the broadcast is not delivered, so no level is stored.
        assertEquals(-9, bat());
        shadowOf(app).grantPermissions(BatteryInfoControl.MCU_PERMISSION);
        app.sendBroadcast(new Intent("com.lazy.qifamily.battery").putExtra("battery", 60));
        idle(0);
        assertEquals(60, bat());
        // The device model is set before the MCU readings are sent.
        ShadowBuild.setModel("SDM_LG_Q11");
        mcu("AA5511BE0000");
        assertEquals(80, bat());
        mcu("AA5511C20000");
        assertEquals(99, bat());
        // Three infos are expected: 60 from the broadcast, then 80 and 99 from the two MCU
        // readings.
        assertEquals(3, infos.size());
        assertEquals(99, infos.get(2).getLevel());
        // Once the full-charge line has been seen, MCU readings are ignored.
        PrefsManager.getInstance(app).put("isbatfull", 1);
        mcu("AA5511990000");
        assertEquals(99, bat());
    }

    @Test
    public void fivePerCentShowsTheLowBatteryOverlayUntilConfirmed() {
        Robolectric.buildService(BatteryService.class).create();
        app.sendBroadcast(new Intent("com.lazy.qifamily.battery").putExtra("battery", 5));
        idle(0);
        View tip = windows().get(windows().size() - 1);
        assertEquals("Battery low (5%). Please connect the charger.",
                ((TextView) tip.findViewById(R.id.tv_info)).getText().toString());
        // The low-battery tip shows only the cancel button, which hides the tip.
        assertEquals(View.GONE, tip.findViewById(R.id.btn_about_finish).getVisibility());
        tip.findViewById(R.id.btn_about_cancel).performClick();
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void panelKeyTogglesTheMultimediaOverlayWhichHidesAfterTenSeconds() {
        Robolectric.buildService(BatteryService.class).create();
        Robolectric.buildService(MoreService.class).create();
        View overlay = windows().get(windows().size() - 1);
        assertTrue(overlay.findViewById(R.id.line_open_close_layout) != null);
        // MoreService adds its multimedia overlay hidden.
        assertEquals(View.GONE, overlay.getVisibility());
        mcu("AA5512400000");
        // One panel key shows the overlay and it hides itself after 10 s. The other key toggles it
        // on each press.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idle(10_000);
        assertEquals(View.GONE, overlay.getVisibility());
        mcu("AA5513400000");
        assertEquals(View.VISIBLE, overlay.getVisibility());
        mcu("AA5513400000");
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void withoutOverlayPermissionMoreServiceAsksForItAndWatchesMedia() {
        ShadowSettings.setCanDrawOverlays(false);
        Robolectric.buildService(MoreService.class).create();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        // Without the permission, the service opens the overlay settings screen. It still
        // registers for media-mounted broadcasts on file URIs.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///mnt/usb"))));
    }

    @Test
    public void volumeStepOnTheOverlaySendsItsFrameAndSavesTheGuitarVolume() {
        Robolectric.buildService(MoreService.class).create();
        // Start-up: line on, microphone selected, both volumes at 12.
        List<byte[]> start = frames();
        // Start-up sends four frames in a fixed order: line switch, microphone mode, then the two
        // volume frames.
        assertEquals(4, start.size());
        assertArrayEquals(BluetoothCommands.cmdLineSwitch, start.get(0));
        assertArrayEquals(BluetoothCommands.cmdMicMode, start.get(1));
        assertArrayEquals(volumeFrame((byte) 0x03), start.get(2));
        assertArrayEquals(volumeFrame((byte) 0x13), start.get(3));
        View overlay = windows().get(windows().size() - 1);
        overlay.findViewById(R.id.guitar_vol_add).performClick();
        List<byte[]> sent = frames();
        assertEquals(1, sent.size());
        assertArrayEquals(volumeFrame((byte) 0x12), sent.get(0));
        // One guitar step up sends one frame and saves 13 as the guitar volume.
        assertEquals(13, PrefsManager.getInstance(app).get("the_guitar_vol", 0));
        overlay.findViewById(R.id.live_vol_sub).performClick();
        assertArrayEquals(volumeFrame((byte) 0x04), frames().get(0));
        // At the top the step is clamped and sends nothing.
        overlay.findViewById(R.id.guitar_vol_add).performClick();
        overlay.findViewById(R.id.guitar_vol_add).performClick();
        frames();
        // After two more steps, a third is clamped and sends no frame. The frames() call just
        // before it clears the earlier frames.
        overlay.findViewById(R.id.guitar_vol_add).performClick();
        assertTrue(frames().isEmpty());
    }

    @Test
    @Config(shadows = OverlayServicesTest.KeyRecorder.class)
    public void otherPanelKeysArePlainKeyPresses() throws Exception {
        // Reuses the KeyRecorder shadow from the overlay tests, so the list must be cleared first.
        // The polling below waits up to about 2 s for the key.
        OverlayServicesTest.KeyRecorder.keys.clear();
        Robolectric.buildService(BatteryService.class).create();
        mcu("AA5512060000");
        for (int i = 0; i < 200 && OverlayServicesTest.KeyRecorder.keys.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(List.of(KeyEvent.KEYCODE_BACK), OverlayServicesTest.KeyRecorder.keys);
    }

    @Test
    public void panelKeyOpensTheBluetoothScreenAndTheSameKeyLeavesIt() {
        Robolectric.buildService(BatteryService.class).create();
        mcu("AA5512410000");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BluetoothActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<BluetoothActivity> controller = Robolectric.buildActivity(BluetoothActivity.class, started).setup();
        // SysApplication tracks the Bluetooth screen while it is open and forgets it when the
        // screen finishes.
        assertSame(controller.get(), SysApplication.getInstance().getActivity());
        frames();
        mcu("AA5512410000");
        assertTrue(controller.get().isFinishing());
        assertNull(SysApplication.getInstance().getActivity());
        // The same key closes the screen and sends the leave frame.
        assertArrayEquals(BluetoothCommands.cmdBluetoothLeave, frames().get(0));
    }

    @Test
    public void bluetoothScreenPlayPauseAndExitSendTheirFrames() {
        ActivityController<BluetoothActivity> controller = Robolectric.buildActivity(BluetoothActivity.class).setup();
        BluetoothActivity screen = controller.get();
        // Opening the screen sends the enter frame first.
        assertArrayEquals(BluetoothCommands.cmdBluetoothEnter, frames().get(0));
        screen.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(screen.isPlaying);
        idle(0); // ButterKnife takes the next click once the main loop has run
        screen.findViewById(R.id.btn_play_pause).performClick();
        assertFalse(screen.isPlaying);
        List<byte[]> sent = frames();
        assertArrayEquals(BluetoothCommands.cmdPlayOn, sent.get(0));
        // Both play and pause send the same cmdPlayOn frame, while isPlaying alternates.
        assertArrayEquals(BluetoothCommands.cmdPlayOn, sent.get(1));
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_MENU, null));
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(screen.isFinishing());
        idle(2_000);
        // Back does not finish the screen at once. It finishes after 2 s, clears the tracked
        // activity and sends the leave frame last.
        assertTrue(screen.isFinishing());
        assertNull(SysApplication.getInstance().getActivity());
        sent = frames();
        assertArrayEquals(BluetoothCommands.cmdBluetoothLeave, sent.get(sent.size() - 1));
    }

    @Test
    public void bluetoothScreenAgainShowsItsOwnToastAndDisc() {
        BluetoothActivity screen = Robolectric.buildActivity(BluetoothActivity.class).setup().get();
        screen.findViewById(R.id.btn_play_pause).performClick();
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, null); // the quit notice
        idle(2_000);
        // A second screen is opened after the first has finished.
        screen = Robolectric.buildActivity(BluetoothActivity.class).setup().get();
        screen.findViewById(R.id.btn_play_pause).performClick();
        idle(0);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content);
        // The play toast uses the app's own layout, and its text is the my_bluetooth_play string.
        assertEquals(app.getString(R.string.my_bluetooth_play), toast.getText().toString());
        // in a scrolling parent the disc still takes its image's size
        screen.music_posters.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(screen.music_posters.getMeasuredWidth() > 0 && screen.music_posters.getMeasuredHeight() > 0);
    }
}
