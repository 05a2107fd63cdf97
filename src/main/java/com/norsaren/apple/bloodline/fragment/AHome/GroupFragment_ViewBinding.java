/*
 * Wires the views of a fragment's inflated layout into the fragment's fields and routes clicks on
 * ten views to the fragment's handler methods. The constructor does all lookups and listener setup
 * at once, and unbind reverses it. The target reference doubles as the bound/unbound flag: a
 * binding must be created once and unbound at most once. Eight fragment fields are filled, two of
 * which (ll_search, lin_menu_btn) are also click sources; the other eight click sources live only
 * in this object's private view fields.
 */
package com.norsaren.apple.bloodline.fragment.AHome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class GroupFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so a null value means the bindings were
   * already torn down.
   */
  private GroupFragment target;

  /**
   * Each view_* field holds a clicked view purely so unbind can detach its listener later; nothing
   * else reads them.
   */
  private View view_ll_search;
  private View view_lin_menu_btn;
  private View view_linear_zh_ct;
  private View view_ll_zh_Shrine;
  private View view_linear_s_ct;
  private View view_linear_x_ct;
  private View view_lin_name_summary;
  private View view_lin_celebrity;
  private View view_lin_map;
  private View view_lin_Workbook;

  /**
   * Must run on the UI thread because it touches views and sets listeners. Every lookup is
   * required, so a layout lacking any of these IDs fails here, with the quoted field or method
   * name carried into the error message.
   */
  @UiThread
  public GroupFragment_ViewBinding(final GroupFragment target, View source) {
    this.target = target;

    // Reused scratch variable for views that need both a listener and, for some, a cast into a
    // fragment field.
    View view;
    target.tv_Temple_name = Utils.findRequiredViewAsType(source, R.id.tv_Temple_name, "field 'tv_Temple_name'", TextView.class);
    target.iv_ct_zh = Utils.findRequiredViewAsType(source, R.id.iv_ct_zh, "field 'iv_ct_zh'", ImageView.class);
    target.iv_ct_sf = Utils.findRequiredViewAsType(source, R.id.iv_ct_sf, "field 'iv_ct_sf'", ImageView.class);
    target.iv_ct_qx = Utils.findRequiredViewAsType(source, R.id.iv_ct_qx, "field 'iv_ct_qx'", ImageView.class);
    target.lin_all = Utils.findRequiredViewAsType(source, R.id.lin_all, "field 'lin_all'", LinearLayout.class);
    // Found untyped first, then cast, because the same view is both stored in a fragment field and
    // given a click handler; the one lookup serves both.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'll_search'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    view_ll_search = view;
    // The anonymous listener captures the final target parameter, so it keeps the fragment
    // reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_search();
      }
    });
    target.rr_ding = Utils.findRequiredViewAsType(source, R.id.rr_ding, "field 'rr_ding'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_menu_btn, "field 'lin_menu_btn' and method 'lin_menu_btn'");
    target.lin_menu_btn = Utils.castView(view, R.id.lin_menu_btn, "field 'lin_menu_btn'", LinearLayout.class);
    view_lin_menu_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_menu_btn();
      }
    });
    // Method-only binding: the fragment gets no field for this view, so the private reference is
    // the only handle unbind has for clearing its listener.
    view = Utils.findRequiredView(source, R.id.linear_zh_ct, "method 'linear_zh_ct'");
    view_linear_zh_ct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linear_zh_ct();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zh_Shrine, "method 'll_zh_Shrine'");
    view_ll_zh_Shrine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_zh_Shrine();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_s_ct, "method 'linear_s_ct'");
    view_linear_s_ct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linear_s_ct();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_x_ct, "method 'linear_x_ct'");
    view_linear_x_ct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linear_x_ct();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_name_summary, "method 'lin_name_summary'");
    view_lin_name_summary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_name_summary();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_celebrity, "method 'lin_celebrity'");
    view_lin_celebrity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_celebrity();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_map, "method 'lin_map'");
    view_lin_map = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_map();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_Workbook, "method 'lin_Workbook'");
    view_lin_Workbook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_Workbook();
      }
    });
  }

  /**
   * Subclasses overriding this must call through, or the fields and listeners below stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local and cleared before any other work, so even if a later step threw, a repeat
    // call would still hit the guard.
    GroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views after the layout is gone.
    target.tv_Temple_name = null;
    target.iv_ct_zh = null;
    target.iv_ct_sf = null;
    target.iv_ct_qx = null;
    target.lin_all = null;
    target.ll_search = null;
    target.rr_ding = null;
    target.lin_menu_btn = null;

    // Each listener is removed before its reference is dropped, so the view no longer points back
    // at the fragment through the captured target.
    view_ll_search.setOnClickListener(null);
    view_ll_search = null;
    view_lin_menu_btn.setOnClickListener(null);
    view_lin_menu_btn = null;
    view_linear_zh_ct.setOnClickListener(null);
    view_linear_zh_ct = null;
    view_ll_zh_Shrine.setOnClickListener(null);
    view_ll_zh_Shrine = null;
    view_linear_s_ct.setOnClickListener(null);
    view_linear_s_ct = null;
    view_linear_x_ct.setOnClickListener(null);
    view_linear_x_ct = null;
    view_lin_name_summary.setOnClickListener(null);
    view_lin_name_summary = null;
    view_lin_celebrity.setOnClickListener(null);
    view_lin_celebrity = null;
    view_lin_map.setOnClickListener(null);
    view_lin_map = null;
    view_lin_Workbook.setOnClickListener(null);
    view_lin_Workbook = null;
  }
}
