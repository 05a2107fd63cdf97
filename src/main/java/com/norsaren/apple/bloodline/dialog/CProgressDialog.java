/*
 * Shows and hides a titleless loading dialog built from the progress_dialog layout. loadDialog
 * creates a new Dialog on each call, and removeDialog dismisses the most recently created one.
 */
package com.norsaren.apple.bloodline.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.norsaren.apple.bloodline.R;

/**
 * 进度dialog
 */

public class CProgressDialog {
    @SuppressLint("StaticFieldLeak")
    public static CProgressDialog instance;
    private Context mContext;
    private Dialog mDialog;
    public CProgressDialog(Context mContext){
        this.mContext = mContext;
    }

    public void loadDialog(){
        mDialog = new Dialog(mContext, R.style.dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog, null);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        // The back key can cancel it, but touching outside cannot.
        mDialog.setCancelable(true);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        try {
            // Any exception from show() is caught and ignored, which leaves the dialog unshown.
            mDialog.show();

        }catch (Exception e){

        }


    }
    //移除加载动画
    public void removeDialog(){
        try {
            if(mDialog!=null){
                mDialog.dismiss();
            }
        }catch (Exception e){

        }

    }
}
