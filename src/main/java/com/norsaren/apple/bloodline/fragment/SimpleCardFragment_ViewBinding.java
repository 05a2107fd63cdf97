/*
 * Generated binder that injects SimpleCardFragment's single RecyclerView field from the inflated
 * layout and nulls it on unbind. A second unbind throws IllegalStateException because target was
 * already cleared.
 */
package com.norsaren.apple.bloodline.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class SimpleCardFragment_ViewBinding implements Unbinder {
  private SimpleCardFragment target;

  @UiThread
  public SimpleCardFragment_ViewBinding(SimpleCardFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks rv_incense or that view is not a RecyclerView.
    target.rv_incense = Utils.findRequiredViewAsType(source, R.id.rv_incense, "field 'rv_incense'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_incense = null;
  }
}
