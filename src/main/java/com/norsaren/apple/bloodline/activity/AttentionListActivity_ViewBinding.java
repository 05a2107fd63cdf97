/*
 * Connects AttentionListActivity's title text, list view and back button to the views in a layout,
 * and undoes this in unbind.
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

public class AttentionListActivity_ViewBinding implements Unbinder {
  private AttentionListActivity target;

  /**
   * Keeps the back-button view so unbind can detach its click listener.
   */
  private View view2131231480;

  @UiThread
  public AttentionListActivity_ViewBinding(AttentionListActivity target) {
    // With no source given, views are looked up from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionListActivity_ViewBinding(final AttentionListActivity target, View source) {
    this.target = target;

    View view;
    // A lookup throws if the id is missing or has the wrong type, so a layout without these ids
    // fails at bind time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rcy_attention = Utils.findRequiredViewAsType(source, R.id.rcy_attention, "field 'rcy_attention'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    view2131231480 = view;
    // A debouncing listener drops rapid repeat clicks, so the back button calls finish once per
    // tap burst.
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
    AttentionListActivity target = this.target;
    // A second unbind throws, because `target` is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rcy_attention = null;

    view2131231480.setOnClickListener(null);
    view2131231480 = null;
  }
}
