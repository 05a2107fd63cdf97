/*
 * Shows the albums for the "number" intent extra in a two-column grid, with pull-to-refresh and
 * swipe-to-delete. GetXcList sends a GET request; its Handler callback parses a BeanAlbum,
 * replaces list and installs a new SiheyAlbumAdapter. Deleting works in steps: a swipe menu item
 * opens a confirmation dialog, Getdelete calls the delete endpoint, and on code "000" the entry is
 * removed from the adapter. Every RecyclerView position is mapped to list index position − 1, and
 * position 0 is never treated as an album. onResume reloads when the shared static AppValue.finish
 * equals 1.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.SiheyAlbumAdapter;
import com.norsaren.apple.bloodline.bean.BeanAlbum;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class SiheyAlbumActivity extends BaseActivity implements OnItemClickListener {
  @BindView(R.id.rcv_album_list)
  SwipeRecyclerView rcv_album_list;
  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  /**
   * Taken from the intent extra, sent as the list query parameter, and passed on to both the
   * adapter and the detail screen.
   */
  private String number;
  /**
   * Reassigned on each successful load; RecyclerView position p refers to list.get(p − 1).
   */
  private List<BeanAlbum.DataBean> list;
  private SiheyAlbumAdapter bookAdapter;

  private boolean isOK = false;

  private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
      // Row 0 gets no menu; for example, swiping row 3 checks list.get(2).
      if (position == 0) return;
      // Only albums whose isManager() is true get the delete item, so other rows have an empty
      // right menu.
      if (list.get(position - 1).isManager()) {
        int width = getResources().getDimensionPixelSize(R.dimen.dp70);
        SwipeMenuItem addItem = new SwipeMenuItem(SiheyAlbumActivity.this).setBackground(R.drawable.selector_red) // 点击的背景。
                .setImage(R.drawable.the_announcement_delete) // 图标。
                .setText("删除") // 文字。
                .setTextColor(Color.WHITE) // 文字颜色。
                .setWidth(width) // 宽度。
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度；
        rightMenu.addMenuItem(addItem); // 在右侧添加一个菜单。
      }
    }
  };
  private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
      // The menu is closed first, so the row slides back whether or not the deletion is later
      // confirmed.
      menuBridge.closeMenu();
      int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
      int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
      // Only the first item of the right menu is handled, which is the delete item built by
      // swipeMenuCreator.
      if (direction == SwipeRecyclerView.RIGHT_DIRECTION && menuPosition == 0) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SiheyAlbumActivity.this);
        // The dialog cannot be dismissed by back or an outside tap; the user must pick one of the
        // two buttons.
        builder.setCancelable(false);
        builder.setMessage("注意：是否将相册" + list.get(position - 1).getName() + "删除");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Passes the list index, not the row position, so that after the server confirms, the
            // adapter removes the same entry that was shown.
            Getdelete(list.get(position - 1).getPhotoAlbumSid(), position - 1);
          }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        });
        builder.show();
      }
    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.item_sihey_album);
    // Binding must follow setContentView because the binder searches the window's decor view for
    // the ids.
    ButterKnife.bind(this);
    tv_title.setText("相册");
    setSwipeBackEnable(false);
    rcv_album_list.setOnItemClickListener(this);
    // 设置菜单创建器。
    rcv_album_list.setSwipeMenuCreator(swipeMenuCreator);
    // 设置菜单Item点击监听。
    rcv_album_list.setOnItemMenuClickListener(mMenuItemClickListener);
    number = getIntent().getStringExtra("number");
    // First load of the list; later loads come from pull-to-refresh or onResume.
    GetXcList(number);
    refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        GetXcList(number);
        // The refresh animation ends after 500 ms, independent of when or whether the request
        // completes.
        refreshLayout.finishRefresh(500);
        refreshLayout.resetNoMoreData();
      }
    });
  }

  @OnClick(R.id.lly_back)
  public void lly_back() {
    finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Another screen can set AppValue.finish to 1 to request a reload here; it is reset to -1 so
    // the reload happens once per request.
    if (AppValue.finish == 1) {
      GetXcList(number);
      AppValue.finish = -1;
    }
  }

  //查询相册接口
  private void GetXcList(String number) {
    Utils.showLoad(this);
    final SiheyAlbumActivity activity = this;
    // The Handler is created on the calling main thread, so this callback runs there; the response
    // text is read from the message bundle under "get".
    Client.sendGet("https://api.album-service.example/photoAlbum/list", "number=" + number, "1.0.0", new Handler(msg -> {
      String json = msg.getData().getString("get");
      LogUtil.e("json:", json);
      BeanAlbum data = (BeanAlbum) Json.toObject(json, BeanAlbum.class);
      Utils.exitLoad();
      // An unparseable response is dropped silently; the loading indicator has already been
      // dismissed above.
      if (data == null) return false;
      if (!data.isState()) {
        ToastUtils.showToast(activity, data.getMsg());
        return false;
      }
      // Only code "000" counts as success; any other code shows the server message.
      switch (data.getCode()) {
        case "000":
          list = data.getData();
          rcv_album_list.setFocusable(true);
          // Each successful load installs a new two-column vertical staggered grid and a new
          // adapter over the fetched data, rather than updating the existing adapter.
          rcv_album_list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
          bookAdapter = new SiheyAlbumAdapter(data.getData(), number, activity);
          rcv_album_list.setAdapter(bookAdapter);
          break;
        default:
          ToastUtils.showToast(activity, data.getMsg());
          break;
      }
      // Returning false leaves the message to the Handler's own handleMessage, which does nothing
      // here.
      return false;
    }));
  }

  //删除相册
  private void Getdelete(int photoAlbumSid, int position) {
    Utils.showLoad(this);
    final SiheyAlbumActivity activity = this;
    Client.sendGet("https://api.album-service.example/photoAlbum/delete", "photoAlbumSid=" + photoAlbumSid, "1.0.0", new Handler(msg -> {
      Utils.exitLoad();
      String json = msg.getData().getString("get");
      LogUtil.e("json:", json);
      BeanAlbum data = (BeanAlbum) Json.toObject(json, BeanAlbum.class);
      if (data == null) return false;
      if (!data.isState()) {
        ToastUtils.showToast(activity, data.getMsg());
        return false;
      }
      switch (data.getCode()) {
        case "000":
          // Removes from the adapter only after the server reports success, so a failed delete
          // leaves the list unchanged.
          bookAdapter.removeList(position);
          break;
        default:
          ToastUtils.showToast(activity, data.getMsg());
          break;
      }
      return false;
    }));
  }

  @Override
  public void onItemClick(View view, int adapterPosition) {
    Intent intent = new Intent(SiheyAlbumActivity.this, SiheyAlbXqActivity.class);
    Bundle bundle = new Bundle();
    // A tap on row 1 sends list.get(0); the album goes inside a Bundle under "data", with number
    // as a separate extra.
    bundle.putSerializable("DataBean", list.get(adapterPosition - 1));
    intent.putExtra("number", number);
    intent.putExtra("data", bundle);
    startActivity(intent);
  }
}
