/*
 * Binds MySetupActitivy to its layout: the title and three switches are found by id and stored in
 * the activity, and the back row gets a debouncing listener that calls finishActivity. unbind
 * clears those fields and the back row's listener, and throws if it runs a second time.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class MySetupActitivy_ViewBinding implements Unbinder {
  private MySetupActitivy target;

  private View view2131231480;

  @UiThread
  public MySetupActitivy_ViewBinding(MySetupActitivy target) {
    // Searching from the decor view needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySetupActitivy_ViewBinding(final MySetupActitivy target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.switch_1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'switch_1'", Switch.class);
    target.switch_2 = Utils.findRequiredViewAsType(source, R.id.switch_2, "field 'switch_2'", Switch.class);
    target.switch_3 = Utils.findRequiredViewAsType(source, R.id.switch_3, "field 'switch_3'", Switch.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    view2131231480 = view;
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
    MySetupActitivy target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.switch_1 = null;
    target.switch_2 = null;
    target.switch_3 = null;

    // Only the back row has a listener from this class; the switches' listeners are attached in
    // the activity's onCreate.
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
  }
}
