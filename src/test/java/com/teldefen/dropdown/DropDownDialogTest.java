/*
 * Opens the pull-down panel from PullDownPanelExample on a plain activity and checks how its slots
 * are filled, started and keyed. setUp installs one picked package and one launchable activity,
 * saves two picks under the "dropdown" preferences (one of them not installed), then shows the
 * panel. tearDown deletes the example's config so every test starts from the same state.
 */
package com.teldefen.dropdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;

import com.teldefen.dropdown.ui.DropDownDialog;
import com.teldefen.m07_2_8.BootActivity;

import examples.PullDownPanelExample;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DropDownDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The panel stores its user picks as item_N entries in this preferences file.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("dropdown", 0);
    private DropDownDialog panel;

    @Before
    public void setUp() throws Exception {
        // With activity checking on, starting an activity that nothing resolves throws instead of
        // passing silently.
        shadowOf(app).checkActivities(true);
        // Robolectric sends an action-less intent to the app's HOME filter; a device to nothing
        shadowOf(app.getPackageManager()).clearIntentFilterForActivity(new ComponentName(app, BootActivity.class));
        PackageInfo pick = new PackageInfo();
        pick.packageName = "com.tv.pick";
        shadowOf(app.getPackageManager()).installPackage(pick);
        // Registers com.tv.a.Main, so the configured slot intent resolves while activity checking
        // is on.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.tv.a", "com.tv.a.Main"));
        // Slot 2 gets an installed pick and slot 3 a package that is not installed. The
        // uninstalled pick is expected to be dropped and its entry removed.
        prefs.edit().putString("item_2", "com.tv.pick").putString("item_3", "com.tv.gone").commit();
        panel = PullDownPanelExample.showPanel(Robolectric.setupActivity(Activity.class));
    }

    @After
    public void tearDown() {
        PullDownPanelExample.CONFIG.delete();
    }

    @Test
    public void configItemsFillTheFirstSlotsThenInstalledPicks() {
        assertEquals("com.tv.a", panel.pkgList.get(0));
        assertEquals("com.tv.b", panel.pkgList.get(1));
        assertEquals("com.tv.pick", panel.pkgList.get(2));
        assertEquals("", panel.items.get(3).getSavedPkg());
        assertFalse(prefs.contains("item_3"));
    }

    @Test
    public void clickStartsTheSlotsConfiguredIntent() {
        panel.findViewById(R.id.pull_tag_9301).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tv.a.Main", started.getComponent().getClassName());
        // Besides the component, the slot's configured intent carries the extra n = 2.
        assertEquals(2, started.getIntExtra("n", 0));
    }

    @Test
    public void menuAndBackReachTheKeyHandler() {
        panel.findViewById(R.id.pull_tag_9305).requestFocus();
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Menu on the focused slot is expected to reach the example's handler as slot 4.
        assertEquals(Arrays.asList(4), PullDownPanelExample.menuSlots);
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back dismisses the panel.
        assertFalse(panel.isShowing());
    }
}
