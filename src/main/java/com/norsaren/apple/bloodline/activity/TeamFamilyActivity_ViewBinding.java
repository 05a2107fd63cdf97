/*
 * Binds a TeamFamilyActivity to its layout. The constructor fills six activity fields from
 * required ids and attaches debounced click handlers to lin_menu_btn and lly_back. unbind later
 * nulls those fields and removes both handlers, and it may run only once.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class TeamFamilyActivity_ViewBinding implements Unbinder {
  private TeamFamilyActivity target;

  private View lin_menu_btn_view;

  private View lly_back_view;

  @UiThread
  public TeamFamilyActivity_ViewBinding(TeamFamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamFamilyActivity_ViewBinding(final TeamFamilyActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The field name differs from the id: mRecyclerView is filled from rcv_message_list, and any
    // error text names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_message_list, "field 'mRecyclerView'", RecyclerView.class);
    target.lin_null_xs = Utils.findRequiredViewAsType(source, R.id.lin_null_xs, "field 'lin_null_xs'", LinearLayout.class);
    // lin_menu_btn is both stored on the activity and clickable, so one lookup feeds the field and
    // the handler.
    view = Utils.findRequiredView(source, R.id.lin_menu_btn, "field 'lin_menu_btn' and method 'lin_menu_btn'");
    target.lin_menu_btn = Utils.castView(view, R.id.lin_menu_btn, "field 'lin_menu_btn'", LinearLayout.class);
    lin_menu_btn_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_menu_btn();
      }
    });
    target.tv_network_status = Utils.findRequiredViewAsType(source, R.id.tv_network_status, "field 'tv_network_status'", TextView.class);
    // sv_empty_retry is bound as a plain TextView with no click handler here.
    target.sv_empty_retry = Utils.findRequiredViewAsType(source, R.id.sv_empty_retry, "field 'sv_empty_retry'", TextView.class);
    // The back row forwards to finishActivity rather than to a method named after the id.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    lly_back_view = view;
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
    TeamFamilyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mRecyclerView = null;
    target.lin_null_xs = null;
    target.lin_menu_btn = null;
    target.tv_network_status = null;
    target.sv_empty_retry = null;

    // Listeners are cleared through the kept views: lly_back has no activity field, and
    // lin_menu_btn's activity field is already null by this point.
    lin_menu_btn_view.setOnClickListener(null);
    lin_menu_btn_view = null;
    lly_back_view.setOnClickListener(null);
    lly_back_view = null;
  }
}
