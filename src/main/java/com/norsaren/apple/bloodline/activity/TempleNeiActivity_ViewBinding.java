/*
 * Finds the activity's views by resource id, stores them in the activity's fields, and attaches
 * click handlers that call the activity's own methods; unbind undoes all of it. The constructor
 * must run after the activity's layout is set, because each lookup is required and throws when an
 * id is missing or the view has another type. The four click-target views are also kept in private
 * fields so that unbind can detach their listeners. The target field holds the shared state: it is
 * non-null while the binding is live and null after unbind, so unbind works only once.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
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

public class TempleNeiActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills; unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  private TempleNeiActivity target;

  /**
   * The views that get click listeners, held only so unbind can remove those listeners;
   * relative_Repair, iv_Repair and lin_Placeholder have no field on the activity, so these are the
   * binding's only references to them.
   */
  private View linOutView;
  private View relativeRepairView;
  private View ivRepairView;
  private View linPlaceholderView;



  @UiThread
  public TempleNeiActivity_ViewBinding(TempleNeiActivity target) {
    // Searches from the window's decor view, so a view anywhere in the activity's window can be
    // found; the content view must already be set, or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempleNeiActivity_ViewBinding(final TempleNeiActivity target, View source) {
    // Stored first so that unbind later clears this same activity.
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the given class; the quoted text
    // names the field in that error message.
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
    target.tv_gongfeng_min = Utils.findRequiredViewAsType(source, R.id.tv_gongfeng_min, "field 'tv_gongfeng_min'", TextView.class);
    target.tv_gongfeng_max = Utils.findRequiredViewAsType(source, R.id.tv_gongfeng_max, "field 'tv_gongfeng_max'", TextView.class);
    target.tv_dq_xsz = Utils.findRequiredViewAsType(source, R.id.tv_dq_xsz, "field 'tv_dq_xsz'", TextView.class);
    target.progressbar_rank = Utils.findRequiredViewAsType(source, R.id.progressbar_rank, "field 'progressbar_rank'", ProgressBar.class);
    target.progressbar_clean = Utils.findRequiredViewAsType(source, R.id.progressbar_clean, "field 'progressbar_clean'", ProgressBar.class);
    target.progressbar_worship = Utils.findRequiredViewAsType(source, R.id.progressbar_worship, "field 'progressbar_worship'", ProgressBar.class);
    target.relative_clean = Utils.findRequiredViewAsType(source, R.id.relative_clean, "field 'relative_clean'", RelativeLayout.class);
    target.relative_ranking = Utils.findRequiredViewAsType(source, R.id.relative_ranking, "field 'relative_ranking'", RelativeLayout.class);
    target.rll_gdinfo = Utils.findRequiredViewAsType(source, R.id.rll_gdinfo, "field 'rll_gdinfo'", RelativeLayout.class);
    target.tl_SlidingTab = Utils.findRequiredViewAsType(source, R.id.tl_SlidingTab, "field 'tl_SlidingTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.iv_dasao = Utils.findRequiredViewAsType(source, R.id.iv_dasao, "field 'iv_dasao'", ImageView.class);
    target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    target.ll_group = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'll_group'", FrameLayout.class);
    target.iv_botton_info = Utils.findRequiredViewAsType(source, R.id.iv_botton_info, "field 'iv_botton_info'", ImageView.class);
    target.iv_dasao_imag = Utils.findRequiredViewAsType(source, R.id.iv_dasao_imag, "field 'iv_dasao_imag'", ImageView.class);
    target.iv_gongpin = Utils.findRequiredViewAsType(source, R.id.tv_gongpin, "field 'iv_gongpin'", ImageView.class);
    // One local, reused for each view that gets a click listener.
    View view;
    // lin_out is both a field and a click target, so it is found untyped, cast for the field, and
    // kept raw in linOutView for listener removal.
    view = Utils.findRequiredView(source, R.id.lin_out, "field 'lin_out' and method 'lin_out'");
    target.lin_out = Utils.castView(view, R.id.lin_out, "field 'lin_out'", LinearLayout.class);
    linOutView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a fast double tap calls lin_out only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_out();
      }
    });
    target.ll_pay_vs = Utils.findRequiredViewAsType(source, R.id.ll_pay_vs, "field 'll_pay_vs'", LinearLayout.class);
    target.Card_pay_vs = Utils.findRequiredViewAsType(source, R.id.Card_pay_vs, "field 'Card_pay_vs'", CardView.class);
    target.iv_img_herd = Utils.findRequiredViewAsType(source, R.id.iv_img_herd, "field 'iv_img_herd'", CircleImageView.class);
    target.tv_dilog_ts = Utils.findRequiredViewAsType(source, R.id.tv_dilog_ts, "field 'tv_dilog_ts'", TextView.class);
    target.relative_worship = Utils.findRequiredViewAsType(source, R.id.relative_worship, "field 'relative_worship'", RelativeLayout.class);
    target.rr_baijian = Utils.findRequiredViewAsType(source, R.id.rr_baijian, "field 'rr_baijian'", RelativeLayout.class);
    // Bound only for its click; no activity field is set, so the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.relative_Repair, "method 'relative_Repair'");
    relativeRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relative_Repair();
      }
    });
    // Click-only binding, like relative_Repair; the reference is kept so unbind can clear the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_Repair, "method 'iv_Repair'");
    ivRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_Repair();
      }
    });
    // Click-only binding for lin_Placeholder, kept for listener removal in the same way.
    view = Utils.findRequiredView(source, R.id.lin_Placeholder, "method 'lin_Placeholder'");
    linPlaceholderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_Placeholder();
      }
    });
  }

  /**
   * Releases every reference the constructor set up; callers must not use the view fields
   * afterwards, because they are all null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied, checked and cleared before any other work, so a repeated call throws at
    // the check instead of clearing an already-cleared activity.
    TempleNeiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to views that may outlive this
    // binding, such as after the layout is torn down.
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
    target.tv_gongfeng_min = null;
    target.tv_gongfeng_max = null;
    target.tv_dq_xsz = null;
    target.progressbar_rank = null;
    target.progressbar_clean = null;
    target.progressbar_worship = null;
    target.relative_clean = null;
    target.relative_ranking = null;
    target.rll_gdinfo = null;
    target.tl_SlidingTab = null;
    target.viewPager = null;
    target.iv_dasao = null;
    target.rl_all = null;
    target.ll_group = null;
    target.iv_botton_info = null;
    target.iv_dasao_imag = null;
    target.iv_gongpin = null;
    target.lin_out = null;
    target.ll_pay_vs = null;
    target.Card_pay_vs = null;
    target.iv_img_herd = null;
    target.tv_dilog_ts = null;
    target.relative_worship = null;
    target.rr_baijian = null;

    // Each anonymous listener holds the activity as target, so removing it from the view breaks
    // the view-to-activity link; the view references are then dropped too.
    linOutView.setOnClickListener(null);
    linOutView = null;
    relativeRepairView.setOnClickListener(null);
    relativeRepairView = null;
    ivRepairView.setOnClickListener(null);
    ivRepairView = null;
    linPlaceholderView.setOnClickListener(null);
    linPlaceholderView = null;
  }
}
