/*
 * Binds the title, list and refresh layout of a HappyNewInfoAcititvy, and routes back clicks to
 * finishActivity. The one-argument constructor searches the window's decor view. Only the back
 * view gets a listener, so it alone is kept for unbind to detach. Unbind may run once, and
 * repeating it throws IllegalStateException.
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

/**
 * 最新的点赞消息
 */
public class HappyNewInfoAcititvy_ViewBinding implements Unbinder {
  private HappyNewInfoAcititvy target;

  private View view7f096336;

  @UiThread
  public HappyNewInfoAcititvy_ViewBinding(HappyNewInfoAcititvy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HappyNewInfoAcititvy_ViewBinding(final HappyNewInfoAcititvy target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rcv_happy_new_list = Utils.findRequiredViewAsType(source, R.id.rcv_happy_new_list, "field 'rcv_happy_new_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Back is looked up only for its click, and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    view7f096336 = view;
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
    HappyNewInfoAcititvy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rcv_happy_new_list = null;
    target.refreshLayout = null;

    // This reference is the only way to reach the back view here, because the activity has no
    // field for it.
    view7f096336.setOnClickListener(null);
    view7f096336 = null;
  }
}
