package com.norsaren.apple.bloodline.utils;

import android.util.Log;

public class LogUtil {

    private static final int CHUNK = 3000;

    /**
     * Logs at error level, split into chunks so long JSON is not cut by logcat.
     */
    public static void e(String tag, String msg) {
        if (msg == null) {
            msg = "null";
        }
        int i = 0;
        do {
            Log.e(tag, msg.substring(i, Math.min(msg.length(), i + CHUNK)));
            i += CHUNK;
        } while (i < msg.length());
    }
}
