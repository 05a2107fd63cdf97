/*
 * Writes error and info logs. A null message is logged as the text "null".
 */
package com.norsaren.apple.bloodline.shared.XianSimag;

import android.util.Log;

/**
 * Log output with null-safe messages.
 */
public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
