/*
 * Looks up each view NearbyHomeActivity binds by its id under a root view and assigns it to the
 * activity's fields. It also wires the menu and back views to lin_menu_btn() and finishActivity()
 * through debouncing click listeners. unbind() clears all fields and listeners again, and may be
 * called only once.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.norsaren.apple.bloodline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearbyHomeActivity_ViewBinding implements Unbinder {
  private NearbyHomeActivity target;

  private View linMenuBtnView;
  private View backView;

  @UiThread
  public NearbyHomeActivity_ViewBinding(NearbyHomeActivity target) {
    // With no root given, the activity window's decor view is used for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyHomeActivity_ViewBinding(final NearbyHomeActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the stated type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_mr_all = Utils.findRequiredViewAsType(source, R.id.rv_mr_all, "field 'rv_mr_all'", RecyclerView.class);
    target.iv_menu_btn = Utils.findRequiredViewAsType(source, R.id.iv_menu_btn, "field 'iv_menu_btn'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lin_menu_btn, "field 'lin_menu_btn' and method 'lin_menu_btn'");
    target.lin_menu_btn = Utils.castView(view, R.id.lin_menu_btn, "field 'lin_menu_btn'", LinearLayout.class);
    linMenuBtnView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_menu_btn();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.map_nearby = Utils.findRequiredViewAsType(source, R.id.map_nearby, "field 'map_nearby'", MapView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    backView = view;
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
    NearbyHomeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rv_mr_all = null;
    target.iv_menu_btn = null;
    target.lin_menu_btn = null;
    target.refreshLayout = null;
    target.map_nearby = null;

    // Removes the listeners so the views no longer hold the activity through them.
    linMenuBtnView.setOnClickListener(null);
    linMenuBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
