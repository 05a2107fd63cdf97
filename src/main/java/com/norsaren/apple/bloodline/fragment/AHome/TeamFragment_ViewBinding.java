/*
 * Wires the team fragment's layout to its fields and click handlers. The constructor looks up each
 * required view by id in the inflated source, assigns the typed fields on the target, and attaches
 * click listeners that call the matching target methods. Views that carry a listener are also kept
 * here so unbind can detach them. unbind must run after the constructor and only once: it nulls
 * the target's view fields and removes the listeners, and a second call throws.
 */
package com.norsaren.apple.bloodline.fragment.AHome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class TeamFragment_ViewBinding implements Unbinder {
  private TeamFragment target;

  /**
   * These views are kept only so unbind can clear their listeners; tv_add_team and tv_shy_but have
   * no field on the target, so these are the only references to them here.
   */
  private View linMenuBtnView;

  private View tvShySaoView;

  private View llSearchView;

  private View tvAddTeamView;

  private View tvShyButView;

  @UiThread
  public TeamFragment_ViewBinding(final TeamFragment target, View source) {
    // Kept until unbind, where setting it to null marks the binding as cleared.
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source and puts the quoted description in
    // the message, so a layout missing any of these ids fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.lin_menu_btn, "field 'lin_menu_btn' and method 'lin_menu_btn'");
    target.lin_menu_btn = Utils.castView(view, R.id.lin_menu_btn, "field 'lin_menu_btn'", LinearLayout.class);
    linMenuBtnView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its posted re-enable
    // step runs, across all debounced views, so a fast double tap calls lin_menu_btn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_menu_btn();
      }
    });
    // These views get no listener; findRequiredViewAsType also throws if the view found is not of
    // the given class.
    target.tv_network_status = Utils.findRequiredViewAsType(source, R.id.tv_network_status, "field 'tv_network_status'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_message_list, "field 'mRecyclerView'", RecyclerView.class);
    target.lin_null_xs = Utils.findRequiredViewAsType(source, R.id.lin_null_xs, "field 'lin_null_xs'", LinearLayout.class);
    target.ll_null_but = Utils.findRequiredViewAsType(source, R.id.ll_null_but, "field 'll_null_but'", LinearLayout.class);
    target.rr_ding = Utils.findRequiredViewAsType(source, R.id.rr_ding, "field 'rr_ding'", RelativeLayout.class);
    target.sv_empty_retry = Utils.findRequiredViewAsType(source, R.id.sv_empty_retry, "field 'sv_empty_retry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shy_sao, "field 'tv_shy_sao' and method 'tv_shy_sao'");
    target.tv_shy_sao = Utils.castView(view, R.id.tv_shy_sao, "field 'tv_shy_sao'", TextView.class);
    tvShySaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_shy_sao();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'll_search'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_search();
      }
    });
    // Method-only binding: the view is not stored on the target, only kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_add_team, "method 'tv_add_team'");
    tvAddTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_add_team();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shy_but, "method 'tv_shy_but'");
    tvShyButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_shy_but();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamFragment target = this.target;
    // A second unbind fails fast here instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the target's view references means the fragment no longer keeps the old view
    // hierarchy reachable.
    target.lin_menu_btn = null;
    target.tv_network_status = null;
    target.mRecyclerView = null;
    target.lin_null_xs = null;
    target.ll_null_but = null;
    target.rr_ding = null;
    target.sv_empty_retry = null;
    target.tv_shy_sao = null;
    target.ll_search = null;

    // The anonymous listeners capture target, so removing them breaks the link from each view back
    // to the fragment.
    linMenuBtnView.setOnClickListener(null);
    linMenuBtnView = null;
    tvShySaoView.setOnClickListener(null);
    tvShySaoView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    tvAddTeamView.setOnClickListener(null);
    tvAddTeamView = null;
    tvShyButView.setOnClickListener(null);
    tvShyButView = null;
  }
}
