/*
 * Connects a TeamQrcodeAcititvy to its layout: seven text and image views are looked up by id,
 * type-checked and stored in the activity's fields. The back view gets a click listener that calls
 * lly_back(). unbind() nulls those fields, removes the listener and may be called only once.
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

public class TeamQrcodeAcititvy_ViewBinding implements Unbinder {
  private TeamQrcodeAcititvy target;

  private View view7f0801e1;

  @UiThread
  public TeamQrcodeAcititvy_ViewBinding(TeamQrcodeAcititvy target) {
    // The decor view is the search root here, so binding must happen after setContentView, as the
    // activity does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamQrcodeAcititvy_ViewBinding(final TeamQrcodeAcititvy target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type, so a
    // layout mismatch fails at bind time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_recent_name = Utils.findRequiredViewAsType(source, R.id.tv_recent_name, "field 'tv_recent_name'", TextView.class);
    target.tv_recent_content = Utils.findRequiredViewAsType(source, R.id.tv_recent_content, "field 'tv_recent_content'", TextView.class);
    target.tv_code_tip = Utils.findRequiredViewAsType(source, R.id.tv_code_tip, "field 'tv_code_tip'", TextView.class);
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    target.iv_user_sex = Utils.findRequiredViewAsType(source, R.id.iv_user_sex, "field 'iv_user_sex'", ImageView.class);
    target.iv_head_picture = Utils.findRequiredViewAsType(source, R.id.iv_head_picture, "field 'iv_head_picture'", ImageView.class);
    // The back view has no field on the activity; this private reference is what lets unbind()
    // reach it.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    view7f0801e1 = view;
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
    TeamQrcodeAcititvy target = this.target;
    // After the first unbind() the target is null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_recent_name = null;
    target.tv_recent_content = null;
    target.tv_code_tip = null;
    target.iv_code = null;
    target.iv_user_sex = null;
    target.iv_head_picture = null;

    // Removing the listener releases the anonymous class that refers to the activity.
    view7f0801e1.setOnClickListener(null);
    view7f0801e1 = null;
  }
}
