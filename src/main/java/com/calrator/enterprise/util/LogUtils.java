/*
 * Thin static wrapper that writes a debug-level message through android.util.Log.
 */
package com.calrator.enterprise.util;

import android.util.Log;

public class LogUtils {

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
