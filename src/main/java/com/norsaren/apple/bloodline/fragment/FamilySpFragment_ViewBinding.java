/*
 * Connects FamilySpFragment's list, empty placeholder and retry text to views found by id in a
 * given root, and clears all three on unbind.
 */
package com.norsaren.apple.bloodline.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class FamilySpFragment_ViewBinding implements Unbinder {
  private FamilySpFragment target;

  @UiThread
  public FamilySpFragment_ViewBinding(FamilySpFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes binding fail.
    target.rcv_cy_list = Utils.findRequiredViewAsType(source, R.id.rcv_cy_list, "field 'rcv_cy_list'", RecyclerView.class);
    target.relative_null = Utils.findRequiredViewAsType(source, R.id.relative_null, "field 'relative_null'", RelativeLayout.class);
    // sv_empty_retry is bound as a TextView, and initData attaches the retry listener to it after
    // binding.
    target.sv_empty_retry = Utils.findRequiredViewAsType(source, R.id.sv_empty_retry, "field 'sv_empty_retry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilySpFragment target = this.target;
    // Only the first unbind succeeds. Later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_cy_list = null;
    target.relative_null = null;
    target.sv_empty_retry = null;
  }
}
