package app.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log that prints debug messages and warning stack traces only when
 * their flags are true.
 */
public class LogUtils {
    private static String logTagName = "LogUtils";
    private static boolean debugEnabled;
    private static boolean printStackTraces;

    public static void debug(String tag, String string) {
        if (debugEnabled) {
            Log.d(tag, string);
        }
    }

    public static void info(String tag, String string) {
        Log.i(tag, string);
    }

    public static void warn(String tag, String string) {
        Log.w(tag, string);
    }

    public static void error(String tag, String string) {
        Log.e(tag, string);
    }

    public static void warnWithError(String tag, String string, Throwable e) {
        // Logs only the exception's toString, which gives its class and message. The full trace
        // goes to standard error only when printStackTraces is true.
        Log.w(tag, string + " error: " + e.toString());
        if (printStackTraces) {
            e.printStackTrace();
        }
    }
}
