/*
 * Binds MyPurviewJtListActivity to its layout. The constructor stores the required recycler view
 * in mRecyclerView and forwards debounced clicks on the back view to lly_back. unbind clears that
 * field and that listener once, and throws if called again.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class MyPurviewJtListActivity_ViewBinding implements Unbinder {
  private MyPurviewJtListActivity target;

  private View view7f0c01b1;

  @UiThread
  public MyPurviewJtListActivity_ViewBinding(MyPurviewJtListActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPurviewJtListActivity_ViewBinding(final MyPurviewJtListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_smgenealogy_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    view7f0c01b1 = view;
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
    MyPurviewJtListActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    view7f0c01b1.setOnClickListener(null);
    view7f0c01b1 = null;
  }
}
