/*
 * Binds MySystemActitivy to its layout: the title and the message RecyclerView are found by id and
 * stored in the activity, and the back row gets a debouncing listener that calls finishActivity.
 * unbind clears both fields, removes that listener and throws if the bindings are already gone.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class MySystemActitivy_ViewBinding implements Unbinder {
  private MySystemActitivy target;

  private View view2131231480;

  @UiThread
  public MySystemActitivy_ViewBinding(MySystemActitivy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySystemActitivy_ViewBinding(final MySystemActitivy target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The field name differs from the id; the quoted text names the field for the error raised
    // when the view is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_message_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    view2131231480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySystemActitivy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the views makes any later unbind fail at the check above.
    this.target = null;

    target.tv_title = null;
    target.mRecyclerView = null;

    view2131231480.setOnClickListener(null);
    view2131231480 = null;
  }
}
