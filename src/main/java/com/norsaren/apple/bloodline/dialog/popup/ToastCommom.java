/*
 * Shows one shared toast across the top of the screen with white text of size 16, and repeats it
 * so it stays visible longer than a normal toast.
 */
package com.norsaren.apple.bloodline.dialog.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norsaren.apple.bloodline.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastCommom {
    /**
     * Created once and then reused. Only the first call builds the view and starts the repeat
     * timers with its duration; later calls ignore duration, change the text and show it again.
     */
    private static Toast toast = null;
    private static TextView text;
    public static void ToastShow(Context context, String text, int duration) {
        if (toast == null) {
            toast = new Toast(context);
            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            View view = LayoutInflater.from(context).inflate(R.layout.toast_cont, null);
            ToastCommom.text = (TextView) view.findViewById(R.id.text);
            toast.setView(view);
            showMyToast(toast, duration);
        }

        ToastCommom.text.setText(text);
        ToastCommom.text.setTextColor(Color.WHITE);
        ToastCommom.text.setTextSize(16);

        if (toast != null) {
            toast.show();
        }

    }

    /**
     * Shows the toast at once and then every 3000 ms until cnt ms have passed, when both timers
     * stop; for cnt 7000 it shows at 0, 3000 and 6000 ms.
     */
    public static void showMyToast(final Toast toast, final int cnt) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);
        final Timer cancelTimer = new Timer();
        cancelTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
                cancelTimer.cancel();
            }
        }, cnt);
    }
}
