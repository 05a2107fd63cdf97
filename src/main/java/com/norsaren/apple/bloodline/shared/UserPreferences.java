/*
 * Stores the user's message notification settings in the private SharedPreferences file
 * "UserPreferences", read fresh on every call through prefs(). The ring, vibrate and notification
 * switches default to on and earphone mode defaults to off until something is saved. The status
 * bar config is kept as Gson JSON. Reading it falls back to DemoCache's config when nothing is
 * stored or the JSON cannot be used.
 */
package com.norsaren.apple.bloodline.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.norsaren.apple.bloodline.bean.DemoCache;
import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.bean.DemoCache;

/**
 * The user's message notification settings, kept in SharedPreferences.
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_RING_TOGGLE = "ring_toggle";
    private static final String KEY_VIBRATE_TOGGLE = "vibrate_toggle";
    private static final String KEY_EARPHONE_MODE = "earphone_mode";
    private static final String KEY_STATUS_BAR_CONFIG = "status_bar_notification_config";

    public static boolean getNotificationToggle() {
        return prefs().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static boolean getRingToggle() {
        return prefs().getBoolean(KEY_RING_TOGGLE, true);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * getter called right after already sees the new value.
     */
    public static void setRingToggle(boolean on) {
        prefs().edit().putBoolean(KEY_RING_TOGGLE, on).apply();
    }

    public static boolean getVibrateToggle() {
        return prefs().getBoolean(KEY_VIBRATE_TOGGLE, true);
    }

    public static void setVibrateToggle(boolean on) {
        prefs().edit().putBoolean(KEY_VIBRATE_TOGGLE, on).apply();
    }

    public static boolean isEarPhoneModeEnable() {
        return prefs().getBoolean(KEY_EARPHONE_MODE, false);
    }

    public static void setEarPhoneModeEnable(boolean on) {
        prefs().edit().putBoolean(KEY_EARPHONE_MODE, on).apply();
    }

    /**
     * The saved status bar config, or the default one (DemoCache) if none was saved yet, as after
     * a sign-up, which saves none.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        // A null here means no config has been saved, or it was cleared by setStatusConfig(null).
        String json = prefs().getString(KEY_STATUS_BAR_CONFIG, null);
        try {
            if (json == null) {
                return DemoCache.getNotificationConfig();
            }
            // Malformed JSON throws and is caught below. The stored text "null" parses to null, so
            // the next line throws a NullPointerException and the caught path also returns the
            // default.
            StatusBarNotificationConfig config = new Gson().fromJson(json, StatusBarNotificationConfig.class);
            // The entrance is the app's, not a preference: it is not saved.
            config.notificationEntrance = DemoCache.getNotificationConfig().notificationEntrance;
            return config;
        } catch (RuntimeException e) {
            return DemoCache.getNotificationConfig();
        }
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // Putting a null string removes the key, so the next getStatusConfig returns the default
        // again.
        prefs().edit().putString(KEY_STATUS_BAR_CONFIG, config == null ? null : new Gson().toJson(config)).apply();
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE);
    }
}
