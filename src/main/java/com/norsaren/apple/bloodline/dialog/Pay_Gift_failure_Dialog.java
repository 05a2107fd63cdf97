/*
 * Shows a payment-failure notice dialog. It can be closed only by its close icon or its button,
 * and both just dismiss it. loadDialog builds and shows the dialog, and removeDialog closes it
 * from outside.
 */
package com.norsaren.apple.bloodline.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;

public class Pay_Gift_failure_Dialog {

    private Dialog mDialog;

    private Context mContext;


    @SuppressLint("StaticFieldLeak")
    public static Pay_Gift_failure_Dialog instance;

    public Pay_Gift_failure_Dialog(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Creates a new dialog on each call and replaces mDialog, so earlier instances are no longer
     * reachable through removeDialog.
     */
    public void loadDialog() {
        mDialog = new Dialog(mContext, R.style.dialog1);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_failure, null);

        TextView tvOutPay = view.findViewById(R.id.tv_out_pay);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.ll_wxin_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // Must come before setContentView, as Android rejects window feature requests after
        // content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Back key and outside touches are ignored, so only the two buttons close it.
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();


    }


    /**
     * Does nothing if loadDialog has not run yet.
     */
    public void removeDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

}
