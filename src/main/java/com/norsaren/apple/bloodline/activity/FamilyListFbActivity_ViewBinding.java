/*
 * Binds FamilyListFbActivity's five annotated views from a root view and wires the back area's
 * click to lly_back, and unbind undoes all of it.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.norsaren.apple.bloodline.R;

public class FamilyListFbActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private FamilyListFbActivity target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View view2131231480;

    @UiThread
    public FamilyListFbActivity_ViewBinding(FamilyListFbActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FamilyListFbActivity_ViewBinding(final FamilyListFbActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if the id is absent or has a different
        // view type.
        target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.snpl_moment_add_photos, "field 'mPhotosSnpl'", BGASortableNinePhotoLayout.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.tv_Fabu = Utils.findRequiredViewAsType(source, R.id.tv_Fabu, "field 'tv_Fabu'", TextView.class);
        target.edi_message = Utils.findRequiredViewAsType(source, R.id.edi_message, "field 'edi_message'", EditText.class);
        target.user_head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
        view2131231480 = view;
        // Clicks pass through ButterKnife's debouncing listener, which suppresses rapid repeats,
        // before lly_back is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lly_back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FamilyListFbActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotosSnpl = null;
        target.tv_city = null;
        target.tv_Fabu = null;
        target.edi_message = null;
        target.user_head = null;

        // The listener is removed so the back view no longer calls into the activity.
        view2131231480.setOnClickListener(null);
        view2131231480 = null;


    }
}
