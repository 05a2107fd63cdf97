/*
 * Binds FamilyFragment's views and click handlers from an inflated layout, and undoes that
 * binding. The constructor looks up each required view by id, casts it and stores it in the
 * fragment's fields. It then wires five clickable views to the fragment's matching methods through
 * debouncing listeners. unbind clears the fragment's view fields, detaches those listeners and
 * drops every reference, and it may run only once per binding.
 */
package com.norsaren.apple.bloodline.fragment.AHome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 主页
 * 家族列表
 */
public class FamilyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call to unbind is detected.
   */
  private FamilyFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners, since the fragment has
   * no fields for them.
   */
  private View linMenuZqView;

  private View linMenuView;

  private View tvLlZqView;

  private View linMenuBtnView;

  private View tvAddView;

  @UiThread
  public FamilyFragment_ViewBinding(final FamilyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has a different type, so the layout and the fields must match.
    target.iv_menu_zq = Utils.findRequiredViewAsType(source, R.id.iv_menu_zq, "field 'iv_menu_zq'", ImageView.class);
    target.iv_menu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    target.iv_menu_btn = Utils.findRequiredViewAsType(source, R.id.iv_menu_btn, "field 'iv_menu_btn'", ImageView.class);
    target.lin_null_xs = Utils.findRequiredViewAsType(source, R.id.lin_null_xs, "field 'lin_null_xs'", LinearLayout.class);
    target.rv_mr_all = Utils.findRequiredViewAsType(source, R.id.rv_mr_all, "field 'rv_mr_all'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_menu_zq, "method 'lin_menu_zq'");
    linMenuZqView = view;
    // DebouncingOnClickListener drops clicks that follow another too closely; this is in addition
    // to the fragment's own ButtonUtils double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_menu_zq();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_menu, "method 'lin_menu'");
    linMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_menu();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ll_Zq, "method 'tv_ll_Zq'");
    tvLlZqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_ll_Zq();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_menu_btn, "method 'lin_menu_btn'");
    linMenuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_menu_btn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Add, "method 'tv_Add'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_Add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyFragment target = this.target;
    // A second call throws here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_menu_zq = null;
    target.iv_menu = null;
    target.iv_menu_btn = null;
    target.lin_null_xs = null;
    target.rv_mr_all = null;
    target.refreshLayout = null;

    // Removing each listener releases the anonymous class, which holds a reference to the
    // fragment.
    linMenuZqView.setOnClickListener(null);
    linMenuZqView = null;
    linMenuView.setOnClickListener(null);
    linMenuView = null;
    tvLlZqView.setOnClickListener(null);
    tvLlZqView = null;
    linMenuBtnView.setOnClickListener(null);
    linMenuBtnView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
