/*
 * Binds RankingAcitivity's annotated view fields and its lin_out click handler to views found in a
 * layout, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as the search root. The two-argument constructor looks up each required view; a
 * lookup fails with the quoted field or method name if the id is missing or the view has another
 * type. The lin_out view is kept so that unbind can remove its listener.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.flyco.tablayout.SegmentTabLayout;

public class RankingAcitivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null marks the bindings as already released.
   */
  private RankingAcitivity target;

  /**
   * The view found for R.id.lin_out, kept only so unbind can detach its click listener.
   */
  private View view2131231248;

  @UiThread
  public RankingAcitivity_ViewBinding(RankingAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingAcitivity_ViewBinding(final RankingAcitivity target, View source) {
    this.target = target;

    View view;
    target.SegmentTab = Utils.findRequiredViewAsType(source, R.id.SegmentTab, "field 'SegmentTab'", SegmentTabLayout.class);
    target.fl_change = Utils.findRequiredViewAsType(source, R.id.fl_change, "field 'fl_change'", FrameLayout.class);
    target.imag_herd_one = Utils.findRequiredViewAsType(source, R.id.imag_herd_one, "field 'imag_herd_one'", ImageView.class);
    target.imag_herd_tow = Utils.findRequiredViewAsType(source, R.id.imag_herd_tow, "field 'imag_herd_tow'", ImageView.class);
    target.imag_herd_three = Utils.findRequiredViewAsType(source, R.id.imag_herd_three, "field 'imag_herd_three'", ImageView.class);
    target.tv_name_one = Utils.findRequiredViewAsType(source, R.id.tv_name_one, "field 'tv_name_one'", TextView.class);
    target.tv_name_tow = Utils.findRequiredViewAsType(source, R.id.tv_name_tow, "field 'tv_name_tow'", TextView.class);
    target.tv_name_three = Utils.findRequiredViewAsType(source, R.id.tv_name_three, "field 'tv_name_three'", TextView.class);
    target.tv_dian_one = Utils.findRequiredViewAsType(source, R.id.tv_dian_one, "field 'tv_dian_one'", TextView.class);
    target.tv_dian_tow = Utils.findRequiredViewAsType(source, R.id.tv_dian_tow, "field 'tv_dian_tow'", TextView.class);
    target.tv_dian_three = Utils.findRequiredViewAsType(source, R.id.tv_dian_three, "field 'tv_dian_three'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_out, "method 'lin_out'");
    view2131231248 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before lin_out applies its own
    // double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_out();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingAcitivity target = this.target;
    // A second unbind throws instead of clearing twice, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.SegmentTab = null;
    target.fl_change = null;
    target.imag_herd_one = null;
    target.imag_herd_tow = null;
    target.imag_herd_three = null;
    target.tv_name_one = null;
    target.tv_name_tow = null;
    target.tv_name_three = null;
    target.tv_dian_one = null;
    target.tv_dian_tow = null;
    target.tv_dian_three = null;
    target.tv_title = null;

    // Removing the listener also drops the listener's reference to the activity.
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
  }
}
