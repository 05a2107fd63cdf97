/*
 * Small popup offering two creation choices whose labels depend on kind: 0 picks the first label
 * pair and any other value picks the second. Each choice calls the callback registered through the
 * method named like its interface, if one is set, and then closes the popup. Callbacks must be
 * registered before the user taps; with a callback unset, the tap only dismisses.
 */
package com.norsaren.apple.bloodline.dialog.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.utils.ButtonUtils;

public class MyAddFamliyWindow extends PopupWindow {
    Context context;
    private ButInterfaceOne faceOne;
    private ButInterfaceTwo faceTwo;

    public interface ButInterfaceOne {
        public void onclick(View view);
    }

    /**
     * Registers the handler for the first choice, and calling it again replaces the previous one;
     * ButInterfaceTwo does the same for the second choice.
     */
    public void ButInterfaceOne(ButInterfaceOne onclick) {
        faceOne = onclick;
    }

    public interface ButInterfaceTwo {
        public void onclick(View view);
    }

    public void ButInterfaceTwo(ButInterfaceTwo onclick) {
        faceTwo = onclick;
    }

    public MyAddFamliyWindow(Context context, int kind) {
        super(context);
        this.context = context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches are enabled and a background drawable is set, so a tap outside closes
        // the popup; ColorDrawable(0) makes that background fully transparent.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        //设置用哪个布局填充此PopupWindow
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_add_famliy, null, false);
        setContentView(contentView);
        LinearLayout ll_add_one = (LinearLayout) contentView.findViewById(R.id.ll_add_one);
        LinearLayout ll_add_two = (LinearLayout) contentView.findViewById(R.id.ll_add_two);
        TextView tv_name_one = (TextView) contentView.findViewById(R.id.tv_name_one);
        TextView tv_name_tow = (TextView) contentView.findViewById(R.id.tv_name_tow);
        // Only the exact value 0 selects the first label pair, and negative or larger values all
        // fall to the second pair.
        if (kind == 0) {
            tv_name_one.setText("新建家庭家谱");
            tv_name_tow.setText("新建私密家谱");
        } else {
            tv_name_one.setText("新建家庭墓地");
            tv_name_tow.setText("新建私密墓地");
        }
        ll_add_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ButtonUtils.isFastDoubleClick flags for this view id are ignored, so a
                // quick double tap fires the callback and the dismissal only once.
                if (ButtonUtils.isFastDoubleClick(R.id.ll_add_one)) return;
                if (faceOne != null) faceOne.onclick(v);
                dismiss();
            }
        });
        ll_add_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.ll_add_two)) return;
                if (faceTwo != null) faceTwo.onclick(v);
                dismiss();
            }
        });
    }
}
