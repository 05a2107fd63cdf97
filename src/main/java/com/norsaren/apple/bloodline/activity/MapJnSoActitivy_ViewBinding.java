/*
 * Wires a MapJnSoActitivy to its layout. The constructor finds each required view under a root
 * view, stores it in the activity's fields, and attaches click listeners that call the activity's
 * tv_qr, lly_back and lin_search methods. The views that carry listeners are also kept in this
 * object's own fields so unbind can detach them later. Construct it on the UI thread after the
 * content view is set, and call unbind at most once; it nulls the activity's view fields and
 * removes the listeners.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.norsaren.apple.bloodline.R;

public class MapJnSoActitivy_ViewBinding implements Unbinder {
  private MapJnSoActitivy target;

  private View view7f0902fc;

  private View view7f0900ce;

  private View view7f0902c7;

  @UiThread
  public MapJnSoActitivy_ViewBinding(MapJnSoActitivy target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapJnSoActitivy_ViewBinding(final MapJnSoActitivy target, View source) {
    this.target = target;

    View view;
    // tv_qr is both a bound field and a click target, so the view is found once, cast, kept for
    // unbind and given a listener. A missing view, or one of the wrong type, throws an exception
    // carrying the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_qr, "field 'tv_qr' and method 'tv_qr'");
    target.tv_qr = Utils.castView(view, R.id.tv_qr, "field 'tv_qr'", TextView.class);
    view7f0902fc = view;
    // Each listener captures the final target, which is why unbind must remove it to release the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_qr();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.keyWord, "field 'searchText'", AutoCompleteTextView.class);
    target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    target.ll_ss_check = Utils.findRequiredViewAsType(source, R.id.ll_ss_check, "field 'll_ss_check'", LinearLayout.class);
    target.ll_clear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'll_clear'", LinearLayout.class);
    target.recy_search_list = Utils.findRequiredViewAsType(source, R.id.recy_search_list, "field 'recy_search_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    view7f0900ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lly_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_search, "method 'lin_search'");
    view7f0902c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapJnSoActitivy target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_qr = null;
    target.tv_title = null;
    target.mapView = null;
    target.searchText = null;
    target.ll_check = null;
    target.ll_ss_check = null;
    target.ll_clear = null;
    target.recy_search_list = null;

    view7f0902fc.setOnClickListener(null);
    view7f0902fc = null;
    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
    view7f0902c7.setOnClickListener(null);
    view7f0902c7 = null;
  }
}
