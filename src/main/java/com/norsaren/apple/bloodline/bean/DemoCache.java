/*
 * Both fields are static, so every caller in the process sees the same values. setAccount
 * overwrites the previous account and stores null as given.
 */
package com.norsaren.apple.bloodline.bean;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.norsaren.apple.bloodline.activity.ToChatwith;

/**
 * Process-wide holder for the logged-in NIM account and the default status-bar notification config.
 */
public class DemoCache {

    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        // Created on the first call with ToChatwith as the notification entrance. Later calls
        // return that same instance, so edits one caller makes to it are seen by all.
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
            notificationConfig.notificationEntrance = ToChatwith.class;
        }
        return notificationConfig;
    }
}
