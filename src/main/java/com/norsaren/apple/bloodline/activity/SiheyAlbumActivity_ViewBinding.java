/*
 * Looks up rcv_album_list, tv_title and refreshLayout in a SiheyAlbumActivity and routes lly_back
 * clicks to its lly_back method. unbind clears these fields, detaches the listener and throws if
 * called twice.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SiheyAlbumActivity_ViewBinding implements Unbinder {
  private SiheyAlbumActivity target;

  private View backView;

  @UiThread
  public SiheyAlbumActivity_ViewBinding(SiheyAlbumActivity target) {
    // Searches the whole window, so the activity must have set its content view before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SiheyAlbumActivity_ViewBinding(final SiheyAlbumActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a SwipeRecyclerView.
    target.rcv_album_list = Utils.findRequiredViewAsType(source, R.id.rcv_album_list, "field 'rcv_album_list'", SwipeRecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.lly_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SiheyAlbumActivity target = this.target;
    // The target is nulled first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_album_list = null;
    target.tv_title = null;
    target.refreshLayout = null;

    // Removing the listener stops back-button clicks from reaching the activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
