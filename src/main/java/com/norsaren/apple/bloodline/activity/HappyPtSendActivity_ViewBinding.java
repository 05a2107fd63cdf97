/*
 * Wires the views of HappyPtSendActivity's layout into that activity's fields and routes four
 * clicks to its methods. The constructor looks up every view by id under a root view, which is the
 * window's decor view by default. It stores each view in the matching target field and attaches
 * debounced click listeners that call finishActivity, iv_theme_area, lin_xs_locd and tv_please.
 * unbind reverses this by clearing the target's fields, detaching the listeners and dropping its
 * own references, and it may run only once per binding.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.norsaren.apple.bloodline.R;

public class HappyPtSendActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private HappyPtSendActivity target;

  /**
   * Views that carry click listeners, kept so unbind can detach the listeners from them.
   */
  private View llyBackView;
  private View ivThemeAreaView;
  private View linXsLocdView;
  private View tvPleaseView;

  @UiThread
  public HappyPtSendActivity_ViewBinding(HappyPtSendActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content is
    // reachable. The activity must already have its content view set, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HappyPtSendActivity_ViewBinding(final HappyPtSendActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type. A layout that lacks any of these ids therefore fails at bind time rather
    // than later.
    target.edi_message = Utils.findRequiredViewAsType(source, R.id.edi_message, "field 'edi_message'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_check_area = Utils.findRequiredViewAsType(source, R.id.tv_check_area, "field 'tv_check_area'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_theme_item = Utils.findRequiredViewAsType(source, R.id.ll_theme_item, "field 'll_theme_item'", LinearLayout.class);
    target.tv_theme_time = Utils.findRequiredViewAsType(source, R.id.tv_theme_time, "field 'tv_theme_time'", TextView.class);
    target.tv_thtme_name = Utils.findRequiredViewAsType(source, R.id.tv_thtme_name, "field 'tv_thtme_name'", TextView.class);
    target.tv_theme_address = Utils.findRequiredViewAsType(source, R.id.tv_theme_address, "field 'tv_theme_address'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.card_location = Utils.findRequiredViewAsType(source, R.id.card_location, "field 'card_location'", CardView.class);
    target.card_title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'card_title'", CardView.class);
    // The field name differs from the id here, because the layout id is snpl_moment_add_photos.
    target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.snpl_moment_add_photos, "field 'mPhotosSnpl'", BGASortableNinePhotoLayout.class);
    target.ll_happy_theme = Utils.findRequiredViewAsType(source, R.id.ll_happy_theme, "field 'll_happy_theme'", LinearLayout.class);
    target.image_down = Utils.findRequiredViewAsType(source, R.id.image_down, "field 'image_down'", ImageView.class);
    target.rcy_post_display = Utils.findRequiredViewAsType(source, R.id.rcy_post_display, "field 'rcy_post_display'", RecyclerView.class);
    target.rr_image = Utils.findRequiredViewAsType(source, R.id.rr_image, "field 'rr_image'", RelativeLayout.class);
    target.rr_video = Utils.findRequiredViewAsType(source, R.id.rr_video, "field 'rr_video'", RelativeLayout.class);
    target.image_video = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'image_video'", ImageView.class);
    target.ll_image_delete = Utils.findRequiredViewAsType(source, R.id.ll_image_delete, "field 'll_image_delete'", LinearLayout.class);
    target.image_web = Utils.findRequiredViewAsType(source, R.id.image_web, "field 'image_web'", ImageView.class);
    target.tv_web_Creator = Utils.findRequiredViewAsType(source, R.id.tv_web_Creator, "field 'tv_web_Creator'", TextView.class);
    target.tv_web_cont = Utils.findRequiredViewAsType(source, R.id.tv_web_cont, "field 'tv_web_cont'", TextView.class);
    target.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", LinearLayout.class);
    // Click views are only looked up, not stored on the activity. The text passed in names the
    // handler method for the error message if the id is absent.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    llyBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after a
    // handled click, so a quick double tap calls the target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_theme_area, "method 'iv_theme_area'");
    ivThemeAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_theme_area();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_xs_locd, "method 'lin_xs_locd'");
    linXsLocdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_xs_locd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_please, "method 'tv_please'");
    tvPleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_please();
      }
    });
  }

  /**
   * Must be called at most once, and the target check at the start enforces that.
   */
  @Override
  @CallSuper
  public void unbind() {
    HappyPtSendActivity target = this.target;
    // A second call finds target already null and throws instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity holding no views after unbinding.
    target.edi_message = null;
    target.tv_title = null;
    target.tv_check_area = null;
    target.ll_bottom = null;
    target.ll_theme_item = null;
    target.tv_theme_time = null;
    target.tv_thtme_name = null;
    target.tv_theme_address = null;
    target.tv_city = null;
    target.card_location = null;
    target.card_title = null;
    target.mPhotosSnpl = null;
    target.ll_happy_theme = null;
    target.image_down = null;
    target.rcy_post_display = null;
    target.rr_image = null;
    target.rr_video = null;
    target.image_video = null;
    target.ll_image_delete = null;
    target.image_web = null;
    target.tv_web_Creator = null;
    target.tv_web_cont = null;
    target.ll_web = null;

    // Detaching the listeners stops the views from calling back into the activity through the
    // anonymous classes, which capture the target.
    llyBackView.setOnClickListener(null);
    llyBackView = null;
    ivThemeAreaView.setOnClickListener(null);
    ivThemeAreaView = null;
    linXsLocdView.setOnClickListener(null);
    linXsLocdView = null;
    tvPleaseView.setOnClickListener(null);
    tvPleaseView = null;
  }
}
