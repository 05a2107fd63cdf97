/*
 * Connects CheckSihyAcititvy's annotated title, list and refresh-layout fields and its back-button
 * click to views under a root view, and clears them in unbind(). The one-argument constructor
 * takes the window's decor view as root, so the layout must already be set. Each lookup is
 * required: a missing id or mismatched type fails when binding, and the message names the quoted
 * field or method.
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

public class CheckSihyAcititvy_ViewBinding implements Unbinder {
  private CheckSihyAcititvy target;

  /**
   * Held so unbind() can remove the click listener it attached.
   */
  private View view2131231480;

  @UiThread
  public CheckSihyAcititvy_ViewBinding(CheckSihyAcititvy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckSihyAcititvy_ViewBinding(final CheckSihyAcititvy target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_mr_all = Utils.findRequiredViewAsType(source, R.id.rv_mr_all, "field 'rv_mr_all'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    view2131231480 = view;
    // Debouncing drops rapid repeat taps, so a quick double tap calls lly_back once.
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
    CheckSihyAcititvy target = this.target;
    // Calling unbind() twice throws, because the target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rv_mr_all = null;
    target.refreshLayout = null;

    view2131231480.setOnClickListener(null);
    view2131231480 = null;
  }
}
