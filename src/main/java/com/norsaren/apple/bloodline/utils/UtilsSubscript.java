/*
 * Puts an unread count on the launcher icon by giving the launcher this package and its launch
 * activity class. One method uses a content provider call and the other a broadcast. Both look up
 * the launch activity first and do nothing when there is none; launcher errors are only printed.
 */
package com.norsaren.apple.bloodline.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Sets the unread-count badge on the launcher icon through the Huawei and vivo launcher interfaces.
 */
public class UtilsSubscript {

    public static void setHuaweiBadge(int count, Context context) {
        String launcher = launcherClass(context);
        if (launcher == null) {
            return;
        }
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcher);
            extra.putInt("badgenumber", count);
            // On launchers without this provider the call throws. The catch leaves the icon
            // without a badge and keeps the app running.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setVivoBadge(int count, Context context) {
        String launcher = launcherClass(context);
        if (launcher == null) {
            return;
        }
        try {
            Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("className", launcher);
            intent.putExtra("notificationNum", count);
            intent.addFlags(0x01000000); // FLAG_RECEIVER_INCLUDE_BACKGROUND, needed on Android 8+
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the class of the launcher-visible activity, which the badge is tied to. Returns null
     * when the package has no launch intent or the intent names no component.
     */
    private static String launcherClass(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = intent == null ? null : intent.getComponent();
        return component == null ? null : component.getClassName();
    }
}
