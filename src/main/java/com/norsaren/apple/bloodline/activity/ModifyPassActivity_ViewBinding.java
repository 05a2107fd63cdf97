/*
 * Binds a ModifyPassActivity's EditText, TextView, LinearLayout and Button fields to their views,
 * and routes clicks on but_up_password and telaet_fh to the activity methods of the same names.
 * All lookups happen once, in the constructor. The clickable views are held here so that unbind
 * can null the activity's fields and remove those listeners.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class ModifyPassActivity_ViewBinding implements Unbinder {
  private ModifyPassActivity target;

  private View view7f090348;

  private View view7f0901bd;

  @UiThread
  public ModifyPassActivity_ViewBinding(ModifyPassActivity target) {
    // The decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPassActivity_ViewBinding(final ModifyPassActivity target, View source) {
    this.target = target;

    View view;
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
    target.edit_new_password = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field 'edit_new_password'", EditText.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", TextView.class);
    // but_up_password is found once and serves both as the typed field and as the click source. A
    // missing id or a view that is not a Button throws an exception naming the quoted field.
    view = Utils.findRequiredView(source, R.id.but_up_password, "field 'but_up_password' and method 'but_up_password'");
    target.but_up_password = Utils.castView(view, R.id.but_up_password, "field 'but_up_password'", Button.class);
    view7f090348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.but_up_password();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_qr_pass = Utils.findRequiredViewAsType(source, R.id.ll_qr_pass, "field 'll_qr_pass'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.telaet_fh, "method 'telaet_fh'");
    view7f0901bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telaet_fh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPassActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_password = null;
    target.edit_new_password = null;
    target.edit_phone = null;
    target.but_up_password = null;
    target.tv_name = null;
    target.ll_qr_pass = null;

    // Removing the listeners drops their captured reference to the activity.
    view7f090348.setOnClickListener(null);
    view7f090348 = null;
    view7f0901bd.setOnClickListener(null);
    view7f0901bd = null;
  }
}
