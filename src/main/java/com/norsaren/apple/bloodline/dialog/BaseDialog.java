/*
 * Dialog that takes its theme and layout resource at construction and sets that layout at once.
 */
package com.norsaren.apple.bloodline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

public class BaseDialog  extends Dialog {
    private int res;

    public BaseDialog(@NonNull Context context, int theme, int res) {
        super(context, theme);
        this.setContentView(res);
        this.res = res;
        // Outside touches never dismiss it, while the back key keeps Dialog's default.
        this.setCanceledOnTouchOutside(false);
    }
}
