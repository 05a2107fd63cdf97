/*
 * A bottom sheet with a save row, an optional update row and a cancel button. The type decides
 * whether the update row shows and what fraction of the screen height the sheet takes.
 * onCreateDialog builds the sheet and sets the behavior that onStart expands and doclick hides, so
 * both of those need onCreateDialog to have run first. Tapping a row calls its listener, if one is
 * set, and then dismisses the sheet.
 */
package com.norsaren.apple.bloodline.dialog.popup;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norsaren.apple.bloodline.R;

/**
 * The type is kept in the arguments, so the sheet that the system rebuilds through the
 * no-argument constructor shows the same rows.
 */
public class DownDialogFragment extends BottomSheetDialogFragment {
    /**
     * 0 hides the update row and 1 shows it. Any other value keeps the layout's own visibility and
     * the 0.3 height.
     */
    private int type = 0;
    /**
     * The sheet's height as a fraction of the screen height in pixels.
     */
    private double layout_height = 0.3d;

    private saveButInterface savebut;
    public void SaveButInterface(saveButInterface savebut){
        this.savebut = savebut;
    }
    public interface saveButInterface{
        void onclick(View v);
    }

    private updataButInterface updatabutton;
    public void UpdataButInterface(updataButInterface updatabutton){
        this.updatabutton = updatabutton;
    }
    public interface updataButInterface{
        void onclick(View v);
    }

    /**
     * Sets no arguments, so type stays 0 and only the save row shows.
     */
    public DownDialogFragment(){
    }

    public DownDialogFragment(int type){
        super();
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    private BottomSheetBehavior mBehavior;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The arguments override the field, so a sheet rebuilt by the framework gets its type
        // back.
        if (getArguments() != null) type = getArguments().getInt("type");
        View view = View.inflate(getContext(), R.layout.dialog_down_layout, null);
        dialog.setContentView(view);
        LinearLayout ll_save = (LinearLayout) view.findViewById(R.id.ll_save);
        LinearLayout ll_updata = (LinearLayout) view.findViewById(R.id.ll_updata);

        // After setContentView the inflated view's parent is the sheet container, so this call
        // must come after it.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        if(type == 0){
            ll_updata.setVisibility(View.GONE);
            layout_height = 0.23d;
        }else if(type == 1){
            ll_updata.setVisibility(View.VISIBLE);
            layout_height = 0.3d;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int heightPixels = dialog.getContext().getResources().getDisplayMetrics().heightPixels;
        //设置弹窗的高度，也就是幕布的高度 可设置
        int height = (int) (heightPixels*layout_height);

        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        // The peek height equals the view height, so the collapsed state already shows the whole
        // sheet.
        mBehavior.setPeekHeight(height);
        //设置幕布的背景颜色
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 初始化点击事件
        view.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(savebut!= null){
                    savebut.onclick(view);
                }
                dialog.dismiss();
            }
        });
        ll_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(updatabutton!= null){
                    updatabutton.onclick(view);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet is expanded on each start, so it opens fully rather than stopping at its peek
        // height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);//使dialog展开显示
    }
    /**
     * The view argument is not read. Setting the behavior to hidden closes the sheet, and
     * mBehavior is set only in onCreateDialog.
     */
    public void doclick(View v){
        //调用此方法可关闭弹窗
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

}
