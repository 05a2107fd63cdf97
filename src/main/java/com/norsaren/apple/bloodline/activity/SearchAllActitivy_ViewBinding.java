/*
 * Connects a SearchAllActitivy instance to the views of its layout using Butterknife helpers. The
 * constructor looks up each required view by id, stores it in the activity's package-visible
 * fields, and attaches click listeners that forward to the activity's handler methods. Views that
 * have a click handler are also kept in this object's own fields so that unbind can later detach
 * their listeners. The constructor must run after the activity's content view is set. unbind may
 * run once; a second call throws.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class SearchAllActitivy_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared, which is how a second
   * unbind call is detected.
   */
  private SearchAllActitivy target;

  /**
   * Each of these view fields keeps a view whose click listener was set, so unbind can remove that
   * listener. For the k_book, k_user and back rows these fields are the only handle, since the
   * activity has no field for those views.
   */
  private View viewLlClear;

  private View viewLlSearchKHappy;

  private View viewLlSearchKVillage;

  private View viewLlMoreVillage;

  private View viewLlMoreLxr;

  private View viewLlMoreUser;

  private View viewLlMoreHappy;

  private View viewLlSearchKBook;

  private View viewLlSearchKUser;

  private View viewLlyBack;

  /**
   * Uses the window's decor view as the search root, so every id below must be somewhere in the
   * activity's content; call only after setContentView.
   */
  @UiThread
  public SearchAllActitivy_ViewBinding(SearchAllActitivy target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in this order. The first id missing from source makes the Butterknife helper
   * throw, with the quoted description naming the field or method in the message, and fields
   * assigned before that point stay set.
   */
  @UiThread
  public SearchAllActitivy_ViewBinding(final SearchAllActitivy target, View source) {
    this.target = target;

    // Reused holder for each view that needs both a field and a listener, or only a listener.
    View view;
    target.edit_Search = Utils.findRequiredViewAsType(source, R.id.edit_Search, "field 'edit_Search'", EditText.class);
    target.rcy_search_lxr = Utils.findRequiredViewAsType(source, R.id.rcy_search_lxr, "field 'rcy_search_lxr'", RecyclerView.class);
    target.rcy_search_user = Utils.findRequiredViewAsType(source, R.id.rcy_search_user, "field 'rcy_search_user'", RecyclerView.class);
    target.rcy_search_happy = Utils.findRequiredViewAsType(source, R.id.rcy_search_happy, "field 'rcy_search_happy'", RecyclerView.class);
    target.rcy_search_village = Utils.findRequiredViewAsType(source, R.id.rcy_search_village, "field 'rcy_search_village'", RecyclerView.class);
    // findRequiredView followed by castView keeps the plain View for the listener while castView
    // checks that the same view is a LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.ll_clear, "field 'll_clear' and method 'll_clear'");
    target.ll_clear = Utils.castView(view, R.id.ll_clear, "field 'll_clear'", LinearLayout.class);
    viewLlClear = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single doClick, so ll_clear
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_clear();
      }
    });
    target.ll_search_title = Utils.findRequiredViewAsType(source, R.id.ll_search_title, "field 'll_search_title'", LinearLayout.class);
    target.ll_search_content = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'll_search_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search_k_happy, "field 'll_search_k_happy' and method 'll_search_k_happy'");
    target.ll_search_k_happy = Utils.castView(view, R.id.ll_search_k_happy, "field 'll_search_k_happy'", LinearLayout.class);
    viewLlSearchKHappy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_search_k_happy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_k_village, "field 'll_search_k_village' and method 'll_search_k_village'");
    target.ll_search_k_village = Utils.castView(view, R.id.ll_search_k_village, "field 'll_search_k_village'", LinearLayout.class);
    viewLlSearchKVillage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_search_k_village();
      }
    });
    target.ll_search_lxr = Utils.findRequiredViewAsType(source, R.id.ll_search_lxr, "field 'll_search_lxr'", LinearLayout.class);
    target.ll_search_user = Utils.findRequiredViewAsType(source, R.id.ll_search_user, "field 'll_search_user'", LinearLayout.class);
    target.ll_search_happy = Utils.findRequiredViewAsType(source, R.id.ll_search_happy, "field 'll_search_happy'", LinearLayout.class);
    target.ll_search_village = Utils.findRequiredViewAsType(source, R.id.ll_search_village, "field 'll_search_village'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_more_village, "field 'll_more_village' and method 'll_more_village'");
    target.ll_more_village = Utils.castView(view, R.id.ll_more_village, "field 'll_more_village'", LinearLayout.class);
    viewLlMoreVillage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_more_village();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_lxr, "field 'll_more_lxr' and method 'll_more_lxr'");
    target.ll_more_lxr = Utils.castView(view, R.id.ll_more_lxr, "field 'll_more_lxr'", LinearLayout.class);
    viewLlMoreLxr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_more_lxr();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_user, "field 'll_more_user' and method 'll_more_user'");
    target.ll_more_user = Utils.castView(view, R.id.ll_more_user, "field 'll_more_user'", LinearLayout.class);
    viewLlMoreUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_more_user();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_happy, "field 'll_more_happy' and method 'll_more_happy'");
    target.ll_more_happy = Utils.castView(view, R.id.ll_more_happy, "field 'll_more_happy'", LinearLayout.class);
    viewLlMoreHappy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_more_happy();
      }
    });
    // These three views are bound only to methods, and the activity holds no field for them, so
    // this binding's fields are the only references used to release them.
    view = Utils.findRequiredView(source, R.id.ll_search_k_book, "method 'll_search_k_book'");
    viewLlSearchKBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_search_k_book();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_k_user, "method 'll_search_k_user'");
    viewLlSearchKUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_search_k_user();
      }
    });
    // The back row calls finishActivity, the same handler the activity exposes for back
    // navigation.
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'finishActivity'");
    viewLlyBack = view;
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
    // Reads and nulls target before clearing anything, so a second call finds null and throws
    // instead of running again. Because of @CallSuper, any subclass that overrides this must call
    // super.
    SearchAllActitivy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so the activity no longer
    // points into the unbound layout.
    target.edit_Search = null;
    target.rcy_search_lxr = null;
    target.rcy_search_user = null;
    target.rcy_search_happy = null;
    target.rcy_search_village = null;
    target.ll_clear = null;
    target.ll_search_title = null;
    target.ll_search_content = null;
    target.ll_search_k_happy = null;
    target.ll_search_k_village = null;
    target.ll_search_lxr = null;
    target.ll_search_user = null;
    target.ll_search_happy = null;
    target.ll_search_village = null;
    target.ll_more_village = null;
    target.ll_more_lxr = null;
    target.ll_more_user = null;
    target.ll_more_happy = null;

    // The listeners are anonymous classes that capture the final target, so removing them is what
    // frees the views' hold on the activity. Each view field is nulled right after its listener is
    // removed.
    viewLlClear.setOnClickListener(null);
    viewLlClear = null;
    viewLlSearchKHappy.setOnClickListener(null);
    viewLlSearchKHappy = null;
    viewLlSearchKVillage.setOnClickListener(null);
    viewLlSearchKVillage = null;
    viewLlMoreVillage.setOnClickListener(null);
    viewLlMoreVillage = null;
    viewLlMoreLxr.setOnClickListener(null);
    viewLlMoreLxr = null;
    viewLlMoreUser.setOnClickListener(null);
    viewLlMoreUser = null;
    viewLlMoreHappy.setOnClickListener(null);
    viewLlMoreHappy = null;
    viewLlSearchKBook.setOnClickListener(null);
    viewLlSearchKBook = null;
    viewLlSearchKUser.setOnClickListener(null);
    viewLlSearchKUser = null;
    viewLlyBack.setOnClickListener(null);
    viewLlyBack = null;
  }
}
