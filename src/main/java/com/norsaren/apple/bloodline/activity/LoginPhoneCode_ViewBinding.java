/*
 * Connects LoginPhoneCode to its layout. It finds the views in a source view, stores them in the
 * activity's fields, and routes clicks on three of them to the activity's handler methods. The
 * clickable views are kept here so unbind can detach their listeners and clear every reference;
 * unbind works once, and a second call throws.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class LoginPhoneCode_ViewBinding implements Unbinder {
  private LoginPhoneCode target;

  private View tvCodeObtainView;
  private View telaetColesView;
  private View butSendView;

  @UiThread
  public LoginPhoneCode_ViewBinding(LoginPhoneCode target) {
    // Uses the window's decor view as the source, so the activity's content layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPhoneCode_ViewBinding(final LoginPhoneCode target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the
    // source or the view has another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    // tv_code_obtain is both a field and a click target, so it is found once as a View, cast for
    // the field, and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_code_obtain, "field 'tv_code_obtain' and method 'tv_code_obtain'");
    target.tv_code_obtain = Utils.castView(view, R.id.tv_code_obtain, "field 'tv_code_obtain'", TextView.class);
    tvCodeObtainView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled. This sits on top of the activity's own ButtonUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_code_obtain();
      }
    });
    view = Utils.findRequiredView(source, R.id.telaet_coles, "method 'telaet_coles'");
    telaetColesView = view;
    // The listener calls the final target parameter, so it keeps reaching the activity until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telaet_coles();
      }
    });
    view = Utils.findRequiredView(source, R.id.but_send, "method 'tv_codbut_sende_obtain'");
    butSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_codbut_sende_obtain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPhoneCode target = this.target;
    // A null target means unbind already ran. Clearing it right after the check makes any later
    // call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.edit_phone = null;
    target.edit_code = null;
    target.tv_code_obtain = null;

    tvCodeObtainView.setOnClickListener(null);
    tvCodeObtainView = null;
    telaetColesView.setOnClickListener(null);
    telaetColesView = null;
    butSendView.setOnClickListener(null);
    butSendView = null;
  }
}
