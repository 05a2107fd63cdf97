/*
 * Converts dp to px, rounding to the nearest pixel, and tests text for null or blank.
 */
package com.norsaren.apple.bloodline.shared.XianSimag.util;

import android.content.Context;

public class NormalUtil {

    public static int dip2px(Context context, double dp) {
        // For example, 10dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * True for null, empty or blank text.
     */
    public static boolean isNull(String s) {
        return s == null || s.trim().length() == 0;
    }
}
