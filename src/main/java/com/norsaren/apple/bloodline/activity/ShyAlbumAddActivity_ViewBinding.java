/*
 * Connects ShyAlbumAddActivity's title, add, delete and two text-input fields to views in its
 * layout, and routes clicks on three views to the activity's methods. The one-argument constructor
 * searches from the window's decor view. A required lookup fails if its id is missing, and the
 * message names the field or method involved. The three clicked views are kept in fields so that
 * unbind can detach their listeners and drop every reference.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class ShyAlbumAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  private ShyAlbumAddActivity target;

  private View tvAddView;
  private View tvDeleteView;
  private View llyBackView;

  @UiThread
  public ShyAlbumAddActivity_ViewBinding(ShyAlbumAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShyAlbumAddActivity_ViewBinding(final ShyAlbumAddActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // One lookup gives both the tv_add field and the view whose click calls tv_add().
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'tv_add'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    tvAddView = view;
    // The debouncing listener drops clicks that come before the earlier click has been handled, so
    // a fast double tap calls tv_add only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_add();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'tv_delete'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_delete();
      }
    });
    target.edt_xc_name = Utils.findRequiredViewAsType(source, R.id.edt_xc_name, "field 'edt_xc_name'", EditText.class);
    target.edt_xc_description = Utils.findRequiredViewAsType(source, R.id.edt_xc_description, "field 'edt_xc_description'", EditText.class);
    // lly_back only takes a click handler and gets no field on the target, so unbind reaches it
    // through llyBackView alone.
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
    ShyAlbumAddActivity target = this.target;
    // unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_add = null;
    target.tv_delete = null;
    target.edt_xc_name = null;
    target.edt_xc_description = null;

    // Removing the listeners stops the views from holding anonymous classes that still point at
    // the activity.
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    llyBackView.setOnClickListener(null);
    llyBackView = null;
  }
}
