/*
 * Logs the given value at error level under a fixed tag.
 */
package com.norsaren.apple.bloodline.utils;

import android.util.Log;

public class SocketTimeoutExp {
    public static void timeout(String value) {
        String flag="超时执行";
        Log.e(flag, "timeout: "+value );
    }
}
