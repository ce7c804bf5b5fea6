/*
 * Robolectric tests for MyAppActivity's grid of installed apps and its recent-apps list, run
 * against a package set faked through ShadowPackageManager. setUp resets the AppListManager
 * singleton, loads its appInfos from the test resource and installs the packages. The "type" extra
 * picks the list: 0 gives all apps and 1 gives the recent list. Lists are filled by a loading
 * thread, so titles() polls until the expected count appears. Clicks, long clicks, selection and
 * the uninstall broadcast are then checked against the intents and broadcasts recorded by the
 * shadow Application.
 */
package com.teldefen.myapps_recentusedlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.teldefen.myapps_recentusedlibrary.parser.AppInfoParser;
import com.teldefen.myapps_recentusedlibrary.prefs.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAppActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppListManager manager;

    /** Installs a package; a launchable one gets a launcher activity. */
    public static void install(String pkg, boolean system, boolean launchable) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The FLAG_SYSTEM flag is what the uninstall rules tell apart.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        pm.installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            pm.addActivityIfNotPresent(main).nonLocalizedLabel = pkg;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The static instance is cleared by reflection so that getInstance builds a fresh manager
        // for this test's Application, with no lists left over from an earlier test.
        Field instance = AppListManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = AppListManager.getInstance(app);
        // stands in for /system/usr/appInfo.xml
        Field infos = AppListManager.class.getDeclaredField("appInfos");
        infos.setAccessible(true);
        // The parsed infos replace the manager's field directly, after getInstance has built it.
        infos.set(manager, AppInfoParser.parse(getClass().getResource("/appInfo.xml").getPath()));
        // Five launchable user apps, then one launchable system app and one user app with no
        // launcher activity.
        for (String pkg : new String[] {"com.example.game", "com.example.hidden", "com.example.self",
                "com.example.moved", "com.teldefen.appdownload"}) {
            install(pkg, false, true);
        }
        install("com.example.sys", true, true);
        install("com.example.service", false, false);
    }

    private MyAppActivity start(int type) {
        return Robolectric.buildActivity(MyAppActivity.class,
                new Intent(app, MyAppActivity.class).putExtra("type", type)).setup().get();
    }

    /** Waits for the loading thread to show count apps, then gives their titles. */
    private static List<String> titles(GridView grid, int count) throws InterruptedException {
        // This waits up to 300 rounds of 10 ms real time, idling the looper each round, until the
        // adapter exists and holds count rows. If the wait runs out, it returns what is there, so
        // the assertion shows the actual list.
        for (int i = 0; i < 300 && (grid.getAdapter() == null || grid.getAdapter().getCount() != count); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each row is built through the adapter, and its title is read from the app_title
            // view.
            View row = grid.getAdapter().getView(i, null, grid);
            titles.add(((TextView) row.findViewById(AppResources.Ids.app_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void gridListsLaunchableAppsLessExcludedOnesAndOkLaunchesOne() throws Exception {
        MyAppActivity activity = start(0);
        GridView grid = activity.findViewById(R.id.allapps);
        // Three of the seven packages show. The list order is not fixed, so a sorted copy is
        // compared, while the unsorted titles still give each app's position for the clicks.
        List<String> titles = titles(grid, 3);
        List<String> sorted = new ArrayList<>(titles);
        Collections.sort(sorted);
        assertEquals(Arrays.asList("com.example.game", "com.example.moved", "com.example.sys"), sorted);

        grid.performItemClick(null, titles.indexOf("com.example.game"), 0);
        assertEquals("com.example.game", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // The first broadcast recorded is the click report, carrying the launched package under
        // myapp_click_key.
        Intent click = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("myapp_click_action", click.getAction());
        assertEquals("com.example.game", click.getStringExtra("myapp_click_key"));

        install("com.example.added", false, true);
        // The PACKAGE_ADDED broadcast is what makes the grid reload, so it goes from 3 to 4 rows.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added")));
        assertEquals(4, titles(grid, 4).size());
    }

    @Test
    public void uninstallOnlyForNonSystemApps() throws Exception {
        MyAppActivity activity = start(0);
        GridView grid = activity.findViewById(R.id.allapps);
        List<String> titles = titles(grid, 3);
        View notice = activity.findViewById(R.id.notice);

        // A long click on the system app starts no uninstall and leaves the notice hidden.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, titles.indexOf("com.example.sys"), 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(View.GONE, notice.getVisibility());

        // Selecting a user app shows the notice, and the uninstall broadcast then opens
        // ACTION_DELETE for that selected package.
        grid.getOnItemSelectedListener().onItemSelected(grid, null, titles.indexOf("com.example.game"), 0);
        assertEquals(View.VISIBLE, notice.getVisibility());
        app.sendBroadcast(new Intent("com.bsl.action.uninstall"));
        // The looper is idled so that the broadcast is delivered before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.game", delete.getDataString());
    }

    @Test
    public void uninstallKeyOnAnEmptyListDoesNothing() throws Exception {
        // In a fresh test the recent list is empty, so the uninstall broadcast has nothing
        // selected and starts nothing.
        MyAppActivity activity = start(1);
        assertEquals(0, titles(activity.findViewById(R.id.allapps), 0).size());
        app.sendBroadcast(new Intent("com.bsl.action.uninstall"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void recentListPutsCurrentTasksFirstAndDropsExcludedAndGoneOnes() throws Exception {
        for (String pkg : new String[] {"com.example.a", "com.example.b", "com.example.c", "com.example.d"}) {
            install(pkg, false, true);
        }
        // This is the stored recent list, separated by semicolons, and it includes a package that
        // is not installed.
        new AppPrefs(app).putString("apps", "com.example.a;com.example.b;com.example.gone;com.example.c");
        List<ActivityManager.RecentTaskInfo> tasks = new ArrayList<>();
        for (String pkg : new String[] {"com.example.c", "com.example.hidden", "com.example.d"}) {
            ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
            task.baseIntent = new Intent().setComponent(new ComponentName(pkg, pkg + ".Main"));
            tasks.add(task);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setRecentTasks(tasks);
        // Current tasks c, hidden, d come first in task order, minus hidden, which gives c, d.
        // Stored entries not yet listed follow, with c already present and gone not installed,
        // which adds a and b for c, d, a, b.
        manager.syncRecentApps(app);
        List<String> expected = Arrays.asList("com.example.c", "com.example.d", "com.example.a", "com.example.b");
        assertEquals(expected, manager.getRecentPackages(app));

        MyAppActivity activity = start(1);
        assertEquals(app.getString(R.string.recent_app), ((TextView) activity.findViewById(R.id.title_text)).getText());
        assertEquals(expected, titles(activity.findViewById(R.id.allapps), 4));
    }
}
