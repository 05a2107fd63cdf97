/*
 * Binds UserSettingActivity's six annotated view fields from the layout by id, checking each
 * view's type, and routes clicks on lly_back to the activity's lly_back method. unbind clears
 * those fields and the click listener, and a second call throws.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  private UserSettingActivity target;

  /**
   * The back view is kept so unbind can detach its click listener.
   */
  private View view2131231480;

  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    // With no source view given, the window's decor view is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // type; the quoted text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.edit_team_name = Utils.findRequiredViewAsType(source, R.id.edit_team_name, "field 'edit_team_name'", EditText.class);
    target.tv_please = Utils.findRequiredViewAsType(source, R.id.tv_please, "field 'tv_please'", TextView.class);
    target.tv_team_tip = Utils.findRequiredViewAsType(source, R.id.tv_team_tip, "field 'tv_team_tip'", TextView.class);
    target.tv_user_xing = Utils.findRequiredViewAsType(source, R.id.tv_user_xing, "field 'tv_user_xing'", TextView.class);
    target.rr_view = Utils.findRequiredViewAsType(source, R.id.rr_view, "field 'rr_view'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    view2131231480 = view;
    // The debouncing listener drops repeated clicks that arrive before its reset, so a quick
    // double tap calls lly_back once.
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
    UserSettingActivity target = this.target;
    // target is set to null below, so this check makes a second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.edit_team_name = null;
    target.tv_please = null;
    target.tv_team_tip = null;
    target.tv_user_xing = null;
    target.rr_view = null;

    // The listener is removed because it holds a reference to the activity.
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
  }
}
