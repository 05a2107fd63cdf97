/*
 * ButterKnife binding for SettingActivity: the constructor looks up three TextViews and eight
 * clickable views in the given root. It writes the TextViews into the activity's fields and gives
 * each clickable view a DebouncingOnClickListener that calls the matching handler. Each clickable
 * view is kept in a field so unbind can detach its listener. unbind nulls the activity's fields
 * and these views, and works once per binding.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View llyBackView;

  private View llUserSafetyView;

  private View llP2pSetupView;

  private View llBbUpdateView;

  private View linAboutUsView;

  private View linTcLoginView;

  private View llClearCacheView;

  private View linZxLoginView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field or method when the id is missing,
    // rather than leaving a null field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_user_cache = Utils.findRequiredViewAsType(source, R.id.tv_user_cache, "field 'tv_user_cache'", TextView.class);
    target.tv_user_xx = Utils.findRequiredViewAsType(source, R.id.tv_user_xx, "field 'tv_user_xx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    llyBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, in addition to the handler's own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_Safety, "method 'll_user_Safety'");
    llUserSafetyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_user_Safety();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_p2p_setup, "method 'll_p2p_setup'");
    llP2pSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_p2p_setup();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bb_Update, "method 'll_bb_Update'");
    llBbUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_bb_Update();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_about_us, "method 'lin_about_us'");
    linAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_about_us();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_tcLogin, "method 'lin_tcLogin'");
    linTcLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_tcLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'll_clear_cache'");
    llClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_clear_cache();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_ZxLogin, "method 'lin_ZxLogin'");
    linZxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_ZxLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_user_cache = null;
    target.tv_user_xx = null;

    // Removing each listener stops these views from calling back into the activity after
    // unbinding.
    llyBackView.setOnClickListener(null);
    llyBackView = null;
    llUserSafetyView.setOnClickListener(null);
    llUserSafetyView = null;
    llP2pSetupView.setOnClickListener(null);
    llP2pSetupView = null;
    llBbUpdateView.setOnClickListener(null);
    llBbUpdateView = null;
    linAboutUsView.setOnClickListener(null);
    linAboutUsView = null;
    linTcLoginView.setOnClickListener(null);
    linTcLoginView = null;
    llClearCacheView.setOnClickListener(null);
    llClearCacheView = null;
    linZxLoginView.setOnClickListener(null);
    linZxLoginView = null;
  }
}
