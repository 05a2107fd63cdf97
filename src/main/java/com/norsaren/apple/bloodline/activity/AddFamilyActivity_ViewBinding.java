/*
 * Binds fourteen views of AddFamilyActivity by id to its fields and nulls them again in unbind; no
 * click handlers are attached. The one-argument constructor searches the window's decor view, and
 * the two-argument form searches any given root.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class AddFamilyActivity_ViewBinding implements Unbinder {
  private AddFamilyActivity target;

  @UiThread
  public AddFamilyActivity_ViewBinding(AddFamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFamilyActivity_ViewBinding(AddFamilyActivity target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the stated
    // class, so the layout must contain all fourteen.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AppCompatImageView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'mRootView'", CoordinatorLayout.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEditName'", EditText.class);
    target.et_call = Utils.findRequiredViewAsType(source, R.id.et_call, "field 'et_call'", EditText.class);
    // mEditCall receives the et_birthday view and, on the next line, mEditBirthday receives
    // et_death, so activity code using these fields reaches those two inputs.
    target.mEditCall = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'mEditCall'", EditText.class);
    target.mEditBirthday = Utils.findRequiredViewAsType(source, R.id.et_death, "field 'mEditBirthday'", EditText.class);
    target.mGenderGroup = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'mGenderGroup'", RadioGroup.class);
    target.rg_birth_death = Utils.findRequiredViewAsType(source, R.id.rg_birth_death, "field 'rg_birth_death'", RadioGroup.class);
    target.rb_male = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rb_male'", AppCompatRadioButton.class);
    target.rb_female = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rb_female'", AppCompatRadioButton.class);
    target.rb_birth = Utils.findRequiredViewAsType(source, R.id.rb_birth, "field 'rb_birth'", AppCompatRadioButton.class);
    target.rb_death = Utils.findRequiredViewAsType(source, R.id.rb_death, "field 'rb_death'", AppCompatRadioButton.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFamilyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // As with any binding, unbind works once; a later call throws because target is already null.
    this.target = null;

    // After this the activity's view fields are null, so any code using them after unbind gets a
    // NullPointerException.
    target.ivAvatar = null;
    target.mRootView = null;
    target.mEditName = null;
    target.et_call = null;
    target.mEditCall = null;
    target.mEditBirthday = null;
    target.mGenderGroup = null;
    target.rg_birth_death = null;
    target.rb_male = null;
    target.rb_female = null;
    target.rb_birth = null;
    target.rb_death = null;
    target.btnDelete = null;
    target.mToolbar = null;
  }
}
