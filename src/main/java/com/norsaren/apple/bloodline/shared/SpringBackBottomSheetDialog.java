package com.norsaren.apple.bloodline.shared;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

/**
 * A bottom sheet that always opens in full and springs back when dragged down and let go. With a
 * limit of 0 or more px, dragging it further down than the limit closes it; with -1 only a fling
 * or a drag past half its height closes it.
 */
public class SpringBackBottomSheetDialog extends BottomSheetDialog {

    private int mDisLimit = -1;

    public SpringBackBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public void addSpringBackDisLimit(int disLimit) {
        mDisLimit = disLimit;
    }

    @Override
    protected void onStart() {
        super.onStart();
        final View sheet = findViewById(android.support.design.R.id.design_bottom_sheet);
        if (sheet == null) {
            return;
        }
        final BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        behavior.setHideable(true);
        behavior.setSkipCollapsed(true);
        sheet.post(new Runnable() {
            @Override
            public void run() {
                behavior.setPeekHeight(sheet.getHeight());
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (mDisLimit >= 0 && slideOffset < 0 && -slideOffset * bottomSheet.getHeight() > mDisLimit) {
                    dismiss();
                }
            }
        });
    }
}
