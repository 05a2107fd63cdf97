/*
 * Reads colorPrimary from the activity's theme and, on Lollipop and newer, sets it as the colour
 * of the screen's task entry.
 */
package com.norsaren.apple.bloodline.shared.Genealogy.utlis;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.res.TypedArray;
import android.os.Build;

import com.norsaren.apple.bloodline.R;

/**
 * Carries the theme's primary colour over to the screen's entry in the recent-apps list.
 */
public class ThemeHelper {

    public static void apply(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        // 0 when the attribute is absent, and also for a fully transparent colour; both skip the
        // update.
        int color = a.getColor(0, 0);
        a.recycle();
        if (color != 0) {
            // The alpha byte is forced to opaque because the platform rejects a translucent task
            // colour.
            activity.setTaskDescription(new ActivityManager.TaskDescription(null, null, color | 0xFF000000));
        }
    }
}
