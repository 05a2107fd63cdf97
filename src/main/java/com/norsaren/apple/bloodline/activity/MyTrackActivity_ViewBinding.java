/*
 * Binds MyTrackActivity's title field and seven click handlers, one back button and six menu rows,
 * to views found by id, and removes them again in unbind. The constructor resolves every view up
 * front, so a layout missing any of these ids fails when the activity binds rather than on the
 * first tap. Each click passes through DebouncingOnClickListener before reaching the activity's
 * method, and each row method then applies its own fast-double-click check.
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

public class MyTrackActivity_ViewBinding implements Unbinder {
  private MyTrackActivity target;

  private View view2131231480;

  private View view2131231365;

  private View view2131231361;

  private View view2131231369;

  private View view2131231364;

  private View view2131231363;

  private View view2131231309;

  @UiThread
  public MyTrackActivity_ViewBinding(MyTrackActivity target) {
    // Searching from the decor view needs setContentView to have run first, which MyTrackActivity
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTrackActivity_ViewBinding(final MyTrackActivity target, View source) {
    this.target = target;

    View view;
    // Only tv_title is bound as a field; the rows need none because the activity only reacts to
    // their clicks.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    // Each clickable view is held in its own field solely so unbind can remove its listener later.
    view2131231480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_happy_send, "method 'll_happy_send'");
    view2131231365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_happy_send();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_happy_keep, "method 'll_happy_keep'");
    view2131231361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_happy_keep();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_happy_togo, "method 'll_happy_togo'");
    view2131231369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_happy_togo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_happy_praise, "method 'll_happy_praise'");
    view2131231364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_happy_praise();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_happy_obtain, "method 'll_happy_obtain'");
    view2131231363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_happy_obtain();
      }
    });
    // The order row's id uses a capital O, matching the handler name ll_Order.
    view = Utils.findRequiredView(source, R.id.ll_Order, "method 'll_Order'");
    view2131231309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_Order();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTrackActivity target = this.target;
    // The null check makes unbind single-use: the first call clears target, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
    view2131231365.setOnClickListener(null);
    view2131231365 = null;
    view2131231361.setOnClickListener(null);
    view2131231361 = null;
    view2131231369.setOnClickListener(null);
    view2131231369 = null;
    view2131231364.setOnClickListener(null);
    view2131231364 = null;
    view2131231363.setOnClickListener(null);
    view2131231363 = null;
    view2131231309.setOnClickListener(null);
    view2131231309 = null;
  }
}
