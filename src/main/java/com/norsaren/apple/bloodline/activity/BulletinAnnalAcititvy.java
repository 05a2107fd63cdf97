/*
 * Shows the notice list for the quadrangleSid passed in the intent. The list is loaded on create,
 * on pull-to-refresh, and on resume when AppValue.finish is 1. Each successful load replaces the
 * list field and the adapter and sets isOK from the manager flag; isOK shows the add button and
 * decides whether rows get swipe delete and edit actions. Delete calls the server and removes the
 * row from the adapter only on success. Edit and add both open BulletinFbAcititvy, told apart by
 * menuPosition 2 and 1, and tapping a row opens BulletinXqAcititvy.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.BulletinAdapter;
import com.norsaren.apple.bloodline.bean.BeanGgList;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class BulletinAnnalAcititvy extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_menu_btn)
    ImageView iv_menu_btn;
    @BindView(R.id.rcv_bulletin_list)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.lin_menu_btn)
    LinearLayout lin_menu_btn;

    /**
     * Rebuilt on every successful load. Swipe actions exist only after isOK is set true, which
     * happens in the same branch that creates this adapter, so it is set by the time the delete
     * callback runs.
     */
    private BulletinAdapter bookAdapter;
    /**
     * Read from the intent, and 0 when the extra is absent. It is sent with the list request and
     * forwarded to the add screen.
     */
    private int quadrangleSid;
    /**
     * Taken from the latest successful response. Row positions from the swipe menu and from row
     * taps index into it.
     */
    List<BeanGgList.DataBean.NoticesBean> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_bulletin_anna);
        ButterKnife.bind(this);

        iv_menu_btn.setImageResource(R.drawable.icon_increase);
        tv_title.setText("公告");
        quadrangleSid = getIntent().getIntExtra("quadrangleSid", 0);

        GetGgList(quadrangleSid);
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        lin_menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BulletinAnnalAcititvy.this, BulletinFbAcititvy.class);
                intent.putExtra("quadrangleSid", quadrangleSid);
                // menuPosition 1 marks the add entry. The edit action sends 2 with NoticeSid and
                // Content instead of quadrangleSid.
                intent.putExtra("menuPosition", 1);
                startActivity(intent);
            }
        });

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner closes after a fixed 500 ms, not when the reload returns, and any
                // no-more-data state is reset.
                GetGgList(quadrangleSid);
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        });

    }

    /**
     * 菜单创建器。在Item要创建菜单的时候调用。
     */
    private boolean isOK = false;
    /**
     * Called for each row as it is created. With isOK false it adds nothing, so the row cannot be
     * swiped. With isOK true it adds delete and then edit to the right menu, each dp70 wide; this
     * order gives delete menu position 0 and edit position 1, as read by mMenuItemClickListener.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            if (isOK) {
                int width = getResources().getDimensionPixelSize(R.dimen.dp70);
                SwipeMenuItem delect = new SwipeMenuItem(BulletinAnnalAcititvy.this)
                        .setBackground(R.drawable.selector_red)
                        .setImage(R.drawable.the_announcement_delete)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth((int) width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(delect);

                SwipeMenuItem update = new SwipeMenuItem(BulletinAnnalAcititvy.this)
                        .setBackground(R.drawable.selector_green)
                        .setImage(R.drawable.the_announcement_add)
                        .setText("编辑")
                        .setTextColor(Color.WHITE)
                        .setWidth((int) width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(update);
            }
        }
    };

    /**
     * position is the row index into list, and menuPosition picks the action by the order the
     * creator added the items.
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // 先关闭菜单
            menuBridge.closeMenu();

            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // 菜单在Item中的Position：
            int menuPosition = menuBridge.getPosition();

            // Only the right menu ever gets items, so any other direction is ignored.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {

                if (menuPosition == 0) {
                    // The server deletes the notice first; the row leaves the adapter only after a
                    // "000" response.
                    Getdelete(list.get(position).getNoticeSid(), position);

                } else if (menuPosition == 1) {
                    Intent intent = new Intent(BulletinAnnalAcititvy.this, BulletinFbAcititvy.class);
                    intent.putExtra("NoticeSid", list.get(position).getNoticeSid());
                    intent.putExtra("Content", list.get(position).getContent());
                    // Edit mode passes menuPosition 2 along with the notice's id and text.
                    intent.putExtra("menuPosition", 2);
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // AppValue.finish set to 1 makes this screen reload once when it resumes. Setting it to -1
        // afterwards stops later resumes from reloading again.
        if (AppValue.finish ==1) {
            GetGgList(quadrangleSid);
            AppValue.finish = -1;
        }
    }

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    /**
     * Sends a GET with quadrangleSid and version 1.0.0. The Handler callback reads the body under
     * the "get" key, parses it as BeanGgList, and applies it only when state is true and code is
     * "000".
     */
    private void GetGgList(final int quadrangleSid) {
        String url = "https://api.app-server.example/notice/list";
        String param = "quadrangleSid=" + quadrangleSid;

        Client.sendGet(url, param, "1.0.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                Bundle b = message.getData();
                String json = b.getString("get");
                LogUtil.e("json:", json);
                BeanGgList object = (BeanGgList) Json.toObject(json, BeanGgList.class);
                // A body that does not parse ends here with no toast.
                if (object == null)
                    return false;

                // When state is false, the server's msg is shown before the code is ever checked.
                if (!object.isState()) {
                    ToastUtils.showToast(BulletinAnnalAcititvy.this, object.getMsg());
                    return false;
                }
                switch (object.getCode()) {
                    case "000":
                        //成功
                        list = object.getData().getNotices();
                        // isOK is set before the new adapter is attached, so rows created from it
                        // get menus that follow the new manager flag.
                        isOK = object.getData().isManager();
                        if (isOK) {
                            lin_menu_btn.setVisibility(View.VISIBLE);
                        } else {
                            lin_menu_btn.setVisibility(View.GONE);
                        }

                        // A new adapter is built on each load, so the row-tap callback is attached
                        // again every time.
                        bookAdapter = new BulletinAdapter(object.getData().getNotices(), BulletinAnnalAcititvy.this);
                        mRecyclerView.setAdapter(bookAdapter);
                        bookAdapter.buttonSetOnclick(new BulletinAdapter.ButtonInterface() {
                            @Override
                            public void onclick(View view, int position) {
                                Intent intent = new Intent(BulletinAnnalAcititvy.this, BulletinXqAcititvy.class);
                                // The detail screen receives the tapped notice's Content and
                                // ReleaseTime.
                                intent.putExtra("Content", list.get(position).getContent());
                                intent.putExtra("ReleaseTime", list.get(position).getReleaseTime());
                                startActivity(intent);
                            }
                        });

                        break;

                    default:
                        //错误信息
                        ToastUtils.showToast(BulletinAnnalAcititvy.this, object.getMsg());
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a Handler built from a callback.
                return false;
            }


        }));

    }

    //删除公告
    private void Getdelete(final int NoticeSid, final int position) {
        // The loading indicator is hidden at the top of the response callback, before parsing, so
        // every response path clears it.
        Utils.showLoad(this);
        String url = "https://api.app-server.example/notice/delete";
        String param = "noticeSid=" + NoticeSid;

        Client.sendGet(url, param, "1.0.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                Utils.exitLoad();
                Bundle b = message.getData();
                String json = b.getString("get");
                LogUtil.e("json:", json);
                // Only state, code and msg are read from the delete response.
                BeanGgList object = (BeanGgList) Json.toObject(json, BeanGgList.class);
                if (object == null)
                    return false;

                if (!object.isState()) {
                    ToastUtils.showToast(BulletinAnnalAcititvy.this, object.getMsg());
                    return false;
                }
                switch (object.getCode()) {
                    case "000":
                        //成功
                        bookAdapter.removeList(position);
                        break;

                    default:
                        //错误信息
                        ToastUtils.showToast(BulletinAnnalAcititvy.this, object.getMsg());
                        break;
                }

                return false;
            }
        }));
    }
}
