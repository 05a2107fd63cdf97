/*
 * Butter Knife binding for TeamUserDataActivity. The constructor fills its four view fields from
 * the layout and routes taps on the back and team-name views to lly_back and ll_team_name. unbind
 * clears the fields and detaches those two listeners.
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

public class TeamUserDataActivity_ViewBinding implements Unbinder {
  private TeamUserDataActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131231480;

  private View view2131231437;

  @UiThread
  public TeamUserDataActivity_ViewBinding(TeamUserDataActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set,
    // as onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamUserDataActivity_ViewBinding(final TeamUserDataActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when the id is missing from the layout or the
    // view has another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name_number = Utils.findRequiredViewAsType(source, R.id.tv_name_number, "field 'tv_name_number'", TextView.class);
    target.rv_mr_all = Utils.findRequiredViewAsType(source, R.id.rv_mr_all, "field 'rv_mr_all'", RecyclerView.class);
    target.ll_team = Utils.findRequiredViewAsType(source, R.id.ll_team, "field 'll_team'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    view2131231480 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its re-enable step, so a double tap reaches lly_back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lly_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_team_name, "method 'll_team_name'");
    view2131231437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_team_name();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamUserDataActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_name_number = null;
    target.rv_mr_all = null;
    target.ll_team = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
    view2131231437.setOnClickListener(null);
    view2131231437 = null;
  }
}
