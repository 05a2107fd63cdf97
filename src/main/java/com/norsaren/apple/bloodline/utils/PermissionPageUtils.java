/*
 * Sends the user to this app's details screen in system settings. If no activity handles that
 * screen, it falls back to the general settings screen.
 */
package com.norsaren.apple.bloodline.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings page of this app, where the user can grant permissions.
 */
public class PermissionPageUtils {

    private final Activity activity;

    public PermissionPageUtils(Activity activity) {
        this.activity = activity;
    }

    public void jumpPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // startActivity throws when nothing resolves the details action. The plain settings
            // screen is tried instead, and it can itself throw to the caller.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
