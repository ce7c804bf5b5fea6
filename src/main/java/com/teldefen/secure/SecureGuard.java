/*
 * Runs integrity and device-binding checks and blocks the caller forever through halt when they
 * fail. verifyCrc compares the CRC of classes.dex in the app's own package with an expected hex
 * string, and verifySignature compares the hash code of the first signing certificate with fixed
 * values. Message 0 sent to handler starts a poll on the static pppoeActive and isConnect flags,
 * which may start a Timer running checkTask every delay ms. checkTask compares the MAC stored in
 * the secure file with eth0's. After total / delay runs, resultHandler stops the timer and halts
 * if the latest comparison failed.
 */
package com.teldefen.secure;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.server.secure.SecureFileUtil;
import com.android.server.secure.bean.SecureData;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SecureGuard {
    private String tag = "SecureGuard";
    /**
     * The no-argument Handler binds to the Looper of the thread that builds SecureGuard, so halt
     * runs on that thread.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // verified holds only the result of the latest checkTask run, not of earlier runs.
                if (!verified) {
                    halt();
                }
            }
        }
    };
    private Handler handler = new CheckHandler(this);

    /**
     * Static with a weak reference so delayed messages in the queue do not keep the SecureGuard
     * alive.
     */
    private static class CheckHandler extends Handler {
        private WeakReference<SecureGuard> ownerRef;

        public CheckHandler(SecureGuard owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            SecureGuard owner = ownerRef.get();
            if (owner != null) {
                if (msg.what == 0) {
                    owner.pppoeCheckCount++;
                    Log.d(owner.tag, "pppoeCheckTime=" + owner.pppoeCheckCount);
                    // While pppoeActive is set, counts 1 to 3 reschedule after 1000 ms, and the
                    // fourth message stops waiting, so the wait lasts about three seconds at most.
                    if (pppoeActive && owner.pppoeCheckCount < 4) {
                        owner.handler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        Log.d(owner.tag, "isConnect=" + isConnect);
                        if (isConnect) {
                            owner.timer = new Timer();
                            // The first run comes after 1 ms and then every delay ms.
                            owner.timer.schedule(owner.checkTask, 1, owner.delay);
                            owner.verified = true;
                        } else {
                            owner.verified = true;
                        }
                    }
                }
            }
        }
    }

    private Timer timer;
    private long delay = 5 * 1000;
    private long total = 30 * 1000;
    private int count = 0;
    private int pppoeCheckCount = 0;

    // Compares the MAC stored in the secure file with the device's eth0 MAC
    TimerTask checkTask = new TimerTask() {
        @Override
        public void run() {
            count++;
            Log.d(tag, "count=" + count);
            if (SecureFileUtil.getInstatic().isSecureFileExist()) {
                byte[] data = SecureFileUtil.getInstatic().readSecureFile();
                SecureData secureData = new SecureData(data);
                String macString = secureData.getMac();
                String curMacString = readMac();
                if (macString != null && curMacString != null && curMacString.equalsIgnoreCase(macString)) {
                    verified = true;
                } else {
                    verified = false;
                }
            } else {
                verified = false;
            }

            Log.d(tag, "total=" + total + " delay=" + delay + "  flag=" + verified);
            // With total 30000 and delay 5000 the threshold is 6, so the sixth run, about 25 s in,
            // posts the result. Runs that start before the handler cancels the timer may post
            // again, and resultHandler copes with timer already being null.
            if (count >= total / delay) {
                resultHandler.sendEmptyMessage(0);
            }
        }
    };
    private String macPath = "/sys/class/net/eth0/address";

    private boolean verified = false;

    public boolean verifyCrc(Context context, String log) {
        try {
            Context appContext = context.getApplicationContext();
            String pkg = appContext.getPackageCodePath();
            ZipFile zipFile = new ZipFile(pkg);
            ZipEntry dexEntry = zipFile.getEntry("classes.dex");
            // Padded to eight uppercase hex digits, so a CRC of 0x1A2B3 becomes "0001A2B3"; the
            // comparison with log ignores case.
            String crc = Long.toHexString(dexEntry.getCrc()).toUpperCase();
            while (crc.length() < 8) {
                crc = "0" + crc;
            }

            Log.d(tag, "realCrc=" + crc);
            zipFile.close();
            System.out.println();
            if (log.equalsIgnoreCase(crc)) {
                return true;
            }
        } catch (IOException e) {
        }
        // Reached on a mismatch and also after an IOException opening the package.
        halt();
        return false;
    }

    public boolean verifySignature(Context context) {
        Context appContext = context.getApplicationContext();
        String pkgName = appContext.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        int sigHash = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            sigHash = packageInfo.signatures[0].hashCode();
        } catch (Exception e) {
        }
        String sigStr = Integer.toString(sigHash);

        Log.d(tag, "sigStr=" + sigStr);
        if (sigStr.equals("-470209577") || sigStr.equals("-1263674583") || sigStr.equals("-2083209522")) {
            return true;
        }
        halt();
        return false;
    }


    private static boolean isConnect = false;

    private static boolean pppoeActive = false;

    private static Thread checkThread;

    private String readMac() {
        String mac = "";
        try {
            FileInputStream fis = new FileInputStream(macPath);
            // Seventeen bytes fit a MAC written as six colon-separated hex pairs; removing the
            // colons leaves twelve hex digits, uppercased. An IOException gives "".
            byte[] bytes = new byte[17];
            fis.read(bytes, 0, 17);
            mac = new String(bytes);
            mac = mac.replace(":", "");
            fis.close();
        } catch (IOException e) {
        }
        return mac.toUpperCase();
    }

    // Hangs the calling thread forever when verification fails
    private void halt() {
        while (true) {

        }
    }

}
