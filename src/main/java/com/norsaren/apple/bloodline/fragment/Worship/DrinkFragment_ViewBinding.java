/*
 * ButterKnife binding for DrinkFragment: the constructor fills rv_incense from the fragment's root
 * view, and unbind clears it, once per binding.
 */
package com.norsaren.apple.bloodline.fragment.Worship;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class DrinkFragment_ViewBinding implements Unbinder {
  private DrinkFragment target;

  @UiThread
  public DrinkFragment_ViewBinding(DrinkFragment target, View source) {
    this.target = target;

    // This throws if rv_incense is missing or is not a RecyclerView, so a wrong layout fails here
    // rather than later in initData.
    target.rv_incense = Utils.findRequiredViewAsType(source, R.id.rv_incense, "field 'rv_incense'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrinkFragment target = this.target;
    // Because target is nulled before the field is cleared, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_incense = null;
  }
}
