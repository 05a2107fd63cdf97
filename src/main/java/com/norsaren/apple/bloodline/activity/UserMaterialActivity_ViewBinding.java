/*
 * Connects UserMaterialActivity's fields and click methods to the views of its layout, and undoes
 * that in unbind. The constructor looks up each view by id, casts it to the field's type, and
 * attaches debouncing click listeners that call tv_Fsx, iamg_logo and finishActivity on the
 * activity. The views that get listeners are kept in fields so unbind can detach them. unbind
 * nulls every bound field and can run only once.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class UserMaterialActivity_ViewBinding implements Unbinder {
  private UserMaterialActivity target;

  private View tvFsxView;

  private View iamgLogoView;

  private View llyBackView;

  /**
   * This form binds against the whole window, so it must run after setContentView has placed the
   * layout.
   */
  @UiThread
  public UserMaterialActivity_ViewBinding(UserMaterialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMaterialActivity_ViewBinding(final UserMaterialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.lin_juLi = Utils.findRequiredViewAsType(source, R.id.lin_juLi, "field 'lin_juLi'", LinearLayout.class);
    target.lin_yzxx = Utils.findRequiredViewAsType(source, R.id.lin_yzxx, "field 'lin_yzxx'", LinearLayout.class);
    // One lookup serves both the field and the click listener; the view is kept in tvFsxView so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_Fsx, "field 'tv_Fsx' and method 'tv_Fsx'");
    target.tv_Fsx = Utils.castView(view, R.id.tv_Fsx, "field 'tv_Fsx'", Button.class);
    tvFsxView = view;
    // A debouncing listener drops rapid repeat clicks before calling the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_Fsx();
      }
    });
    view = Utils.findRequiredView(source, R.id.iamg_logo, "field 'iamg_logo' and method 'iamg_logo'");
    target.iamg_logo = Utils.castView(view, R.id.iamg_logo, "field 'iamg_logo'", ImageView.class);
    iamgLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iamg_logo();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_yzxx = Utils.findRequiredViewAsType(source, R.id.tv_yzxx, "field 'tv_yzxx'", TextView.class);
    // The back row has no field; it is bound only for its click, which calls finishActivity.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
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
    UserMaterialActivity target = this.target;
    // A second unbind throws, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_juLi = null;
    target.lin_yzxx = null;
    target.tv_Fsx = null;
    target.iamg_logo = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_time = null;
    target.tv_province = null;
    target.tv_country = null;
    target.tv_distance = null;
    target.tv_yzxx = null;

    // Listeners are cleared too, so the views no longer call into the released activity.
    tvFsxView.setOnClickListener(null);
    tvFsxView = null;
    iamgLogoView.setOnClickListener(null);
    iamgLogoView = null;
    llyBackView.setOnClickListener(null);
    llyBackView = null;
  }
}
