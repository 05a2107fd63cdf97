/*
 * Shows a short Snackbar on the given view, using this app's background and text colors, with the
 * message text centered.
 */
package com.norsaren.apple.bloodline.utils;

import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;

public class SnackbarUtil {
    /**
     * 显示提示信息
     */
    public static void  showSnackbar(View view, String TITLE){
        final Snackbar snackbar = Snackbar.make(view, TITLE,
                Snackbar.LENGTH_SHORT);
        snackbar.setActionTextColor(view.getResources().getColor(R.color.colorPrimaryDark));
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(view.getResources().getColor(R.color.colorAccent));
        // Looks up the Snackbar's own message TextView by its id so it can be recolored and
        // centered.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(view.getResources().getColor(R.color.index_tj_txt_color));
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);//居中显示
        snackbar.show();
    }
}
