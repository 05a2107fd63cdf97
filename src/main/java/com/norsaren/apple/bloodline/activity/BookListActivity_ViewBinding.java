/*
 * Connects BookListActivity's views to its fields and click methods. The two-argument constructor
 * finds each required view in source, casts the three that back fields, and gives every clickable
 * view a DebouncingOnClickListener that calls the matching activity method. The seven view fields
 * keep those views so unbind can remove each listener, null the activity's bound fields and drop
 * the target. The one-argument constructor uses the window's decor view as source, so it must run
 * after the content view is set.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class BookListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its "already cleared" marker.
   */
  private BookListActivity target;

  /**
   * Each view field keeps one clickable view so unbind can remove its listener.
   */
  private View view2131231242;

  private View view2131231243;

  private View view2131231480;

  private View view2131231266;

  private View view2131231268;

  private View view2131231267;

  private View view2131231269;

  @UiThread
  public BookListActivity_ViewBinding(BookListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookListActivity_ViewBinding(final BookListActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when the id is missing from source, and the quoted text
    // names the field or method in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // lin_menu is both a bound field and a click target, so it is found once, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.lin_menu, "field 'lin_menu' and method 'lin_menu'");
    target.lin_menu = Utils.castView(view, R.id.lin_menu, "field 'lin_menu'", LinearLayout.class);
    view2131231242 = view;
    // ButterKnife's debouncing listener collapses clicks that arrive in quick succession before
    // the activity method is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_menu();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_menu_btn, "field 'lin_menu_btn' and method 'lin_menu_btn'");
    target.lin_menu_btn = Utils.castView(view, R.id.lin_menu_btn, "field 'lin_menu_btn'", LinearLayout.class);
    view2131231243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_menu_btn();
      }
    });
    // lly_back and the four lin_user tiles have no field, so only the listener and the kept view
    // are set.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    view2131231480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_user_all, "method 'lin_all_user'");
    view2131231266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_all_user();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_user_famly, "method 'lin_user_famly'");
    view2131231268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_user_famly();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_user_clan, "method 'lin_user_clan'");
    view2131231267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_user_clan();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_user_more, "method 'lin_user_more'");
    view2131231269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_user_more();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so the check above catches every later call.
    this.target = null;

    target.tv_title = null;
    target.lin_menu = null;
    target.lin_menu_btn = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    view2131231242.setOnClickListener(null);
    view2131231242 = null;
    view2131231243.setOnClickListener(null);
    view2131231243 = null;
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
    view2131231266.setOnClickListener(null);
    view2131231266 = null;
    view2131231268.setOnClickListener(null);
    view2131231268 = null;
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131231269.setOnClickListener(null);
    view2131231269 = null;
  }
}
