/*
 * Connects FamilyDeleteFragment's two view fields to views found by id in a given root, and clears
 * them again on unbind.
 */
package com.norsaren.apple.bloodline.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class FamilyDeleteFragment_ViewBinding implements Unbinder {
  private FamilyDeleteFragment target;

  @UiThread
  public FamilyDeleteFragment_ViewBinding(FamilyDeleteFragment target, View source) {
    this.target = target;

    // A required lookup: it fails if source has no view with this id or the view is not of the
    // stated type.
    target.rcv_cy_list = Utils.findRequiredViewAsType(source, R.id.rcv_cy_list, "field 'rcv_cy_list'", RecyclerView.class);
    target.relative_null = Utils.findRequiredViewAsType(source, R.id.relative_null, "field 'relative_null'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyDeleteFragment target = this.target;
    // unbind works only once. A second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_cy_list = null;
    target.relative_null = null;
  }
}
