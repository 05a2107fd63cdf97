/*
 * Connects four SearchAcitivy view fields and the back and search click handlers to views found
 * under a source view, and reverses that in unbind. The one-argument constructor looks views up in
 * the window's decor view. The two-argument constructor fills the fields, then attaches debouncing
 * listeners that call lly_back and tv_search on the activity. unbind nulls the fields, detaches
 * both listeners, and throws if it is called again.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class SearchAcitivy_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the bindings as already cleared.
   */
  private SearchAcitivy target;

  /**
   * Both views are kept only so unbind can detach the listeners set in the constructor.
   */
  private View llyBackView;

  private View tvSearchView;

  @UiThread
  public SearchAcitivy_ViewBinding(SearchAcitivy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAcitivy_ViewBinding(final SearchAcitivy target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rcv_search_list = Utils.findRequiredViewAsType(source, R.id.rcv_search_list, "field 'rcv_search_list'", RecyclerView.class);
    target.edi_name_phone = Utils.findRequiredViewAsType(source, R.id.edi_name_phone, "field 'edi_name_phone'", EditText.class);
    target.tv_logding = Utils.findRequiredViewAsType(source, R.id.tv_logding, "field 'tv_logding'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    llyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lly_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'tv_search'");
    tvSearchView = view;
    // Clicks are debounced here before tv_search applies its own ButtonUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAcitivy target = this.target;
    // Makes a repeated unbind fail at once instead of reaching the nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rcv_search_list = null;
    target.edi_name_phone = null;
    target.tv_logding = null;

    llyBackView.setOnClickListener(null);
    llyBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
