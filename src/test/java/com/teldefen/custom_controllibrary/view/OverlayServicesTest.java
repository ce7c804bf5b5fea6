/*
 * Drives the control library's overlay services under Robolectric and checks what a user would see
 * and what gets sent. Each service is built through a Robolectric controller. Its overlay views
 * are read back from the shadow window manager, newest last, and then clicked or fed synthetic
 * touch events. Key presses leave through InputManagerGlobal, whose KeyRecorder shadow stores
 * every key-down code in a static list. Tests clear that list first and then poll it, because the
 * codes can arrive after the click returns. Work the services post to the main looper runs only
 * when idle advances the paused clock.
 */
package com.teldefen.custom_controllibrary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputManagerGlobal;
import android.media.AudioManager;
import android.os.Looper;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.teldefen.custom_controllibrary.R;
import com.teldefen.custom_controllibrary.view.control.ICustomControl;
import com.teldefen.custom_controllibrary.view.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The KeyRecorder shadow is installed for every test in the class, so no test injects a real input
 * event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OverlayServicesTest.KeyRecorder.class)
public class OverlayServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Records the key codes of the injected key-down events. */
    @Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
    public static class KeyRecorder extends ShadowInputManagerGlobal {
        /**
         * The list is static and shared by every test that installs the shadow, including other
         * test classes. Callers must clear it before they press anything. A copy-on-write list
         * lets the polling thread read it while another thread appends.
         */
        public static final List<Integer> keys = new CopyOnWriteArrayList<>();

        @Implementation
        public boolean injectInputEvent(InputEvent event, int mode) {
            // Every injected event is cast to KeyEvent, so only key events are expected here.
            // Key-up events are skipped, so one press records its code exactly once.
            if (((KeyEvent) event).getAction() == KeyEvent.ACTION_DOWN) {
                keys.add(((KeyEvent) event).getKeyCode());
            }
            // Returning true reports the injection as done, so the caller carries on as it would
            // on a device.
            return true;
        }
    }

    /**
     * Polls the shared list up to 200 times, sleeping 10 ms between checks (about 2 s at most),
     * and stops as soon as it holds count codes. It returns the live list even if too few arrived,
     * so the assertion shows what did come in.
     */
    private static List<Integer> awaitKeys(int count) throws InterruptedException {
        for (int i = 0; i < 200 && KeyRecorder.keys.size() < count; i++) {
            Thread.sleep(10);
        }
        return KeyRecorder.keys;
    }

    private static List<View> overlays(Service service) {
        // The shadow window manager keeps every view added through addView, in the order they were
        // added. The list is read through the given service, but it also holds views added by
        // other services in the same test.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static View overlay(Service service) {
        List<View> views = overlays(service);
        // The newest overlay is taken as the one the service just added. This throws if nothing
        // has been added.
        return views.get(views.size() - 1);
    }

    private static void idle(long ms) {
        // Runs the main-looper tasks due within ms of paused time. With 0 it runs only what is
        // already posted.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void hoverButtonTapSendsBackAndFollowsThePreferenceAndDismiss() throws Exception {
        KeyRecorder.keys.clear();
        // With the preference off, the hover button is expected to start invisible.
        AppPreferences.getInstance(app).putBoolean("show_hover_back_button", false);
        CustomHoverBackButton hover = Robolectric.buildService(CustomHoverBackButton.class, new Intent())
                .create().startCommand(0, 1).get();
        View button = overlay(hover).findViewById(R.id.custom_hover_back_btn);
        assertEquals(View.INVISIBLE, button.getVisibility());
        // onBind returns the service's binder, which is used directly through the ICustomControl
        // interface.
        ICustomControl control = (ICustomControl) Robolectric.buildService(CustomControlBindService.class)
                .create().get().onBind(new Intent());
        assertFalse(control.isShowing());
        // dismiss flips the preference-driven state. The change is posted, so idle(0) must run
        // before isShowing and the button's visibility are checked.
        control.dismiss();
        idle(0);
        assertTrue(control.isShowing());
        assertEquals(View.VISIBLE, button.getVisibility());
        // performClick returns true only when a click listener exists. The back key is then
        // expected through the input manager.
        assertTrue(button.performClick());
        assertEquals(List.of(KeyEvent.KEYCODE_BACK), awaitKeys(1));
    }

    private static boolean touch(View view, int action, float x, float y) {
        // Both downTime and eventTime are 0 and the meta state is 0. Only the action and the x and
        // y coordinates vary between calls.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void hoverButtonDraggedToTheLeftHalfSnapsToTheLeftEdge() {
        AppPreferences.getInstance(app).putBoolean("show_hover_back_button", true);
        CustomHoverBackButton hover = Robolectric.buildService(CustomHoverBackButton.class,
                new Intent().putExtra("H_EDGE_DISTANCE", 10)).create().startCommand(0, 1).get();
        View button = overlay(hover).findViewById(R.id.custom_hover_back_btn);
        // The drag goes from (300,440) to (400,590), a shift of (+100,+150). While the finger is
        // still down, the window x follows the shift to 100. On release, x snaps to the edge gap
        // of 10, and y keeps the dragged 150.
        touch(button, MotionEvent.ACTION_DOWN, 300, 440);
        touch(button, MotionEvent.ACTION_MOVE, 400, 590);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay(hover).getLayoutParams();
        assertEquals(100, params.x);
        assertTrue(touch(button, MotionEvent.ACTION_UP, 400, 590));
        assertEquals(10, params.x);
        assertEquals(150, params.y);
    }

    @Test
    public void statusBarButtonsActHideLeavesTheStripAndHintAndDraggingTheStripBringsItBack() throws Exception {
        KeyRecorder.keys.clear();
        CustomStatusBar bar = Robolectric.buildService(CustomStatusBar.class, new Intent()).create().startCommand(0, 1).get();
        View root = overlay(bar);
        AudioManager audio = (AudioManager) bar.getSystemService(Context.AUDIO_SERVICE);
        // Starts the music stream at 5 so each step is visible: up gives 6, and two downs give 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        root.findViewById(R.id.custom_statusbar_iv_voiceup).performClick();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        root.findViewById(R.id.custom_statusbar_iv_voicedown).performClick();
        root.findViewById(R.id.custom_statusbar_iv_voicedown).performClick();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        root.findViewById(R.id.custom_statusbar_iv_back).performClick();
        root.findViewById(R.id.custom_statusbar_iv_home).performClick();
        // Back and home are expected in click order, as two recorded key-down codes.
        assertEquals(List.of(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME), awaitKeys(2));
        root.findViewById(R.id.custom_statusbar_iv_recent).performClick();
        // The recents button starts an activity, not a key press. The next started activity is
        // expected to be the SystemUI recents screen.
        assertEquals("com.android.systemui.recents.RecentsActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.custom_statusbar_iv_hide).performClick();
        // Hiding is posted, so 100 ms of idling lets the main panel go GONE and the thin bottom
        // strip plus the hint dialog appear.
        idle(100);
        assertEquals(View.GONE, root.findViewById(R.id.custom_statusbar_main).getVisibility());
        View strip = root.findViewById(R.id.custom_statusbar_bottom_view);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Drags the strip 65 pixels up (y from 465 to 400) and releases. After idling, the full
        // bar is expected back and the strip gone.
        touch(strip, MotionEvent.ACTION_DOWN, 10, 465);
        touch(strip, MotionEvent.ACTION_MOVE, 10, 400);
        touch(strip, MotionEvent.ACTION_UP, 10, 400);
        idle(100);
        assertEquals(View.VISIBLE, root.findViewById(R.id.custom_statusbar_main).getVisibility());
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void overlaysAreAddedOncePerServiceAndRemovedWhenItStops() {
        // The second start command on the same hover service must not add another view. Together
        // with the bar, the window manager is expected to hold exactly 2 views.
        ServiceController<CustomHoverBackButton> hover = Robolectric.buildService(CustomHoverBackButton.class, new Intent())
                .create().startCommand(0, 1).startCommand(0, 2);
        ServiceController<CustomStatusBar> bar = Robolectric.buildService(CustomStatusBar.class, new Intent())
                .create().startCommand(0, 1);
        assertEquals(2, overlays(bar.get()).size());
        hover.destroy();
        bar.destroy();
        // Destroying each service is expected to remove its own overlay, leaving the shared window
        // list empty.
        assertEquals(0, overlays(bar.get()).size());
    }

    @Test
    public void overlaysRestartedBySystemWithNoIntentAreShown() {
        AppPreferences.getInstance(app).putBoolean("show_hover_back_button", true);
        CustomStatusBar bar = Robolectric.buildService(CustomStatusBar.class).create().get();
        // A null intent is what onStartCommand receives when the system restarts a sticky service.
        // Alpha 1 means the bar is added fully opaque.
        bar.onStartCommand(null, 0, 1);
        assertEquals(1f, ((WindowManager.LayoutParams) overlay(bar).getLayoutParams()).alpha, 0f);
        CustomHoverBackButton hover = Robolectric.buildService(CustomHoverBackButton.class).create().get();
        hover.onStartCommand(null, 0, 1);
        assertEquals(View.VISIBLE, overlay(hover).findViewById(R.id.custom_hover_back_btn).getVisibility());
    }

    @Test
    public void statusBarScalesItsLayoutToTheScreenWidth() {
        CustomStatusBar bar = Robolectric.buildService(CustomStatusBar.class, new Intent()).create().get();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        View button = overlay(bar).findViewById(R.id.custom_statusbar_iv_back);
        // The back button's width is 48 scaled by screen width over 600, rounded. For example, on
        // a 1200-pixel-wide screen it is 96.
        assertEquals(Math.round(48f * width / 600), button.getLayoutParams().width);
    }

    @Test
    public void hoverSwitchWithoutTheButtonRunningDoesNothing() throws Exception {
        // Clears the static hover-button instance, so dismiss has no running button to act on. The
        // control is still expected to report showing.
        ReflectionHelpers.setStaticField(CustomHoverBackButton.class, "sInstance", null);
        AppPreferences.getInstance(app).putBoolean("show_hover_back_button", true);
        ICustomControl control = (ICustomControl) Robolectric.buildService(CustomControlBindService.class)
                .create().get().onBind(new Intent());
        control.dismiss();
        idle(0);
        assertTrue(control.isShowing());
    }
}
