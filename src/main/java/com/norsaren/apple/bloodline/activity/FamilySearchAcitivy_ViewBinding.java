/*
 * Connects FamilySearchAcitivy's annotated view fields to views found under a root view, and
 * routes taps on the search and back views to tv_search and lly_back. The one-argument constructor
 * uses the window's decor view as that root. unbind clears every field and listener that the
 * constructor set. It may be called only once, since a second call throws.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class FamilySearchAcitivy_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind call is detected.
   */
  private FamilySearchAcitivy target;

  /**
   * Kept only so that unbind can detach the click listener it set.
   */
  private View tvSearchView;

  private View llyBackView;

  @UiThread
  public FamilySearchAcitivy_ViewBinding(FamilySearchAcitivy target) {
    // Looks up the views under the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilySearchAcitivy_ViewBinding(final FamilySearchAcitivy target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type, so a layout change fails at
    // bind time rather than later.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rcv_search_list = Utils.findRequiredViewAsType(source, R.id.rcv_search_list, "field 'rcv_search_list'", RecyclerView.class);
    target.edi_name_phone = Utils.findRequiredViewAsType(source, R.id.edi_name_phone, "field 'edi_name_phone'", EditText.class);
    target.tv_logding = Utils.findRequiredViewAsType(source, R.id.tv_logding, "field 'tv_logding'", TextView.class);
    target.ll_team = Utils.findRequiredViewAsType(source, R.id.ll_team, "field 'll_team'", LinearLayout.class);
    target.ll_add_team = Utils.findRequiredViewAsType(source, R.id.ll_add_team, "field 'll_add_team'", LinearLayout.class);
    target.iv_head_picture = Utils.findRequiredViewAsType(source, R.id.iv_head_picture, "field 'iv_head_picture'", ImageView.class);
    target.tv_TeamName = Utils.findRequiredViewAsType(source, R.id.tv_TeamName, "field 'tv_TeamName'", TextView.class);
    target.tv_team_number = Utils.findRequiredViewAsType(source, R.id.tv_team_number, "field 'tv_team_number'", TextView.class);
    target.tv_add_team = Utils.findRequiredViewAsType(source, R.id.tv_add_team, "field 'tv_add_team'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'tv_search'");
    tvSearchView = view;
    // The debouncing listener ignores a second tap on any debounced view until the main thread
    // re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_search();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    llyBackView = view;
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
    FamilySearchAcitivy target = this.target;
    // Clearing target first makes any later call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rcv_search_list = null;
    target.edi_name_phone = null;
    target.tv_logding = null;
    target.ll_team = null;
    target.ll_add_team = null;
    target.iv_head_picture = null;
    target.tv_TeamName = null;
    target.tv_team_number = null;
    target.tv_add_team = null;

    // Removes the listeners, since they capture target and would otherwise keep the activity
    // reachable from its views.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    llyBackView.setOnClickListener(null);
    llyBackView = null;
  }
}
