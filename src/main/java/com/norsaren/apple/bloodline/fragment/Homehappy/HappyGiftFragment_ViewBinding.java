/*
 * Connects HappyGiftFragment to its layout: rv_gift_all becomes recyclerView and refreshLayout
 * becomes refreshLayout on the target, each looked up as a required view, so a missing or mistyped
 * view throws during binding. unbind releases both so the fragment stops holding views after its
 * layout is gone.
 */
package com.norsaren.apple.bloodline.fragment.Homehappy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HappyGiftFragment_ViewBinding implements Unbinder {
  private HappyGiftFragment target;

  @UiThread
  public HappyGiftFragment_ViewBinding(HappyGiftFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gift_all, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HappyGiftFragment target = this.target;
    // The first unbind clears target, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
