/*
 * Connects FamilyListActivity's fourteen view fields and three click handlers (fab_new,
 * clickExpressBtn and lly_back) to its layout, and releases them again in unbind. The constructor
 * resolves each id against source and throws if a required view is missing. It casts each view to
 * the declared type, such as PasteEditText, ExpressLayout or SmartRefreshLayout. The three
 * clickable views are held in fields so unbind can remove their debounced listeners after clearing
 * the activity's references. unbind works once; a second call throws IllegalStateException.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.shared.PasteEditText;
import com.ezreal.emojilibrary.ExpressLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FamilyListActivity_ViewBinding implements Unbinder {
  private FamilyListActivity target;

  /**
   * The floating new button, held so unbind can remove its listener.
   */
  private View view2131230970;

  /**
   * The expression (emoji) toggle view, held so unbind can remove its listener.
   */
  private View view2131231120;

  /**
   * The back view, held so unbind can remove its listener.
   */
  private View view2131231480;

  @UiThread
  public FamilyListActivity_ViewBinding(FamilyListActivity target) {
    // Views are looked up from the window's decor view, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyListActivity_ViewBinding(final FamilyListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_mr_all, "field 'recyclerView'", RecyclerView.class);
    target.layout_input = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layout_input'", LinearLayout.class);
    target.bodyLayout = Utils.findRequiredViewAsType(source, R.id.bodyLayout, "field 'bodyLayout'", CoordinatorLayout.class);
    target.lin_menu = Utils.findRequiredViewAsType(source, R.id.lin_menu, "field 'lin_menu'", LinearLayout.class);
    target.lin_menu_btn = Utils.findRequiredViewAsType(source, R.id.lin_menu_btn, "field 'lin_menu_btn'", LinearLayout.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", LinearLayout.class);
    // The input field is cast to PasteEditText. A view of a different class under this id makes
    // castView throw.
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_chat_message, "field 'mEtInput'", PasteEditText.class);
    // One lookup serves both the fab_new field and the fab_new click handler.
    view = Utils.findRequiredView(source, R.id.fab_new, "field 'fab_new' and method 'fab_new'");
    target.fab_new = Utils.castView(view, R.id.fab_new, "field 'fab_new'", FloatingActionButton.class);
    view2131230970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fab_new();
      }
    });
    // The field name mIvExpress and the handler clickExpressBtn differ from the id name, so the
    // description string records both for the missing-view error.
    view = Utils.findRequiredView(source, R.id.iv_expression, "field 'mIvExpress' and method 'clickExpressBtn'");
    target.mIvExpress = Utils.castView(view, R.id.iv_expression, "field 'mIvExpress'", ImageView.class);
    view2131231120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExpressBtn();
      }
    });
    target.mExpressLayout = Utils.findRequiredViewAsType(source, R.id.layout_express, "field 'mExpressLayout'", ExpressLayout.class);
    target.tv_btn_send = Utils.findRequiredViewAsType(source, R.id.tv_btn_send, "field 'tv_btn_send'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iv_admin_bs = Utils.findRequiredViewAsType(source, R.id.iv_admin_bs, "field 'iv_admin_bs'", ImageView.class);
    // The back view is bound only for its click handler and has no activity field.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    view2131231480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lly_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyListActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen field references are cleared so the activity no longer holds its views.
    target.tv_title = null;
    target.recyclerView = null;
    target.layout_input = null;
    target.bodyLayout = null;
    target.lin_menu = null;
    target.lin_menu_btn = null;
    target.title_layout = null;
    target.mEtInput = null;
    target.fab_new = null;
    target.mIvExpress = null;
    target.mExpressLayout = null;
    target.tv_btn_send = null;
    target.refreshLayout = null;
    target.iv_admin_bs = null;

    // Each stored clickable view loses its listener and is dropped, in the same order they were
    // bound.
    view2131230970.setOnClickListener(null);
    view2131230970 = null;
    view2131231120.setOnClickListener(null);
    view2131231120 = null;
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
  }
}
