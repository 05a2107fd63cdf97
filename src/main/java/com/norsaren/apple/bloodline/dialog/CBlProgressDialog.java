/*
 * Shows a titleless dialog holding a progress bar and a percent label, and updates both through a
 * Handler. loadDialog builds and shows the dialog and looks up the two views. progress stores the
 * new values and posts a message, and the handler applies them on the thread that created this
 * object. loadDialog has to run before the first message is handled, since the handler writes to
 * the views it finds.
 */
package com.norsaren.apple.bloodline.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;

/**
 * 进度dialog
 */

public class CBlProgressDialog {
    @SuppressLint("StaticFieldLeak")
    public static CBlProgressDialog instance;
    private Context mContext;

    private Dialog mDialog;  //dialog
    private TextView textView;
    private ProgressBar progress = null;
    private int progres;
    private String cont;
    public CBlProgressDialog(Context mContext){
        this.mContext = mContext;
    }

    //加载动画
    public void loadDialog(){
        mDialog = new Dialog(mContext, R.style.dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.progress_bl_dialog, null);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        try {
            // Any exception from show() is caught and ignored, and the view lookups below still
            // run.
            mDialog.show();
        }catch (Exception e){

        }
        textView = view.findViewById(R.id.textView);
        progress = view.findViewById(R.id.load_proj_bar);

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

    /**
     *
     * @param progres 进度条当前值
     */
    public void progress(int progres,String cont){
        this.progres = progres;
        this.cont = cont;
        // Only the latest values are kept in fields, so if there are two calls before the handler
        // runs, both messages display the second pair.
        Message message= Message.obtain(handler);
        message.what=DOWN_FINISH;
        handler.sendMessage(message);
    }
    private final int DOWN_FINISH = 0x00;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==DOWN_FINISH){
                progress.setMax(100);//设置进度条最大值
                progress.setProgress(progres);//设置进度条当前值
                // Example: progress(42, "42") sets the bar to 42 of 100 and the label to 42%; the
                // label comes from cont, not from the number.
                textView.setText(cont+"%");
            }
        }
    };
}
