/*
 * Binds WorkbookActivity's tab strip, pager and title views by id with type checks, and sends
 * clicks on lly_back to lly_back(). unbind clears these and the listener.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.flyco.tablayout.CommonTabLayout;

public class WorkbookActivity_ViewBinding implements Unbinder {
  private WorkbookActivity target;

  /**
   * Holds the back view so its listener can be removed in unbind.
   */
  private View view2131231480;

  @UiThread
  public WorkbookActivity_ViewBinding(WorkbookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkbookActivity_ViewBinding(final WorkbookActivity target, View source) {
    this.target = target;

    View view;
    // The field mViewPager is bound from the id view_page; lookups throw if a view is missing or
    // has the wrong type.
    target.com_tab = Utils.findRequiredViewAsType(source, R.id.com_tab, "field 'com_tab'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'mViewPager'", ViewPager.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    view2131231480 = view;
    // A debounced listener, so rapid repeated taps on back call lly_back only once.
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
    WorkbookActivity target = this.target;
    // Calling unbind a second time throws here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.com_tab = null;
    target.mViewPager = null;
    target.tv_title = null;

    // Removing the listener drops the listener's reference to the activity.
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
  }
}
