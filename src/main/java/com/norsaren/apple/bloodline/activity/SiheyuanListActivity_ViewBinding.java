/*
 * Binds the title, the list and the refresh layout of a SiheyuanListActivity to its fields, and
 * makes the lly_back view call finishActivity through a debounced click listener. The back view is
 * kept here so that unbind can remove its listener. unbind may run only once: it clears the
 * target, nulls the three fields and detaches the listener.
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

public class SiheyuanListActivity_ViewBinding implements Unbinder {
  private SiheyuanListActivity target;

  private View llyBackView;

  @UiThread
  public SiheyuanListActivity_ViewBinding(SiheyuanListActivity target) {
    // The window's decor view is searched, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SiheyuanListActivity_ViewBinding(final SiheyuanListActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rcy_siheyuan_list = Utils.findRequiredViewAsType(source, R.id.rcy_siheyuan_list, "field 'rcy_siheyuan_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // lly_back has only a click method and no field, so only the view is stored, for unbind.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    llyBackView = view;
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
    SiheyuanListActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rcy_siheyuan_list = null;
    target.refreshLayout = null;

    // Removing the listener drops the view's reference to the activity through the captured
    // target.
    llyBackView.setOnClickListener(null);
    llyBackView = null;
  }
}
