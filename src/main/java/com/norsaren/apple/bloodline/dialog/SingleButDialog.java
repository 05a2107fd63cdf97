/*
 * Shows a titled message dialog with two text-view buttons and passes each button tap to a
 * callback the caller supplies. Callers register callbacks through negativeOnclick and
 * positiveOnclick, call loadDialog to build and show the dialog, and later call removeDialog to
 * close it. Neither button closes the dialog by itself, so a callback has to call removeDialog
 * when the dialog should go away.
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

public class SingleButDialog {
    private Context mContext;
    private Dialog mDialog;
    @SuppressLint("StaticFieldLeak")
    public static SingleButDialog instance;
    private SingleButDialog.NegativeInterface negativeInterface;
    private SingleButDialog.PositiveInterface positiveInterface;

    public interface NegativeInterface {
        void onclick(View v);
    }

    public void negativeOnclick(SingleButDialog.NegativeInterface negativeOnclick) {
        negativeInterface = negativeOnclick;
    }

    public interface PositiveInterface {
        void onclick(View v);
    }

    public void positiveOnclick(SingleButDialog.PositiveInterface positiveOnclick) {
        positiveInterface = positiveOnclick;
    }

    public SingleButDialog(Context context) {
        mContext = context;
    }

    /**
     * Builds a new Dialog on every call and replaces mDialog, so removeDialog only dismisses the
     * most recently loaded one. text labels the negative button and txt labels the positive one.
     */
    public void loadDialog(String title, String content, String text, String txt) {
        mDialog = new Dialog(mContext, R.style.dialog1);
        View view = LayoutInflater.from(mContext).inflate(R.layout.retum_dialog1, null);

        TextView titleView = (TextView) view.findViewById(R.id.titleView);
        TextView contentView = (TextView) view.findViewById(R.id.contentView);
        TextView negativeView = (TextView) view.findViewById(R.id.negativeView);
        TextView positiveView = (TextView) view.findViewById(R.id.positiveView);

        titleView.setText(title);
        contentView.setText(content);
        negativeView.setText(text);
        positiveView.setText(txt);

        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback field is read when the tap happens, so a callback registered after
                // loadDialog still takes effect. With no callback registered, the tap is ignored.
                if (negativeInterface != null) {
                    negativeInterface.onclick(v);
                }
            }
        });

        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveInterface != null) {
                    positiveInterface.onclick(v);
                }
            }
        });

        // Must come before setContentView, because Android requires window features to be
        // requested before content is added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the next two lines, back press still cancels the dialog, but a touch
        // outside it does not.
        mDialog.setCancelable(true);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public void removeDialog() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }
}
