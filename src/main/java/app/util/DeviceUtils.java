/*
 * Reads device identifiers: an Ethernet MAC from sysfs, a CPU serial from /proc/cpuinfo, a serial
 * number from system properties, and a wifi MAC through an RxJava chain. observeMacAddress tries
 * its sources in order, and the first one that emits a value wins: the wlan0 address node, then
 * the WifiManager connection info, then switching wifi on and polling the node. A failing stage
 * falls back to the placeholder 02:00:00:00:00:00, which is also the result when every source is
 * empty. getMacAddress keeps its result in a static field.
 */
package app.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemProperties;
import android.text.TextUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceUtils {
    /**
     * Holds the eth0 address once it has been read, or the placeholder if that read failed, and is
     * never cleared.
     */
    private static String cachedMac;
    private static String cachedBootSerial;
    private static String cachedSerial;

    /**
     * Returns text only when one read fills all 17 bytes, the length of an address such as
     * aa:bb:cc:dd:ee:ff. A shorter read, a missing file or an I/O error gives null. The bytes are
     * decoded with the platform default charset.
     */
    private static String readMacFile(String filename) {
        FileInputStream fis = null;
        String str = null;
        try {
            fis = new FileInputStream(filename);
            try {
                byte[] mac = new byte[17];
                if (fis.read(mac) == 17) {
                    str = new String(mac);
                }
            } catch (IOException e2) {
                LogUtils.warnWithError("DeviceUtils", "read " + filename + " error", e2);
            }
        } catch (IOException e) {
            LogUtils.warnWithError("DeviceUtils", "read " + filename + " error", e);
        } finally {
            StreamUtils.close(fis);
        }
        return str;
    }

    public static String getMacAddress() {
        if (!TextUtils.isEmpty(cachedMac)) {
            return cachedMac;
        }
        cachedMac = readMacFile("/sys/class/net/eth0/address");
        // The placeholder is cached as well, so a failed first read is never retried for the life
        // of the process.
        if (TextUtils.isEmpty(cachedMac)) {
            cachedMac = "02:00:00:00:00:00";
        }
        return cachedMac;
    }

    public static String getCpuSerial() {
        String cpuinfo_serial = null;
        FileReader fr = null;
        BufferedReader in = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            in = new BufferedReader(fr);
            while (true) {
                String line = in.readLine();
                if (line == null) {
                    break;
                }
                // Takes the first line whose trimmed, lower-cased form starts with serial, and
                // stops reading there.
                if (line.trim().toLowerCase().startsWith("serial")) {
                    cpuinfo_serial = line;
                    break;
                }
            }
        } catch (IOException e) {
            // An unreadable /proc/cpuinfo returns 0 at once, and the finally block still closes
            // both readers.
            return "0";
        } finally {
            StreamUtils.close(fr);
            StreamUtils.close(in);
        }
        String cpu_serial_val = "0";
        if (cpuinfo_serial != null) {
            // The line must hold exactly one colon: "Serial : abc123" gives abc123, while a line
            // with a second colon leaves the result at 0.
            String[] cpu_serial_item = cpuinfo_serial.split(":");
            if (cpu_serial_item != null && cpu_serial_item.length == 2) {
                cpu_serial_val = cpu_serial_item[1].trim();
            }
        }
        return cpu_serial_val;
    }

    public static String getSerialNo() {
        String serial = SystemProperties.get("ro.boot.serialno", "0");
        // A boot serial counts only if its trimmed length is more than seven, so the default 0
        // falls through to ro.serialno, whose default is also 0. The untrimmed value is what gets
        // returned.
        if (serial != null && serial.trim().length() > 7) {
            return serial;
        }
        return SystemProperties.get("ro.serialno", "0");
    }

    public static Single<String> observeMacAddress(Context context) {
        final WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        // Errors from readDevNodeMac skip these inner handlers and reach the final onErrorReturn.
        // A WifiInfo error becomes the placeholder, which is a value and so skips the wifi-enable
        // stage.
        return readDevNodeMac().switchIfEmpty(getWifiInfoMac(wm).onErrorReturn(new Function<Throwable, String>() {
            @Override
            public String apply(Throwable throwable) {
                LogUtils.warnWithError("DeviceUtils", "getMacFromWifiInfo error ", throwable);
                return "02:00:00:00:00:00";
            }
        }))
                .switchIfEmpty(getMacAfterWifiEnable(wm).onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) {
                        LogUtils.warnWithError("DeviceUtils", "forceOpenWifiAndGetMacFromDevNode error ", throwable);
                        return "02:00:00:00:00:00";
                    }
                }))
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) {
                        LogUtils.warnWithError("DeviceUtils", "getWifiMac error ", throwable);
                        return "02:00:00:00:00:00";
                    }
                })
                .toSingle("02:00:00:00:00:00");
    }

    // Enables wifi if it is off, waits until it is on and reads the MAC from the wlan0 node;
    // turns wifi off again if it was enabled here.
    private static Maybe<String> getMacAfterWifiEnable(final WifiManager wifiManager) {
        // Records whether this chain switched wifi on, so that doFinally turns off only wifi that
        // it enabled itself.
        final AtomicBoolean wifiEnabledByUs = new AtomicBoolean();
        // Emits ticks 1 to 500, the first at once and each later one 10 ms after the previous one,
        // which gives about five seconds of polling.
        return Observable.range(1, 500).concatMap(new Function<Integer, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Integer integer) {
                if (integer.intValue() == 1) {
                    return Observable.just(1);
                }
                return Observable.timer(10, TimeUnit.MILLISECONDS).map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long tick) {
                        return integer;
                    }
                });
            }
        }).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                // Runs on every tick while wifi is still off, so setWifiEnabled(true) may be
                // called repeatedly.
                if (!wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(true);
                    wifiEnabledByUs.set(true);
                }
            }
        }).filter(new Predicate<Integer>() {
            @Override
            public boolean test(Integer integer) {
                // Drops ticks until wifi reports enabled, and firstElement then stops the polling.
                // If all 500 ticks pass with wifi off, the chain completes empty.
                return wifiManager.isWifiEnabled();
            }
        }).firstElement().flatMap(new Function<Integer, MaybeSource<String>>() {
            @Override
            public MaybeSource<String> apply(Integer integer) {
                LogUtils.info("DeviceUtils", "after delay " + (integer.intValue() * 10) + "ms, wifi is enable?" + wifiManager.isWifiEnabled());
                // When the node gives no value, a 10 ms timer becomes an error, and retry(200)
                // resubscribes the read-and-wait chain, allowing up to 201 reads about 10 ms
                // apart. After the last failure, onErrorComplete turns the error into an empty
                // result.
                return DeviceUtils.readDevNodeMac().switchIfEmpty(Maybe.timer(10L, TimeUnit.MILLISECONDS).flatMap(new Function<Long, MaybeSource<String>>() {
                    @Override
                    public MaybeSource<String> apply(Long aLong) {
                        return Maybe.error(new IllegalStateException("can't read wifi mac"));
                    }
                })).retry(200L).onErrorComplete(new Predicate<Throwable>() {
                    @Override
                    public boolean test(Throwable throwable) {
                        LogUtils.warn("DeviceUtils", "getMacFromDevNode ");
                        return true;
                    }
                });
            }
        }).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String mac) {
                LogUtils.debug("DeviceUtils", "got mac from forceOpenWifiAndGetMacFromDevNode: " + mac);
            }
        }).doFinally(new Action() {
            @Override
            public void run() {
                // Runs on success, empty completion, error or disposal, so wifi enabled here is
                // switched off on every exit path.
                if (wifiEnabledByUs.get()) {
                    LogUtils.info("DeviceUtils", "need close wifi, now close it!");
                    wifiManager.setWifiEnabled(false);
                }
            }
        });
    }

    private static Maybe<String> readDevNodeMac() {
        // Completes empty when readAllBytes returns null, as it does for a missing wlan0 node.
        return Maybe.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() {
                return readDevNodeBytes();
            }

            public byte[] readDevNodeBytes() {
                return FileUtils.readAllBytes("/sys/class/net/wlan0/address");
            }
        }).map(new Function<byte[], String>() {
            @Override
            public String apply(byte[] bytes) {
                // Keeps the first 17 bytes and drops anything after the address. A node shorter
                // than 17 bytes makes the constructor throw, and the Maybe then errors.
                return new String(bytes, 0, 17);
            }
        }).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String s) {
                LogUtils.debug("DeviceUtils", "getMacFromDevNode: " + s);
            }
        });
    }

    private static Maybe<String> getWifiInfoMac(final WifiManager wifiManager) {
        // A null connection info or a null MAC completes empty instead of emitting.
        return Maybe.fromCallable(new Callable<WifiInfo>() {
            @Override
            public WifiInfo call() {
                return readConnectionInfo();
            }

            public WifiInfo readConnectionInfo() {
                return wifiManager.getConnectionInfo();
            }
        }).flatMap(new Function<WifiInfo, MaybeSource<String>>() {
            @Override
            public MaybeSource<String> apply(WifiInfo info) {
                return Maybe.fromCallable(new Callable<String>() {
                    @Override
                    public String call() {
                        return readMacAddress();
                    }

                    public String readMacAddress() {
                        return info.getMacAddress();
                    }
                });
            }
        }).filter(new Predicate<String>() {
            @Override
            public boolean test(String mac) {
                // The placeholder counts as no answer, so the chain moves on to the wifi-enable
                // stage.
                return !"02:00:00:00:00:00".equals(mac);
            }
        }).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String s) {
                LogUtils.debug("DeviceUtils", "getMacFromWifiInfo: " + s);
            }
        });
    }
}
