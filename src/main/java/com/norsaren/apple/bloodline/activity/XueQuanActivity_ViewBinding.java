/*
 * Binds XueQuanActivity's eight view fields from the layout by id with type checks, and wires four
 * click targets. The lin_menu, lin_menu_btn and fabAddContact views are both fields and click
 * targets, each calling the activity method of the same name. The lly_back view is a click target
 * only and calls finishActivity. unbind nulls all eight fields and removes all four listeners, and
 * throws if called twice.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XueQuanActivity_ViewBinding implements Unbinder {
  private XueQuanActivity target;

  /**
   * One field per view that gets a click listener, kept so unbind can detach each listener. The
   * field names carry the views' numeric ids.
   */
  private View view2131231242;

  private View view2131231243;

  private View view2131230969;

  private View view2131231480;

  @UiThread
  public XueQuanActivity_ViewBinding(XueQuanActivity target) {
    // The decor view of the activity's window is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XueQuanActivity_ViewBinding(final XueQuanActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_menu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    // For views that are both a field and a click target, the view is found once, then cast to the
    // field's type; castView throws if it is not a LinearLayout. The same view object then gets
    // the listener.
    view = Utils.findRequiredView(source, R.id.lin_menu, "field 'lin_menu' and method 'lin_menu'");
    target.lin_menu = Utils.castView(view, R.id.lin_menu, "field 'lin_menu'", LinearLayout.class);
    view2131231242 = view;
    // Debouncing drops extra taps that arrive before the listener resets, so one quick double tap
    // opens the menu handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_menu();
      }
    });
    // iv_menu_btn is bound as a plain field; clicks are handled on the surrounding lin_menu_btn
    // view, not on the image.
    target.iv_menu_btn = Utils.findRequiredViewAsType(source, R.id.iv_menu_btn, "field 'iv_menu_btn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lin_menu_btn, "field 'lin_menu_btn' and method 'lin_menu_btn'");
    target.lin_menu_btn = Utils.castView(view, R.id.lin_menu_btn, "field 'lin_menu_btn'", LinearLayout.class);
    view2131231243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_menu_btn();
      }
    });
    // The field name listView differs from the layout id list_pl; the message names the field so a
    // missing or mistyped view is reported against listView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_pl, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.fabAddContact, "field 'fabAddContact' and method 'fabAddContact'");
    // The floating action button must be a FloatingActionButton from the design support library,
    // or castView throws.
    target.fabAddContact = Utils.castView(view, R.id.fabAddContact, "field 'fabAddContact'", FloatingActionButton.class);
    view2131230969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fabAddContact();
      }
    });
    // refreshLayout is bound as a SmartRefreshLayout with no listener here; any refresh handling
    // is set up by the activity itself.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The back view is not stored in any activity field; only its listener is bound, and it calls
    // finishActivity rather than a lly_back method.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    view2131231480 = view;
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
    XueQuanActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight bound fields are nulled so the activity no longer holds views after unbinding.
    target.tv_title = null;
    target.iv_menu = null;
    target.lin_menu = null;
    target.iv_menu_btn = null;
    target.lin_menu_btn = null;
    target.listView = null;
    target.fabAddContact = null;
    target.refreshLayout = null;

    // Each stored view loses its listener before the reference is dropped, because those listeners
    // capture the activity.
    view2131231242.setOnClickListener(null);
    view2131231242 = null;
    view2131231243.setOnClickListener(null);
    view2131231243 = null;
    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
  }
}
