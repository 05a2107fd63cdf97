/*
 * Connects MySafetyActitivy to its layout the way ButterKnife does. The constructor looks up each
 * required view by id, stores the three TextViews in the activity's fields, and gives each of the
 * five clickable rows a debouncing listener that calls the matching activity method. The row views
 * are kept in fields so unbind can remove their listeners and drop every reference; a second
 * unbind throws.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class MySafetyActitivy_ViewBinding implements Unbinder {
  private MySafetyActitivy target;

  private View view2131231480;

  private View view2131231219;

  private View view2131231245;

  private View view2131231220;

  private View view2131231394;

  @UiThread
  public MySafetyActitivy_ViewBinding(MySafetyActitivy target) {
    // With only an activity, the whole window's decor view is the root searched for the ids, so
    // the layout must already be set, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySafetyActitivy_ViewBinding(final MySafetyActitivy target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once when an id is missing or the view is of another type; the
    // quoted text names the member for that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tv_pass_name = Utils.findRequiredViewAsType(source, R.id.tv_pass_name, "field 'tv_pass_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    view2131231480 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly before it reaches
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_Up_phone, "method 'lin_Up_phone'");
    view2131231219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_Up_phone();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_modify, "method 'lin_modify'");
    view2131231245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_modify();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_Wj_modify, "method 'lin_Wj_modify'");
    view2131231220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_Wj_modify();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_p2p_logout, "method 'll_p2p_logout'");
    view2131231394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_p2p_logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySafetyActitivy target = this.target;
    // Clearing target first makes a repeated call fail here rather than touch views that are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_user_phone = null;
    target.tv_pass_name = null;

    // Listeners are removed before the references are dropped so the views no longer hold
    // callbacks into the finished activity.
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
    view2131231219.setOnClickListener(null);
    view2131231219 = null;
    view2131231245.setOnClickListener(null);
    view2131231245 = null;
    view2131231220.setOnClickListener(null);
    view2131231220 = null;
    view2131231394.setOnClickListener(null);
    view2131231394 = null;
  }
}
