/*
 * Binds FamiltManageActivity's tab strip and pager fields and routes clicks on the back control to
 * telaet_fh; unbind nulls the fields and removes that listener.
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
import com.norsaren.apple.bloodline.fragment.HuaDong.PagerSlidingTabStrip;

public class FamiltManageActivity_ViewBinding implements Unbinder {
  private FamiltManageActivity target;

  private View telaetFhView;

  @UiThread
  public FamiltManageActivity_ViewBinding(FamiltManageActivity target) {
    // With no root given, lookups search the whole window starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamiltManageActivity_ViewBinding(final FamiltManageActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups also check the view's class and throw when a required view is missing or of
    // another type.
    target.page_tab = Utils.findRequiredViewAsType(source, R.id.page_tab, "field 'page_tab'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.telaet_fh, "method 'telaet_fh'");
    telaetFhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telaet_fh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamiltManageActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page_tab = null;
    target.viewPager = null;

    telaetFhView.setOnClickListener(null);
    telaetFhView = null;
  }
}
