/*
 * Binds LastAreaActivity's eleven view fields and three click handlers to views found by ID, and
 * undoes all of it in unbind. Two views, tv_location and tv_qx_location, are both fields and click
 * sources, while lly_back is only a click source. Each click view is kept in a field of its own so
 * unbind can clear its listener. A second unbind throws IllegalStateException.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.utils.a_z.SideBar;

public class LastAreaActivity_ViewBinding implements Unbinder {
  private LastAreaActivity target;

  private View tv_locationView;

  private View tv_qx_locationView;

  private View llyBackView;

  @UiThread
  public LastAreaActivity_ViewBinding(LastAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LastAreaActivity_ViewBinding(final LastAreaActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and the type check are split here so that one view both fills the field and gets the
    // listener. castView throws if tv_location is not a Button.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'tv_location'");
    target.tv_location = Utils.castView(view, R.id.tv_location, "field 'tv_location'", Button.class);
    tv_locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tv_location();
      }
    });
    target.rv_xs_all = Utils.findRequiredViewAsType(source, R.id.rv_xs_all, "field 'rv_xs_all'", RecyclerView.class);
    target.lin_SSView = Utils.findRequiredViewAsType(source, R.id.lin_SSView, "field 'lin_SSView'", LinearLayout.class);
    target.nt_scrollView = Utils.findRequiredViewAsType(source, R.id.nt_scrollView, "field 'nt_scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_qx_location, "field 'tv_qx_location' and method 'tv_qx_location'");
    // Unlike tv_location, this click view is cast only to TextView, so the activity field must be
    // that type or a supertype of it.
    target.tv_qx_location = Utils.castView(view, R.id.tv_qx_location, "field 'tv_qx_location'", TextView.class);
    tv_qx_locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tv_qx_location();
      }
    });
    target.tv_sf_name = Utils.findRequiredViewAsType(source, R.id.tv_sf_name, "field 'tv_sf_name'", TextView.class);
    target.lin_QxView = Utils.findRequiredViewAsType(source, R.id.lin_QxView, "field 'lin_QxView'", LinearLayout.class);
    target.lin_DwView = Utils.findRequiredViewAsType(source, R.id.lin_DwView, "field 'lin_DwView'", LinearLayout.class);
    // The field names here differ from their IDs: sideBar comes from sidrbar and sortListView from
    // lv_contact. Renaming either side means editing these lines too.
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'sortListView'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    // Uses findRequiredView alone, because lly_back has no field in the activity, only the click
    // handler.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    llyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.lly_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LastAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_location = null;
    target.rv_xs_all = null;
    target.lin_SSView = null;
    target.nt_scrollView = null;
    target.tv_qx_location = null;
    target.tv_sf_name = null;
    target.lin_QxView = null;
    target.lin_DwView = null;
    target.sideBar = null;
    target.sortListView = null;
    target.dialog = null;

    // Each stored click view loses its listener, so the debouncing wrapper no longer holds the
    // target activity.
    tv_locationView.setOnClickListener(null);
    tv_locationView = null;
    tv_qx_locationView.setOnClickListener(null);
    tv_qx_locationView = null;
    llyBackView.setOnClickListener(null);
    llyBackView = null;
  }
}
