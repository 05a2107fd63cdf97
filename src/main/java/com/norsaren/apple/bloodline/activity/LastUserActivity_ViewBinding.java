/*
 * Connects LastUserActivity's view fields and click methods to a view hierarchy, and undoes this
 * in unbind. The constructor looks up each required id in source, stores the cast view in the
 * target's field, and for clickable views keeps the view and attaches a debounced listener that
 * calls the target method of the same name. unbind clears the target's fields and detaches every
 * listener, and it can run only once.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class LastUserActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here means the bindings are gone.
   */
  private LastUserActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields have been nulled.
   */
  private View llSexManView;

  private View llSexNvView;

  private View tvCheckTimeView;

  private View butXybView;

  private View iamgLogoView;

  private View telaetColesView;

  @UiThread
  public LastUserActivity_ViewBinding(LastUserActivity target) {
    // Binds against the window's decor view, so every id in the activity's content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LastUserActivity_ViewBinding(final LastUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or has the wrong type. The quoted
    // description appears only in that exception's message.
    target.tv_user_xing = Utils.findRequiredViewAsType(source, R.id.tv_user_xing, "field 'tv_user_xing'", TextView.class);
    target.tv_sex_nan = Utils.findRequiredViewAsType(source, R.id.tv_sex_nan, "field 'tv_sex_nan'", TextView.class);
    target.tv_sex_nv = Utils.findRequiredViewAsType(source, R.id.tv_sex_nv, "field 'tv_sex_nv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sex_man, "field 'll_sex_man' and method 'll_sex_man'");
    target.ll_sex_man = Utils.castView(view, R.id.ll_sex_man, "field 'll_sex_man'", LinearLayout.class);
    llSexManView = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset runs, so a fast double
    // tap calls ll_sex_man once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_sex_man();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex_nv, "field 'll_sex_nv' and method 'll_sex_nv'");
    target.ll_sex_nv = Utils.castView(view, R.id.ll_sex_nv, "field 'll_sex_nv'", LinearLayout.class);
    llSexNvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_sex_nv();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_time, "field 'tv_check_time' and method 'tv_check_time'");
    target.tv_check_time = Utils.castView(view, R.id.tv_check_time, "field 'tv_check_time'", TextView.class);
    tvCheckTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_check_time();
      }
    });
    view = Utils.findRequiredView(source, R.id.but_xyb, "field 'but_xyb' and method 'but_xyb'");
    target.but_xyb = Utils.castView(view, R.id.but_xyb, "field 'but_xyb'", Button.class);
    butXybView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.but_xyb();
      }
    });
    target.edi_name = Utils.findRequiredViewAsType(source, R.id.edi_name, "field 'edi_name'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.relative_herd = Utils.findRequiredViewAsType(source, R.id.relative_herd, "field 'relative_herd'", RelativeLayout.class);
    // The same pattern applies to iamg_logo: the field is set and the tap calls the method of the
    // same name.
    view = Utils.findRequiredView(source, R.id.iamg_logo, "field 'iamg_logo' and method 'iamg_logo'");
    target.iamg_logo = Utils.castView(view, R.id.iamg_logo, "field 'iamg_logo'", ImageView.class);
    iamgLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iamg_logo();
      }
    });
    // telaet_coles has a method but no field, so the view is looked up untyped and kept only to
    // unhook its listener.
    view = Utils.findRequiredView(source, R.id.telaet_coles, "method 'telaet_coles'");
    telaetColesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telaet_coles();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LastUserActivity target = this.target;
    // A second unbind call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields that were assigned in the constructor are cleared, so telaet_coles has no
    // line here.
    target.tv_user_xing = null;
    target.tv_sex_nan = null;
    target.tv_sex_nv = null;
    target.ll_sex_man = null;
    target.ll_sex_nv = null;
    target.tv_check_time = null;
    target.but_xyb = null;
    target.edi_name = null;
    target.tv_title = null;
    target.relative_herd = null;
    target.iamg_logo = null;

    // Detaching the listeners stops late clicks from calling methods on a target that has been
    // unbound.
    llSexManView.setOnClickListener(null);
    llSexManView = null;
    llSexNvView.setOnClickListener(null);
    llSexNvView = null;
    tvCheckTimeView.setOnClickListener(null);
    tvCheckTimeView = null;
    butXybView.setOnClickListener(null);
    butXybView = null;
    iamgLogoView.setOnClickListener(null);
    iamgLogoView = null;
    telaetColesView.setOnClickListener(null);
    telaetColesView = null;
  }
}
