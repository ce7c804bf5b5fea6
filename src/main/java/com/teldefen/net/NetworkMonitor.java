/*
 * Tracks wifi and ethernet state, shows it on ImageViews the caller supplies, and sends an
 * in-package broadcast when the outer-net flag held by NetworkChecker flips. start() posts message
 * 1 after 2 s and registers a receiver whose events re-post it. Message 1 runs updateNetworkState,
 * which sets wifiLevel and ethernetLevel, then either starts a NetworkChecker check or clears its
 * flag, and then posts message 2. Message 2 broadcasts when isConnected differs from lastConnected
 * and calls refreshIcons, which posts messages 0 (net icon) and 3 (mobile icon). Every handler
 * message runs on the Looper of the thread that built the monitor, and stop() unregisters the
 * receiver and drops all pending messages.
 */
package com.teldefen.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import com.teldefen.common.Logger;

import java.lang.ref.WeakReference;

public class NetworkMonitor {
    public int wifiLevel = -1;  //wifi未开启为-2，开启但未连接为-1，已连接为信号强度0-3
    /**
     * Set to 1 when the system reports an ethernet connection and -1 otherwise; any value above 0
     * counts as an ethernet link.
     */
    public int ethernetLevel = -1;
    /**
     * updateNetworkState sets this to -1 when there is no local link; a value above 0 lets the net
     * icon show connected even without ethernet or wifi.
     */
    public int outerNetLevel = -1;
    /**
     * Public, so outside code can post the same message codes the monitor uses internally.
     */
    public NetworkHandler handler = null;
    public Context context;
    private  ImageView netIcon = null;
    private  ImageView mobileIcon = null;
    private  NetworkChecker outerNetUtils;
    /**
     * Index 0 is shown for no link, index 1 for an ethernet link or a positive outerNetLevel.
     */
    private  int[] netIconIds = new int[]{ResourceIds.DrawableIds.eth_error,ResourceIds.DrawableIds.eth_connect};
    /**
     * Indexed by wifiLevel + 2, so -2 (wifi off) maps to 0, -1 (on but not connected) maps to 1,
     * and levels 0..3 map to 2..5; for example, level 2 picks index 4, wifi2. By default both low
     * slots hold the same image.
     */
    private  int[] wifiIconIds = new int[]{ResourceIds.DrawableIds.wifi_out_of_range,ResourceIds.DrawableIds.wifi_out_of_range, ResourceIds.DrawableIds.wifi0, ResourceIds.DrawableIds.wifi1, ResourceIds.DrawableIds.wifi2, ResourceIds.DrawableIds.wifi3};
    /**
     * Index 1 is shown for LTE; a 0 in index 0 means the view is hidden instead of showing an
     * image.
     */
    private  int[] mobileIconIds = new int[]{0,ResourceIds.DrawableIds.mobile_4g};
    private  BroadcastReceiver connectivityReceiver;
    private  boolean receiverRegistered = false;
    /**
     * new Handler() with no Looper argument binds to the current thread's Looper and throws if
     * that thread has none, so the monitor must be built on a Looper thread.
     */
    public NetworkMonitor(Context context) {
        this.context = context;
        outerNetUtils = new NetworkChecker(this);
        handler = new NetworkHandler(this);

    }


    /**
     * Called on the main thread from the receiver; only the intent's action and the current level
     * fields decide whether a refresh is scheduled.
     */
    private void handleNetworkEvent(Context context, Intent intent) {
        {
            String action = intent.getAction();
            Logger.log("netlibrary", "netrequest:NetworkInterface:handleEvent:" + action);
            // Every matching broadcast cancels the pending refresh and schedules a new one 2 s
            // later, so a burst of events leads to one updateNetworkState. The minute tick retries
            // only while a local link is up and the outer net is not confirmed. A wifiLevel of 0
            // (connected, weakest bar) counts as a link.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action) || WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action) ||
                    ConnectivityManager.CONNECTIVITY_ACTION.equals(action) || "android.net.ethernet.STATE_CHANGE".equals(action) ||
                    (Intent.ACTION_TIME_TICK.equals(action) &&

                            (ethernetLevel > 0 || wifiLevel >= 0) && outerNetLevel < 0)
            ) {
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1,
                        2000);
            }
        }
    }
    /**
     * Any exception from getSystemService becomes null, which isMobileNetwork reports as not
     * mobile.
     */
    private TelephonyManager getTelephonyManager() {
        TelephonyManager tm = null;
        try {
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception ex) {
        }
        return tm;
    }
    /**
     * Runs for message 1. It overwrites wifiLevel and ethernetLevel from the system services,
     * decides whether the outer net needs probing, and always ends by queuing message 2 so the
     * broadcast and icon refresh see the fresh values.
     */
    private void updateNetworkState() {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            // Wifi that is enabled but has an IP address of 0 counts as not connected, giving
            // level -1.
            if (manager.getConnectionInfo().getIpAddress() == 0) {
                wifiLevel = -1;
            } else {
                // calculateSignalLevel with 4 levels yields 0..3; the clamp below caps it at 3,
                // the highest level wifiIconIds has a slot for (3 + 2 = 5).
                wifiLevel = WifiManager.calculateSignalLevel(manager.getConnectionInfo().getRssi(), 4);
                if (wifiLevel > 3) {
                    wifiLevel = 3;
                }
            }
        } else {
            wifiLevel = -2;

        }
        // This may return null where no ethernet type exists, which is treated the same as
        // disconnected.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (networkInfo != null && networkInfo.isConnected()) {

            ethernetLevel = 1;
        } else {
            ethernetLevel = -1;
        }

        Logger.log("netlibrary", "getNetwork valueEthernet=" + ethernetLevel + ",valueWifi=" + wifiLevel);
        // A local link means ethernet above 0 or wifi 0..3. For example, ethernet -1 with wifi -1
        // (enabled, no IP) has no link, so the checker flag is cleared here without a probe, while
        // wifi 0 alone is enough to call checkOuternet.
        if (!(ethernetLevel > 0 || wifiLevel >= 0)) {
            outerNetUtils.isConnected = false;
            outerNetLevel = -1;
        } else {
            outerNetUtils.checkOuternet(false);
        }
        // Dropping an earlier queued 2 keeps a single pending broadcast-and-refresh; the message
        // is queued rather than run inline, so it executes after this method returns.
        handler.removeMessages(2);
        Message message = new Message();
        message.what = 2;
        message.obj = false;
        handler.sendMessage(message);
    }
    private void registerNetworkReceiver() {
        // A second start() keeps the registered receiver, the one stop() unregisters.
        if (receiverRegistered) return;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.ethernet.STATE_CHANGE");
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);

        // No scheduler Handler is passed at registration, so onReceive runs on the main thread.
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleNetworkEvent(NetworkMonitor.this.context, intent);
            }
        };
        if (receiverRegistered == false) {
            // ACTION_TIME_TICK arrives once a minute and only reaches receivers registered at
            // runtime like this one; it drives the retry in handleNetworkEvent.
            context.registerReceiver(connectivityReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    /**
     * Static and holding the monitor through a WeakReference so queued messages don't keep it
     * reachable; once the monitor is collected, every message is ignored. Message codes are 0 for
     * the net icon, 1 for a state refresh, 2 for broadcast then icon refresh, and 3 for the mobile
     * icon.
     */
    public static class NetworkHandler extends Handler {

        private final WeakReference<NetworkMonitor> ownerRef;

        public NetworkHandler (NetworkMonitor owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            final NetworkMonitor owner = ownerRef.get();
            if (owner != null) {
                switch (msg.what) {
                    // Picks the net icon by priority: an ethernet link first, then wifi enabled,
                    // then a positive outerNetLevel, and otherwise the error image.
                    case 0: {
                        if (owner.netIcon != null) {
                            Logger.log("netlibrary", "MyHandler mNetworkInterface.isEthAvailable()=" + owner.isEthernetAvailable());

                            if (owner.isEthernetAvailable()) {
                                owner.netIcon.setImageResource(owner.netIconIds[1]);

                            } else {
                                Logger.log("netlibrary", "MyHandler mNetworkInterface.isWifiAvailable()=" + owner.isWifiAvailable());
                                // Also true for wifiLevel -1, so enabled-but-unconnected wifi
                                // shows slot 1 (-1 + 2) here rather than the error image.
                                if (owner.isWifiAvailable()) {
                                    owner.netIcon.setImageResource(owner.wifiIconIds[owner.wifiLevel + 2]);
                                } else {
                                    if (owner.outerNetLevel > 0) {
                                        owner.netIcon.setImageResource(owner.netIconIds[1]);
                                    } else {
                                        owner.netIcon.setImageResource(owner.netIconIds[0]);

                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 1: {
                        owner.updateNetworkState();
                        break;
                    }
                    // All three branches do the same thing. A broadcast goes out only when
                    // isConnected differs from lastConnected, and sendNetChangeBroadcast makes
                    // them equal, so each flip is broadcast once.
                    case 2: {
                        Logger.log("netlibrary", "OuternetUtils mNetworkInterface.mOuternetUtils=" + owner.outerNetUtils);
                        if (owner.outerNetUtils != null) {
                            Logger.log("netlibrary", "OuternetUtils mNetworkInterface.valueEthernet=" + owner.ethernetLevel);
                            Logger.log("netlibrary", "OuternetUtils mNetworkInterface.valueOuternet=" + owner.outerNetLevel);
                            Logger.log("netlibrary", "OuternetUtils mNetworkInterface.valueWifi=" + owner.wifiLevel);
                            if (owner.ethernetLevel > 0) {
                                if (owner.outerNetUtils.isConnected != owner.outerNetUtils.lastConnected) {
                                    owner.sendNetChangeBroadcast();

                                }

                            } else if (owner.outerNetLevel > 0) {
                                if (owner.outerNetUtils.isConnected != owner.outerNetUtils.lastConnected) {
                                    owner.sendNetChangeBroadcast();
                                }

                            } else {
                                if (owner.outerNetUtils.isConnected != owner.outerNetUtils.lastConnected) {
                                    owner.sendNetChangeBroadcast();
                                }

                            }

                            Logger.log("netlibrary", "OuternetUtils mNetworkInterface.mOuternetUtils.isConnect=" + owner.outerNetUtils.isConnected);
                        }

                        // Icons are refreshed after every message 2, whether or not a broadcast
                        // was sent.
                        owner.refreshIcons();
                        break;
                    }
                    // Shows the index-1 image only when isMobileNetwork reports LTE; otherwise the
                    // view is hidden if index 0 is 0, or shows index 0 if it is not.
                    case 3: {
                        if (owner.mobileIcon != null) {
                            boolean isMobile = owner.isMobileNetwork();
                            Logger.log("netlibrary", "MyHandler isMobile=" + isMobile);
                            if (isMobile) {
                                owner.mobileIcon.setVisibility(View.VISIBLE);
                                owner.mobileIcon.setImageResource(owner.mobileIconIds[1]);
                            } else {
                                if (owner.mobileIconIds[0] == 0) {
                                    owner.mobileIcon.setVisibility(View.GONE);
                                } else {
                                    owner.mobileIcon.setVisibility(View.VISIBLE);


                                    owner.mobileIcon.setImageResource(owner.mobileIconIds[0]);
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The first refresh runs 2 s after start. A broadcast arriving right after registration only
     * pushes this same timer back, because handleNetworkEvent removes message 1 before re-posting
     * it.
     */
    public void start() {

        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1,
                2000);

        registerNetworkReceiver();
    }

    /**
     * The view and ids take effect when message 3 runs after 500 ms. A null array, or one of any
     * length other than 2, is ignored and the earlier ids stay.
     */
    public void setMobileIcon(ImageView view, int[] mobileIconIds) {
        mobileIcon = view;
        if (mobileIconIds != null && mobileIconIds.length == 2) {
            this.mobileIconIds = mobileIconIds;
        }
        if (handler != null) {
            handler.removeMessages(3);

            handler.sendEmptyMessageDelayed(3, 500);
        }
    }

    /**
     * Array sizes must match how message 0 indexes them: 2 for netIconIds and 6 for wifiIconIds
     * (wifiLevel + 2 reaches 5); other sizes are ignored. The view is touched right away on the
     * calling thread and shows slot 0 until the next message 0.
     */
    public void setNetIcon(ImageView view, int[] netIconIds, int[] wifiIconIds) {
        netIcon = view;

        if (netIconIds != null && netIconIds.length == 2) {
            this.netIconIds = netIconIds;
        }
        if (wifiIconIds != null && wifiIconIds.length == 6) {
            this.wifiIconIds = wifiIconIds;
        }
        if (netIcon != null) {
            if (this.wifiIconIds != null) {
                netIcon.setImageResource(this.wifiIconIds[0]);
            }
        }
    }


    /**
     * Returns the last value NetworkChecker left, which updateNetworkState forces to false
     * whenever no local link exists.
     */
    public boolean isNetworkConnected() {
        if (outerNetUtils != null) {
            Logger.log("netlibrary", "isNetworkConnected mOuternetUtils.isConnect=" + outerNetUtils.isConnected);
            return outerNetUtils.isConnected;
        }
        return false;
    }

    public boolean isEthernetAvailable() {

        return ethernetLevel > 0;
    }

    /**
     * Also true at -1, so this means wifi is enabled, not that it is connected.
     */
    public boolean isWifiAvailable() {

        return wifiLevel != -2;
    }

    /**
     * removeCallbacksAndMessages(null) clears every code, including a pending refresh; start() can
     * be called again afterwards because the receiver flag is reset.
     */
    public void stop() {
        unregisterNetworkReceiver();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void unregisterNetworkReceiver() {
        if (receiverRegistered == true) {
            context.unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Gated on netIcon only, so a mobile icon set on its own is not refreshed from here. Removing
     * before posting merges calls made within 10 ms into one update of each icon.
     */
    public void refreshIcons() {
        if (netIcon != null && handler != null) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 10);
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, 10);
        }
    }

    /**
     * 功能描述：判断当前移动网络是否为4G(LTE)
     *
     */
    public boolean isMobileNetwork() {
        TelephonyManager tm = getTelephonyManager();
        if (tm == null) {
            return false;
        }
        // Only NETWORK_TYPE_LTE gives true; the listed 2G/3G types and every other value,
        // including unknown ones, give false.
        switch (tm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            default:
                break;
        }
        return false;
    }

    public void sendNetChangeBroadcast() {
        Logger.log("netlibrary", "sendMsg mOuternetUtils.lastConnetState=" + outerNetUtils.lastConnected + "  mOuternetUtils.isConnect=" + outerNetUtils.isConnected);
        // The last state is synced before sending so the same flip is not broadcast again.
        outerNetUtils.lastConnected = outerNetUtils.isConnected;
        Logger.log("netlibrary", "sendMsg mOuternetUtils.lastConnetState=" + outerNetUtils.lastConnected);
        // On N and later the intent is limited to this app's package and to receivers holding the
        // BSL_NETCHANGE_ACTION permission; below N it is sent with neither restriction.
        Intent intent = new Intent("BSL_NETCHANGE_ACTION");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setPackage(context.getPackageName());
            // Intent.FLAG_RECEIVER_INCLUDE_BACKGROUND (hidden API)
            intent.addFlags(0x01000000);
            context.sendBroadcast(intent, "BSL_NETCHANGE_ACTION");
        } else {
            context.sendBroadcast(intent);
        }
    }

}
