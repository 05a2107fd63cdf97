package com.norsaren.apple.bloodline.utils;

/**
 * Drops a repeated tap on the same view id that comes within the given time of the last one.
 */
public class ButtonUtils {

    private static final long DIFF = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long now = System.currentTimeMillis();
        if (lastButtonId == buttonId && now - lastClickTime < diff) {
            return true;
        }
        lastClickTime = now;
        lastButtonId = buttonId;
        return false;
    }
}
