/*
 * Connects an FbXueQuanActivity's views to its fields and sends clicks on five views to its
 * handler methods, then undoes both in unbind. The one-argument constructor searches the
 * activity's window, and the two-argument one searches any given root. Each required lookup fails
 * at bind time, with a message naming the field or method, if the id is absent or the view has
 * another type. Views that get listeners are also kept here, so unbind can detach those listeners.
 * Bind once, then unbind once, since a second unbind throws.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.norsaren.apple.bloodline.R;

/**
 * 发布学圈
 */
public class FbXueQuanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private FbXueQuanActivity target;

  /**
   * These five views are held only so unbind can remove their listeners. For lly_back and
   * image_phone the activity has no field, so these references are the only hold on them.
   */
  private View view7f0900a9;

  private View view7f090132;

  private View view7f0901b2;

  private View view7f096336;

  private View view7f090498;

  @UiThread
  public FbXueQuanActivity_ViewBinding(FbXueQuanActivity target) {
    // The decor view only holds the layout after setContentView has run, so calling this any
    // earlier makes every required lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FbXueQuanActivity_ViewBinding(final FbXueQuanActivity target, View source) {
    this.target = target;

    View view;
    target.user_head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", ImageView.class);
    // One lookup serves both the field and the click handler, and the description names both so a
    // failure message points at either use.
    view = Utils.findRequiredView(source, R.id.image_locd, "field 'image_locd' and method 'image_locd'");
    target.image_locd = Utils.castView(view, R.id.image_locd, "field 'image_locd'", ImageView.class);
    view7f0900a9 = view;
    // The debouncing listener ignores a second tap that arrives before the main thread re-enables
    // clicks, so a quick double tap calls image_locd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.image_locd();
      }
    });
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_Fabu = Utils.findRequiredViewAsType(source, R.id.tv_Fabu, "field 'tv_Fabu'", TextView.class);
    target.edi_message = Utils.findRequiredViewAsType(source, R.id.edi_message, "field 'edi_message'", EditText.class);
    target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.snpl_moment_add_photos, "field 'mPhotosSnpl'", BGASortableNinePhotoLayout.class);
    target.lin_xs_locd = Utils.findRequiredViewAsType(source, R.id.lin_xs_locd, "field 'lin_xs_locd'", LinearLayout.class);
    // The lin_chex_shen and lin_chex_zhong rows are clickable, while their image and text children
    // below are bound as plain fields only.
    view = Utils.findRequiredView(source, R.id.lin_chex_shen, "field 'lin_chex_shen' and method 'lin_chex_shen'");
    target.lin_chex_shen = Utils.castView(view, R.id.lin_chex_shen, "field 'lin_chex_shen'", LinearLayout.class);
    view7f090132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_chex_shen();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_chex_zhong, "field 'lin_chex_zhong' and method 'lin_chex_zhong'");
    target.lin_chex_zhong = Utils.castView(view, R.id.lin_chex_zhong, "field 'lin_chex_zhong'", LinearLayout.class);
    view7f0901b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_chex_zhong();
      }
    });
    target.image_chex_shen = Utils.findRequiredViewAsType(source, R.id.image_chex_shen, "field 'image_chex_shen'", ImageView.class);
    target.image_chex_zhong = Utils.findRequiredViewAsType(source, R.id.image_chex_zhong, "field 'image_chex_zhong'", ImageView.class);
    target.tv_chex_shen = Utils.findRequiredViewAsType(source, R.id.tv_chex_shen, "field 'tv_chex_shen'", TextView.class);
    target.tv_chex_zhong = Utils.findRequiredViewAsType(source, R.id.tv_chex_zhong, "field 'tv_chex_zhong'", TextView.class);
    // lly_back is looked up only for its click, and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    view7f096336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_phone, "method 'image_phone'");
    view7f090498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.image_phone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying into a local before clearing the field lets the steps below still reach the
    // activity.
    FbXueQuanActivity target = this.target;
    // A second call arrives with target already null and throws, so unbind must run at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_head = null;
    target.image_locd = null;
    target.tv_city = null;
    target.tv_Fabu = null;
    target.edi_message = null;
    target.mPhotosSnpl = null;
    target.lin_xs_locd = null;
    target.lin_chex_shen = null;
    target.lin_chex_zhong = null;
    target.image_chex_shen = null;
    target.image_chex_zhong = null;
    target.tv_chex_shen = null;
    target.tv_chex_zhong = null;

    // Detaching listeners drops the anonymous classes that hold the activity, so a kept view no
    // longer pins it after unbind.
    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
    view7f090132.setOnClickListener(null);
    view7f090132 = null;
    view7f0901b2.setOnClickListener(null);
    view7f0901b2 = null;
    view7f096336.setOnClickListener(null);
    view7f096336 = null;
    view7f090498.setOnClickListener(null);
    view7f090498 = null;
  }
}
