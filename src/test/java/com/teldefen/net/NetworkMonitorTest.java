/*
 * Robolectric tests for NetworkMonitor, which turns connectivity changes into a network icon and
 * BSL_NETCHANGE_ACTION broadcasts. setUp records every such broadcast, turns Wi-Fi off, attaches
 * an ImageView and starts the monitor. linkChanged reports ethernet up or down and sends
 * CONNECTIVITY_ACTION, and iconId reads which drawable resource the icon shows. The tests cover
 * the outer-net check against StubServer, the Wi-Fi signal bars and a double start ended by a
 * single stop.
 */
package com.teldefen.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Intent> changes = new ArrayList<>();
    private final ImageView icon = new ImageView(app);
    private NetworkMonitor monitor;

    @Before
    public void setUp() {
        // Every BSL_NETCHANGE_ACTION intent is kept, so the tests can count how many changes were
        // announced.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes.add(intent);
            }
        }, new IntentFilter("BSL_NETCHANGE_ACTION"));
        // Wi-Fi is turned off before start, so ethernet alone decides the icon unless a test turns
        // Wi-Fi on.
        shadowOf(app.getSystemService(WifiManager.class)).setWifiState(WifiManager.WIFI_STATE_DISABLED);
        monitor = new NetworkMonitor(app);
        monitor.setNetIcon(icon, null, null);
        monitor.start();
    }

    private void linkChanged(boolean ethernet) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET,
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_ETHERNET, 0, true, ethernet));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Two seconds of looper time let the monitor handle the broadcast and post its results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private int iconId() {
        // A short idle applies any icon change that is still posted before the drawable is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void outerNetOnAndOffThroughTheStub() throws Exception {
        StubServer.start();
        linkChanged(true);
        // the check runs on its own thread against the stub's https://www.baidu.com
        for (long end = System.currentTimeMillis() + 30000; monitor.outerNetLevel < 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        assertEquals(ResourceIds.DrawableIds.eth_connect, iconId());
        // Ethernet plus a reachable outer net gives exactly one change broadcast and the connected
        // ethernet icon.
        assertEquals(1, changes.size());
        assertTrue(monitor.isNetworkConnected());

        linkChanged(false);
        assertEquals(2, changes.size());
        assertFalse(monitor.isNetworkConnected());
        assertEquals(ResourceIds.DrawableIds.eth_error, iconId());
    }

    @Test
    public void wifiLevelPicksTheIcon() throws Exception {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_ENABLED);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setConnectionInfo(info);
        linkChanged(false);
        // With Wi-Fi on but a connection info that has no address, the icon is out of range.
        assertEquals(ResourceIds.DrawableIds.wifi_out_of_range, iconId());

        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        ShadowWifiManager.setSignalLevelInPercent(0f);
        linkChanged(false);
        // With an address and 0% signal, the icon shows the lowest bar, wifi0.
        assertEquals(ResourceIds.DrawableIds.wifi0, iconId());
        // the weakest bar is still a link: the minute tick checks again and finds the new level
        ShadowWifiManager.setSignalLevelInPercent(1f);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ResourceIds.DrawableIds.wifi3, iconId());

        ShadowWifiManager.setSignalLevelInPercent(1f);
        linkChanged(false);
        // A link change at full signal also yields wifi3, the same as the tick did.
        assertEquals(ResourceIds.DrawableIds.wifi3, iconId());
    }

    @Test
    public void startedTwiceOneStopEndsTheUpdates() {
        // start is called a second time on top of setUp's call, and a single stop must still end
        // all updates.
        monitor.start();
        monitor.stop();
        linkChanged(true);
        // The link came up after stop, so the ethernet level stays at -1 and the icon keeps the
        // drawable it showed before.
        assertEquals(-1, monitor.ethernetLevel);
        assertEquals(ResourceIds.DrawableIds.wifi_out_of_range, iconId());
    }
}
