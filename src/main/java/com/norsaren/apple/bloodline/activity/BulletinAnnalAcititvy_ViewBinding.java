package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class BulletinAnnalAcititvy_ViewBinding implements Unbinder {
  private BulletinAnnalAcititvy target;

  private View llyBackView;

  @UiThread
  public BulletinAnnalAcititvy_ViewBinding(BulletinAnnalAcititvy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BulletinAnnalAcititvy_ViewBinding(final BulletinAnnalAcititvy target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iv_menu_btn = Utils.findRequiredViewAsType(source, R.id.iv_menu_btn, "field 'iv_menu_btn'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_bulletin_list, "field 'mRecyclerView'", SwipeRecyclerView.class);
    target.lin_menu_btn = Utils.findRequiredViewAsType(source, R.id.lin_menu_btn, "field 'lin_menu_btn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'lly_back'");
    llyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lly_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BulletinAnnalAcititvy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.refreshLayout = null;
    target.iv_menu_btn = null;
    target.mRecyclerView = null;
    target.lin_menu_btn = null;

    llyBackView.setOnClickListener(null);
    llyBackView = null;
  }
}
