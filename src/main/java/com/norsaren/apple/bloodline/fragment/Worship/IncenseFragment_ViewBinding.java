/*
 * ButterKnife binding for IncenseFragment: the constructor assigns rv_incense from the root view,
 * and unbind releases it, once per binding.
 */
package com.norsaren.apple.bloodline.fragment.Worship;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class IncenseFragment_ViewBinding implements Unbinder {
  private IncenseFragment target;

  @UiThread
  public IncenseFragment_ViewBinding(IncenseFragment target, View source) {
    this.target = target;

    // This throws at bind time if rv_incense is missing from the layout or is not a RecyclerView.
    target.rv_incense = Utils.findRequiredViewAsType(source, R.id.rv_incense, "field 'rv_incense'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncenseFragment target = this.target;
    // Since target is cleared before the field, a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_incense = null;
  }
}
