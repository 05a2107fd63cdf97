/*
 * Binds a SihyNamelistActitivy's RecyclerView, refresh layout and tv_add_info text view to its
 * fields under one root view. tv_add_info and lly_back get debounced click listeners that call
 * tv_add_info() and finishActivity() on the target. Both of those views are kept so that unbind
 * can remove their listeners. unbind may run only once after construction: it clears the target,
 * nulls the three fields, then detaches both listeners.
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

public class SihyNamelistActitivy_ViewBinding implements Unbinder {
  private SihyNamelistActitivy target;

  private View tvAddInfoView;
  private View llyBackView;

  @UiThread
  public SihyNamelistActitivy_ViewBinding(SihyNamelistActitivy target) {
    // Lookups search the whole window, so setContentView must come before this binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SihyNamelistActitivy_ViewBinding(final SihyNamelistActitivy target, View source) {
    this.target = target;

    target.rv_mr_all = Utils.findRequiredViewAsType(source, R.id.rv_mr_all, "field 'rv_mr_all'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // tv_add_info is both a field and a click source, so it is found once, cast to TextView for
    // the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_add_info, "field 'tv_add_info' and method 'tv_add_info'");
    target.tv_add_info = Utils.castView(view, R.id.tv_add_info, "field 'tv_add_info'", TextView.class);
    tvAddInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_add_info();
      }
    });
    // lly_back has no field, so it is not cast; its click only finishes through the target's
    // method.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    llyBackView = view;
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
    SihyNamelistActitivy target = this.target;
    // Calling unbind twice throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_mr_all = null;
    target.refreshLayout = null;
    target.tv_add_info = null;

    // Both listeners capture the target, so clearing them releases the activity from these views.
    tvAddInfoView.setOnClickListener(null);
    tvAddInfoView = null;
    llyBackView.setOnClickListener(null);
    llyBackView = null;
  }
}
