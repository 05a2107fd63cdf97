/*
 * Connects FamilyTreeActivity's view fields to views under a root view and routes six tappable
 * views to same-named handler methods on the activity. The constructor looks up every field by id
 * and type, then stores each tappable view and gives it a debouncing click listener. unbind
 * reverses this: it nulls each field, removes each listener and drops the stored views, and a
 * second call throws. The one-argument constructor uses the window's decor view, so the activity's
 * layout must already be set.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.shared.Genealogy.familytree.FamilyTreeView;

public class FamilyTreeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind call is detected.
   */
  private FamilyTreeActivity target;

  /**
   * This and the five fields below hold tappable views only so that unbind can remove their
   * listeners.
   */
  private View llyBackView;

  private View llDwUserView;

  private View ivTreeParentsView;

  private View ivTreeSpouseView;

  private View ivTreeChildrenView;

  private View ivTreeBrotherView;

  @UiThread
  public FamilyTreeActivity_ViewBinding(FamilyTreeActivity target) {
    // Searches the whole window, so every id below must be in the layout that is set by then.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyTreeActivity_ViewBinding(final FamilyTreeActivity target, View source) {
    this.target = target;

    View view;
    // The cast is checked against the custom FamilyTreeView type, so a plain view at ftv_tree
    // fails at bind time.
    target.mFamilyTree = Utils.findRequiredViewAsType(source, R.id.ftv_tree, "field 'mFamilyTree'", FamilyTreeView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'mRootView'", CoordinatorLayout.class);
    // Looked up without a type check, so any view at view_background is accepted.
    target.mBackground = Utils.findRequiredView(source, R.id.view_background, "field 'mBackground'");
    target.mButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'mButtons'", LinearLayout.class);
    // Checked as the design library's FloatingActionButton.
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", FloatingActionButton.class);
    // This and the four lookups below must each find a CardView.
    target.mAddBrothers = Utils.findRequiredViewAsType(source, R.id.btn_brothers, "field 'mAddBrothers'", CardView.class);
    target.mAddSpouse = Utils.findRequiredViewAsType(source, R.id.btn_spouse, "field 'mAddSpouse'", CardView.class);
    target.mAddChild = Utils.findRequiredViewAsType(source, R.id.btn_child, "field 'mAddChild'", CardView.class);
    target.mAddParent = Utils.findRequiredViewAsType(source, R.id.btn_parent, "field 'mAddParent'", CardView.class);
    target.mBtnUser = Utils.findRequiredViewAsType(source, R.id.btn_user, "field 'mBtnUser'", CardView.class);
    // Avatar images and title texts are bound in pairs, one pair each for brothers, spouse, child,
    // parents and user.
    target.iv_brothers_avatar = Utils.findRequiredViewAsType(source, R.id.iv_brothers_avatar, "field 'iv_brothers_avatar'", ImageView.class);
    target.tv_brothers_title = Utils.findRequiredViewAsType(source, R.id.tv_brothers_title, "field 'tv_brothers_title'", TextView.class);
    target.iv_spouse_avatar = Utils.findRequiredViewAsType(source, R.id.iv_spouse_avatar, "field 'iv_spouse_avatar'", ImageView.class);
    target.tv_spouse_title = Utils.findRequiredViewAsType(source, R.id.tv_spouse_title, "field 'tv_spouse_title'", TextView.class);
    target.iv_child_avatar = Utils.findRequiredViewAsType(source, R.id.iv_child_avatar, "field 'iv_child_avatar'", ImageView.class);
    target.tv_child_title = Utils.findRequiredViewAsType(source, R.id.tv_child_title, "field 'tv_child_title'", TextView.class);
    target.iv_parents_avatar = Utils.findRequiredViewAsType(source, R.id.iv_parents_avatar, "field 'iv_parents_avatar'", ImageView.class);
    target.tv_parents_title = Utils.findRequiredViewAsType(source, R.id.tv_parents_title, "field 'tv_parents_title'", TextView.class);
    target.iv_user_avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'iv_user_avatar'", ImageView.class);
    target.tv_user_title = Utils.findRequiredViewAsType(source, R.id.tv_user_title, "field 'tv_user_title'", TextView.class);
    target.ll_new_add = Utils.findRequiredViewAsType(source, R.id.ll_new_add, "field 'll_new_add'", LinearLayout.class);
    target.ll_break = Utils.findRequiredViewAsType(source, R.id.ll_break, "field 'll_break'", LinearLayout.class);
    // Every bound field is required, so a layout missing any of these ids throws during
    // construction.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_enlarge = Utils.findRequiredViewAsType(source, R.id.iv_enlarge, "field 'iv_enlarge'", ImageView.class);
    target.iv_shrink_down = Utils.findRequiredViewAsType(source, R.id.iv_shrink_down, "field 'iv_shrink_down'", ImageView.class);
    // Each of the six tappable views follows the same pattern: it is stored for unbind, then given
    // a listener that calls the activity method named in the lookup message.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    llyBackView = view;
    // Debouncing is shared across all such listeners, so a quick second tap on any of the six
    // views is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lly_back();
      }
    });
    // Routes ll_dw_user taps to the activity's method of the same name.
    view = Utils.findRequiredView(source, R.id.ll_dw_user, "method 'll_dw_user'");
    llDwUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_dw_user();
      }
    });
    // From here on, the parents, spouse, children and brother icons each get their own handler.
    view = Utils.findRequiredView(source, R.id.iv_tree_parents, "method 'iv_tree_parents'");
    ivTreeParentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_tree_parents();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tree_spouse, "method 'iv_tree_spouse'");
    ivTreeSpouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_tree_spouse();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tree_children, "method 'iv_tree_children'");
    ivTreeChildrenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_tree_children();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tree_brother, "method 'iv_tree_brother'");
    ivTreeBrotherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_tree_brother();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyTreeActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 25 bound fields, in the same order they were bound.
    target.mFamilyTree = null;
    target.mRootView = null;
    target.mBackground = null;
    target.mButtons = null;
    target.btnAdd = null;
    target.mAddBrothers = null;
    target.mAddSpouse = null;
    target.mAddChild = null;
    target.mAddParent = null;
    target.mBtnUser = null;
    target.iv_brothers_avatar = null;
    target.tv_brothers_title = null;
    target.iv_spouse_avatar = null;
    target.tv_spouse_title = null;
    target.iv_child_avatar = null;
    target.tv_child_title = null;
    target.iv_parents_avatar = null;
    target.tv_parents_title = null;
    target.iv_user_avatar = null;
    target.tv_user_title = null;
    target.ll_new_add = null;
    target.ll_break = null;
    target.tv_title = null;
    target.iv_enlarge = null;
    target.iv_shrink_down = null;

    // Each listener captures target, so it is removed before the stored view reference is dropped.
    llyBackView.setOnClickListener(null);
    llyBackView = null;
    llDwUserView.setOnClickListener(null);
    llDwUserView = null;
    ivTreeParentsView.setOnClickListener(null);
    ivTreeParentsView = null;
    ivTreeSpouseView.setOnClickListener(null);
    ivTreeSpouseView = null;
    ivTreeChildrenView.setOnClickListener(null);
    ivTreeChildrenView = null;
    ivTreeBrotherView.setOnClickListener(null);
    ivTreeBrotherView = null;
  }
}
