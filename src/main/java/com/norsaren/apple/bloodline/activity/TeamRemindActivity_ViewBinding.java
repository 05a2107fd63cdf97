/*
 * Connects a TeamRemindActivity to its layout: the recycler view, both card bars and the search
 * box are looked up by id, type-checked and stored in the activity's fields. Three views (back,
 * search and cancel) get listeners that call the activity methods of the same names. unbind()
 * nulls the fields, detaches the three listeners and may run only once.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class TeamRemindActivity_ViewBinding implements Unbinder {
  private TeamRemindActivity target;

  private View view7f0801e1;

  private View view7f080216;

  private View view7f080224;

  @UiThread
  public TeamRemindActivity_ViewBinding(TeamRemindActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamRemindActivity_ViewBinding(final TeamRemindActivity target, View source) {
    this.target = target;

    View view;
    // The layout id rcv_message_list fills the field mRecyclerView; the description string names
    // the field so a failed lookup reports it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_message_list, "field 'mRecyclerView'", RecyclerView.class);
    target.card_title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'card_title'", CardView.class);
    target.card_search = Utils.findRequiredViewAsType(source, R.id.card_search, "field 'card_search'", CardView.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    // Back, search and cancel are bound only to methods, so their views are kept in the private
    // fields here for unbind().
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    view7f0801e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lly_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'll_search'");
    view7f080216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_search();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'tv_cancel'");
    view7f080224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamRemindActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.card_title = null;
    target.card_search = null;
    target.edit_search = null;

    // Each listener is removed so the views stop referring to the activity through the anonymous
    // classes.
    view7f0801e1.setOnClickListener(null);
    view7f0801e1 = null;
    view7f080216.setOnClickListener(null);
    view7f080216 = null;
    view7f080224.setOnClickListener(null);
    view7f080224 = null;
  }
}
