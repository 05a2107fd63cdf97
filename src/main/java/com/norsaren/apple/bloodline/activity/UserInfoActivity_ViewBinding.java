/*
 * Binds a UserInfoActivity's profile text views and head image, then attaches debounced click
 * listeners that forward to the target's handler methods. The head image is both a field and a
 * click source; the eight other clickable rows are bound only for their handlers. The binding
 * keeps each clickable view so unbind can detach its listener after clearing the target's fields.
 * unbind may run only once, because the second call throws IllegalStateException.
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

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * There is one field per view that received a listener. Their count must match the
   * setOnClickListener(null) calls in unbind, or a listener is left attached.
   */
  private View ivHeadPictureView;
  private View llyBackView;
  private View llUserCodeView;
  private View llUpdataNameView;
  private View llUpdataXingView;
  private View llCheckTimeView;
  private View llCheckSexView;
  private View llUserSignatureView;
  private View llUserHerdView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view is the lookup root, so setContentView must already have run on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong class. Binding therefore
    // fails at construction, not later when a field is first used.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_team_TeamNick = Utils.findRequiredViewAsType(source, R.id.tv_team_TeamNick, "field 'tv_team_TeamNick'", TextView.class);
    target.tv_team_xing = Utils.findRequiredViewAsType(source, R.id.tv_team_xing, "field 'tv_team_xing'", TextView.class);
    target.tv_user_sex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tv_user_sex'", TextView.class);
    target.tv_recent_address = Utils.findRequiredViewAsType(source, R.id.tv_recent_address, "field 'tv_recent_address'", TextView.class);
    target.tv_user_Signature = Utils.findRequiredViewAsType(source, R.id.tv_user_Signature, "field 'tv_user_Signature'", TextView.class);
    target.tv_user_time = Utils.findRequiredViewAsType(source, R.id.tv_user_time, "field 'tv_user_time'", TextView.class);
    // The head picture is found once, cast to ImageView for the target's field, and then given the
    // click handler. A single instance serves both roles.
    view = Utils.findRequiredView(source, R.id.iv_head_picture, "field 'iv_head_picture' and method 'iv_head_picture'");
    target.iv_head_picture = Utils.castView(view, R.id.iv_head_picture, "field 'iv_head_picture'", ImageView.class);
    ivHeadPictureView = view;
    // The debouncing listener suppresses a rapid second click before it reaches iv_head_picture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_head_picture();
      }
    });
    // From here, the rows are looked up only to route clicks, and the target receives no field for
    // them.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    llyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lly_back();
      }
    });
    // The rows below follow the same pattern. Each one stores the view, attaches a debounced
    // listener, and calls the matching no-argument method on the target.
    view = Utils.findRequiredView(source, R.id.ll_user_code, "method 'll_user_code'");
    llUserCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_user_code();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_updata_name, "method 'll_updata_name'");
    llUpdataNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_updata_name();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_updata_xing, "method 'll_updata_xing'");
    llUpdataXingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_updata_xing();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_time, "method 'll_check_time'");
    llCheckTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_check_time();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_sex, "method 'll_check_sex'");
    llCheckSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_check_sex();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_Signature, "method 'll_user_Signature'");
    llUserSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_user_Signature();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_herd, "method 'll_user_herd'");
    llUserHerdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_user_herd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Rejects a second unbind, because the target reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field this binding set on the target, including iv_head_picture, which
    // also had a listener.
    target.tv_title = null;
    target.tv_team_TeamNick = null;
    target.tv_team_xing = null;
    target.tv_user_sex = null;
    target.tv_recent_address = null;
    target.tv_user_Signature = null;
    target.tv_user_time = null;
    target.iv_head_picture = null;

    // Detaches each listener so the anonymous classes, which capture the target, are no longer
    // referenced from the view tree.
    ivHeadPictureView.setOnClickListener(null);
    ivHeadPictureView = null;
    llyBackView.setOnClickListener(null);
    llyBackView = null;
    llUserCodeView.setOnClickListener(null);
    llUserCodeView = null;
    llUpdataNameView.setOnClickListener(null);
    llUpdataNameView = null;
    llUpdataXingView.setOnClickListener(null);
    llUpdataXingView = null;
    llCheckTimeView.setOnClickListener(null);
    llCheckTimeView = null;
    llCheckSexView.setOnClickListener(null);
    llCheckSexView = null;
    llUserSignatureView.setOnClickListener(null);
    llUserSignatureView = null;
    llUserHerdView.setOnClickListener(null);
    llUserHerdView = null;
  }
}
