/*
 * Attaches MyTeamLord's three view fields and two click handlers to its layout, and detaches them
 * in unbind. Each lookup is required, so a missing id or a view of the wrong class fails at bind
 * time with the quoted field or method name. Clicks reach the activity through
 * DebouncingOnClickListener.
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

public class MyTeamLord_ViewBinding implements Unbinder {
  private MyTeamLord target;

  private View view2131231480;

  private View view2131231871;

  @UiThread
  public MyTeamLord_ViewBinding(MyTeamLord target) {
    // The single-argument form searches from the window's decor view, so the content view must be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTeamLord_ViewBinding(final MyTeamLord target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_message_list, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_top_send = Utils.findRequiredViewAsType(source, R.id.ll_top_send, "field 'll_top_send'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    view2131231480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lly_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_team, "method 'tv_add_team'");
    // Kept, like the back view above, only so unbind can clear its listener.
    view2131231871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_add_team();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeamLord target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mRecyclerView = null;
    target.ll_top_send = null;

    // Removing the listeners drops the anonymous classes that hold the activity, before the view
    // references are cleared.
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
    view2131231871.setOnClickListener(null);
    view2131231871 = null;
  }
}
