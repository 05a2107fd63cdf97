/*
 * Pops up a small copy/delete menu dialog whose delete entry can be hidden, passing each tap to a
 * callback the caller supplies. Construct it with the showDelete flag, register negativeOnclick
 * for copy and positiveOnclick for delete, then call loadDialog; removeDialog closes it. Neither
 * entry dismisses the dialog on its own.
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

public class copy_delete_Dialog {
    private Context mContext;
    private Dialog mDialog;
    private boolean showDelete;
    @SuppressLint("StaticFieldLeak")
    public static copy_delete_Dialog instance;
    private copy_delete_Dialog.NegativeInterface negativeInterface;
    private copy_delete_Dialog.PositiveInterface positiveInterface;

    public interface NegativeInterface {
        void onclick(View v);
    }

    public void negativeOnclick(copy_delete_Dialog.NegativeInterface negativeOnclick) {
        negativeInterface = negativeOnclick;
    }

    public interface PositiveInterface {
        void onclick(View v);
    }

    public void positiveOnclick(copy_delete_Dialog.PositiveInterface positiveOnclick) {
        positiveInterface = positiveOnclick;
    }

    /**
     * showDelete is set only here and read on each loadDialog, so one instance always shows the
     * same entries.
     */
    public copy_delete_Dialog(Context context, boolean showDelete) {
        mContext = context;
        this.showDelete = showDelete;
    }

    //加载弹出框
    public void loadDialog() {
        mDialog = new Dialog(mContext, R.style.dialog1);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_copy_delete, null);

        TextView copyView = view.findViewById(R.id.tv_copy);
        TextView deleteView = view.findViewById(R.id.tv_delete);

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setContentView(view);
        // Unlike the other dialogs in this package, a touch outside closes this menu, as does back
        // press.
        mDialog.setCanceledOnTouchOutside(true);
        // Visibility and listeners are set after show, which still works because they act on the
        // live content view.
        mDialog.show();

        // 显示删除
        if (showDelete) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden delete entry takes no space in the layout.
            deleteView.setVisibility(View.GONE);
        }

        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeInterface != null) {
                    negativeInterface.onclick(v);
                }
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveInterface != null) {
                    positiveInterface.onclick(v);
                }
            }
        });
    }

    public void removeDialog() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

}
