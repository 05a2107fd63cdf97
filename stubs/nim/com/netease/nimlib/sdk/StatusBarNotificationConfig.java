// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): in-process, in-memory replacement of the API the app calls.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
    /** The activity a tap on a message notification opens (not saved with the user's preferences). */
    public transient Class<? extends android.app.Activity> notificationEntrance;
}
