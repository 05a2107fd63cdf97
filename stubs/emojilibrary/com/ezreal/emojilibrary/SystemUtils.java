// Stand-in for the emoji library (com.ezreal.emojilibrary): reads the soft keyboard's height.
package com.ezreal.emojilibrary;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class SystemUtils {
    /** The part of the usable screen height hidden below the visible window frame; 0 with no keyboard. */
    public static int getKeyBoardHeight(Activity activity) {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        DisplayMetrics m = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(m);
        return Math.max(0, m.heightPixels - r.bottom);
    }
}
