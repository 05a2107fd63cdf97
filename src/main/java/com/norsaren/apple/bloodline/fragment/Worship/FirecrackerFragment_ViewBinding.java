/*
 * ButterKnife binding for FirecrackerFragment: construction assigns rv_incense from the root view,
 * and unbind sets it back to null, with a single unbind allowed.
 */
package com.norsaren.apple.bloodline.fragment.Worship;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class FirecrackerFragment_ViewBinding implements Unbinder {
  private FirecrackerFragment target;

  @UiThread
  public FirecrackerFragment_ViewBinding(FirecrackerFragment target, View source) {
    this.target = target;

    // This fails with an exception when the layout has no rv_incense view or that view is not a
    // RecyclerView.
    target.rv_incense = Utils.findRequiredViewAsType(source, R.id.rv_incense, "field 'rv_incense'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirecrackerFragment target = this.target;
    // Nulling target first means any later unbind call finds null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_incense = null;
  }
}
