/*
 * Drives BU_BaseActivity under Robolectric against the server StubServer starts: network icons and
 * weather after an ethernet connection, push entries filled through LauncherAssistantStandIn,
 * assistant broadcasts for cleanup, boot ads and recommendations, and the update check. Work
 * finishing off the main thread is awaited with real sleeps in bounded loops, interleaved with
 * idling the main looper so results posted back get handled. setUp makes the activity the top
 * task; tearDown clears the BootAdsManager singleton.
 */
package com.teldefen.baseactivitylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldefen.baseactivitylibrary.model.AdItem;
import com.teldefen.baseactivitylibrary.model.PushAdState;
import com.teldefen.bootadslibrary.BootAdsManager;
import com.teldefen.bootadslibrary.bean.AdInfo;
import com.teldefen.cleanup_sdcardibrary.R2;
import com.teldefen.custom_controllibrary.R;
import com.teldefen.custom_controllibrary.view.CustomPushEntry;
import com.teldefen.launcherassistant.api.AdsDataParam;
import com.teldefen.launcherassistant.api.AppMarketRecommendParam;
import com.teldefen.launcherassistant.api.DoActionParam;
import com.teldefen.m07_2_8.BootActivity;
import com.teldefen.net.ResourceIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import stubs.assistant.LauncherAssistantStandIn;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built fresh in setUp for every test.
     */
    private BU_BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // With Wi-Fi off, the ethernet connection that networkUp adds is the only one.
        shadowOf(app.getSystemService(WifiManager.class)).setWifiState(WifiManager.WIFI_STATE_DISABLED);
        activity = Robolectric.buildActivity(BU_BaseActivity.class).setup().get();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = activity.getComponentName(); // the launcher is on top
        // setTasks replaces the running task list, so this activity is the sole task reported.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Arrays.asList(top));
    }

    @After
    public void tearDown() {
        // the activity's boot-ads module made the manager with this test's context; later tests start anew
        ReflectionHelpers.setStaticField(BootAdsManager.class, "instance", null);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due in that time,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers the package with no activities, so package lookups for it succeed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Ethernet comes up and the outer-net check answers through the stub server. */
    private void networkUp() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET,
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_ETHERNET, 0, true, true));
        // The broadcast tells registered receivers to re-read the connection set just above.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(2000);
        // Waits in real time, up to 30 s, because the outer-net check finishes off the main
        // thread; a timeout falls through and leaves the assertions to fail.
        for (long end = System.currentTimeMillis() + 30000; !activity.isNetworkOk() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // A short real sleep and idle let callbacks posted after the flag flips reach the views.
        Thread.sleep(100);
        idle(100);
    }

    @Test
    public void networkChangeSetsTheIconsAndFetchesTheWeather() throws Exception {
        // LTE is what the test expects to become the mobile_4g icon.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        ImageView net = new ImageView(activity);
        ImageView mobile = new ImageView(activity);
        // Null stands for icon views this test does not check.
        activity.bindIconViews(net, mobile, null, null, null);
        TextView city = new TextView(activity);
        activity.bindWeatherViews(city, null, new ImageView(activity), null, null, null, 0L);
        networkUp();
        assertTrue(activity.isNetworkOk());
        assertEquals(ResourceIds.DrawableIds.eth_connect, shadowOf(net.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, mobile.getVisibility());
        assertEquals(ResourceIds.DrawableIds.mobile_4g, shadowOf(mobile.getDrawable()).getCreatedFromResId());
        // Each round sleeps 25 ms and idles 100 ms of looper time, for at most 200 rounds, about 5
        // s of real waiting.
        for (int i = 0; i < 200 && !"上海".equals(city.getText().toString()); i++) { // the stub's city
            Thread.sleep(25);
            idle(100);
        }
        assertEquals("上海", city.getText().toString());
    }

    private CustomPushEntry entry(LinkedHashMap<String, PushAdState> entries, String tag, AdItem item) {
        PushAdState state = new PushAdState();
        // Each entry gets a fresh CustomPushEntry with null attributes; the map keeps insertion
        // order, 101 before 102.
        state.setPushEntry(new CustomPushEntry(activity, null));
        state.setAdItem(item);
        entries.put(tag, state);
        return state.getPushEntry();
    }

    private static String word(CustomPushEntry entry) {
        // Reads the word the activity put into the entry's custom_tv_word view.
        return ((TextView) entry.findViewById(R.id.custom_tv_word)).getText().toString();
    }

    @Test
    public void pushEntriesFillFromTheAssistantAndTheLocalItemAndRunTheirClicks() {
        LauncherAssistantStandIn assistant = new LauncherAssistantStandIn();
        DoActionParam movies = new DoActionParam();
        movies.setActionName("Movies");
        movies.setExtra("com.example.tv");
        // Tag 101 has no local item, so its word and click come from this assistant entry: action
        // name Movies, extra com.example.tv.
        assistant.entries.put("101", movies);
        install(LauncherAssistantStandIn.PACKAGE);
        install("com.example.tv");
        install("com.android.settings");
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        // With checks on, starting an activity that does not resolve throws instead of being
        // recorded.
        shadowOf(app).checkActivities(true);
        // Robolectric resolves an intent with no action to the HOME filter; a device resolves it to nothing
        shadowOf(app.getPackageManager()).clearIntentFilterForActivity(new ComponentName(app, BootActivity.class));
        // Binding an intent with this action and package connects to the assistant object, whose
        // reports list collects the calls checked below.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(LauncherAssistantStandIn.ACTION).setPackage(LauncherAssistantStandIn.PACKAGE),
                new ComponentName(LauncherAssistantStandIn.PACKAGE, "Service"), assistant);
        AdItem local = new AdItem();
        local.setWord("Settings");
        local.setInstallPkg(settings.getPackageName());
        local.setPkg(settings.getPackageName());
        local.setCls(settings.getClassName());
        LinkedHashMap<String, PushAdState> entries = new LinkedHashMap<>();
        CustomPushEntry pushed = entry(entries, "101", null);
        CustomPushEntry configured = entry(entries, "102", local);
        activity.setPushEntries(entries);
        // The first and third arguments come back as the launcher_code and pkg_version_code extras
        // asserted below.
        activity.configureLauncher("M07_1280", "com.allwinner.theatreplayer.launcher", 7, "2.7", 0, 0, false);
        // 1.5 s of looper time for binding and filling the entries.
        idle(1500);
        Intent bind = shadowOf(app).getNextStartedService();
        assertEquals("M07_1280", bind.getStringExtra("launcher_code"));
        assertEquals(7, bind.getIntExtra("pkg_version_code", 0));
        assertEquals("Movies", word(pushed));
        assertEquals("Settings", word(configured));

        activity.clickPushEntry("101");
        activity.clickPushEntry("102");
        // Expected order: the click on 101 reports doAction with its tag and then removeAction for
        // its extra's package; the click on 102 reports removeAction for Settings.
        assertEquals(Arrays.asList("doAction:101", "removeAction:com.example.tv", "removeAction:com.android.settings"),
                assistant.reports);
        // The local item's click starts the Settings component named by its pkg and cls.
        assertEquals(settings, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    /** A boot ad as it arrives in the POST_BOOTADS parcel list: an image with its media file. */
    private static AdsDataParam bootAd(String data, String image) {
        // The writes must follow the order AdsDataParam.CREATOR reads, value for value; one
        // missing or extra write shifts every field after it.
        Parcel p = Parcel.obtain();
        p.writeInt(5002);
        // data and image are the third and fourth of these seven strings.
        for (String v : new String[]{"ad", "image", data, image, "", "", ""}) {
            p.writeString(v);
        }
        p.writeInt(8);
        p.writeInt(1);
        p.writeInt(3);
        for (int i = 0; i < 5; i++) {
            p.writeString("");
        }
        // Rewinds to the start so CREATOR reads what was just written; recycle afterwards returns
        // the parcel to the pool.
        p.setDataPosition(0);
        AdsDataParam ad = AdsDataParam.CREATOR.createFromParcel(p);
        p.recycle();
        return ad;
    }

    @Test
    public void assistantBroadcastsReachTheCleanupDialogTheBootAdsAndTheRecommendList() throws Exception {
        // Sent with RefreshConstants.broadcastPermission, as every broadcast in this test is.
        activity.sendBroadcast(new Intent("com.teldefen.launcherassistant.LOCAL_LACK_OF_SPACE"), RefreshConstants.broadcastPermission);
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shown is the cleanup one, told apart by its clean_now view.
        assertNotNull(dialog.findViewById(R2.id.clean_now));

        File image = new File(app.getCacheDir(), "ad.png");
        // Writes a real file so the ad's image path names an existing file.
        Files.write(image.toPath(), "picture".getBytes());
        activity.sendBroadcast(new Intent("com.teldefen.launcherassistant.POST_BOOTADS").putParcelableArrayListExtra(
                "com.teldefen.launcherassistant.BOOTADS_INFO", new ArrayList<>(Arrays.asList(bootAd("http://ads.example/a", image.getPath())))),
                RefreshConstants.broadcastPermission);
        idle(100);
        // Reads back what the boot-ads module stored from the broadcast.
        AdInfo info = BootAdsManager.getInstance(app).readAdInfo();
        assertEquals("http://ads.example/a", info.getData());
        assertEquals(image.getPath(), info.getFilePath());

        // This local app hides the Application field for the rest of the method.
        AppMarketRecommendParam app = new AppMarketRecommendParam();
        String recommend = "com.teldefen.launcherassistant.POST_APPMARKET_RECOMMEND";
        activity.sendBroadcast(new Intent(recommend).putExtra("com.teldefen.launcherassistant.RECOMMENDINFO",
                new Parcelable[]{app}), RefreshConstants.broadcastPermission);
        idle(100);
        // Sent as a Parcelable array the list stays null; the same item sent next as an ArrayList
        // is taken.
        assertNull(activity.recommendList);
        activity.sendBroadcast(new Intent(recommend).putParcelableArrayListExtra("com.teldefen.launcherassistant.RECOMMENDINFO",
                new ArrayList<>(Arrays.asList(app))), RefreshConstants.broadcastPermission);
        idle(100);
        assertEquals(Arrays.asList(app), activity.recommendList);
    }

    @Test
    public void updateCheckStartsWhenTheNetworkComesUp() throws Exception {
        activity.bindIconViews(new ImageView(activity), null, null, null, null); // starts the network monitor
        // Starts a loader for the update file at this address; the check is expected to run once
        // networkUp brings the connection.
        activity.startLoader("https://config.upgrade.example/update.xml", false);
        networkUp();
        Dialog dialog = null;
        // Polls up to 15 s, idling the looper each round, because the check finishes off the main
        // thread; no dialog ends as a NullPointerException below.
        for (long end = System.currentTimeMillis() + 15000; dialog == null && System.currentTimeMillis() < end; ) {
            idle(100);
            dialog = ShadowDialog.getLatestDialog();
            Thread.sleep(50);
        }
        // The dialog title is expected to be the update module's prompt1 string.
        assertEquals(activity.getString(com.teldefen.update.R.string.prompt1),
                ((TextView) dialog.findViewById(com.teldefen.update.R.id.passwindowtitle)).getText().toString());
    }
}
