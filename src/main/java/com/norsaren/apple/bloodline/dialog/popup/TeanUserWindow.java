/*
 * Popup menu for team and family screens. Its visible rows and title row depend on the type and
 * isFamliy arguments, which are given once to the constructor. Each row's tap does one of three
 * things: it starts an activity with fixed extras, it changes the global AppValue.isFamliy flag,
 * or it calls one of two optional host callbacks. The popup then dismisses itself. Callbacks are
 * read only when a row is tapped, so they can be registered after construction.
 */
package com.norsaren.apple.bloodline.dialog.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.LastNameActivity;
import com.norsaren.apple.bloodline.activity.SihyNamelistActitivy;
import com.norsaren.apple.bloodline.activity.TeamQrcodeAcititvy;
import com.norsaren.apple.bloodline.activity.TeaminviteActivity;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.ButtonUtils;

public class TeanUserWindow extends PopupWindow  {
    /**
     * Used to inflate the layout and to start each activity from the row listeners.
     */
    Context context;
    private ButInterfaceOne faceOne;
    public interface ButInterfaceOne{
        void onclick(View view);
    }
    /**
     * Registers the callback that the title row calls when type is 2; if it is left unset, that
     * tap is a plain dismiss.
     */
    public void ButInterfaceOne(ButInterfaceOne faceOne){
        this.faceOne = faceOne;
    }
    private ButInterfaceTwo faceTwo;
    public interface ButInterfaceTwo{
        void onclick(View view);
    }
    /**
     * Registers the callback for the scan row; if it is left unset, that tap only dismisses.
     */
    public void ButInterfaceTwo(ButInterfaceTwo faceTwo){
        this.faceTwo = faceTwo;
    }
    public TeanUserWindow(Context context, final int type, final boolean isFamliy) {
        super(context);
        this.context =context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的宽
        setOutsideTouchable(true);
        setFocusable(true);
        // 0x000000 has zero alpha, so the popup background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        setBackgroundDrawable(cd);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_team_more, null, false);
        setContentView(view);
        TextView tv_menu = view.findViewById(R.id.tv_title);
        ImageView iv_title = view.findViewById(R.id.iv_title);
        View views=view.findViewById(R.id.views);
        LinearLayout ll_grave_sweep = view.findViewById(R.id.ll_grave_sweep);
        LinearLayout ll_team_family = view.findViewById(R.id.ll_team_family);
        LinearLayout ll_menu_Team = view.findViewById(R.id.ll_menu_Team);
        LinearLayout ll_team_zxing = view.findViewById(R.id.ll_team_zxing);
        LinearLayout ll_add_user= view.findViewById(R.id.ll_add_user);
        // Type 0 in family mode keeps the sweep and family rows and hides the team, scan and
        // add-user rows. Type 0 otherwise relabels the title row and hides only the sweep row. Any
        // other type relabels the title row, hides the sweep and family rows and the divider, and
        // leaves the remaining rows visible.
        if (type==0) {
            if (isFamliy){
                ll_menu_Team.setVisibility(View.GONE);
                ll_team_zxing.setVisibility(View.GONE);
                ll_add_user.setVisibility(View.GONE);
            }else {
                tv_menu.setText("新建朋友群");
                iv_title.setImageResource(R.drawable.icon_send_a_message);
                ll_grave_sweep.setVisibility(View.GONE);
            }
        }else {
            tv_menu.setText("切换姓氏");
            iv_title.setImageResource(R.drawable.icon_switch_home);
            ll_grave_sweep.setVisibility(View.GONE);
            ll_team_family.setVisibility(View.GONE);
            views.setVisibility(View.GONE);
        }

        ll_menu_Team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The global family flag is cleared before branching, for every type. A type other
                // than 0, 1 or 2 starts nothing and only dismisses.
                AppValue.isFamliy=false;
                if (type==0) {
                    Intent intent=new Intent(context,TeaminviteActivity.class);
                    // Type 0 opens the invite screen with AddOrDle 2 and AddType "2"; the family
                    // row sends the same extras except AddType "1".
                    intent.putExtra("AddOrDle",2);
                    intent.putExtra("AddType","2");
                    context.startActivity(intent);
                }else if (type==1){
                    Intent intent = new Intent(context, LastNameActivity.class);
                    intent.putExtra("mark_where", "4");
                    context.startActivity(intent);

                }else if (type==2){
                    if (faceOne!=null){
                        faceOne.onclick(v);
                    }
                }
                dismiss();
            }
        });
        view.findViewById(R.id.ll_team_family).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The global flag is set to the opposite of the constructor's isFamliy before the
                // invite screen opens.
                if (isFamliy){
                    AppValue.isFamliy = false;
                }else {
                    AppValue.isFamliy = true;
                }
                Intent intent=new Intent(context,TeaminviteActivity.class);
                intent.putExtra("AddOrDle",2);
                intent.putExtra("AddType","1");
                context.startActivity(intent);
                dismiss();
            }
        });
        ll_add_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,TeamQrcodeAcititvy.class);
                intent.putExtra("CodeType",true);
                context.startActivity(intent);
                dismiss();
            }
        });
        ll_team_zxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (faceTwo!=null){
                    faceTwo.onclick(v);
                }
                dismiss();
            }
        });
        ll_grave_sweep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen opens only when ButtonUtils.isFastDoubleClick reports no rapid repeat
                // for this row id; the popup is dismissed either way.
                if (!ButtonUtils.isFastDoubleClick(R.id.ll_grave_sweep)) {
                    Intent intent = new Intent(context, SihyNamelistActitivy.class);
                    intent.putExtra("number","");
                    context.startActivity(intent);
                }
                dismiss();
            }
        });
    }

}
