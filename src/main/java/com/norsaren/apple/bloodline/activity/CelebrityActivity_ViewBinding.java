/*
 * Connects CelebrityActivity's annotated fields and its back-button click to views found under a
 * root view, and undoes both in unbind(). The one-argument constructor uses the window's decor
 * view as that root, so setContentView must already have run. Every lookup is required: a missing
 * id or wrong type fails at bind time, and the quoted field or method name appears in the message.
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

public class CelebrityActivity_ViewBinding implements Unbinder {
  private CelebrityActivity target;

  /**
   * Kept so unbind() can detach the listener set on this view.
   */
  private View view2131231480;

  @UiThread
  public CelebrityActivity_ViewBinding(CelebrityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CelebrityActivity_ViewBinding(final CelebrityActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_mr_all = Utils.findRequiredViewAsType(source, R.id.rv_mr_all, "field 'rv_mr_all'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    view2131231480 = view;
    // The debounced listener drops extra taps that come in quick succession, so one burst of taps
    // calls finishActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CelebrityActivity target = this.target;
    // A second unbind() is refused instead of silently repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rv_mr_all = null;
    target.refreshLayout = null;

    view2131231480.setOnClickListener(null);
    view2131231480 = null;
  }
}
