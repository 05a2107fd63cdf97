/*
 * Binds a TeamInfoActivity to its layout. Four display views go into activity fields, and five
 * views get debounced click handlers that forward to same-named activity methods. iv_head_picture
 * serves as both a field and a clickable view. Each clickable view is kept here so unbind can
 * detach its handler after nulling the activity fields; unbind throws if called a second time.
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

public class TeamInfoActivity_ViewBinding implements Unbinder {
  private TeamInfoActivity target;

  private View iv_head_picture_view;

  private View lly_back_view;

  private View ll_user_herd_view;

  private View ll_check_name_view;

  private View ll_user_Signature_view;

  @UiThread
  public TeamInfoActivity_ViewBinding(TeamInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamInfoActivity_ViewBinding(final TeamInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // castView requires an ImageView at iv_head_picture. A view of any other type throws before
    // the handler is attached.
    view = Utils.findRequiredView(source, R.id.iv_head_picture, "field 'iv_head_picture' and method 'iv_head_picture'");
    target.iv_head_picture = Utils.castView(view, R.id.iv_head_picture, "field 'iv_head_picture'", ImageView.class);
    iv_head_picture_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_head_picture();
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_Signature = Utils.findRequiredViewAsType(source, R.id.tv_user_Signature, "field 'tv_user_Signature'", TextView.class);
    // The next four handlers are click-only; their views are held only in this binding's fields.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    lly_back_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lly_back();
      }
    });
    // ll_user_herd and iv_head_picture are separate ids with separate handlers, so tapping the
    // image and tapping this row call different activity methods.
    view = Utils.findRequiredView(source, R.id.ll_user_herd, "method 'll_user_herd'");
    ll_user_herd_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_user_herd();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_name, "method 'll_check_name'");
    ll_check_name_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_check_name();
      }
    });
    // ll_user_Signature is a separate id from tv_user_Signature. This one gets the click handler,
    // while the other is only stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_user_Signature, "method 'll_user_Signature'");
    ll_user_Signature_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_user_Signature();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamInfoActivity target = this.target;
    // target doubles as the released flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_head_picture = null;
    target.tv_user_name = null;
    target.tv_user_Signature = null;

    // Each handler captures target, so detaching them ends the views' path back to the activity.
    iv_head_picture_view.setOnClickListener(null);
    iv_head_picture_view = null;
    lly_back_view.setOnClickListener(null);
    lly_back_view = null;
    ll_user_herd_view.setOnClickListener(null);
    ll_user_herd_view = null;
    ll_check_name_view.setOnClickListener(null);
    ll_check_name_view = null;
    ll_user_Signature_view.setOnClickListener(null);
    ll_user_Signature_view = null;
  }
}
