/*
 * Wires a SouvenirActivity to its layout. The constructor looks up each required view by resource
 * id and stores it in the matching activity field. It also attaches a debounced click handler that
 * forwards taps on lin_out to the activity's lin_out method. The binding keeps the target and the
 * clicked view in its own fields so that unbind can later null every activity field and detach the
 * handler. unbind may run only once; a second call throws.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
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

public class SouvenirActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. The constructor sets it and unbind clears it first, so a null value
   * marks the binding as already released.
   */
  private SouvenirActivity target;

  /**
   * Holds the lin_out view only so unbind can detach its click listener, since no activity field
   * keeps this view.
   */
  private View lin_out_view;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set; otherwise the required lookups find nothing and throw.
   */
  @UiThread
  public SouvenirActivity_ViewBinding(SouvenirActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, such as an inflated layout. target is final so the anonymous
   * listener below can call back into it.
   */
  @UiThread
  public SouvenirActivity_ViewBinding(final SouvenirActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent under
    // source or the view is not of the given class. A failure part-way leaves earlier fields
    // assigned and later ones unset.
    target.tl_SlidingTab = Utils.findRequiredViewAsType(source, R.id.tl_SlidingTab, "field 'tl_SlidingTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.nt_scrollView = Utils.findRequiredViewAsType(source, R.id.nt_scrollView, "field 'nt_scrollView'", HorizontalScrollView.class);
    target.relative_clean = Utils.findRequiredViewAsType(source, R.id.relative_clean, "field 'relative_clean'", RelativeLayout.class);
    target.relative_share_it = Utils.findRequiredViewAsType(source, R.id.relative_share_it, "field 'relative_share_it'", RelativeLayout.class);
    target.iv_botton_info = Utils.findRequiredViewAsType(source, R.id.iv_botton_info, "field 'iv_botton_info'", ImageView.class);
    target.progressbar_clean = Utils.findRequiredViewAsType(source, R.id.progressbar_clean, "field 'progressbar_clean'", ProgressBar.class);
    target.tv_qingjie_max = Utils.findRequiredViewAsType(source, R.id.tv_qingjie_max, "field 'tv_qingjie_max'", TextView.class);
    target.tv_gongfeng_min = Utils.findRequiredViewAsType(source, R.id.tv_gongfeng_min, "field 'tv_gongfeng_min'", TextView.class);
    target.tv_qingjie_min = Utils.findRequiredViewAsType(source, R.id.tv_qingjie_min, "field 'tv_qingjie_min'", TextView.class);
    target.progressbar_worship = Utils.findRequiredViewAsType(source, R.id.progressbar_worship, "field 'progressbar_worship'", ProgressBar.class);
    target.iv_dasao = Utils.findRequiredViewAsType(source, R.id.iv_dasao, "field 'iv_dasao'", ImageView.class);
    target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    target.ll_group = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'll_group'", RelativeLayout.class);
    target.rll_gdinfo = Utils.findRequiredViewAsType(source, R.id.rll_gdinfo, "field 'rll_gdinfo'", RelativeLayout.class);
    target.lin_all = Utils.findRequiredViewAsType(source, R.id.lin_all, "field 'lin_all'", LinearLayout.class);
    target.iv_dasao_imag = Utils.findRequiredViewAsType(source, R.id.iv_dasao_imag, "field 'iv_dasao_imag'", ImageView.class);
    target.iv_gongfeng_bianpao = Utils.findRequiredViewAsType(source, R.id.iv_gongfeng_bianpao, "field 'iv_gongfeng_bianpao'", ImageView.class);
    target.rl_pay_vs = Utils.findRequiredViewAsType(source, R.id.rl_pay_vs, "field 'rl_pay_vs'", LinearLayout.class);
    target.Card_pay_vs = Utils.findRequiredViewAsType(source, R.id.Card_pay_vs, "field 'Card_pay_vs'", CardView.class);
    target.iv_img_herd = Utils.findRequiredViewAsType(source, R.id.iv_img_herd, "field 'iv_img_herd'", CircleImageView.class);
    target.tv_dilog_ts = Utils.findRequiredViewAsType(source, R.id.tv_dilog_ts, "field 'tv_dilog_ts'", TextView.class);
    target.relative_worship = Utils.findRequiredViewAsType(source, R.id.relative_worship, "field 'relative_worship'", RelativeLayout.class);
    // Method-only binding: the view is needed for the click but is not stored on the activity, and
    // the quoted text names the method in any not-found error.
    view = Utils.findRequiredView(source, R.id.lin_out, "method 'lin_out'");
    lin_out_view = view;
    // The debounced listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls lin_out once.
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
    SouvenirActivity target = this.target;
    // Guards against double release: after the first call target is null, so a second call fails
    // here instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity fields, so the guard above trips on any later call even if a
    // following line throws.
    this.target = null;

    // Nulling these fields means the activity no longer holds any of the bound views after
    // release.
    target.tl_SlidingTab = null;
    target.viewPager = null;
    target.nt_scrollView = null;
    target.relative_clean = null;
    target.relative_share_it = null;
    target.iv_botton_info = null;
    target.progressbar_clean = null;
    target.tv_qingjie_max = null;
    target.tv_gongfeng_min = null;
    target.tv_qingjie_min = null;
    target.progressbar_worship = null;
    target.iv_dasao = null;
    target.rl_all = null;
    target.ll_group = null;
    target.rll_gdinfo = null;
    target.lin_all = null;
    target.iv_dasao_imag = null;
    target.iv_gongfeng_bianpao = null;
    target.rl_pay_vs = null;
    target.Card_pay_vs = null;
    target.iv_img_herd = null;
    target.tv_dilog_ts = null;
    target.relative_worship = null;

    // The listener captures target, so removing it breaks the path from the view back to the
    // activity. The view reference kept here is then dropped as well.
    lin_out_view.setOnClickListener(null);
    lin_out_view = null;
  }
}
