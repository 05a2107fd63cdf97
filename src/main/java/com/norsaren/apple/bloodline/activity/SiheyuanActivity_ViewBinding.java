/*
 * Connects the views of an already inflated SiheyuanActivity layout to the activity's fields and
 * click methods, and undoes that link later. The constructor looks up each view by resource id
 * under one root view, checks its type and stores it in the matching target field. Four views also
 * get debounced click listeners that call methods on the target. Those four views are kept here so
 * that unbind can remove their listeners. unbind may run only once after construction: it drops
 * the target, nulls every bound field, then detaches the listeners.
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

public class SiheyuanActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind and also serves as the guard against a
   * second unbind.
   */
  private SiheyuanActivity target;

  /**
   * These views are kept only because they carry listeners that capture the target, and unbind
   * must reach them to remove those listeners.
   */
  private View relativeAlbumView;
  private View relativeGenealogyView;
  private View ivRepairView;
  private View linOutView;

  @UiThread
  public SiheyuanActivity_ViewBinding(SiheyuanActivity target) {
    // The decor view is the window's root, so lookups search the whole window; setContentView must
    // already have run, or the required views are missing and binding fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SiheyuanActivity_ViewBinding(final SiheyuanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is absent or the view has a
    // different class; the quoted text names the field in that error message.
    target.rv_incense = Utils.findRequiredViewAsType(source, R.id.rv_incense, "field 'rv_incense'", RecyclerView.class);
    target.nt_scrollView = Utils.findRequiredViewAsType(source, R.id.nt_scrollView, "field 'nt_scrollView'", HorizontalScrollView.class);
    target.tv_shy_name = Utils.findRequiredViewAsType(source, R.id.tv_shy_name, "field 'tv_shy_name'", TextView.class);
    target.cimg_item = Utils.findRequiredViewAsType(source, R.id.cimg_item, "field 'cimg_item'", CircleImageView.class);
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
    target.progressbar_rank = Utils.findRequiredViewAsType(source, R.id.progressbar_rank, "field 'progressbar_rank'", ProgressBar.class);
    target.progressbar_clean = Utils.findRequiredViewAsType(source, R.id.progressbar_clean, "field 'progressbar_clean'", ProgressBar.class);
    target.progressbar_worship = Utils.findRequiredViewAsType(source, R.id.progressbar_worship, "field 'progressbar_worship'", ProgressBar.class);
    target.relative_clean = Utils.findRequiredViewAsType(source, R.id.relative_clean, "field 'relative_clean'", RelativeLayout.class);
    target.relative_ranking = Utils.findRequiredViewAsType(source, R.id.relative_ranking, "field 'relative_ranking'", RelativeLayout.class);
    target.rll_gdinfo = Utils.findRequiredViewAsType(source, R.id.rll_gdinfo, "field 'rll_gdinfo'", RelativeLayout.class);
    target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    // ll_group is bound as a RelativeLayout, so the view with this id in the layout must be one,
    // whatever its prefix suggests.
    target.ll_group = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'll_group'", RelativeLayout.class);
    target.relative_jinian = Utils.findRequiredViewAsType(source, R.id.relative_jinian, "field 'relative_jinian'", RelativeLayout.class);
    target.relative_more = Utils.findRequiredViewAsType(source, R.id.relative_more, "field 'relative_more'", RelativeLayout.class);
    target.rl_bulletin = Utils.findRequiredViewAsType(source, R.id.rl_bulletin, "field 'rl_bulletin'", RelativeLayout.class);
    target.relative_Repair = Utils.findRequiredViewAsType(source, R.id.relative_Repair, "field 'relative_Repair'", RelativeLayout.class);
    target.relative_worship = Utils.findRequiredViewAsType(source, R.id.relative_worship, "field 'relative_worship'", RelativeLayout.class);
    target.imgPublish = Utils.findRequiredViewAsType(source, R.id.img_publish, "field 'imgPublish'", ImageView.class);
    target.iv_dasao = Utils.findRequiredViewAsType(source, R.id.iv_dasao, "field 'iv_dasao'", ImageView.class);
    // tv_xiushan is cast to ImageView, so the layout's view under this id must be an ImageView or
    // binding fails here.
    target.tv_xiushan = Utils.findRequiredViewAsType(source, R.id.tv_xiushan, "field 'tv_xiushan'", ImageView.class);
    target.iv_gongpin = Utils.findRequiredViewAsType(source, R.id.iv_gongpin, "field 'iv_gongpin'", ImageView.class);
    target.iv_gonggao = Utils.findRequiredViewAsType(source, R.id.iv_gonggao, "field 'iv_gonggao'", ImageView.class);
    // Views that have both a field and a click method are found untyped first, then cast, kept and
    // given a listener, so the same View object serves both purposes.
    view = Utils.findRequiredView(source, R.id.relative_Album, "field 'relative_Album' and method 'relative_Album'");
    target.relative_Album = Utils.castView(view, R.id.relative_Album, "field 'relative_Album'", RelativeLayout.class);
    relativeAlbumView = view;
    // DebouncingOnClickListener ignores a repeat click until the main looper runs again, so a
    // double tap within one frame calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target, so the view keeps a reference to the activity
        // until unbind clears the listener.
        target.relative_Album();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_genealogy, "field 'relative_genealogy' and method 'relative_genealogy'");
    target.relative_genealogy = Utils.castView(view, R.id.relative_genealogy, "field 'relative_genealogy'", RelativeLayout.class);
    relativeGenealogyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relative_genealogy();
      }
    });
    target.rl_souvenir = Utils.findRequiredViewAsType(source, R.id.rl_souvenir, "field 'rl_souvenir'", RelativeLayout.class);
    target.tl_SlidingTab = Utils.findRequiredViewAsType(source, R.id.tl_SlidingTab, "field 'tl_SlidingTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.iv_botton_info = Utils.findRequiredViewAsType(source, R.id.iv_botton_info, "field 'iv_botton_info'", ImageView.class);
    target.tv_dq_xsz = Utils.findRequiredViewAsType(source, R.id.tv_dq_xsz, "field 'tv_dq_xsz'", TextView.class);
    target.iv_dasao_imag = Utils.findRequiredViewAsType(source, R.id.iv_dasao_imag, "field 'iv_dasao_imag'", ImageView.class);
    target.iv_gongfeng_bianpao = Utils.findRequiredViewAsType(source, R.id.iv_gongfeng_bianpao, "field 'iv_gongfeng_bianpao'", ImageView.class);
    target.iv_dimiss = Utils.findRequiredViewAsType(source, R.id.iv_dimiss, "field 'iv_dimiss'", ImageView.class);
    // iv_Repair follows the same field-plus-method pattern as relative_Album, and its click calls
    // target.iv_Repair().
    view = Utils.findRequiredView(source, R.id.iv_Repair, "field 'iv_Repair' and method 'iv_Repair'");
    target.iv_Repair = Utils.castView(view, R.id.iv_Repair, "field 'iv_Repair'", ImageView.class);
    ivRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_Repair();
      }
    });
    target.Card_pay_vs = Utils.findRequiredViewAsType(source, R.id.Card_pay_vs, "field 'Card_pay_vs'", CardView.class);
    target.rl_pay_vs = Utils.findRequiredViewAsType(source, R.id.rl_pay_vs, "field 'rl_pay_vs'", RelativeLayout.class);
    target.iv_img_herd = Utils.findRequiredViewAsType(source, R.id.iv_img_herd, "field 'iv_img_herd'", CircleImageView.class);
    target.tv_dilog_ts = Utils.findRequiredViewAsType(source, R.id.tv_dilog_ts, "field 'tv_dilog_ts'", TextView.class);
    // lin_out has only a click method and no field, so nothing is cast or stored on the target;
    // only the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.lin_out, "method 'lin_out'");
    linOutView = view;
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
    SiheyuanActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so even a call made partway through
    // counts as already unbound.
    this.target = null;

    // After this point every bound field on the activity is null, so code that runs after unbind
    // must not touch these views.
    target.rv_incense = null;
    target.nt_scrollView = null;
    target.tv_shy_name = null;
    target.cimg_item = null;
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
    target.progressbar_rank = null;
    target.progressbar_clean = null;
    target.progressbar_worship = null;
    target.relative_clean = null;
    target.relative_ranking = null;
    target.rll_gdinfo = null;
    target.rl_all = null;
    target.ll_group = null;
    target.relative_jinian = null;
    target.relative_more = null;
    target.rl_bulletin = null;
    target.relative_Repair = null;
    target.relative_worship = null;
    target.imgPublish = null;
    target.iv_dasao = null;
    target.tv_xiushan = null;
    target.iv_gongpin = null;
    target.iv_gonggao = null;
    target.relative_Album = null;
    target.relative_genealogy = null;
    target.rl_souvenir = null;
    target.tl_SlidingTab = null;
    target.viewPager = null;
    target.iv_botton_info = null;
    target.tv_dq_xsz = null;
    target.iv_dasao_imag = null;
    target.iv_gongfeng_bianpao = null;
    target.iv_dimiss = null;
    target.iv_Repair = null;
    target.Card_pay_vs = null;
    target.rl_pay_vs = null;
    target.iv_img_herd = null;
    target.tv_dilog_ts = null;

    // Removing the listeners breaks the link from these views back to the activity; nulling the
    // stored views then lets them go as well.
    relativeAlbumView.setOnClickListener(null);
    relativeAlbumView = null;
    relativeGenealogyView.setOnClickListener(null);
    relativeGenealogyView = null;
    ivRepairView.setOnClickListener(null);
    ivRepairView = null;
    linOutView.setOnClickListener(null);
    linOutView = null;
  }
}
