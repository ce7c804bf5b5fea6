/*
 * Decides whether the device can reach the outside internet and reports the outcome to a
 * NetworkMonitor. checkOuternet starts at most one CheckThread at a time, guarded by isChecking.
 * That thread first needs Ethernet or a successful ping, then confirms with a fetch of baiduUrl
 * and falls back to a plain GET on onlineUrl. It writes outerNetLevel 1 or -1 on the monitor and
 * posts message 2 to the monitor's handler. retryCount is shared between checkOuternet and the
 * thread and decides when a run of failed retries resets.
 */
package com.teldefen.net;

import android.os.Message;

import com.teldefen.common.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkChecker {
    /**
     * Set under the lock in checkOuternet and cleared by the worker at the end of run, so a new
     * check can start only after the previous thread has finished.
     */
    private volatile boolean isChecking = false;
    /**
     * Written only by the worker thread, and it passes through intermediate values during a run:
     * false, then the Ethernet or ping result, then the HTTP result.
     */
    public boolean isConnected = false;
    public boolean lastConnected = false;
    private NetworkMonitor monitor = null;
    /**
     * Counts consecutive checkOuternet(true) calls since the last checkOuternet(false); the worker
     * resets it on success, on the third failed retry, or when the ping step fails.
     */
    private int retryCount = 0;
    private String baiduUrl = "https://www.baidu.com";

    public NetworkChecker(NetworkMonitor networkMonitor) {
        monitor = networkMonitor;
    }

    private boolean isConnectedBaidu() {
        Logger.log("netlibrary", "netrequest:OuternetUtils:isConnected");
        boolean connected = false;
        try {
            String page = TinyHttpClient.getText(this.baiduUrl);
            Logger.log("netlibrary", "OuternetUtils:baidu=" + page);
            // getText returns "" rather than null on failure, so a failed fetch simply fails this
            // test; exceptions such as a missing context are caught and give false.
            if (page.contains(monitor.context.getResources().getString(ResourceIds.StringIds.net_baidu))) {
                connected = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }

    private boolean isConnectedBackup() {
        Logger.log("netlibrary", "netrequest:OuternetUtils:isConnectedBak");
        boolean connected = false;
        BufferedReader bufferedReader = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(onlineUrl).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("connection", "close");
            httpURLConnection.setConnectTimeout(6000);
            httpURLConnection.setReadTimeout(6000);
            httpURLConnection.connect();
            // The body is never read: reaching this point means connect succeeded and
            // getInputStream did not throw, and HttpURLConnection throws for error statuses, so
            // those end in the catch with false.
            if (httpURLConnection.getInputStream() != null) {
                bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()), 512);
            }

            if (bufferedReader != null) {
                bufferedReader.close();
            }
            connected = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // on success, and also on a timeout or an error status
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return connected;
    }

    /**
     * retry marks a retry. Retries add to retryCount and a fresh call resets it. Calls made while a
     * check is still running are dropped, not queued.
     */
    public synchronized void checkOuternet(boolean retry) {
        Logger.log("netlibrary", "OuternetUtils checkOuternet isCheck=" + this.isChecking);
        if (!this.isChecking) {
            this.isChecking = true;
            if (retry) {
                this.retryCount++;
            } else {
                this.retryCount = 0;
            }
            // The lock covers only the test-and-set of isChecking; the network work runs on the
            // new thread.
            new CheckThread(this.monitor).start();
        }
    }

    private static String onlineUrl = "http://status.example/online.txt";

    private class CheckThread extends Thread {
        /**
         * Held weakly so a running check does not keep the monitor alive; if it has been cleared,
         * nothing is reported but isChecking is still reset.
         */
        WeakReference<NetworkMonitor> networkRef;

        public CheckThread(NetworkMonitor networkMonitor) {
            this.networkRef = new WeakReference<>(networkMonitor);
        }

        @Override
        public void run() {
            super.run();
            Logger.log("netlibrary", "OuternetUtils mNetworkInterface=" + networkRef);
            if (networkRef != null && networkRef.get() != null) {
                Message message;
                isConnected = false;
                Logger.log("netlibrary", "OuternetUtils  MyThread1  mNetworkInterface.get().isConnect:" + isConnected);
                // Ethernet skips the ping; otherwise a failed ping skips both HTTP probes.
                if (networkRef.get().isEthernetAvailable()) {
                    isConnected = true;
                } else {
                    isConnected = TinyHttpClient.ping();
                }
                if (isConnected) {
                    isConnected = isConnectedBaidu();
                    if (!isConnected) {
                        isConnected = isConnectedBackup();
                    }
                    Logger.log("netlibrary", "OuternetUtils  MyThread  mNetworkInterface.get().isConnect:" + isConnected);
                    // Example: checkOuternet(false) sets retryCount to 0, and three
                    // checkOuternet(true) calls raise it to 3, so that third failure resets it.
                    // Both failure branches write -1 and post the same message; they differ only
                    // in whether retryCount is reset.
                    if (isConnected || retryCount >= 3) {
                        retryCount = 0;
                        if (isConnected) {
                            networkRef.get().outerNetLevel = 1;
                        } else {
                            networkRef.get().outerNetLevel = -1;
                        }
                        if (networkRef.get().handler != null) {
                            // Any pending message 2 is removed first, so only the newest result is
                            // delivered, 1 ms later.
                            networkRef.get().handler.removeMessages(2);
                            message = new Message();
                            message.what = 2;
                            message.obj = Boolean.valueOf(true);
                            networkRef.get().handler.sendMessageDelayed(message, 1);
                        }

                    } else {
                        networkRef.get().outerNetLevel = -1;
                        if (networkRef.get().handler != null) {
                            networkRef.get().handler.removeMessages(2);
                            message = new Message();
                            message.what = 2;
                            message.obj = Boolean.valueOf(true);
                            networkRef.get().handler.sendMessageDelayed(message, 1);
                        }

                    }

                } else {
                    retryCount = 0;
                    networkRef.get().outerNetLevel = -1;
                    if (networkRef.get().handler != null) {
                        networkRef.get().handler.removeMessages(2);
                        message = new Message();
                        message.what = 2;
                        message.obj = Boolean.valueOf(true);
                        networkRef.get().handler.sendMessageDelayed(message, 1);
                    }

                }
            }

            isChecking = false;
        }
    }
}
