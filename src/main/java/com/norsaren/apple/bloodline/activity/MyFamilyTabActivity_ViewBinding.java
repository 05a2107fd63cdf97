/*
 * Binds MyFamilyTabActivity's five view fields and wires two debounced click handlers, one on the
 * menu button and one on the back area, to the activity's methods. The constructor finds each view
 * and fails if any id is missing. unbind nulls the fields and listeners once and throws on a
 * second call.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.flyco.tablayout.CommonTabLayout;

public class MyFamilyTabActivity_ViewBinding implements Unbinder {
  private MyFamilyTabActivity target;

  /**
   * Same view as target.lin_menu_btn, kept here so unbind can detach its listener after the field
   * is cleared.
   */
  private View linMenuBtnView;

  private View lyBackView;

  @UiThread
  public MyFamilyTabActivity_ViewBinding(MyFamilyTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFamilyTabActivity_ViewBinding(final MyFamilyTabActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.com_tab = Utils.findRequiredViewAsType(source, R.id.com_tab, "field 'com_tab'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'mViewPager'", ViewPager.class);
    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.lin_menu_btn, "field 'lin_menu_btn' and method 'lin_menu_btn'");
    target.lin_menu_btn = Utils.castView(view, R.id.lin_menu_btn, "field 'lin_menu_btn'", LinearLayout.class);
    linMenuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_menu_btn();
      }
    });
    // Bound only as a field; its click listener is set in the activity's onCreate when ViewType is
    // 2.
    target.card_agree = Utils.findRequiredViewAsType(source, R.id.card_agree, "field 'card_agree'", CardView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    lyBackView = view;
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
    MyFamilyTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.com_tab = null;
    target.mViewPager = null;
    target.lin_menu_btn = null;
    target.card_agree = null;

    // Removing the listeners breaks the views' reference to target through the anonymous listener
    // classes.
    linMenuBtnView.setOnClickListener(null);
    linMenuBtnView = null;
    lyBackView.setOnClickListener(null);
    lyBackView = null;
  }
}
