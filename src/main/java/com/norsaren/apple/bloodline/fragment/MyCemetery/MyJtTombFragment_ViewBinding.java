/*
 * Butter Knife binding for MyJtTombFragment. The constructor finds rcy_message_list in the source
 * view and assigns it to mRecyclerView, failing if it is absent or not a RecyclerView. unbind
 * clears the field and the target, and a second unbind throws IllegalStateException.
 */
package com.norsaren.apple.bloodline.fragment.MyCemetery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class MyJtTombFragment_ViewBinding implements Unbinder {
  private MyJtTombFragment target;

  @UiThread
  public MyJtTombFragment_ViewBinding(MyJtTombFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_message_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyJtTombFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
