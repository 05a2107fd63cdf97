/*
 * Implements the permission library's Rationale: it tells the user which runtime permissions are
 * needed and then continues or stops the pending request according to the button tapped.
 */
package com.norsaren.apple.bloodline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * 运行时权限
 */
public final class RuntimeRationale implements Rationale<List<String>> {

    /**
     * Replaced on each showRationale call, so the click handlers dismiss whichever dialog was
     * shown last.
     */
    private Dialog mDialog;

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {

        // Permission names are turned into readable labels and joined with no separator, so
        // several permissions appear back to back in the message.
        String str = TextUtils.join("", Permission.transformText(context, permissions));
        String message = "请开启" + str + "权限，以正常使用来否功能";
        mDialog = new Dialog(context, R.style.dialog1);
        View v = LayoutInflater.from(context).inflate(R.layout.prompt_dialog, null);
        TextView tv_name = v.findViewById(R.id.tv_name);
        tv_name.setText(message);
        // Each button dismisses the dialog and then settles the pending request: cancel stops it
        // and execute carries on with it.
        v.findViewById(R.id.tv_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                executor.cancel();
            }
        });
        v.findViewById(R.id.tv_suer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                executor.execute();
            }
        });
        // The dialog can't be cancelled by back press or an outside touch, so one of the two
        // buttons has to settle the executor.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setContentView(v);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

}
