/*
 * Connects NamelistAddActitivy to its form views. It looks up fifteen views by id, assigns them to
 * the activity's fields, and attaches seven debounced click listeners that call the activity's
 * handler methods. Four views (tv_address, iamg_logo, tv_check_cs_time, tv_check_sw_time) act as
 * both a field and a click source. Three views (lly_back, tv_Save, tv_delete) are click sources
 * only. unbind nulls all fifteen fields and detaches all seven listeners, and it throws if called
 * a second time.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class NamelistAddActitivy_ViewBinding implements Unbinder {
  private NamelistAddActitivy target;

  private View addressClick;
  private View logoClick;
  private View csTimeClick;
  private View swTimeClick;
  private View backClick;
  private View saveClick;
  private View deleteClick;

  @UiThread
  public NamelistAddActitivy_ViewBinding(NamelistAddActitivy target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NamelistAddActitivy_ViewBinding(final NamelistAddActitivy target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The view is looked up once and then used twice: it is cast into the field and kept in
    // addressClick, so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'tv_address'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    addressClick = view;
    // Each listener here is ButterKnife's debouncing type, which drops a click arriving before the
    // previous one's re-enable step is posted back on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_address();
      }
    });
    view = Utils.findRequiredView(source, R.id.iamg_logo, "field 'iamg_logo' and method 'iamg_logo'");
    target.iamg_logo = Utils.castView(view, R.id.iamg_logo, "field 'iamg_logo'", ImageView.class);
    logoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iamg_logo();
      }
    });
    // The radio group and its two buttons are fields only; this binding attaches no listener to
    // them.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.btnMan = Utils.findRequiredViewAsType(source, R.id.btnMan, "field 'btnMan'", RadioButton.class);
    target.btnWoman = Utils.findRequiredViewAsType(source, R.id.btnWoman, "field 'btnWoman'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_check_cs_time, "field 'tv_check_cs_time' and method 'tv_check_cs_time'");
    target.tv_check_cs_time = Utils.castView(view, R.id.tv_check_cs_time, "field 'tv_check_cs_time'", TextView.class);
    csTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_check_cs_time();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_sw_time, "field 'tv_check_sw_time' and method 'tv_check_sw_time'");
    target.tv_check_sw_time = Utils.castView(view, R.id.tv_check_sw_time, "field 'tv_check_sw_time'", TextView.class);
    swTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_check_sw_time();
      }
    });
    // ll_delete and ll_save are bound as fields only. The delete and save clicks are attached to
    // the separate views tv_delete and tv_Save further down.
    target.ll_delete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    target.ll_save = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    target.et_bulletin_content = Utils.findRequiredViewAsType(source, R.id.et_bulletin_content, "field 'et_bulletin_content'", EditText.class);
    target.tdi_name = Utils.findRequiredViewAsType(source, R.id.tdi_name, "field 'tdi_name'", EditText.class);
    target.tdi_call = Utils.findRequiredViewAsType(source, R.id.tdi_call, "field 'tdi_call'", EditText.class);
    // tv_location is bound as an EditText; a view with this id that is not an EditText makes the
    // lookup throw.
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", EditText.class);
    target.tv_add_imag = Utils.findRequiredViewAsType(source, R.id.tv_add_imag, "field 'tv_add_imag'", TextView.class);
    // The back, save and delete views have no fields in the activity; the binding keeps them only
    // so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Save, "method 'tv_Save'");
    saveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_Save();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'tv_delete'");
    deleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NamelistAddActitivy target = this.target;
    // Clearing target first makes any repeat call fail at this check instead of dereferencing
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_address = null;
    target.iamg_logo = null;
    target.radioGroup = null;
    target.btnMan = null;
    target.btnWoman = null;
    target.tv_check_cs_time = null;
    target.tv_check_sw_time = null;
    target.ll_delete = null;
    target.ll_save = null;
    target.et_bulletin_content = null;
    target.tdi_name = null;
    target.tdi_call = null;
    target.tv_location = null;
    target.tv_add_imag = null;

    // Each listener is set to null before its reference is dropped, so the views stop calling back
    // into the unbound activity.
    addressClick.setOnClickListener(null);
    addressClick = null;
    logoClick.setOnClickListener(null);
    logoClick = null;
    csTimeClick.setOnClickListener(null);
    csTimeClick = null;
    swTimeClick.setOnClickListener(null);
    swTimeClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    saveClick.setOnClickListener(null);
    saveClick = null;
    deleteClick.setOnClickListener(null);
    deleteClick = null;
  }
}
