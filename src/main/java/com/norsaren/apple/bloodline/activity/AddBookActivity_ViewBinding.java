/*
 * Binds AddBookActivity's title view, message list and refresh layout, and routes clicks on the
 * back area to lly_back through a DebouncingOnClickListener that drops rapid repeat clicks. unbind
 * reverses all of it. The one-argument constructor searches the window's decor view. Each required
 * lookup throws if the id is missing or the view has the wrong class.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddBookActivity_ViewBinding implements Unbinder {
  private AddBookActivity target;

  private View view2131231480;

  @UiThread
  public AddBookActivity_ViewBinding(AddBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBookActivity_ViewBinding(final AddBookActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_message_list, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    view2131231480 = view;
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
    AddBookActivity target = this.target;
    // A binding can be cleared once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;

    // The clicked view is kept in a field only so its listener can be detached here.
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
  }
}
