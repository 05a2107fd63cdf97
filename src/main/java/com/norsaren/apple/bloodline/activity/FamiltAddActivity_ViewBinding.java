/*
 * Wires FamiltAddActivity's views to its fields and click methods. The constructor looks up the
 * avatar image and both text fields, then attaches click listeners to the avatar, the back control
 * and the upload control, each calling the matching activity method. unbind reverses this by
 * nulling the fields and removing the listeners.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class FamiltAddActivity_ViewBinding implements Unbinder {
  private FamiltAddActivity target;

  private View cimgItemView;

  private View telaetFhView;

  private View tvXybView;

  @UiThread
  public FamiltAddActivity_ViewBinding(FamiltAddActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamiltAddActivity_ViewBinding(final FamiltAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, so every bound id must exist
    // in the content view that is set before binding.
    view = Utils.findRequiredView(source, R.id.cimg_item, "field 'cimg_item' and method 'cimg_item'");
    target.cimg_item = Utils.castView(view, R.id.cimg_item, "field 'cimg_item'", ImageView.class);
    cimgItemView = view;
    // DebouncingOnClickListener drops further clicks that arrive before its reset after a handled
    // click, so fast double taps call the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cimg_item();
      }
    });
    target.edi_name = Utils.findRequiredViewAsType(source, R.id.edi_name, "field 'edi_name'", EditText.class);
    target.edi_content = Utils.findRequiredViewAsType(source, R.id.edi_content, "field 'edi_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.telaet_fh, "method 'lin_menu_zq'");
    telaetFhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_menu_zq();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xyb, "method 'tv_xyb'");
    tvXybView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_xyb();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamiltAddActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cimg_item = null;
    target.edi_name = null;
    target.edi_content = null;

    cimgItemView.setOnClickListener(null);
    cimgItemView = null;
    telaetFhView.setOnClickListener(null);
    telaetFhView = null;
    tvXybView.setOnClickListener(null);
    tvXybView = null;
  }
}
