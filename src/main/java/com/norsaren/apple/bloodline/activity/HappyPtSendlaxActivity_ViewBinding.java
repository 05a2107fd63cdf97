/*
 * Binds HappyPtSendlaxActivity's views to its fields and sends taps on the back control and the
 * confirm text to finishActivity and tv_please. The constructor looks up fourteen views under the
 * given root, which defaults to the window's decor view, and attaches debounced listeners to two
 * more views. unbind clears the fields and the listeners and can run only once. The mode rows,
 * icons and edit fields get their listeners inside the activity itself, not here.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class HappyPtSendlaxActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null state marks the binding as already released.
   */
  private HappyPtSendlaxActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these two views.
   */
  private View llyBackView;
  private View tvPleaseView;

  @UiThread
  public HappyPtSendlaxActivity_ViewBinding(HappyPtSendlaxActivity target) {
    // Searches from the decor view, so the content view must already be set, which onCreate does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HappyPtSendlaxActivity_ViewBinding(final HappyPtSendlaxActivity target, View source) {
    this.target = target;

    View view;
    // Any missing id or mismatched type throws IllegalStateException naming the field, so the
    // layout happy_ptsend_lax must contain every one of these ids.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_happy_title = Utils.findRequiredViewAsType(source, R.id.ll_happy_title, "field 'll_happy_title'", LinearLayout.class);
    target.ll_happy_time = Utils.findRequiredViewAsType(source, R.id.ll_happy_time, "field 'll_happy_time'", LinearLayout.class);
    target.ll_happy_address = Utils.findRequiredViewAsType(source, R.id.ll_happy_address, "field 'll_happy_address'", LinearLayout.class);
    target.ll_time_but = Utils.findRequiredViewAsType(source, R.id.ll_time_but, "field 'll_time_but'", LinearLayout.class);
    target.edi_title = Utils.findRequiredViewAsType(source, R.id.edi_title, "field 'edi_title'", EditText.class);
    target.edit_time = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'edit_time'", EditText.class);
    target.edit_address = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'edit_address'", EditText.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.image_xz_time = Utils.findRequiredViewAsType(source, R.id.image_xz_time, "field 'image_xz_time'", ImageView.class);
    target.image_zdy_time = Utils.findRequiredViewAsType(source, R.id.image_zdy_time, "field 'image_zdy_time'", ImageView.class);
    target.image_xz_address = Utils.findRequiredViewAsType(source, R.id.image_xz_address, "field 'image_xz_address'", ImageView.class);
    target.image_zdy_address = Utils.findRequiredViewAsType(source, R.id.image_zdy_address, "field 'image_zdy_address'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    llyBackView = view;
    // Repeated taps that arrive before the debouncing listener re-enables call finishActivity only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_please, "method 'tv_please'");
    tvPleaseView = view;
    // The same debouncing applies here, so a quick double tap sets the result and finishes only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_please();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HappyPtSendlaxActivity target = this.target;
    // Guards against a second unbind, which would otherwise touch views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no references to its views.
    target.tv_title = null;
    target.ll_happy_title = null;
    target.ll_happy_time = null;
    target.ll_happy_address = null;
    target.ll_time_but = null;
    target.edi_title = null;
    target.edit_time = null;
    target.edit_address = null;
    target.tv_time = null;
    target.tv_area = null;
    target.image_xz_time = null;
    target.image_zdy_time = null;
    target.image_xz_address = null;
    target.image_zdy_address = null;

    // Removing the listeners releases the anonymous classes that capture the activity.
    llyBackView.setOnClickListener(null);
    llyBackView = null;
    tvPleaseView.setOnClickListener(null);
    tvPleaseView = null;
  }
}
