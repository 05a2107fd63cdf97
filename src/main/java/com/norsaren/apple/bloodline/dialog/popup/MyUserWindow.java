/*
 * Popup menu with three entries: the first opens TeamQrcodeAcititvy with CodeType set to true, and
 * the other two forward the click to callbacks registered through ButInterfaceOne and
 * ButInterfaceTwo. Each entry closes the popup after acting, whether or not a callback is set.
 */
package com.norsaren.apple.bloodline.dialog.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.TeamQrcodeAcititvy;

public class MyUserWindow extends PopupWindow{
    Context context;
    private ButInterfaceOne faceOne;
    private ButInterfaceTwo faceTwo;

    public interface ButInterfaceOne{
        public void onclick(View view);
    }

    public void ButInterfaceOne(ButInterfaceOne onclick) {
        faceOne = onclick;
    }

    public interface ButInterfaceTwo{
        public void onclick(View view);
    }

    public void ButInterfaceTwo(ButInterfaceTwo onclick) {
        faceTwo = onclick;
    }

    public MyUserWindow(Context context) {
        super(context);
        this.context = context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // A transparent background with outside touches enabled lets a tap outside close the
        // popup.
        setBackgroundDrawable(new ColorDrawable(0));
        //设置用哪个布局填充此PopupWindow
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_my_more, null, false);
        setContentView(contentView);
        View ll_menu_Team = contentView.findViewById(R.id.ll_menu_Team);
        View ll_add_user = contentView.findViewById(R.id.ll_add_user);
        View ll_team_zxing = contentView.findViewById(R.id.ll_team_zxing);
        ll_menu_Team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the context passed to the constructor with no extra intent flags,
                // which works directly when that context is an Activity.
                Intent intent = new Intent(context, TeamQrcodeAcititvy.class);
                intent.putExtra("CodeType",true);
                context.startActivity(intent);
                dismiss();
            }
        });
        ll_add_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike MyAddFamliyWindow, these taps have no fast double-click guard, so each
                // tap reaches the callback before the popup closes.
                if (faceOne != null) faceOne.onclick(v);
                dismiss();
            }
        });
        ll_team_zxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (faceTwo != null) faceTwo.onclick(v);
                dismiss();
            }
        });
    }
}
