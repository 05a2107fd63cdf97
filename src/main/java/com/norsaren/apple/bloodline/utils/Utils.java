/*
 * Holds general helpers: bitmap encoding, post-length checks, dp conversion, date strings,
 * manufacturer checks, a loading spinner and showing the keyboard. showLoad and exitLoad share one
 * static dialog, so only the spinner shown last is tracked. Both must run on the main thread, as
 * any Dialog call must.
 */
package com.norsaren.apple.bloodline.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.norsaren.apple.bloodline.App;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * The dialog shown last by showLoad, or null. It holds an Activity context, so exitLoad must
     * clear it to let that activity be freed.
     */
    private static Dialog loadDialog;

    /**
     * Bitmap as PNG bytes (e.g. a WeChat share thumbnail); needRecycle recycles the bitmap after.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            // Recycling here does not affect the result, because the encoded bytes are already in
            // out.
            bmp.recycle();
        }
        return out.toByteArray();
    }

    /**
     * Whether a post text is long enough to need the 全文/收起 toggle: more than 4 lines or more
     * than 100 characters.
     */
    public static boolean calculateShowCheckAllText(String content) {
        if (content == null) {
            return false;
        }
        // split drops trailing empty strings, so "a\n\n\n\n\n" counts as one line. Five non-empty
        // lines give 5 > 4, and 101 characters on one line also need the toggle.
        return content.split("\n").length > 4 || content.length() > 100;
    }

    /**
     * Keeps only the digits, e.g. a version "1 0 2" becomes "102".
     */
    public static String clearString(String text) {
        // Null gives "", so callers can compare or parse the result without checking for null. For
        // example, "v1.0.2" gives "102".
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    public static int dp2px(double dp) {
        float density = App.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10dp at density
        // 2.75 is 27.5 + 0.5 = 28px.
        return (int) (dp * density + 0.5);
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's own dimension by name. An id of 0 means it was not found, and
        // the height is then reported as 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * ms since 1970 as "yyyy-MM-dd", the format the date pickers read back.
     */
    public static String getStringDateShort(Long millis) {
        // A new formatter is made on every call because SimpleDateFormat instances must not be
        // shared between threads. A null millis fails when it is unboxed.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * ms since 1970 as "yyyy年MM月dd日".
     */
    public static String getStringDateShorts(Long millis) {
        // MM and dd pad to two digits, unlike the M and d patterns used by TimeUtil.
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(millis));
    }

    public static boolean isGoogle() {
        return "google".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        // A manufacturer string of "honor" also counts here.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Shows a modal loading spinner until exitLoad(); context must belong to an Activity.
     */
    public static void showLoad(Context context) {
        // Any earlier spinner is dismissed first, so the static field never loses track of a
        // dialog still on screen.
        exitLoad();
        // A finishing activity can no longer show a window, so no spinner is shown and loadDialog
        // stays null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(context));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Only outside touches are blocked; the back key can still cancel the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The field is set only after show() returns, so exitLoad never handles a dialog that
            // never appeared.
            loadDialog = dialog;
        } catch (Exception e) {
            // A failure to show, for example a context without a window, is only printed. No
            // spinner appears and loadDialog keeps the null set by exitLoad above.
            e.printStackTrace();
        }
    }

    public static void exitLoad() {
        if (loadDialog != null) {
            try {
                // dismiss can throw once the owning window is gone. The catch makes sure the field
                // is still reset below.
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The field is cleared even when dismiss failed, so a dead dialog is never tried
            // again.
            loadDialog = null;
        }
    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Focusability is forced before requestFocus, which returns false on a view that cannot
        // take focus. Without focus, the keyboard has nothing to attach to.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
