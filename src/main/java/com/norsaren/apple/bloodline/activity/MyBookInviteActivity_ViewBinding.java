/*
 * Connects MyBookInviteActivity's tv_title field and its three click handlers, finishActivity,
 * lin_user_famly and lin_user_clan, to views found under a root view. The three clickable views
 * are held here so unbind can remove their listeners after nulling the activity's field. unbind
 * may be called only once.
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

public class MyBookInviteActivity_ViewBinding implements Unbinder {
  private MyBookInviteActivity target;

  private View view7f0900ce;

  private View view7f0902ce;

  private View view7f0902cd;

  @UiThread
  public MyBookInviteActivity_ViewBinding(MyBookInviteActivity target) {
    // Finds views under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBookInviteActivity_ViewBinding(final MyBookInviteActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // lly_back has no field on the activity, so the view is only found, not cast, and is kept here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    view7f0900ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_user_famly, "method 'lin_user_famly'");
    view7f0902ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_user_famly();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_user_clan, "method 'lin_user_clan'");
    view7f0902cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_user_clan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBookInviteActivity target = this.target;
    // Nulling target first makes any repeat unbind throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;

    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
    view7f0902ce.setOnClickListener(null);
    view7f0902ce = null;
    view7f0902cd.setOnClickListener(null);
    view7f0902cd = null;
  }
}
