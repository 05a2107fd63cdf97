/*
 * Generated binder that injects RankingFragment's six view fields from an inflated layout and
 * clears them again. The constructor runs on the UI thread after inflation. unbind reverses it
 * once, and a second unbind throws because target is already null.
 */
package com.norsaren.apple.bloodline.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class RankingFragment_ViewBinding implements Unbinder {
  private RankingFragment target;

  @UiThread
  public RankingFragment_ViewBinding(RankingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has another
    // type, so a layout change fails here rather than at first use.
    target.rv_incense = Utils.findRequiredViewAsType(source, R.id.rv_incense, "field 'rv_incense'", RecyclerView.class);
    target.iv_head_picture = Utils.findRequiredViewAsType(source, R.id.iv_head_picture, "field 'iv_head_picture'", ImageView.class);
    target.tv_recent_name = Utils.findRequiredViewAsType(source, R.id.tv_recent_name, "field 'tv_recent_name'", TextView.class);
    target.tv_recent_content = Utils.findRequiredViewAsType(source, R.id.tv_recent_content, "field 'tv_recent_content'", TextView.class);
    target.tv_rank_cs = Utils.findRequiredViewAsType(source, R.id.tv_rank_cs, "field 'tv_rank_cs'", TextView.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of nulling the fields twice.
    this.target = null;

    target.rv_incense = null;
    target.iv_head_picture = null;
    target.tv_recent_name = null;
    target.tv_recent_content = null;
    target.tv_rank_cs = null;
    target.ll_all = null;
  }
}
