/*
 * Binds WorkFragment2's list screen: rcv_gdbook_list, ll_all and refreshLayout are looked up in
 * the inflated view as required views of the stated classes and stored on the target, so a missing
 * id or wrong type fails at bind time. unbind, allowed once, nulls those same three fields, and
 * there are no listeners to detach.
 */
package com.norsaren.apple.bloodline.fragment.Workbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkFragment2_ViewBinding implements Unbinder {
  private WorkFragment2 target;

  @UiThread
  public WorkFragment2_ViewBinding(WorkFragment2 target, View source) {
    this.target = target;

    // The quoted field name is put into the exception message if this required lookup fails.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_gdbook_list, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkFragment2 target = this.target;
    // Throws on a repeat call, since the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_all = null;
    target.refreshLayout = null;
  }
}
