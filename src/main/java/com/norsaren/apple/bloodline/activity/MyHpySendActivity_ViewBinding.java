/*
 * Links MyHpySendActivity's title, list and refresh-layout fields, and its back-row click, to
 * views looked up by id under a root view; unbind clears them again.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyHpySendActivity_ViewBinding implements Unbinder {
    private MyHpySendActivity target;
    private View llyBackView;

    @UiThread
    public MyHpySendActivity_ViewBinding(MyHpySendActivity target) {
        // Searches from the window's decor view, so it can only succeed once setContentView has
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyHpySendActivity_ViewBinding(final MyHpySendActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws an exception naming the field if the id is absent or the view
        // is of another type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rcy_happy_info = Utils.findRequiredViewAsType(source, R.id.rcy_happy_info, "field 'rcy_happy_info'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
        llyBackView = view;
        // The debouncing listener drops clicks that follow right after one it has handled, so
        // lly_back runs once per burst of taps.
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
        MyHpySendActivity target = this.target;
        // Calling unbind a second time throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.rcy_happy_info = null;
        target.refreshLayout = null;

        // Dropping the listener releases the view's reference to the activity.
        llyBackView.setOnClickListener(null);
        llyBackView = null;
    }
}
