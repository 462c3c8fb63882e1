/*
 * Writes debug messages to logcat under the single tag UnionSDK.
 */
package com.evdelix.union.dl_common.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d("UnionSDK", msg);
    }
}
