/*
 * Two-button prompt: the negative button posts the name string it was given on EventBus and then
 * closes, while the positive button only closes.
 */
package com.norsaren.apple.bloodline.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.norsaren.apple.bloodline.R;

import org.greenrobot.eventbus.EventBus;

public class ReturnDialog {
    private Dialog mDialog;
    @SuppressLint("StaticFieldLeak")
    public static ReturnDialog instance;
    private Context mContext;

    public ReturnDialog(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * name is posted as the event only when the negative button is tapped; back press and the
     * positive button post nothing.
     */
    public void loadDialog(String name) {
        mDialog = new Dialog(mContext, R.style.dialog1);
        View v = LayoutInflater.from(mContext).inflate(R.layout.retum_dialog, null);

        v.findViewById(R.id.negativeView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(name);
                mDialog.dismiss();
            }
        });


        v.findViewById(R.id.positiveView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });


        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setContentView(v);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Does nothing if loadDialog was never called.
     */
    public void removeDialog(){
        if(mDialog!=null){
            mDialog.dismiss();
        }
    }
}
