/*
 * Robolectric tests that drive the launcher's home screen: the boot ad, the pages and entries
 * built from the XML config, click routing, D-pad paging with the focus frame, the battery icon,
 * channel config parsing and the update download. Each test first starts StubServer and copies the
 * config into place, then deletes it afterwards and clears the BootAdsManager singleton.
 * MainActivity.onCreate throws from SecureGuard here, so home() runs onCreate's remaining steps by
 * reflection on that same instance. It then moves the activity to visible and waits for the config
 * load. Nothing posted to the main looper runs until a test calls idle().
 */
package com.teldefen.m07_2_8;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;

import com.allwinner.theatreplayer.launcher.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.teldefen.baseactivitylibrary.model.AdItem;
import com.teldefen.baseactivitylibrary.model.PushAdState;
import com.teldefen.bootadslibrary.BootAdsManager;
import com.teldefen.launcherassistant.api.AdsDataParam;
import com.teldefen.m07_2_8.battery.PrefsManager;
import com.teldefen.m07_2_8.config.ConfigParser;
import com.teldefen.m07_2_8.service.BatteryService;
import com.teldefen.m07_2_8.service.MoreService;
import com.teldefen.secure.SecureGuard;
import com.teldefen.weatherlibrary.WeatherActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import bsl.clearmemorylibrary.ClearMemoryService;
import stubs.server.StubServer;
import stubs.server.UpdateRoutes;

/**
 * Every test gets a 1280 by 720 dp landscape screen at mdpi, so the page layouts and the focus
 * geometry come out at those sizes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class HomeScreenTest {
    /**
     * setUp fills this absolute path before each test and tearDown removes it, so every test
     * starts from the shipped file.
     */
    static final File CONFIG = new File("/data/config/M07.xml");
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // StubServer starts before any activity does, so requests to its routes (UpdateRoutes
        // among them) can be answered during home() and the update check.
        StubServer.start();
        // Files.copy does not create missing directories and would throw NoSuchFileException, so
        // the parent is made first.
        CONFIG.getParentFile().mkdirs();
        // REPLACE_EXISTING keeps a file left over from an earlier run from making the copy throw
        // FileAlreadyExistsException.
        Files.copy(Paths.get("src/main/config/M07.xml"), CONFIG.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * BootAdsManager is a static singleton, so without this reset the next test's getInstance
     * would hand back a manager built on the previous test's Application.
     */
    @After
    public void tearDown() {
        CONFIG.delete();
        ReflectionHelpers.setStaticField(BootAdsManager.class, "instance", null); // holds this test's app
    }

    /** Starts MainActivity as the system does; its onCreate stops at the integrity check. */
    static ActivityController<MainActivity> startToTheCheck() {
        // buildActivity only constructs the activity, and create() is what runs onCreate.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        try {
            c.create();
            // fail throws AssertionError, which is not a RuntimeException, so the catch below
            // cannot swallow it and a check that passes fails the test.
            fail("passed the integrity check");
        } catch (RuntimeException stopped) {
            // The throwing frame must belong to SecureGuard itself, so an unrelated
            // RuntimeException earlier in onCreate cannot pass for the check.
            assertEquals(SecureGuard.class.getName(), stopped.getStackTrace()[0].getClassName());
        }
        // The controller is returned even though create() threw, because c.get() still hands back
        // the half-built instance for home() to finish.
        return c;
    }

    /** Behind the check: onCreate's later steps, in its order, on the same activity; then shown. */
    static MainActivity home() throws Exception {
        // The same instance is reused, so the window, views and fields that onCreate set up before
        // the check stay in place.
        ActivityController<MainActivity> c = startToTheCheck();
        MainActivity a = c.get();
        // The field is private, so it is set by reflection, and it is set first to keep its place
        // ahead of the init steps in onCreate's order.
        ReflectionHelpers.setField(a, "configReader", new ConfigParser(a));
        // This starts a service in another package by component name, through the activity's
        // static helper and with the application context.
        MainActivity.startServiceForComponent(a.getApplicationContext(), "com.teldefen.serialport", "com.teldefen.serialport.SerialPortService");
        // The steps run by name in this fixed order. Renaming one of these methods in MainActivity
        // breaks this test at run time, not at compile time.
        for (String step : new String[]{"initStatusBar", "initPages", "initMoveBridge", "initListeners",
                "subscribeBattery", "startNetworkHelper"}) {
            ReflectionHelpers.callInstanceMethod(a, step);
        }
        MainActivity.ConfigLoadTask load = new MainActivity.ConfigLoadTask(a);
        // The load starts here, but its result is only awaited after resume, so the lifecycle
        // calls below run while it is still loading.
        load.execute();
        a.startService(new Intent(a, ClearMemoryService.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        a.startService(new Intent(a, MoreService.class));
        a.startService(new Intent(a, BatteryService.class));
        // MainActivity is reported as the top running task, so any code that reads
        // ActivityManager's task list sees the launcher in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = a.getComponentName();
        shadowOf(a.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        // The activity has to be visible for its window to attach, which focus, layout and
        // findFocus need.
        c.start().resume().visible();
        // This waits up to 5 s for ConfigLoadTask, and a TimeoutException fails the test.
        load.get(5, TimeUnit.SECONDS);
        // Two seconds of looper time let the UI updates posted by the load and the services run.
        idle(2000);
        return a;
    }

    /**
     * Robolectric's main looper is paused, so this moves its clock forward by millis and runs
     * every task due by then. Nothing posted to the looper runs without it.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Installs a package with a launcher activity Main and the other activities named. */
    private void install(String pkg, String... activities) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The package is registered so that package and launch-intent lookups for it succeed.
        shadowOf(app.getPackageManager()).installPackage(info);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Main"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, pkg + ".Main"), launcher);
        for (String cls : activities) {
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, cls));
        }
    }

    /**
     * This returns null when nothing in the window holds focus.
     */
    private static View focus(MainActivity a) {
        return a.getWindow().getDecorView().findFocus();
    }

    /** Clicks a view (the clicks are debounced to one a frame) and names the activity started. */
    private String click(MainActivity a, View view) {
        view.performClick();
        // Twenty milliseconds of looper time put the next click in a later frame, past the
        // debounce, and let the started activity be recorded.
        idle(20);
        // This throws NullPointerException if nothing was started.
        return started(a).getComponent().getClassName();
    }

    private Intent started(MainActivity a) {
        // getNextStartedActivity removes the intent from the queue, so each call takes the next
        // one, or null when the queue is empty.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void startStopsAtTheIntegrityCheck() {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // BootActivity, not MainActivity, answers the HOME intent, so every start goes through it.
        assertEquals(BootActivity.class.getName(), app.getPackageManager().resolveActivity(homeIntent, 0).activityInfo.name);
        // setup() runs create, start, resume and visible. With no ad saved in this test,
        // BootActivity hands straight over to MainActivity and finishes.
        BootActivity boot = Robolectric.buildActivity(BootActivity.class, homeIntent).setup().get();
        Intent next = shadowOf(boot).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(boot.isFinishing());
        MainActivity a = startToTheCheck().get();
        // initPages never ran, so the pager has no adapter.
        assertEquals(null, a.viewPager.getAdapter()); // nothing after the check ran
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bootAdShowsOncePerBootAndHandsOver() throws Exception {
        File image = new File(app.getCacheDir(), "ad.png");
        // This writes a 4x4 PNG through the host JVM's AWT. Only pixel (1,1) is set and the rest
        // stay black.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
        img.setRGB(1, 1, 0x3366cc);
        javax.imageio.ImageIO.write(img, "png", image);
        // The parcel is written field by field in the order AdsDataParam.CREATOR reads them. One
        // value out of place shifts every field after it.
        Parcel p = Parcel.obtain();
        p.writeInt(5002);
        for (String s : new String[]{"ad", "I", "http://ads.example/a", image.getPath(), "", "", ""}) {
            p.writeString(s);
        }
        p.writeInt(3); // seconds
        p.writeInt(1); // BACK allowed
        p.writeInt(3); // shows
        for (int i = 0; i < 5; i++) {
            p.writeString("");
        }
        // The parcel is rewound, or createFromParcel would start reading at the end of what was
        // written.
        p.setDataPosition(0);
        // The list saved holds exactly one ad, which BootActivity reads on its next start.
        BootAdsManager.getInstance(app).saveAdsData(new ArrayList<>(Collections.singletonList(AdsDataParam.CREATOR.createFromParcel(p))));

        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        android.widget.TextView count = boot.findViewById(R.id.count_down);
        assertEquals("3", count.getText().toString());
        // TYPE_INT_RGB carries no alpha, so the decoded pixel comes back opaque as 0xff3366cc.
        // This shows ads_view's background is the saved image file.
        assertEquals(0xff3366cc, ((BitmapDrawable) boot.findViewById(R.id.ads_view).getBackground()).getBitmap().getPixel(1, 1));
        // Two seconds in, the countdown has moved but not finished, so nothing has been started
        // yet.
        idle(2000);
        assertEquals("2", count.getText().toString());
        assertEquals(null, shadowOf(boot).getNextStartedActivity());
        // Because the ad allows BACK, the key ends it early and hands over to MainActivity.
        boot.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(boot).getNextStartedActivity().getComponent().getClassName());
        // One showing has been counted, of the three the ad allows.
        assertEquals(1, BootAdsManager.getInstance(app).readAdInfo().getCurrentShowNum());

        BootActivity again = Robolectric.buildActivity(BootActivity.class).setup().get(); // same boot: no ad
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The count stays at 1, so the skipped second launch did not count as a showing.
        assertEquals(1, BootAdsManager.getInstance(app).readAdInfo().getCurrentShowNum());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void configGivesThePagesTheirEntries() throws Exception {
        MainActivity a = home();
        // the config's item (121) and the default backgrounds of both pages, decoded by Fresco
        for (int id : new int[]{R.id.homepage_fl_01, R.id.homepage_fl_03, R.id.homepage_fl_04, R.id.homepage_fl_07,
                R.id.secondpage_fl_00, R.id.secondpage_fl_02, R.id.secondpage_fl_03}) {
            SimpleDraweeView bg = a.findViewById(id).findViewById(R.id.custom_fresco_bg);
            // Decoding runs on Fresco's own threads, so this polls for up to 30 s of real time.
            // Each round sleeps 20 ms and then runs 100 ms of looper time so the results posted
            // back get delivered.
            for (long end = System.currentTimeMillis() + 30000; !bg.getHierarchy().hasImage() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                idle(100);
            }
            // On failure the message names the frame's resource entry, such as homepage_fl_07.
            assertTrue(a.getResources().getResourceEntryName(id), bg.getHierarchy().hasImage());
        }
        assertEquals(2, a.viewPager.getAdapter().getCount());
        Map<String, PushAdState> entries = ReflectionHelpers.getField(a, "pushEntries");
        String[] home = app.getResources().getStringArray(R.array.homepage_tag);
        String[] second = app.getResources().getStringArray(R.array.secondpage_tag);
        // There is one entry per tag from both string arrays, including tags with no config item,
        // which is why "122" has a null AdItem.
        assertEquals(home.length + second.length, entries.size());
        AdItem live = entries.get("121").getAdItem();
        assertEquals("com.example.player", live.getInstallPkg());
        assertEquals("http://video.example/live", live.getData());
        // The item's default background matches what the activity reports for the same tag.
        assertEquals(a.getDefaultBackground("121"), live.getDefaultBackground());
        assertEquals("com.android.settings.Settings", entries.get("211").getAdItem().getCls());
        assertEquals(null, entries.get("122").getAdItem());
        // The update URL is the fixed host with FunctionConfig.versionTag added as the version
        // query.
        assertEquals("https://config.upgrade.example/update.xml?version=" + FunctionConfig.versionTag,
                ReflectionHelpers.getField(a, "updateUrl"));
        assertTrue(a.bg_cl.getBackground() != null);
    }

    @Test
    public void clicksRunTheEntryAndTheTopButtons() throws Exception {
        install("com.example.player", "com.example.player.HistoryActivity");
        install("com.android.settings", "com.android.settings.Settings", "com.android.settings.wifi.WifiPickerActivity");
        install("com.allwinner.theatreplayer.calendar", "com.allwinner.theatreplayer.calendar.CalendarActivity");
        // as on a device, an intent nothing answers starts nothing; Robolectric sends an
        // action-less intent to the app's HOME filter, a device to nothing
        shadowOf(app).checkActivities(true);
        // This VIEW filter with the http scheme on the player's Main lets the live entry's intent
        // resolve to it.
        IntentFilter live = new IntentFilter(Intent.ACTION_VIEW);
        live.addCategory(Intent.CATEGORY_LAUNCHER);
        live.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.player", "com.example.player.Main"), live);
        // BootActivity's filters are removed so that, as described above, an action-less intent
        // reaches nothing.
        shadowOf(app.getPackageManager()).clearIntentFilterForActivity(new ComponentName(app, BootActivity.class));
        MainActivity a = home();
        a.findViewById(R.id.homepage_fl_01).performClick(); // tag 121
        // The first click is read without idling, because it is the first click and no debounce
        // applies yet.
        Intent started = started(a);
        assertEquals(new ComponentName("com.example.player", "com.example.player.Main"), started.getComponent());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://video.example/live", started.getDataString());
        // The entry passes "1" as its channel extra alongside the config's URL.
        assertEquals("1", started.getStringExtra("channel"));
        // Each top button goes through click(), so every press falls in its own frame and maps to
        // exactly one started activity.
        assertEquals("com.android.settings.Settings", click(a, a.btn_setup));
        assertEquals("com.example.player.HistoryActivity", click(a, a.btn_history));
        assertEquals("com.teldefen.myapps_recentusedlibrary.MyAppActivity", click(a, a.btn_app));
        assertEquals("com.android.settings.wifi.WifiPickerActivity", click(a, a.findViewById(R.id.iv_wifi)));
        assertEquals("com.allwinner.theatreplayer.calendar.CalendarActivity", click(a, a.findViewById(R.id.tv_time)));
        assertEquals(WeatherActivity.class.getName(), click(a, a.iv_weather));
    }

    @Test
    public void keysTurnThePagesAndTheFocusFrameFollows() throws Exception {
        MainActivity a = home();
        View first = a.findViewById(R.id.homepage_fl_05);
        first.requestFocus();
        // Half a second lets the focus frame finish moving before its bounds are read.
        idle(500);
        // The bounds are copied, so if the bridge updates the same Rect in place the comparison
        // below still has the old ones.
        Rect frame = new Rect((Rect) ReflectionHelpers.getField(a.mainUpView.getEffectBridge(), "frame"));
        a.findViewById(R.id.homepage_fl_07).requestFocus();
        idle(500);
        assertNotEquals(frame, ReflectionHelpers.getField(a.mainUpView.getEffectBridge(), "frame"));

        // DPAD_RIGHT pressed while homepage_fl_07 holds focus turns to the second page.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle(500);
        assertEquals(1, a.viewPager.getCurrentItem());
        // Focus lands on the second page's first frame.
        assertEquals(R.id.secondpage_fl_00, focus(a).getId());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        idle(500);
        assertEquals(0, a.viewPager.getCurrentItem());
        // Turning back restores focus to homepage_fl_05, not to homepage_fl_07, which held focus
        // when the page turned.
        assertEquals(first, focus(a));
    }

    @Test
    public void batteryIconFollowsThePreferences() throws Exception {
        MainActivity a = home();
        // The level is written straight to preferences, and the icon only shows it after looper
        // time passes, three seconds here.
        PrefsManager.getInstance(a).put("bat", 40);
        idle(3000);
        assertEquals(40f, (float) ReflectionHelpers.getField(a.mPowerIconView, "level"), 0f);
        PrefsManager.getInstance(a).put("bat", 70);
        idle(1000);
        assertEquals(70f, (float) ReflectionHelpers.getField(a.mPowerIconView, "level"), 0f);
        // This runs onDestroy, after which later preference writes must no longer reach the icon.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
        PrefsManager.getInstance(a).put("bat", 20);
        idle(3000);
        assertEquals(70f, (float) ReflectionHelpers.getField(a.mPowerIconView, "level"), 0f); // the loop ended with it
    }

    @Test
    public void channelConfigKeepsEachSectionsItem() throws Exception {
        File file = new File(app.getCacheDir(), "channel.xml");
        Files.write(file.toPath(), ("<channel>\n  <live>\n    <install_pkg>com.example.player</install_pkg>\n  </live>\n"
                + "  <vod>\n    <intent>\n      <pkg>com.example.vod</pkg>\n    </intent>\n  </vod>\n</channel>\n").getBytes());
        // parseChannelConfig keys each top-level section by its element name, so here "live" and
        // "vod" each map to their own AdItem.
        Map<String, AdItem> items = new ConfigParser(app).parseChannelConfig(file.getPath());
        assertEquals("com.example.player", items.get("live").getInstallPkg());
        assertEquals("com.example.vod", items.get("vod").getPkg());
    }

    @Test
    public void updateCheckReachesTheServer() throws Exception {
        MainActivity a = home();
        // Ten seconds are idled before the link comes up, so the check has already been set up
        // when connectivity changes.
        idle(10000); // the check is set up 10 s after resume and runs once the network is up
        // Ethernet is reported as available and connected, and the CONNECTIVITY_ACTION broadcast
        // below announces it.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET,
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_ETHERNET, 0, true, true));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        File apk = new File(a.getExternalCacheDir(), "launcher.apk");
        // The download runs off the main thread, so this polls for up to 30 s of real time until
        // the file reaches the size of UpdateRoutes.APK.
        for (long end = System.currentTimeMillis() + 30000; apk.length() < UpdateRoutes.APK.length && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            idle(100);
        }
        // The file must match the served bytes exactly, not just in length.
        assertArrayEquals(UpdateRoutes.APK, Files.readAllBytes(apk.toPath()));
    }
}
