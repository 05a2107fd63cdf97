/*
 * Fills InnerChurchActivity's pager and tab layout fields and routes clicks on lin_out to its
 * lin_out method. The clicked view is kept in linOutView so that unbind can remove its listener.
 * unbind clears everything and throws IllegalStateException on a second call.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.flyco.tablayout.CommonTabLayout;

public class InnerChurchActivity_ViewBinding implements Unbinder {
  private InnerChurchActivity target;

  private View linOutView;

  @UiThread
  public InnerChurchActivity_ViewBinding(InnerChurchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InnerChurchActivity_ViewBinding(final InnerChurchActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'mViewPager'", ViewPager.class);
    target.com_tab = Utils.findRequiredViewAsType(source, R.id.com_tab, "field 'com_tab'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_out, "method 'lin_out'");
    linOutView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, on top of
    // the activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.lin_out();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InnerChurchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.com_tab = null;

    // Removing the listener drops the listener's reference to target, so the view no longer holds
    // the activity after unbinding.
    linOutView.setOnClickListener(null);
    linOutView = null;
  }
}
