/*
 * Butter Knife binding for TempleActivity. The constructor looks up the activity's many view
 * fields in the layout, checking each type, and attaches debounced click listeners that call
 * lin_out, ll_shrine_switch and lin_Placeholder. unbind nulls every bound field and removes those
 * three listeners, so the views stop referencing the activity.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.shared.CircleImageView;
import com.flyco.tablayout.SlidingTabLayout;

public class TempleActivity_ViewBinding implements Unbinder {
  private TempleActivity target;

  /**
   * The three clickable views are held here only so unbind can detach their listeners;
   * lin_Placeholder and ll_shrine_switch have no field of their own on the activity.
   */
  private View view2131231248;

  private View view2131231216;

  private View view2131231420;

  @UiThread
  public TempleActivity_ViewBinding(TempleActivity target) {
    // Binds against the decor view, so every id below must exist somewhere in the activity's
    // window when ButterKnife.bind runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempleActivity_ViewBinding(final TempleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when its id is absent or the view
    // is not of the expected class, so a layout change that drops or retypes one of these views
    // fails at bind time rather than later.
    target.rv_incense = Utils.findRequiredViewAsType(source, R.id.rv_incense, "field 'rv_incense'", RecyclerView.class);
    target.nt_scrollView = Utils.findRequiredViewAsType(source, R.id.nt_scrollView, "field 'nt_scrollView'", HorizontalScrollView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_ct_name = Utils.findRequiredViewAsType(source, R.id.tv_ct_name, "field 'tv_ct_name'", TextView.class);
    target.lin_all = Utils.findRequiredViewAsType(source, R.id.lin_all, "field 'lin_all'", LinearLayout.class);
    target.lin_all_botton = Utils.findRequiredViewAsType(source, R.id.lin_all_botton, "field 'lin_all_botton'", LinearLayout.class);
    target.tv_rank_min = Utils.findRequiredViewAsType(source, R.id.tv_rank_min, "field 'tv_rank_min'", TextView.class);
    target.tv_rank_max = Utils.findRequiredViewAsType(source, R.id.tv_rank_max, "field 'tv_rank_max'", TextView.class);
    target.tv_dengji_min = Utils.findRequiredViewAsType(source, R.id.tv_dengji_min, "field 'tv_dengji_min'", TextView.class);
    target.tv_dengji_max = Utils.findRequiredViewAsType(source, R.id.tv_dengji_max, "field 'tv_dengji_max'", TextView.class);
    target.tv_qingjie_min = Utils.findRequiredViewAsType(source, R.id.tv_qingjie_min, "field 'tv_qingjie_min'", TextView.class);
    target.tv_qingjie_max = Utils.findRequiredViewAsType(source, R.id.tv_qingjie_max, "field 'tv_qingjie_max'", TextView.class);
    target.progressbar_rank = Utils.findRequiredViewAsType(source, R.id.progressbar_rank, "field 'progressbar_rank'", ProgressBar.class);
    target.progressbar_clean = Utils.findRequiredViewAsType(source, R.id.progressbar_clean, "field 'progressbar_clean'", ProgressBar.class);
    target.relative_clean = Utils.findRequiredViewAsType(source, R.id.relative_clean, "field 'relative_clean'", RelativeLayout.class);
    target.relative_ranking = Utils.findRequiredViewAsType(source, R.id.relative_ranking, "field 'relative_ranking'", RelativeLayout.class);
    target.relative_worship = Utils.findRequiredViewAsType(source, R.id.relative_worship, "field 'relative_worship'", RelativeLayout.class);
    target.iv_dasao = Utils.findRequiredViewAsType(source, R.id.iv_dasao, "field 'iv_dasao'", ImageView.class);
    target.iv_dimiss = Utils.findRequiredViewAsType(source, R.id.iv_dimiss, "field 'iv_dimiss'", ImageView.class);
    target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    // Third-party and support widgets such as SlidingTabLayout, ViewPager, CardView and
    // CircleImageView are checked against their exact classes, like the framework views.
    target.tl_SlidingTab = Utils.findRequiredViewAsType(source, R.id.tl_SlidingTab, "field 'tl_SlidingTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rll_gdinfo = Utils.findRequiredViewAsType(source, R.id.rll_gdinfo, "field 'rll_gdinfo'", RelativeLayout.class);
    target.iv_botton_info = Utils.findRequiredViewAsType(source, R.id.iv_botton_info, "field 'iv_botton_info'", ImageView.class);
    target.ll_group = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'll_group'", RelativeLayout.class);
    target.tv_dq_xsz = Utils.findRequiredViewAsType(source, R.id.tv_dq_xsz, "field 'tv_dq_xsz'", TextView.class);
    target.iv_dasao_imag = Utils.findRequiredViewAsType(source, R.id.iv_dasao_imag, "field 'iv_dasao_imag'", ImageView.class);
    // lin_out is both a bound field and a click target, so the view is found once, cast with a
    // type check and then given its listener.
    view = Utils.findRequiredView(source, R.id.lin_out, "field 'lin_out' and method 'lin_out'");
    target.lin_out = Utils.castView(view, R.id.lin_out, "field 'lin_out'", LinearLayout.class);
    view2131231248 = view;
    // The debounced listener ignores taps that arrive before the main thread re-enables clicks, so
    // a double tap calls lin_out once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_out();
      }
    });
    // Fields bound after lin_out follow the same required-lookup rule as those above.
    target.ll_pay_vs = Utils.findRequiredViewAsType(source, R.id.ll_pay_vs, "field 'll_pay_vs'", LinearLayout.class);
    target.Card_pay_vs = Utils.findRequiredViewAsType(source, R.id.Card_pay_vs, "field 'Card_pay_vs'", CardView.class);
    target.iv_img_herd = Utils.findRequiredViewAsType(source, R.id.iv_img_herd, "field 'iv_img_herd'", CircleImageView.class);
    target.tv_dilog_ts = Utils.findRequiredViewAsType(source, R.id.tv_dilog_ts, "field 'tv_dilog_ts'", TextView.class);
    target.iv_Repair = Utils.findRequiredViewAsType(source, R.id.iv_Repair, "field 'iv_Repair'", ImageView.class);
    target.relative_Repair = Utils.findRequiredViewAsType(source, R.id.relative_Repair, "field 'relative_Repair'", RelativeLayout.class);
    // ll_shrine_switch and lin_Placeholder are bound only as click targets; their views are kept
    // in fields of this class, not of TempleActivity.
    view = Utils.findRequiredView(source, R.id.ll_shrine_switch, "method 'll_shrine_switch'");
    view2131231420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_shrine_switch();
      }
    });
    // This listener shares the global debounce with the two above, so a tap here right after a tap
    // on lin_out is ignored.
    view = Utils.findRequiredView(source, R.id.lin_Placeholder, "method 'lin_Placeholder'");
    view2131231216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_Placeholder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing it, so the fields can still be nulled after
    // this binding lets go of the activity.
    TempleActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to the constructor needs a
    // matching line here, or the activity keeps a view reference.
    target.rv_incense = null;
    target.nt_scrollView = null;
    target.tv_address = null;
    target.tv_ct_name = null;
    target.lin_all = null;
    target.lin_all_botton = null;
    target.tv_rank_min = null;
    target.tv_rank_max = null;
    target.tv_dengji_min = null;
    target.tv_dengji_max = null;
    target.tv_qingjie_min = null;
    target.tv_qingjie_max = null;
    target.progressbar_rank = null;
    target.progressbar_clean = null;
    target.relative_clean = null;
    target.relative_ranking = null;
    target.relative_worship = null;
    target.iv_dasao = null;
    target.iv_dimiss = null;
    target.rl_all = null;
    target.tl_SlidingTab = null;
    target.viewPager = null;
    target.rll_gdinfo = null;
    target.iv_botton_info = null;
    target.ll_group = null;
    target.tv_dq_xsz = null;
    target.iv_dasao_imag = null;
    target.lin_out = null;
    target.ll_pay_vs = null;
    target.Card_pay_vs = null;
    target.iv_img_herd = null;
    target.tv_dilog_ts = null;
    target.iv_Repair = null;
    target.relative_Repair = null;

    // Listeners are removed in a different order from the one they were added in; the order does
    // not matter because each removal is independent.
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
    view2131231420.setOnClickListener(null);
    view2131231420 = null;
    view2131231216.setOnClickListener(null);
    view2131231216 = null;
  }
}
