/*
 * Connects a TeamDataActivity to its layout. The constructor looks up each required view by
 * resource id, writes display views into activity fields, and attaches debounced click handlers
 * that forward taps to same-named activity methods. Two views, rr_team_bulletin and ll_team_name,
 * are both stored on the activity and clickable; fourteen others are click-only. Every clickable
 * view is also kept in a private field here, which unbind uses to detach the handlers after
 * nulling the activity fields. unbind must run at most once per binding.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class TeamDataActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving views and clicks. It is null after unbind, which is how a repeated unbind
   * is detected.
   */
  private TeamDataActivity target;

  /**
   * Kept so unbind can remove the listener. The activity's rr_team_bulletin field points at the
   * same view, but unbind nulls that field before it reaches the listeners.
   */
  private View rr_team_bulletin_view;

  private View ll_team_name_view;

  /**
   * From here on, these view fields exist only for unbind: their views have click handlers but no
   * matching activity field.
   */
  private View lly_back_view;

  private View rr_team_genealogy_view;

  private View rr_team_gravesweep_view;

  private View rr_team_photoalbum_view;

  private View ll_Jp_range_view;

  private View ll_Sm_range_view;

  private View ll_team_carte_view;

  private View ll_team_code_view;

  private View ll_team_verification_view;

  private View ll_team_remind_view;

  private View ll_team_Authentication_view;

  private View ll_team_Invitation_view;

  private View ll_delete_out_view;

  private View ll_delete_p2p_view;

  /**
   * Searches the whole window from the decor view, so the content view must already be set or the
   * first lookup throws.
   */
  @UiThread
  public TeamDataActivity_ViewBinding(TeamDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups happen in the order written. If any required id is missing, the exception stops the
   * constructor part-way: earlier activity fields stay set and earlier listeners stay attached,
   * later ones stay unset, and no binding object is returned that could unbind them.
   */
  @UiThread
  public TeamDataActivity_ViewBinding(final TeamDataActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the error thrown when lookup or casting fails; it
    // plays no part in finding the view.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_team_TeamNick = Utils.findRequiredViewAsType(source, R.id.tv_team_TeamNick, "field 'tv_team_TeamNick'", TextView.class);
    target.tv_team_name = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tv_team_name'", TextView.class);
    target.tv_team_bulletin = Utils.findRequiredViewAsType(source, R.id.tv_team_bulletin, "field 'tv_team_bulletin'", TextView.class);
    target.tv_team_verification = Utils.findRequiredViewAsType(source, R.id.tv_team_verification, "field 'tv_team_verification'", TextView.class);
    target.tv_team_remind = Utils.findRequiredViewAsType(source, R.id.tv_team_remind, "field 'tv_team_remind'", TextView.class);
    target.tv_team_Authentication = Utils.findRequiredViewAsType(source, R.id.tv_team_Authentication, "field 'tv_team_Authentication'", TextView.class);
    target.tv_team_Invitation = Utils.findRequiredViewAsType(source, R.id.tv_team_Invitation, "field 'tv_team_Invitation'", TextView.class);
    target.tv_team_out = Utils.findRequiredViewAsType(source, R.id.tv_team_out, "field 'tv_team_out'", TextView.class);
    target.tv_name_number = Utils.findRequiredViewAsType(source, R.id.tv_name_number, "field 'tv_name_number'", TextView.class);
    target.tv_team_number = Utils.findRequiredViewAsType(source, R.id.tv_team_number, "field 'tv_team_number'", TextView.class);
    target.tv_all_user = Utils.findRequiredViewAsType(source, R.id.tv_all_user, "field 'tv_all_user'", TextView.class);
    // The RecyclerView is only located here; this binding sets no adapter or layout manager on it.
    target.rv_mr_all = Utils.findRequiredViewAsType(source, R.id.rv_mr_all, "field 'rv_mr_all'", RecyclerView.class);
    target.ll_team_info = Utils.findRequiredViewAsType(source, R.id.ll_team_info, "field 'll_team_info'", LinearLayout.class);
    // The Switch gets no listener here, so toggles are not forwarded by this binding.
    target.switch_Topping = Utils.findRequiredViewAsType(source, R.id.switch_Topping, "field 'switch_Topping'", Switch.class);
    target.ll_admin_yes = Utils.findRequiredViewAsType(source, R.id.ll_admin_yes, "field 'll_admin_yes'", LinearLayout.class);
    // Combined binding: one lookup serves both the field and the click handler. The description
    // names both uses so an error shows which bindings depend on the id.
    view = Utils.findRequiredView(source, R.id.rr_team_bulletin, "field 'rr_team_bulletin' and method 'rr_team_bulletin'");
    // castView throws if the view at this id is not a RelativeLayout, before any listener is
    // attached to it.
    target.rr_team_bulletin = Utils.castView(view, R.id.rr_team_bulletin, "field 'rr_team_bulletin'", RelativeLayout.class);
    rr_team_bulletin_view = view;
    // The clicked view p0 is ignored; the activity method takes no parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rr_team_bulletin();
      }
    });
    // Same pattern as the bulletin row: the view stored on the activity and the one kept here are
    // the same instance.
    view = Utils.findRequiredView(source, R.id.ll_team_name, "field 'll_team_name' and method 'll_team_name'");
    target.ll_team_name = Utils.castView(view, R.id.ll_team_name, "field 'll_team_name'", RelativeLayout.class);
    ll_team_name_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_team_name();
      }
    });
    // These two containers are looked up between click bindings. Their position only affects which
    // missing id is reported first.
    target.ll_team_all = Utils.findRequiredViewAsType(source, R.id.ll_team_all, "field 'll_team_all'", LinearLayout.class);
    target.ll_all_range = Utils.findRequiredViewAsType(source, R.id.ll_all_range, "field 'll_all_range'", LinearLayout.class);
    // Click-only binding: the activity has no field for this view, so the reference kept here is
    // the only one unbind can use to remove the listener.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    lly_back_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lly_back();
      }
    });
    // Each remaining row follows one pattern: find the view, remember it for unbind, and forward
    // its debounced click to the method of the same name.
    view = Utils.findRequiredView(source, R.id.rr_team_genealogy, "method 'rr_team_genealogy'");
    rr_team_genealogy_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rr_team_genealogy();
      }
    });
    view = Utils.findRequiredView(source, R.id.rr_team_gravesweep, "method 'rr_team_gravesweep'");
    rr_team_gravesweep_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rr_team_gravesweep();
      }
    });
    view = Utils.findRequiredView(source, R.id.rr_team_photoalbum, "method 'rr_team_photoalbum'");
    rr_team_photoalbum_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rr_team_photoalbum();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Jp_range, "method 'll_Jp_range'");
    ll_Jp_range_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_Jp_range();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Sm_range, "method 'll_Sm_range'");
    ll_Sm_range_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_Sm_range();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_team_carte, "method 'll_team_carte'");
    ll_team_carte_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_team_carte();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_team_code, "method 'll_team_code'");
    ll_team_code_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_team_code();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_team_verification, "method 'll_team_verification'");
    ll_team_verification_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_team_verification();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_team_remind, "method 'll_team_remind'");
    ll_team_remind_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_team_remind();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_team_Authentication, "method 'll_team_Authentication'");
    ll_team_Authentication_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_team_Authentication();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_team_Invitation, "method 'll_team_Invitation'");
    ll_team_Invitation_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_team_Invitation();
      }
    });
    // Both delete rows are required ids, so a layout lacking either one fails here during binding
    // rather than when it is tapped.
    view = Utils.findRequiredView(source, R.id.ll_delete_out, "method 'll_delete_out'");
    ll_delete_out_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_delete_out();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete_p2p, "method 'll_delete_p2p'");
    ll_delete_p2p_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_delete_p2p();
      }
    });
  }

  /**
   * Releases in two phases: first the activity's view fields, then the listener on every kept
   * clickable view. Afterwards neither the activity nor this binding holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    TeamDataActivity target = this.target;
    // A second unbind lands here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard holds even if a later step throws.
    this.target = null;

    target.tv_title = null;
    target.tv_team_TeamNick = null;
    target.tv_team_name = null;
    target.tv_team_bulletin = null;
    target.tv_team_verification = null;
    target.tv_team_remind = null;
    target.tv_team_Authentication = null;
    target.tv_team_Invitation = null;
    target.tv_team_out = null;
    target.tv_name_number = null;
    target.tv_team_number = null;
    target.tv_all_user = null;
    target.rv_mr_all = null;
    target.ll_team_info = null;
    target.switch_Topping = null;
    target.ll_admin_yes = null;
    // These two were also clickable. Their listeners are removed below through the separate
    // fields, which still hold the same views.
    target.rr_team_bulletin = null;
    target.ll_team_name = null;
    target.ll_team_all = null;
    target.ll_all_range = null;

    // Every anonymous handler captures target, so a view left with its listener would still reach
    // the activity; removing each one cuts that link.
    rr_team_bulletin_view.setOnClickListener(null);
    rr_team_bulletin_view = null;
    ll_team_name_view.setOnClickListener(null);
    ll_team_name_view = null;
    lly_back_view.setOnClickListener(null);
    lly_back_view = null;
    rr_team_genealogy_view.setOnClickListener(null);
    rr_team_genealogy_view = null;
    rr_team_gravesweep_view.setOnClickListener(null);
    rr_team_gravesweep_view = null;
    rr_team_photoalbum_view.setOnClickListener(null);
    rr_team_photoalbum_view = null;
    ll_Jp_range_view.setOnClickListener(null);
    ll_Jp_range_view = null;
    ll_Sm_range_view.setOnClickListener(null);
    ll_Sm_range_view = null;
    ll_team_carte_view.setOnClickListener(null);
    ll_team_carte_view = null;
    ll_team_code_view.setOnClickListener(null);
    ll_team_code_view = null;
    ll_team_verification_view.setOnClickListener(null);
    ll_team_verification_view = null;
    ll_team_remind_view.setOnClickListener(null);
    ll_team_remind_view = null;
    ll_team_Authentication_view.setOnClickListener(null);
    ll_team_Authentication_view = null;
    ll_team_Invitation_view.setOnClickListener(null);
    ll_team_Invitation_view = null;
    ll_delete_out_view.setOnClickListener(null);
    ll_delete_out_view = null;
    ll_delete_p2p_view.setOnClickListener(null);
    ll_delete_p2p_view = null;
  }
}
