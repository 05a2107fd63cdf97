/*
 * Connects LastNameActivity's view fields and its two click handlers to views found in a source
 * view, and undoes that in unbind. The one-argument constructor uses the activity window's decor
 * view as the source. findRequiredViewAsType fails when an id is missing or has the wrong type, so
 * the layout must contain all six views. Clicks reach tv_xs_sort and lly_back through
 * DebouncingOnClickListener, and unbind clears the fields and listeners and may run only once.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.utils.a_z.SideBar;

public class LastNameActivity_ViewBinding implements Unbinder {
    private LastNameActivity target;
    /**
     * Keeps the tv_xs_sort view so unbind can remove its click listener.
     */
    private View view2131232143;
    /**
     * Keeps the lly_back view so unbind can remove its click listener.
     */
    private View view2131231480;

    @UiThread
    public LastNameActivity_ViewBinding(LastNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LastNameActivity_ViewBinding(final LastNameActivity target, View source) {
        this.target = target;

        View view;
        target.rv_xs_all = Utils.findRequiredViewAsType(source, R.id.rv_xs_all, "field 'rv_xs_all'", RecyclerView.class);
        target.sortListView = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'sortListView'", ListView.class);
        target.fram_is = Utils.findRequiredViewAsType(source, R.id.fram_is, "field 'fram_is'", FrameLayout.class);
        target.tv_qh_login = Utils.findRequiredViewAsType(source, R.id.tv_qh_login, "field 'tv_qh_login'", EditText.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
        view = Utils.findRequiredView(source, R.id.tv_xs_sort, "method 'tv_xs_sort'");
        view2131232143 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_xs_sort();
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
        view2131231480 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lly_back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LastNameActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_xs_all = null;
        target.sortListView = null;
        target.fram_is = null;
        target.tv_qh_login = null;
        target.dialog = null;
        target.sideBar = null;

        view2131232143.setOnClickListener(null);
        view2131232143 = null;
        view2131231480.setOnClickListener(null);
        view2131231480 = null;
    }
}
