/*
 * Thin static wrappers over android.util.Log. log and debug both write at debug level, info writes
 * at info level and warn at warning level.
 */
package com.teldefen.common;

import android.util.Log;

/**
 * @功能描述：日志输出
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
