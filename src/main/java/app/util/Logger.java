/*
 * Static wrappers over android.util.Log that pass the tag and message through unchanged and keep
 * no state.
 */
package app.util;

import android.util.Log;

/**
 * Log helpers. The names are the levels spelled in several ways: log, info and i write at info
 * level; debug, logDebug and d at debug level; e at error level.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
