/*
 * Builds the pull-down panel in a plain activity and checks what it holds. showPanel writes the
 * config file, creates the DropDownManager with a key callback, shows the panel and returns the
 * newest dialog. It is public and static so other code can reuse it. The static manager field lets
 * the callback reach the manager it was passed to, since the field is assigned before any key
 * arrives.
 */
package examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.teldefen.config.DropDownManager;
import com.teldefen.dropdown.ui.DropDownDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pull-down panel as a launcher builds it: its own config file in /data/config, the
 * first two slots from it, and the base activity's key rules (MENU opens the chooser, here noted
 * in menuSlots; UP in the first row and BACK close the panel).
 */
@RunWith(RobolectricTestRunner.class)
public class PullDownPanelExample {
    /**
     * A real path on the machine running the test; tearDown deletes it after each test.
     */
    public static final File CONFIG = new File("/data/config/PullDownPanelExample.xml");
    public static final List<Integer> menuSlots = new ArrayList<>();
    static DropDownManager manager;

    public static DropDownDialog showPanel(Activity launcher) throws IOException {
        CONFIG.getParentFile().mkdirs();
        // The first element carries an icon, a package and an intent whose extra value is int_2;
        // the second has only a package.
        Files.write(CONFIG.toPath(), ("<app_column><element><icon>/tmp/a.png</icon><install_pkg>com.tv.a</install_pkg>"
                + "<intent><pkg>com.tv.a</pkg><cls>com.tv.a.Main</cls><extra><key>n</key><value>int_2</value></extra>"
                + "</intent></element><element><install_pkg>com.tv.b</install_pkg></element></app_column>").getBytes());
        menuSlots.clear();
        // The manager is given only the file name, so the test relies on it looking in CONFIG's
        // folder.
        manager = new DropDownManager(launcher, CONFIG.getName(), 2, new String[0], (key, event, pos, userPriority, pkgs) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (key == KeyEvent.KEYCODE_MENU) {
                    menuSlots.add(pos);
                } else if (key == KeyEvent.KEYCODE_BACK || key == KeyEvent.KEYCODE_DPAD_UP && pos < 8) {
                    manager.dismissIfShowing();
                }
            }
            return false;
        });
        manager.show();
        return (DropDownDialog) ShadowDialog.getLatestDialog();
    }

    @After
    public void tearDown() {
        CONFIG.delete();
    }

    @Test
    public void showsThePanel() throws IOException {
        DropDownDialog panel = showPanel(Robolectric.setupActivity(Activity.class));
        assertTrue(panel.isShowing());
        // The panel holds 16 items although the config lists two elements, and the first slot's
        // package comes from the config.
        assertEquals(16, panel.items.size());
        assertEquals("com.tv.a", panel.pkgList.get(0));
    }
}
