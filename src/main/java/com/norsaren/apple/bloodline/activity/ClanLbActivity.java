/*
 * Shows clan members in a two-column staggered grid, with a floating menu that switches between
 * three list modes. Each mode first renders any cached JSON stored under the request URL plus the
 * mode number. If a network is available, it then fetches fresh data through GetZongQin, whose
 * handler caches a successful reply under that same key and re-renders through inView.
 * dispatchTouchEvent records the last touch-down point so the menu opens where the user pressed.
 * Tapping a member opens a chat screen with that member's avatar, name and account id.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.ClanLbAdapter;
import com.norsaren.apple.bloodline.bean.BeanZongQin;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Fwx_menu.FloatMenu;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;

public class ClanLbActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_mr_all)
    RecyclerView rv_mr_all;
    @BindView(R.id.iv_menu_btn)
    ImageView iv_menu_btn;
    @BindView(R.id.lin_menu_btn)
    LinearLayout lin_menu_btn;

    /**
     * Last JSON read from the cache; it is null when nothing is cached for the chosen mode.
     */
    private String value;
    /**
     * Screen coordinates of the most recent touch-down, written in dispatchTouchEvent and used as
     * the menu's anchor.
     */
    private Point point = new Point();
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_celebrity);
        ButterKnife.bind(this);
        tv_title.setText("宗亲列表");

        lin_menu_btn.setVisibility(View.VISIBLE);

        ACache mCache = ACache.get(this);
        // Mode 0 is the default on open; its key is the request URL with 0 appended, which matches
        // what GetZongQin stores when ff is 0.
        value = mCache.getAsString("https://api.bloodline.example/user/phyle0");

        // Cached data is shown at once and then refreshed when online. With no cache and no
        // network, only a toast appears and the grid stays empty.
        if (value != null) {

            BeanZongQin bean = Json.toObject(value, BeanZongQin.class);
            inView(bean);

            if (NetUtil.isNetworkConnected(ClanLbActivity.this)) {

                GetZongQin(0, false, false);

            }

        } else {
            if (NetUtil.isNetworkConnected(ClanLbActivity.this)) {

                GetZongQin(0, false, false);

            } else {
                ToastUtils.showToast(ClanLbActivity.this, "请检查网络,网络连接异常~");
            }
        }

    }

    @OnClick(R.id.lly_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.lin_menu_btn)
    public void lin_menu_btn() {
        // Skips opening a menu when ButtonUtils reports a fast repeat tap on this id.
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_menu_btn)) {
            final ACache mCache = ACache.get(this);
            FloatMenu floatMenu = new FloatMenu(this);
            floatMenu.items("智能推荐", "同区县", "同省份");

            // Anchors the menu at the press captured by dispatchTouchEvent, which is the touch
            // that produced this click.
            floatMenu.show(point);

            floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // Positions follow the item order above. Each case repeats the
                    // cache-then-refresh pattern from onCreate with its own key suffix and flags.
                    switch (position) {
                        case 0:

                            value = mCache.getAsString("https://api.bloodline.example/user/phyle0");

                            if (value != null) {

                                BeanZongQin bean = Json.toObject(value, BeanZongQin.class);
                                inView(bean);

                                if (NetUtil.isNetworkConnected(ClanLbActivity.this)) {

                                    GetZongQin(0, false, false);

                                }

                            } else {
                                if (NetUtil.isNetworkConnected(ClanLbActivity.this)) {

                                    GetZongQin(0, false, false);

                                } else {
                                    ToastUtils.showToast(ClanLbActivity.this, "请检查网络,网络连接异常~");
                                }
                            }

                            break;
                        case 1:

                            value = mCache.getAsString("https://api.bloodline.example/user/phyle1");

                            if (value != null) {

                                BeanZongQin bean = Json.toObject(value, BeanZongQin.class);
                                inView(bean);

                                if (NetUtil.isNetworkConnected(ClanLbActivity.this)) {

                                    // Mode 1 passes true for both flags; mode 2 below passes only
                                    // sameProvince as true.
                                    GetZongQin(1, true, true);

                                }

                            } else {
                                if (NetUtil.isNetworkConnected(ClanLbActivity.this)) {

                                    GetZongQin(1, true, true);

                                } else {
                                    ToastUtils.showToast(ClanLbActivity.this, "请检查网络,网络连接异常~");
                                }
                            }

                            break;
                        case 2:

                            value = mCache.getAsString("https://api.bloodline.example/user/phyle2");

                            if (value != null) {

                                BeanZongQin bean = Json.toObject(value, BeanZongQin.class);
                                inView(bean);

                                if (NetUtil.isNetworkConnected(ClanLbActivity.this)) {

                                    GetZongQin(2, false, true);

                                }

                            } else {
                                if (NetUtil.isNetworkConnected(ClanLbActivity.this)) {

                                    GetZongQin(2, false, true);

                                } else {
                                    ToastUtils.showToast(ClanLbActivity.this, "请检查网络,网络连接异常~");
                                }
                            }

                            break;
                    }
                }
            });
        }
    }

    /**
     * ff picks the cache key suffix, and the two flags become query parameters. For example, ff 2
     * with false, true sends sameProvince=true&sameCountry=false and caches under phyle2.
     */
    private void GetZongQin(int ff, boolean SameCountry, boolean SameProvince) {

        // The Handler is created on the calling UI thread, so handleMessage runs there and can
        // update the grid directly.
        Client.sendGet("https://api.bloodline.example/user/phyle", "sameProvince=" + SameProvince + "&sameCountry=" + SameCountry, "1.0.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String json = msg.getData().getString("get");
                Log.e("json:", json);

                BeanZongQin bean = Json.toObject(json, BeanZongQin.class);

                // A reply that fails to parse is dropped silently; a reply with state false only
                // shows its message.
                if (bean == null) {
                    return false;
                }

                if (!bean.isState()) {
                    ToastUtils.showToast(ClanLbActivity.this, bean.getMsg());

                    return false;
                }

                String code = bean.getCode();

                // Only code 000 counts as success. Any other code shows the server message and
                // leaves the current grid and cache unchanged.
                switch (code) {

                    case "000":                                             //请求成功
                        // Caches the raw JSON for 360 days (360*24*60*60 = 31,104,000 seconds)
                        // under the key the menu reads, so the next open can show it before the
                        // network replies.
                        ACache mCache = ACache.get(ClanLbActivity.this);
                        // cached for 360 days
                        mCache.put("https://api.bloodline.example/user/phyle" + ff, json, 360 * 24 * 60 * 60);

                        inView(bean);

                        break;

                    default:
                        ToastUtils.showToast(ClanLbActivity.this, bean.getMsg());
                        break;
                }

                return false;
            }
        }));

    }

    /**
     * Builds a new layout manager and adapter on every call, so each refresh replaces the whole
     * grid rather than updating it.
     */
    private void inView(BeanZongQin bean) {
        rv_mr_all.setFocusable(true);
        rv_mr_all.setNestedScrollingEnabled(false);
        rv_mr_all.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        final ClanLbAdapter adapter = new ClanLbAdapter(bean.getData(), ClanLbActivity.this);
        rv_mr_all.setAdapter(adapter);

        adapter.buttonSetOnclick(new ClanLbAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                AppValue.Isok = 1;

                Intent intent = new Intent(ClanLbActivity.this, P2PChatActivity.class);//通过Intent传递参数，方便页面处理点击后的不同效果：
                // The extras come from the same bean the adapter was built from, so position
                // indexes the list the grid shows.
                intent.putExtra("UserImag", bean.getData().get(position).getAvatar());//调用Set设置传递一个数值
                intent.putExtra("UserName", bean.getData().get(position).getName());//调用Set设置传递一个数值
                intent.putExtra("UserAccId", bean.getData().get(position).getWangyicloudAccid());//调用Set设置传递一个数值
                startActivity(intent);
            }
        });


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press (ACTION_DOWN) is recorded; every event is still passed to the normal
        // dispatch so views receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取触摸X轴坐标
            point.x = (int) ev.getRawX();
            //获取触摸Y轴坐标
            point.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
