/*
 * Connects a TeamMemberActivity to the views in its layout and later releases them. The
 * constructor finds each view by id under a root view, checks its type, and stores it in the
 * matching field on the activity. Five clickable views get a DebouncingOnClickListener that calls
 * the activity method of the same name, and each of those views is also kept in a private field
 * here. unbind() reverses this: it nulls the activity's fields, removes the five listeners and
 * drops its own references, and it may run only once per binding.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class TeamMemberActivity_ViewBinding implements Unbinder {
  private TeamMemberActivity target;

  private View view7f08011c;

  private View view7f0800d3;

  private View view7f080226;

  private View view7f0801d9;

  private View view7f0801e1;

  @UiThread
  public TeamMemberActivity_ViewBinding(TeamMemberActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamMemberActivity_ViewBinding(final TeamMemberActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_team_TeamNick = Utils.findRequiredViewAsType(source, R.id.tv_team_TeamNick, "field 'tv_team_TeamNick'", TextView.class);
    target.tv_team_Identity = Utils.findRequiredViewAsType(source, R.id.tv_team_Identity, "field 'tv_team_Identity'", TextView.class);
    target.iamg_logo = Utils.findRequiredViewAsType(source, R.id.iamg_logo, "field 'iamg_logo'", ImageView.class);
    // One lookup serves both the field and the click method, so the description names both and a
    // missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.ll_team_Identity, "field 'll_team_Identity' and method 'll_team_Identity'");
    // castView checks the view is a LinearLayout and throws if the id points at another widget
    // type.
    target.ll_team_Identity = Utils.castView(view, R.id.ll_team_Identity, "field 'll_team_Identity'", LinearLayout.class);
    // The view is kept here so unbind() can remove its listener after the activity's field has
    // been nulled.
    view7f080226 = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been handled, so the target method is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_team_Identity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_team_carte, "field 'll_team_carte' and method 'll_team_carte'");
    target.ll_team_carte = Utils.castView(view, R.id.ll_team_carte, "field 'll_team_carte'", LinearLayout.class);
    view7f0801d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_team_carte();
      }
    });
    target.rr_team_Banned = Utils.findRequiredViewAsType(source, R.id.rr_team_Banned, "field 'rr_team_Banned'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.but_move, "field 'but_move' and method 'but_move'");
    target.but_move = Utils.castView(view, R.id.but_move, "field 'but_move'", Button.class);
    view7f08011c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.but_move();
      }
    });
    target.switch_Banned = Utils.findRequiredViewAsType(source, R.id.switch_Banned, "field 'switch_Banned'", Switch.class);
    // lly_back is bound only to a method and has no field on the activity, so this private
    // reference is the only way unbind() can reach it.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    view7f0801e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lly_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.but_send_p2p, "method 'but_send_p2p'");
    view7f0800d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.but_send_p2p();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMemberActivity target = this.target;
    // A null target means unbind() already ran, so a second call fails here before anything is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the view fields, so a later call hits the guard above.
    this.target = null;

    target.tv_title = null;
    target.tv_name = null;
    target.tv_team_TeamNick = null;
    target.tv_team_Identity = null;
    target.iamg_logo = null;
    target.ll_team_Identity = null;
    target.ll_team_carte = null;
    target.rr_team_Banned = null;
    target.but_move = null;
    target.switch_Banned = null;

    // Removing each listener drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    view7f080226.setOnClickListener(null);
    view7f080226 = null;
    view7f0801d9.setOnClickListener(null);
    view7f0801d9 = null;
    view7f08011c.setOnClickListener(null);
    view7f08011c = null;
    view7f0801e1.setOnClickListener(null);
    view7f0801e1 = null;
    view7f0800d3.setOnClickListener(null);
    view7f0800d3 = null;
  }
}
