/*
 * Shows a success dialog that cannot be cancelled, with a tick animation and a close label that
 * counts down from 3. loadDialog shows the dialog and, 300 ms later, starts the tick and the
 * countdown runnable on handler. The dialog closes when the count reaches 0, or earlier through
 * the label or removeDialog.
 */
package com.norsaren.apple.bloodline.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.github.chengang.library.TickView;

@SuppressLint("StaticFieldLeak")
public class Pay_GiftSuccess_Dialog {
    public static Pay_GiftSuccess_Dialog instance;
    private Dialog mDialog;
    private TextView tv_out_pay;
    private Context mContext;

    public Pay_GiftSuccess_Dialog(Context mContext) {
        this.mContext = mContext;
    }

    public void loadDialog() {
        mDialog = new Dialog(mContext, R.style.dialog1);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_tip, null);
        TickView tv = view.findViewById(R.id.tick_view_accent);
        tv_out_pay = view.findViewById(R.id.tv_out_pay);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(runnable, 0);
                tv.setChecked(true);
            }
        }, 300);


        tv_out_pay.setOnClickListener(view1 -> mDialog.dismiss());

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

    }

    Handler handler = new Handler();
    /**
     * Seconds left on the label. It is decremented after each display, so 3, 2, 1 and 0 are shown,
     * and the dialog closes on the 0 tick, about three seconds after the countdown starts.
     */
    private int time = 3;
    private Runnable runnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            tv_out_pay.setText("关闭（" + time + "s" + "）");
            tv_out_pay.setVisibility(View.VISIBLE);
            // The next tick is posted before the end check, so removeCallbacks also cancels that
            // just-posted tick when the count runs out.
            handler.postDelayed(this, 1000);//1000是1秒
            if (time <= 0) {
                handler.removeCallbacks(runnable);
                mDialog.dismiss();
            }
            time--;
        }
    };

    /**
     * The null check covers a call made before loadDialog has run.
     */
    public void removeDialog() {
        if (mDialog != null)
            mDialog.dismiss();
    }
}
