/*
 * Connects TeamSettingActivity's annotated fields and click handlers to a view tree and undoes
 * that wiring on unbind. The constructor finds each required view by id, assigns it to the
 * activity field, and attaches debouncing click listeners that call image_delete and lly_back. It
 * keeps those two clickable views so unbind can detach their listeners. unbind nulls every field
 * and listener and may run only once.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class TeamSettingActivity_ViewBinding implements Unbinder {
  private TeamSettingActivity target;

  private View view2131231040;

  private View view2131231480;

  @UiThread
  public TeamSettingActivity_ViewBinding(TeamSettingActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamSettingActivity_ViewBinding(final TeamSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.edit_team_name = Utils.findRequiredViewAsType(source, R.id.edit_team_name, "field 'edit_team_name'", EditText.class);
    target.tv_please = Utils.findRequiredViewAsType(source, R.id.tv_please, "field 'tv_please'", TextView.class);
    target.tv_team_tip = Utils.findRequiredViewAsType(source, R.id.tv_team_tip, "field 'tv_team_tip'", TextView.class);
    // One view serves both as the image_delete field and as the source of the image_delete click,
    // so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.image_delete, "field 'image_delete' and method 'image_delete'");
    target.image_delete = Utils.castView(view, R.id.image_delete, "field 'image_delete'", ImageView.class);
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.image_delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    view2131231480 = view;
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
    TeamSettingActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.edit_team_name = null;
    target.tv_please = null;
    target.tv_team_tip = null;
    target.image_delete = null;

    // Detaching the listeners stops the views from calling into the activity once its fields are
    // cleared.
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
  }
}
