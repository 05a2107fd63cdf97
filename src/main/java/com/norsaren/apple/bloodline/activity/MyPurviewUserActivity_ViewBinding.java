/*
 * Binds MyPurviewUserActivity to its layout. The recycler view and the title are looked up as
 * required views, the tv_please view is both stored in a field and given a click listener, and the
 * back view only gets a listener. unbind clears the three fields and both listeners once, and
 * throws if called again.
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

public class MyPurviewUserActivity_ViewBinding implements Unbinder {
  private MyPurviewUserActivity target;

  private View view7f0c0208;

  private View view7f0c01b1;

  @UiThread
  public MyPurviewUserActivity_ViewBinding(MyPurviewUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPurviewUserActivity_ViewBinding(final MyPurviewUserActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_message_list, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click method; castView throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_please, "field 'tv_please' and method 'tv_please'");
    target.tv_please = Utils.castView(view, R.id.tv_please, "field 'tv_please'", TextView.class);
    view7f0c0208 = view;
    // Debounced, so a rapid repeat click reaches tv_please once; the activity's own ButtonUtils
    // check adds a second guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_please();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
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
    MyPurviewUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_please = null;
    target.tv_title = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    view7f0c0208.setOnClickListener(null);
    view7f0c0208 = null;
    view7f0c01b1.setOnClickListener(null);
    view7f0c01b1 = null;
  }
}
