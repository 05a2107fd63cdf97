/*
 * Binds SearchOneActitivy's clear row, search box, result list and back row from a root view using
 * Butterknife helpers. Taps on the clear and back rows go to ll_clear and finishActivity through
 * debounced click listeners. The views with listeners are kept here so unbind can detach them;
 * unbind nulls the activity fields and listeners and throws if called a second time. The
 * single-argument constructor uses the window's decor view, so it must run after the layout is
 * set.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class SearchOneActitivy_ViewBinding implements Unbinder {
  private SearchOneActitivy target;

  private View viewLlClear;

  /**
   * The back row is bound to a method only, so this field is the sole reference used to remove its
   * listener.
   */
  private View viewLlyBack;

  @UiThread
  public SearchOneActitivy_ViewBinding(SearchOneActitivy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchOneActitivy_ViewBinding(final SearchOneActitivy target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_clear, "field 'll_clear' and method 'll_clear'");
    target.ll_clear = Utils.castView(view, R.id.ll_clear, "field 'll_clear'", LinearLayout.class);
    viewLlClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_clear();
      }
    });
    target.edit_Search = Utils.findRequiredViewAsType(source, R.id.edit_Search, "field 'edit_Search'", EditText.class);
    target.rcy_search_view = Utils.findRequiredViewAsType(source, R.id.rcy_search_view, "field 'rcy_search_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    viewLlyBack = view;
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
    SearchOneActitivy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_clear = null;
    target.edit_Search = null;
    target.rcy_search_view = null;

    viewLlClear.setOnClickListener(null);
    viewLlClear = null;
    viewLlyBack.setOnClickListener(null);
    viewLlyBack = null;
  }
}
