/*
 * Binds MySmTombFragment's mRecyclerView to the rcy_smgenealogy_list view inside the given source
 * view, and unbind clears that field again; the first unbind nulls the stored target, so any
 * second call throws IllegalStateException.
 */
package com.norsaren.apple.bloodline.fragment.MyCemetery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class MySmTombFragment_ViewBinding implements Unbinder {
  private MySmTombFragment target;

  @UiThread
  public MySmTombFragment_ViewBinding(MySmTombFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the view is absent or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_smgenealogy_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySmTombFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
