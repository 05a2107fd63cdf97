/*
 * Shows a titled message dialog with one confirm text view; a tap on it runs a callback the caller
 * supplies and then closes the dialog. The callback is set with buttonSetOnclick, loadDialog
 * builds and shows the dialog, and removeDialog closes it from outside.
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

public class SingleDialog {
    private Context mContext;
    private Dialog mDialog;
    @SuppressLint("StaticFieldLeak")
    public static SingleDialog instance;
    private SingleDialog.ButtonInterface buttonInterface;

    public interface ButtonInterface {
        void onclick(View v);
    }

    public void buttonSetOnclick(SingleDialog.ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public SingleDialog(Context context) {
        mContext = context;
    }

    /**
     * content goes into tv_name and text labels the tv_suer button. Each call creates a new Dialog
     * and overwrites mDialog.
     */
    public void loadDialog(String title, String content, String text) {
        mDialog = new Dialog(mContext, R.style.dialog1);
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_dialog, null);

        TextView txt_name = (TextView) view.findViewById(R.id.tv_name);
        TextView txtEnter = (TextView) view.findViewById(R.id.tv_suer);
        TextView titleView = (TextView) view.findViewById(R.id.titleView);

        titleView.setText(title);
        txt_name.setText(content);
        txtEnter.setText(text);

        txtEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismissal sits inside this check, so with no callback set the button does
                // nothing and the dialog stays open until back press or removeDialog.
                if (buttonInterface != null) {
                    buttonInterface.onclick(v);
                    mDialog.dismiss();
                }
            }
        });
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public void removeDialog() {
        // Makes a call before loadDialog has ever run a no-op.
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }
}
