/*
 * Wraps android.util.Log for debug, warning and error output, logging an error with its
 * throwable's message and stack trace.
 */
package com.cyraren.goheadlines.util;

import android.util.Log;

/**
 * A helper for logging.
 */
public final class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, e.getMessage(), e);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
