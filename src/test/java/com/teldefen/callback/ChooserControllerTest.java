/*
 * Checks the app-slot menu and the app chooser that ChooserController shows as dialogs. The
 * enabled state of the menu buttons depends on the admin flag and on the app that is already in
 * the slot. The chooser lists the controller's activities minus the excluded packages, and it
 * passes the picked package to a ChooserListener.
 */
package com.teldefen.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.teldefen.myapps_recentusedlibrary.MyAppActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooserControllerTest {
    /**
     * A fully set-up activity gives the controller a window to show its dialogs in.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ChooserController controller = new ChooserController(activity, 1280, 720);
    private final List<String> picked = new ArrayList<>();
    /**
     * The listener records each picked package in order, so the asserts can see exactly which
     * packages were chosen; dismissals are ignored.
     */
    private final ChooserListener listener = new ChooserListener() {
        public void onItemSelected(String appPackage) {
            picked.add(appPackage);
        }

        public void onDismiss() {
        }
    };

    /** The enabled states of add, replace, delete and record after show(). */
    private String show(boolean admin, String currentApp) {
        // A new menu dialog is shown on each call, and the latest dialog is read back right after
        // it.
        controller.show(admin, currentApp, new ArrayList<String>(), listener);
        Dialog menu = ShadowDialog.getLatestDialog();
        String states = "";
        // The result has one character per button, in the order add, replace, delete, record; for
        // example "0111" means add is off and the other three are on.
        for (int id : new int[] {AppResources.Id.add, AppResources.Id.replace, AppResources.Id.del, AppResources.Id.rec}) {
            states += menu.findViewById(id).isEnabled() ? "1" : "0";
        }
        return states;
    }

    @Test
    public void menuButtonsFollowTheSlotAndAdmin() throws Exception {
        // Both packages are installed first so that the slot checks below can look them up.
        MyAppActivityTest.install("com.example.game", false, true);
        MyAppActivityTest.install("com.example.sys", true, true);
        // An empty slot enables only add.
        assertEquals("1000", show(false, ""));
        // An admin on a slot that holds an installed app gets everything except add.
        assertEquals("0111", show(true, "com.example.game"));
        // Without admin, a slot that holds com.example.sys allows only replace.
        assertEquals("0100", show(false, "com.example.sys"));
    }

    @Test
    public void pickingAnAppCallsTheListenerWithoutExcludedOnes() {
        List<ResolveInfo> apps = new ArrayList<>();
        for (String pkg : new String[] {"com.example.a", "com.example.b", "com.example.c"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            apps.add(info);
        }
        // Each ResolveInfo carries only a package name, which is all the chooser filters and
        // reports on.
        controller.setActivities(apps);
        controller.show(false, "", new ArrayList<>(Arrays.asList("com.example.b")), listener);
        // Clicking add opens the chooser as a second dialog, which then becomes the latest one.
        ShadowDialog.getLatestDialog().findViewById(AppResources.Id.add).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView list = chooser.findViewById(AppResources.Id.chooseapp_listview);
        // com.example.b is on the excluded list, so only two of the three apps are listed.
        assertEquals(2, list.getAdapter().getCount());

        // Position 1 in the filtered list [a, c] is com.example.c.
        list.performItemClick(null, 1, 0);
        assertEquals(Arrays.asList("com.example.c"), picked);
        // Picking an item also closes the chooser.
        assertFalse(chooser.isShowing());
    }
}
