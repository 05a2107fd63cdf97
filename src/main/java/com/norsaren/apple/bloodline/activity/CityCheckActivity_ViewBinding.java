/*
 * Wires a CityCheckActivity to its layout for Butter Knife. The constructor looks up each required
 * view by id, casts it and stores it in the activity's fields, then attaches a debounced click
 * listener to the back row that calls finishActivity. unbind reverses this by clearing the fields
 * and the listener, and works only once per binding.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.utils.a_z.SideBar;

public class CityCheckActivity_ViewBinding implements Unbinder {
  private CityCheckActivity target;

  private View llyBackView;

  @UiThread
  public CityCheckActivity_ViewBinding(CityCheckActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityCheckActivity_ViewBinding(final CityCheckActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted string names the field in that error.
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'sortListView'", ListView.class);
    target.edit_Search = Utils.findRequiredViewAsType(source, R.id.edit_Search, "field 'edit_Search'", EditText.class);
    target.fram_is = Utils.findRequiredViewAsType(source, R.id.fram_is, "field 'fram_is'", FrameLayout.class);
    target.tv_text_tip = Utils.findRequiredViewAsType(source, R.id.tv_text_tip, "field 'tv_text_tip'", TextView.class);
    target.tv_load = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tv_load'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    // The back view gets no field on the activity; it is kept here only so unbind can remove its
    // listener.
    llyBackView = view;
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
    CityCheckActivity target = this.target;
    // target serves as the unbound marker: after the first unbind it is null, so a second call
    // throws here instead of touching views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

    target.sideBar = null;
    target.dialog = null;
    target.sortListView = null;
    target.edit_Search = null;
    target.fram_is = null;
    target.tv_text_tip = null;
    target.tv_load = null;

    llyBackView.setOnClickListener(null);
    llyBackView = null;
  }
}
