/*
 * Converts dp to pixels with the system density, rounded: 10 dp at 1.5 gives 15.
 */
package com.norsaren.apple.bloodline.shared.Genealogy.utlis;

import android.content.res.Resources;

public class DisplayUtil {

    public static int dip2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
