package app.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import d.a.d.a_2;
import d.a.d.f_2;
import d.a.d.g;
import d.a.d.p;
import d.a.h_2;
import d.a.j_2;
import d.a.l;
import d.a.q;
import d.a.u;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceUtils {
    private static String cachedMac;
    private static String cachedBootSerial;
    private static String cachedSerial;

    /**
     * Text is returned only when exactly 17 bytes are read, the length of an address like
     * aa:bb:cc:dd:ee:ff (six pairs plus five colons); a shorter read gives null.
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
        // The fallback is cached too, so after the first call the file is not read again even if
        // it later becomes readable.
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
                // Only the first line starting with "serial", in any letter case and after
                // trimming, is used.
                if (line.trim().toLowerCase().startsWith("serial")) {
                    cpuinfo_serial = line;
                    break;
                }
            }
        } catch (IOException e) {
            return "0";
        } finally {
            StreamUtils.close(fr);
            StreamUtils.close(in);
        }
        String cpu_serial_val = "0";
        if (cpuinfo_serial != null) {
            String[] cpu_serial_item = cpuinfo_serial.split(":");
            // A line that does not split into exactly two parts at ':' leaves the result at "0",
            // as do a read error or a missing serial line.
            if (cpu_serial_item != null && cpu_serial_item.length == 2) {
                cpu_serial_val = cpu_serial_item[1].trim();
            }
        }
        return cpu_serial_val;
    }

    public static String getSerialNo() {
        String serial = SystemProperties2.get("ro.boot.serialno", "0");
        // The boot serial is used only if its trimmed length is at least 8; it is returned
        // untrimmed, otherwise ro.serialno is returned as is.
        if (serial != null && serial.trim().length() > 7) {
            return serial;
        }
        String serial1 = SystemProperties2.get("ro.serialno", "0");
        return serial1;
    }

    public static u<String> observeMacAddress(Context context) {
        final WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        // Sources are listed in order: the wlan0 node, WifiInfo, then switching wifi on. Every
        // error handler below logs and yields the fallback address instead of failing.
        return readDevNodeMac().a(getWifiInfoMac(wm).c(new g<Throwable, String>() {
            @Override
            public String a(Throwable throwable) {
                LogUtils.warnWithError("DeviceUtils", "getMacFromWifiInfo error ", throwable);
                return "02:00:00:00:00:00";
            }
        }))
                .a(getMacAfterWifiEnable(wm).c(new g<Throwable, String>() {
                    @Override
                    public String a(Throwable throwable) {
                        LogUtils.warnWithError("DeviceUtils", "forceOpenWifiAndGetMacFromDevNode error ", throwable);
                        return "02:00:00:00:00:00";
                    }
                }))
                .c(new g<Throwable, String>() {
                    @Override
                    public String a(Throwable throwable) {
                        LogUtils.warnWithError("DeviceUtils", "getWifiMac error ", throwable);
                        return "02:00:00:00:00:00";
                    }
                })
                .b("02:00:00:00:00:00");
    }

    // Enables wifi if it is off, waits until it is on and reads the MAC from the wlan0 node;
    // turns wifi off again if it was enabled here.
    private static h_2<String> getMacAfterWifiEnable(final WifiManager wifiManager) {
        // Records whether this method switched wifi on, so the cleanup leaves wifi on when it was
        // already enabled.
        final AtomicBoolean wifiEnabledByUs = new AtomicBoolean();
        return l.range(1, 500).concatMap(new g<Integer, q<Integer>>() {
            @Override
            public q<Integer> a(Integer integer) {
                // Index 1 passes at once; every later index first waits 10 ms, so the log below
                // reports index 50 as a 500 ms delay.
                if (integer.intValue() == 1) {
                    return l.just(1);
                }
                return l.timer(10, TimeUnit.MILLISECONDS).map(new g<Long, Integer>() {
                    @Override
                    public Integer a(Long movie) {
                        return integer;
                    }
                });
            }
        }).doOnNext(new f_2<Integer>() {
            @Override
            public void a(Integer integer) {
                // Runs for every index until wifi reports enabled, so the enable request can be
                // repeated while the switch is still in progress.
                if (!wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(true);
                    wifiEnabledByUs.set(true);
                }
            }
        }).filter(new p<Integer>() {
            @Override
            public boolean a(Integer integer) {
                return wifiManager.isWifiEnabled();
            }
        }).firstElement().a(new g<Integer, j_2<String>>() {
            @Override
            public j_2<String> a(Integer integer) {
                LogUtils.info("DeviceUtils", "after delay " + (integer.intValue() * 10) + "ms, wifi is enable?" + wifiManager.isWifiEnabled());
                // The alternative after the node read waits 10 ms and then fails with an
                // IllegalStateException.
                return DeviceUtils.readDevNodeMac().a(h_2.a(10L, TimeUnit.MILLISECONDS).a(new g<Long, j_2<String>>() {
                    @Override
                    public j_2<String> a(Long aLong) {
                        return h_2.a(new IllegalStateException("can't read wifi mac"));
                    }
                })).a(200L).b(new p<Throwable>() {
                    @Override
                    public boolean a(Throwable throwable) {
                        LogUtils.warn("DeviceUtils", "getMacFromDevNode ");
                        return true;
                    }
                });
            }
        }).b(new f_2<String>() {
            @Override
            public void a(String mac) {
                LogUtils.debug("DeviceUtils", "got mac from forceOpenWifiAndGetMacFromDevNode: " + mac);
            }
        }).a(new a_2() {
            @Override
            public void a() {
                if (wifiEnabledByUs.get()) {
                    LogUtils.info("DeviceUtils", "need close wifi, now close it!");
                    wifiManager.setWifiEnabled(false);
                }
            }
        });
    }

    private static h_2<String> readDevNodeMac() {
        return h_2.a(new Callable<byte[]>() {
            @Override
            public byte[] call() {
                return readDevNodeBytes();
            }

            public byte[] readDevNodeBytes() {
                return FileUtils.readAllBytes("/sys/class/net/wlan0/address");
            }
        }).b(new g<byte[], String>() {
            @Override
            public String a(byte[] bytes) {
                // Keeps the first 17 bytes as the address, dropping anything after them such as a
                // line break; a shorter file, or a missing one for which readAllBytes returns
                // null, makes this step throw.
                return new String(bytes, 0, 17);
            }
        }).b(new f_2<String>() {
            @Override
            public void a(String s) {
                LogUtils.debug("DeviceUtils", "getMacFromDevNode: " + s);
            }
        });
    }

    private static h_2<String> getWifiInfoMac(final WifiManager wifiManager) {
        return h_2.a(new Callable<WifiInfo>() {
            @Override
            public WifiInfo call() {
                return readConnectionInfo();
            }

            public WifiInfo readConnectionInfo() {
                return wifiManager.getConnectionInfo();
            }
        }).a(new g<WifiInfo, j_2<String>>() {
            @Override
            public j_2<String> a(WifiInfo info) {
                return h_2.a(new Callable<String>() {
                    @Override
                    public String call() {
                        return readMacAddress();
                    }

                    public String readMacAddress() {
                        return info.getMacAddress();
                    }
                });
            }
        }).a(new p<String>() {
            @Override
            public boolean a(String mac) {
                // The predicate rejects the fallback address, so WifiInfo reporting it does not
                // count as a result.
                return !"02:00:00:00:00:00".equals(mac);
            }
        }).b(new f_2<String>() {
            @Override
            public void a(String s) {
                LogUtils.debug("DeviceUtils", "getMacFromWifiInfo: " + s);
            }
        });
    }
}
