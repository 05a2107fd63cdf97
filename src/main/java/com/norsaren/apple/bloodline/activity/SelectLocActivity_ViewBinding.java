/*
 * Wires a location-picking screen's views and click handlers to its activity fields and methods,
 * then releases them. The constructor looks up ten required views by id, casts them and stores
 * them on the target, then finds three clickable views and routes their clicks to the activity's
 * back, search and send methods. unbind clears those fields and listeners, and it can run only
 * once per binding.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.norsaren.apple.bloodline.R;

public class SelectLocActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses a null here to reject a second call.
   */
  private SelectLocActivity target;

  /**
   * These three views are kept only so unbind can remove the click listeners it installed.
   */
  private View lyBackView;
  private View linSearchView;
  private View tvBtnSendView;

  @UiThread
  public SelectLocActivity_ViewBinding(SelectLocActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocActivity_ViewBinding(final SelectLocActivity target, View view) {
    this.target = target;

    View view1;
    // Each lookup throws if the id is absent or the view is not of the given class; the text names
    // the field in that error.
    target.mMapView = Utils.findRequiredViewAsType(view, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rcv_poi_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mIvCenter = Utils.findRequiredViewAsType(view, R.id.iv_selected_point, "field 'mIvCenter'", ImageView.class);
    target.searchText = Utils.findRequiredViewAsType(view, R.id.keyWord, "field 'searchText'", AutoCompleteTextView.class);
    target.ll_check = Utils.findRequiredViewAsType(view, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    target.ll_ss_check = Utils.findRequiredViewAsType(view, R.id.ll_ss_check, "field 'll_ss_check'", LinearLayout.class);
    target.ll_clear = Utils.findRequiredViewAsType(view, R.id.ll_clear, "field 'll_clear'", LinearLayout.class);
    target.recy_search_list = Utils.findRequiredViewAsType(view, R.id.recy_search_list, "field 'recy_search_list'", RecyclerView.class);
    view1 = Utils.findRequiredView(view, R.id.lly_back, "method 'lly_back'");
    lyBackView = view1;
    // The debouncing listener drops rapid repeat clicks, so one tap runs lly_back once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lly_back();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.lin_search, "method 'lin_search'");
    linSearchView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lin_search();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.tv_btn_send, "method 'send'");
    tvBtnSendView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocActivity target = this.target;
    // A second unbind fails here instead of silently nulling an already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mRecyclerView = null;
    target.mTvTitle = null;
    target.mProgressBar = null;
    target.mIvCenter = null;
    target.searchText = null;
    target.ll_check = null;
    target.ll_ss_check = null;
    target.ll_clear = null;
    target.recy_search_list = null;

    // Detaching listeners drops the anonymous handlers that capture the activity, so the views no
    // longer keep it reachable.
    lyBackView.setOnClickListener(null);
    lyBackView = null;
    linSearchView.setOnClickListener(null);
    linSearchView = null;
    tvBtnSendView.setOnClickListener(null);
    tvBtnSendView = null;
  }
}
