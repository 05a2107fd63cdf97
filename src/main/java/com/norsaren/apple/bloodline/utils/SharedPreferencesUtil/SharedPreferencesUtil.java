/*
 * Stores and reads single int and string values in a private SharedPreferences file named by the
 * caller. Writes use apply(), so later reads in this process see them at once while the disk write
 * happens in the background.
 */
package com.norsaren.apple.bloodline.utils.SharedPreferencesUtil;

import android.content.Context;

/**
 * Reads and writes single values in a named SharedPreferences table.
 */
public class SharedPreferencesUtil {

    /**
     * Returns 0 when nothing is stored.
     */
    public static int getIntSharedPreferences(Context context, String table, String key) {
        // An absent key and a stored 0 give the same result, so 0 cannot mean anything else to
        // callers.
        return context.getSharedPreferences(table, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void setIntSharedPreferences(Context context, String table, String key, int value) {
        context.getSharedPreferences(table, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void setStringSharedPreferences(Context context, String table, String key, String value) {
        context.getSharedPreferences(table, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
