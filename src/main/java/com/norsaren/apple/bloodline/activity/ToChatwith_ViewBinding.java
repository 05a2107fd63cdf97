/*
 * Binds the views of a ToChatwith screen by looking up each required id under a root view and
 * storing typed references into the target's fields. Views that carry click handlers get debounced
 * listeners that forward to same-named methods on the target. Those views are also kept in this
 * object's fields so that unbind can detach their listeners. unbind clears the target's view
 * fields and every listener, and may run only once per binding.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class ToChatwith_ViewBinding implements Unbinder {
    private ToChatwith target;

    /**
     * Only views that received a click listener are kept here, so unbind can remove the listener.
     * Views bound purely as fields, such as lin_null_xs, are not stored.
     */
    private View linMenuView;
    private View linMenuBtnView;
    private View linMenuZqView;
    private View llyBackView;
    private View linBackView;
    private View tvGoView;
    private View tvLlZqView;

    /**
     * Uses the activity window's decor view as the lookup root. The activity's content must
     * already be set, or every required lookup below fails.
     */
    @UiThread
    public ToChatwith_ViewBinding(ToChatwith target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ToChatwith_ViewBinding(final ToChatwith target, View source) {
        this.target = target;
        // Each findRequiredViewAsType call throws if the id is absent under source or the view is
        // not of the given class. The quoted description names the field in the resulting error
        // message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_message_list, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_network_status = Utils.findRequiredViewAsType(source, R.id.tv_network_status, "field 'tv_network_status'", TextView.class);
        target.iv_menu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
        target.iv_menu_btn = Utils.findRequiredViewAsType(source, R.id.iv_menu_btn, "field 'iv_menu_btn'", ImageView.class);
        target.iv_menu_zq = Utils.findRequiredViewAsType(source, R.id.iv_menu_zq, "field 'iv_menu_zq'", ImageView.class);

        View view;
        // The description names both a field and a method because this view is stored on the
        // target and also drives a click handler. It is found once and then cast, so the same
        // instance gets the listener.
        view = Utils.findRequiredView(source, R.id.lin_menu, "field 'lin_menu' and method 'lin_menu'");
        target.lin_menu = Utils.castView(view, R.id.lin_menu, "field 'lin_menu'", LinearLayout.class);
        linMenuView = view;
        // The debouncing listener suppresses rapid repeat clicks before doClick runs, so a double
        // tap does not call lin_menu twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // 调用目标中的方法
                target.lin_menu();
            }
        });

        view = Utils.findRequiredView(source, R.id.lin_menu_btn, "field 'lin_menu_btn' and method 'lin_menu_btn'");
        target.lin_menu_btn = Utils.castView(view, R.id.lin_menu_btn, "field 'lin_menu_btn'", LinearLayout.class);
        linMenuBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // 调用目标中的方法
                target.lin_menu_btn();
            }
        });

        view = Utils.findRequiredView(source, R.id.lin_menu_zq, "field 'lin_menu_zq' and method 'lin_menu_zq'");
        target.lin_menu_zq = Utils.castView(view, R.id.lin_menu_zq, "field 'lin_menu_zq'", LinearLayout.class);
        linMenuZqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // 调用目标中的方法
                target.lin_menu_zq();
            }
        });
        // This view gets only a field and no click handler, so it has no stored reference and no
        // listener to clear in unbind.
        target.lin_null_xs = Utils.findRequiredViewAsType(source, R.id.lin_null_xs, "field 'lin_null_xs'", LinearLayout.class);

        // From here on, views are looked up only to attach click handlers. The target receives no
        // field for them, and only this binding holds the reference.
        view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
        llyBackView = view;
        llyBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lly_back();
            }
        });

        view = Utils.findRequiredView(source, R.id.lin_back, "method 'lin_back'");
        linBackView = view;
        linBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lin_back();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_go, "method 'tv_go'");
        tvGoView = view;
        tvGoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_go();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_ll_Zq, "method 'tv_ll_Zq'");
        tvLlZqView = view;
        tvLlZqView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_ll_Zq();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local first, so the field can be nulled before the target's
        // fields are cleared.
        ToChatwith target = this.target;
        if (target == null) {
            // A second unbind finds the target already null and throws instead of touching views
            // whose references were dropped.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Resetting the target's view fields lets the views be released even if the target object
        // lives on.
        target.tv_title = null;
        target.mRecyclerView = null;
        target.tv_network_status = null;
        target.iv_menu = null;
        target.iv_menu_btn = null;
        target.iv_menu_zq = null;
        target.lin_menu = null;
        target.lin_menu_btn = null;
        target.lin_menu_zq = null;
        target.lin_null_xs = null;

        // Each listener is an anonymous class that captures the target. Removing it keeps the view
        // tree from holding the target after unbind.
        linMenuView.setOnClickListener(null);
        linMenuView = null;
        linMenuBtnView.setOnClickListener(null);
        linMenuBtnView = null;
        linMenuZqView.setOnClickListener(null);
        linMenuZqView = null;
        llyBackView.setOnClickListener(null);
        llyBackView = null;
        linBackView.setOnClickListener(null);
        linBackView = null;
        tvGoView.setOnClickListener(null);
        tvGoView = null;
        tvLlZqView.setOnClickListener(null);
        tvLlZqView = null;
    }
}
