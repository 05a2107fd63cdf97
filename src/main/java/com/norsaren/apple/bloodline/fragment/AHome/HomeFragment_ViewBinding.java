/*
 * Connects a home-screen fragment to its layout: it looks up the views the fragment needs, stores
 * them in the fragment's fields and attaches debounced click listeners that forward to the
 * fragment's handlers. Construction performs every lookup eagerly, and unbind undoes everything in
 * one pass, guarded so it can only succeed once. Twenty-six fragment fields are filled; eight
 * views get click listeners, six of which are also stored in fragment fields while two
 * (ll_happy_new_info, ll_switch_surname) are reachable only through this object. Views that are
 * only read, never clicked, need no private reference here.
 */
package com.norsaren.apple.bloodline.fragment.AHome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as proof the bindings were already
   * cleared.
   */
  private HomeFragment target;

  /**
   * Kept only for the eight clickable views so unbind can detach their listeners; field-only views
   * such as tv_address have no counterpart here.
   */
  private View view_ll_search;
  private View view_ll_exchange;
  private View view_tv_area_check;
  private View view_tv_check_happy;
  private View view_tv_add_team;
  private View view_ll_all_surname;
  private View view_ll_happy_new_info;
  private View view_ll_switch_surname;

  /**
   * Runs on the UI thread. Any missing ID or a view of the wrong class makes a required lookup
   * throw, and the quoted description names which field or method was being bound.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Shared local for the find-then-cast sequence used whenever one view backs both a field and a
    // click handler.
    View view;
    // Typed lookup in a single call: used for views the fragment only reads and never handles
    // clicks on.
    target.rr_ding = Utils.findRequiredViewAsType(source, R.id.rr_ding, "field 'rr_ding'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'll_search'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    view_ll_search = view;
    // Debounced listener; it captures the final target parameter, which is why unbind must remove
    // it to release the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_search();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exchange, "field 'll_exchange' and method 'll_exchange'");
    target.ll_exchange = Utils.castView(view, R.id.ll_exchange, "field 'll_exchange'", LinearLayout.class);
    view_ll_exchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_exchange();
      }
    });
    // Third-party widget types are cast the same way as platform views; the cast fails at bind
    // time if the layout declares a different class for this ID.
    target.tl_SlidingTab = Utils.findRequiredViewAsType(source, R.id.tl_SlidingTab, "field 'tl_SlidingTab'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_area_check, "field 'tv_area_check' and method 'tv_area_check'");
    target.tv_area_check = Utils.castView(view, R.id.tv_area_check, "field 'tv_area_check'", TextView.class);
    view_tv_area_check = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_area_check();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_happy, "field 'tv_check_happy' and method 'tv_check_happy'");
    target.tv_check_happy = Utils.castView(view, R.id.tv_check_happy, "field 'tv_check_happy'", TextView.class);
    view_tv_check_happy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_check_happy();
      }
    });
    // tv_all_surname is only a field, while the ll_all_surname container bound further down
    // carries the click; the text view itself has no listener.
    target.tv_all_surname = Utils.findRequiredViewAsType(source, R.id.tv_all_surname, "field 'tv_all_surname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_team, "field 'tv_add_team' and method 'tv_add_team'");
    target.tv_add_team = Utils.castView(view, R.id.tv_add_team, "field 'tv_add_team'", TextView.class);
    view_tv_add_team = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_add_team();
      }
    });
    // tv_switch_surname likewise is field-only; taps are handled by the ll_switch_surname
    // container bound at the end.
    target.tv_switch_surname = Utils.findRequiredViewAsType(source, R.id.tv_switch_surname, "field 'tv_switch_surname'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.coor_lout = Utils.findRequiredViewAsType(source, R.id.coor_lout, "field 'coor_lout'", CoordinatorLayout.class);
    target.rv_togo_all = Utils.findRequiredViewAsType(source, R.id.rv_togo_all, "field 'rv_togo_all'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_happy_herd = Utils.findRequiredViewAsType(source, R.id.ll_happy_herd, "field 'll_happy_herd'", LinearLayout.class);
    target.tv_happy_new_title = Utils.findRequiredViewAsType(source, R.id.tv_happy_new_title, "field 'tv_happy_new_title'", TextView.class);
    target.user_head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", ImageView.class);
    target.tv_all_title = Utils.findRequiredViewAsType(source, R.id.tv_all_title, "field 'tv_all_title'", TextView.class);
    target.tv_all_other = Utils.findRequiredViewAsType(source, R.id.tv_all_other, "field 'tv_all_other'", TextView.class);
    target.card_all_view = Utils.findRequiredViewAsType(source, R.id.card_all_view, "field 'card_all_view'", CardView.class);
    target.card_attention_view = Utils.findRequiredViewAsType(source, R.id.card_attention_view, "field 'card_attention_view'", CardView.class);
    // Bound after the card views, but order carries no meaning here because every lookup searches
    // the same source view independently.
    view = Utils.findRequiredView(source, R.id.ll_all_surname, "field 'll_all_surname' and method 'll_all_surname'");
    target.ll_all_surname = Utils.castView(view, R.id.ll_all_surname, "field 'll_all_surname'", LinearLayout.class);
    view_ll_all_surname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_all_surname();
      }
    });
    target.ll_label = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'll_label'", LinearLayout.class);
    target.ll_release = Utils.findRequiredViewAsType(source, R.id.ll_release, "field 'll_release'", LinearLayout.class);
    target.ll_attention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'll_attention'", LinearLayout.class);
    target.rcy_attention = Utils.findRequiredViewAsType(source, R.id.rcy_attention, "field 'rcy_attention'", RecyclerView.class);
    target.tv_attention_all = Utils.findRequiredViewAsType(source, R.id.tv_attention_all, "field 'tv_attention_all'", TextView.class);
    // Method-only binding: the fragment has no field for this view, so the handler is reachable
    // only through the listener set here.
    view = Utils.findRequiredView(source, R.id.ll_happy_new_info, "method 'll_happy_new_info'");
    view_ll_happy_new_info = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_happy_new_info();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch_surname, "method 'll_switch_surname'");
    view_ll_switch_surname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_switch_surname();
      }
    });
  }

  /**
   * Overrides must call this, otherwise fields stay populated and listeners keep the fragment
   * alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and cleared up front, so a second call throws immediately instead of
    // touching already-cleared views.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-six fields assigned in the constructor are cleared, including the six that also
    // have click handlers.
    target.rr_ding = null;
    target.ll_search = null;
    target.ll_exchange = null;
    target.tl_SlidingTab = null;
    target.tv_area_check = null;
    target.tv_check_happy = null;
    target.tv_all_surname = null;
    target.tv_add_team = null;
    target.tv_switch_surname = null;
    target.tv_address = null;
    target.coor_lout = null;
    target.rv_togo_all = null;
    target.refreshLayout = null;
    target.ll_happy_herd = null;
    target.tv_happy_new_title = null;
    target.user_head = null;
    target.tv_all_title = null;
    target.tv_all_other = null;
    target.card_all_view = null;
    target.card_attention_view = null;
    target.ll_all_surname = null;
    target.ll_label = null;
    target.ll_release = null;
    target.ll_attention = null;
    target.rcy_attention = null;
    target.tv_attention_all = null;

    // Listeners are cleared through the private references, which cover both field-backed and
    // method-only clickable views; dropping the reference afterwards lets the views be collected.
    view_ll_search.setOnClickListener(null);
    view_ll_search = null;
    view_ll_exchange.setOnClickListener(null);
    view_ll_exchange = null;
    view_tv_area_check.setOnClickListener(null);
    view_tv_area_check = null;
    view_tv_check_happy.setOnClickListener(null);
    view_tv_check_happy = null;
    view_tv_add_team.setOnClickListener(null);
    view_tv_add_team = null;
    view_ll_all_surname.setOnClickListener(null);
    view_ll_all_surname = null;
    view_ll_happy_new_info.setOnClickListener(null);
    view_ll_happy_new_info = null;
    view_ll_switch_surname.setOnClickListener(null);
    view_ll_switch_surname = null;
  }
}
