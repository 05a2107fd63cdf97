/*
 * Connects MySystemFwActitivy's annotated fields and click methods to views in its layout, and
 * later detaches them. The constructor looks up each required view by id and wraps the two click
 * targets in DebouncingOnClickListener. unbind clears the fields and listeners and may run only
 * once.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class MySystemFwActitivy_ViewBinding implements Unbinder {
  private MySystemFwActitivy target;

  private View view2131231480;

  private View view2131232064;

  @UiThread
  public MySystemFwActitivy_ViewBinding(MySystemFwActitivy target) {
    // With only the activity given, the search starts at its window's decor view, so
    // setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySystemFwActitivy_ViewBinding(final MySystemFwActitivy target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's class, so a missing id or a view of the wrong
    // type fails here, naming the quoted field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.from_account_text = Utils.findRequiredViewAsType(source, R.id.from_account_text, "field 'from_account_text'", TextView.class);
    target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
    target.tv_reason_name = Utils.findRequiredViewAsType(source, R.id.tv_reason_name, "field 'tv_reason_name'", TextView.class);
    target.from_account_head = Utils.findRequiredViewAsType(source, R.id.from_account_head_image, "field 'from_account_head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    // The clickable views are kept in fields only so unbind can remove their listeners.
    view2131231480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_authority, "method 'tv_set_authority'");
    view2131232064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_set_authority();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySystemFwActitivy target = this.target;
    // Clearing target first makes a second unbind call throw this exception instead of touching
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.from_account_text = null;
    target.tv_type_name = null;
    target.tv_reason_name = null;
    target.from_account_head = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the activity.
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
    view2131232064.setOnClickListener(null);
    view2131232064 = null;
  }
}
