/*
 * Binds the views of a HappyDetailsActivity: a title, a back button, header items, a tab strip
 * with a ViewPager inside a collapsing app bar, and an input bar with a send button. Clicks on
 * back and send go to finishActivity and tv_btn_send, and those two views are also kept here so
 * unbind can remove their listeners. Fields are cleared before listeners. Unbind is allowed once,
 * and a second call throws IllegalStateException.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.shared.PasteEditText;
import com.flyco.tablayout.CommonTabLayout;

/**
 * 详细点赞
 */
public class HappyDetailsActivity_ViewBinding implements Unbinder {
  private HappyDetailsActivity target;

  private View view7f096336;

  private View view7f0949cc;

  @UiThread
  public HappyDetailsActivity_ViewBinding(HappyDetailsActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HappyDetailsActivity_ViewBinding(final HappyDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Back serves as a field and as a click target, so the lookup and the cast are split and the
    // raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.lly_back, "field 'lly_back' and method 'finishActivity'");
    target.lly_back = Utils.castView(view, R.id.lly_back, "field 'lly_back'", ImageView.class);
    view7f096336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    target.user_text_head = Utils.findRequiredViewAsType(source, R.id.user_text_head, "field 'user_text_head'", ImageView.class);
    target.ll_happy_item = Utils.findRequiredViewAsType(source, R.id.ll_happy_item, "field 'll_happy_item'", LinearLayout.class);
    target.ll_happy_item_2 = Utils.findRequiredViewAsType(source, R.id.ll_happy_item_2, "field 'll_happy_item_2'", LinearLayout.class);
    target.tl_SlidingTab = Utils.findRequiredViewAsType(source, R.id.tl_SlidingTab, "field 'tl_SlidingTab'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.coor_lout = Utils.findRequiredViewAsType(source, R.id.coor_lout, "field 'coor_lout'", CoordinatorLayout.class);
    target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", CollapsingToolbarLayout.class);
    target.layout_input = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layout_input'", LinearLayout.class);
    // The layout id et_chat_message fills mEtInput, and iv_expression fills mIvExpress, so a field
    // name does not match its id here.
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_chat_message, "field 'mEtInput'", PasteEditText.class);
    target.mIvExpress = Utils.findRequiredViewAsType(source, R.id.iv_expression, "field 'mIvExpress'", ImageView.class);
    // Send is bound like back: it is a field, a listener, and a kept reference, all from one
    // lookup.
    view = Utils.findRequiredView(source, R.id.tv_btn_send, "field 'tv_btn_send' and method 'tv_btn_send'");
    target.tv_btn_send = Utils.castView(view, R.id.tv_btn_send, "field 'tv_btn_send'", TextView.class);
    view7f0949cc = view;
    // Debounced, so a fast double tap sends only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_btn_send();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HappyDetailsActivity target = this.target;
    // Blocks a second unbind, which would otherwise call setOnClickListener on references that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.lly_back = null;
    target.user_text_head = null;
    target.ll_happy_item = null;
    target.ll_happy_item_2 = null;
    target.tl_SlidingTab = null;
    target.viewPager = null;
    target.app_bar = null;
    target.coor_lout = null;
    target.toolbar_layout = null;
    target.layout_input = null;
    target.mEtInput = null;
    target.mIvExpress = null;
    target.tv_btn_send = null;

    // Uses the kept references rather than the activity fields, which were nulled just above.
    view7f096336.setOnClickListener(null);
    view7f096336 = null;
    view7f0949cc.setOnClickListener(null);
    view7f0949cc = null;
  }
}
