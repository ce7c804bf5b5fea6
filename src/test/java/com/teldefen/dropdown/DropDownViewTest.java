/*
 * Builds a DropDownView row from an XML config in a temporary folder plus picks saved in the
 * "store" preferences, then checks slot contents, visibility and key routing. The first test wires
 * a key callback and a menu callback and shows that menu goes to the menu callback while D-pad
 * keys reach the key handler with the slot's position, group and tag. The second feeds
 * recommendations from LauncherAssistantStandIn and shows that a user-prioritised pick moves
 * forward when an earlier pick is removed.
 */
package com.teldefen.dropdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.teldefen.launcherassistant.api.DoActionParam;
import com.teldefen.resources.KeyEventHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.assistant.LauncherAssistantStandIn;

@RunWith(RobolectricTestRunner.class)
public class DropDownViewTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void rowShowsConfigThenPicksAndHandsKeysOn() throws Exception {
        Activity launcher = Robolectric.setupActivity(Activity.class);
        // The app's native library directory is pointed at this test's own temporary folder.
        launcher.getApplicationInfo().nativeLibraryDir = dir.getRoot().getPath();
        PackageInfo pick = new PackageInfo();
        pick.packageName = "com.tv.pick";
        shadowOf(launcher.getPackageManager()).installPackage(pick);
        // item_1 names the slot after the single config element, so the row is expected to read
        // com.tv.a then com.tv.pick.
        launcher.getSharedPreferences("store", 0).edit().putString("item_1", "com.tv.pick").commit();
        File config = dir.newFile("row.xml");
        Files.write(config.toPath(), ("<app_column><element><type>1</type><title>TV</title>"
                + "<install_pkg>com.tv.a</install_pkg></element></app_column>").getBytes());
        // An empty tag array means no slot takes recommendations.
        DropDownView row = new DropDownView(launcher, new String[0], config.getPath());
        launcher.setContentView(row);
        // Runs the posted loading and layout work before the row is queried.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> keys = new ArrayList<>();
        row.setCallback(new KeyEventHandler() {
            public boolean isReady() {
                return true;
            }

            // Records only position, group and tag, joined by spaces. "0 1 com.tv.a" means slot 0,
            // group 1, tag com.tv.a.
            public boolean onKeyEvent(int key, KeyEvent event, int pos, boolean self, ArrayList<String> tags, int group, String tag) {
                keys.add(pos + " " + group + " " + tag);
                return true;
            }
        });
        List<Boolean> menus = new ArrayList<>();
        row.setShowmenuCallback(checked -> menus.add(checked));
        row.refreshVisibility();

        assertEquals("TV", ((TextView) row.findViewById(R.id.item_textview1)).getText().toString());
        assertEquals(Arrays.asList("com.tv.a", "com.tv.pick"), row.pkgNames.subList(0, 2));
        // The slot after the filled ones is shown as an empty place to pick into, and the slot
        // after that is hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.recy_item_re2).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.recy_item_re3).getVisibility());
        View slot = row.findViewById(R.id.recy_item_re1);
        slot.requestFocus();
        // Menu is consumed and reaches only the menu callback, with true. D-pad down is the only
        // key the handler records.
        assertTrue(slot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertTrue(slot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertEquals(Arrays.asList("0 1 com.tv.a"), keys);
        assertEquals(Arrays.asList(true), menus);
    }

    private static DoActionParam recommend(String pkg) {
        DoActionParam param = new DoActionParam();
        param.setExtra(pkg);
        return param;
    }

    @Test
    public void removingAPickMovesTheLaterPicksWithTheirPriority() throws Exception {
        Activity launcher = Robolectric.setupActivity(Activity.class);
        launcher.getApplicationInfo().nativeLibraryDir = dir.getRoot().getPath();
        for (String pkg : new String[]{"com.tv.p1", "com.tv.p2"}) {
            PackageInfo pick = new PackageInfo();
            pick.packageName = pkg;
            shadowOf(launcher.getPackageManager()).installPackage(pick);
        }
        // p2 was picked over slot 2's recommendation
        launcher.getSharedPreferences("store", 0).edit().putString("item_1", "com.tv.p1")
                .putString("item_2", "com.tv.p2").putString("user_priority_2", "true").commit();
        LauncherAssistantStandIn assistant = new LauncherAssistantStandIn();
        assistant.entries.put("t2", recommend("com.tv.r2"));
        File config = dir.newFile("row.xml");
        Files.write(config.toPath(), "<app_column><element><install_pkg>com.tv.a</install_pkg></element></app_column>".getBytes());
        // Tags line up with slots: slot 0 has none, slot 1 uses t1, and slot 2 uses t2.
        DropDownView row = new DropDownView(launcher, new String[]{"", "t1", "t2"}, config.getPath());
        row.setLCST(assistant);
        row.setShowmenuCallback(checked -> checked);
        launcher.setContentView(row);
        row.refreshVisibility();
        assertEquals(Arrays.asList("com.tv.a", "com.tv.p1", "com.tv.p2"), row.pkgNames.subList(0, 3));

        shadowOf(launcher.getPackageManager()).removePackage("com.tv.p1");
        // After p1 is removed and t1 gains com.tv.r1, p2 is expected in slot 1 ahead of the new
        // recommendation, carrying its priority with it.
        row.removePkg("com.tv.p1");
        assistant.entries.put("t1", recommend("com.tv.r1"));
        row.refreshNewApps(new ArrayList<>(Arrays.asList("t1")));
        assertEquals("com.tv.p2", row.pkgNames.get(1));
    }
}
