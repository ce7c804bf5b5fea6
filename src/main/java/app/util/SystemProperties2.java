package app.util;

import android.os.SystemProperties;

public class SystemProperties2 {
    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }
}
