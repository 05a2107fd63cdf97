/*
 * Shows the cached list of family groups, lets the user reorder it by long-press dragging, and
 * sends the new order to the server. onCreate reads the cached group list, and inView builds the
 * adapter and records the starting order of group numbers in jsonArray. Each drag swaps two
 * entries in list and rebuilds jsonArrayNew from the current numbers. The confirm button is shown
 * only while jsonArrayNew differs from jsonArray. Tapping it posts jsonArrayNew, and on code "000"
 * the returned data becomes the new baseline. If nothing is cached, list, mViewAdapter and
 * jsonArray stay null.
 */
package com.norsaren.apple.bloodline.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.FamiltySortAdapter;
import com.norsaren.apple.bloodline.bean.BeanFamilyLits;
import com.norsaren.apple.bloodline.bean.BeanFamilypx;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FamiltSortActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lin_menu_btn)
    LinearLayout lin_menu_btn;
    @BindView(R.id.iv_menu_btn)
    ImageView iv_menu_btn;
    @BindView(R.id.rcv_message_list)
    SwipeRecyclerView mRecyclerView;
    private FamiltySortAdapter mViewAdapter;
    /**
     * Rows in display order. The same reference is handed to the adapter in inView and swapped in
     * place by onItemMoveListener.
     */
    private List<BeanFamilyLits.DataBean> list;
    /**
     * Group numbers in the order last known to the server. It is built from the cache in inView
     * and replaced by the response data after a successful reorder.
     */
    private JSONArray jsonArray;
    /**
     * Group numbers in the current on-screen order, rebuilt on every move. It stays null until the
     * first drag, which lin_menu_btn checks before sending.
     */
    private JSONArray jsonArrayNew;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.familtsort_item);
        ButterKnife.bind(this);
        tv_title.setText("家庭圈排序");
        // The confirm button stays hidden until a drag makes the order differ from jsonArray.
        lin_menu_btn.setVisibility(View.GONE);

        // 设置按住拖拽的监听。
        mRecyclerView.setOnItemMoveListener(getItemMoveListener());

        // 设置拖拽时状态的监听。
        mRecyclerView.setOnItemStateChangedListener(mOnItemStateChangedListener);

        // 设置Item是否可以被拖拽。
        mRecyclerView.setLongPressDragEnabled(true);
        // The cache key is the request URL. Only cached data is read here, so with an empty cache
        // the list is never filled and dragging has nothing to act on.
        ACache dataCache = ACache.get(this);
        String jsonToolLits = dataCache.getAsString("https://api.family.example/familyGroup/own");
        if (jsonToolLits != null) {
            BeanFamilyLits beanFamilyLits = Json.toObject(jsonToolLits, BeanFamilyLits.class);
            inView(beanFamilyLits);
        }

    }

    /**
     * Item的拖拽/侧滑删除时，手指状态发生变化监听。
     */
    private OnItemStateChangedListener mOnItemStateChangedListener = new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Dragging highlights the held row. Returning to idle restores a white background, so
            // a row never stays highlighted after it is dropped.
            if (actionState == OnItemStateChangedListener.ACTION_STATE_DRAG) {
                // 拖拽时的背景。
                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(FamiltSortActivity.this, R.color.txtlv));
            } else if (actionState == OnItemStateChangedListener.ACTION_STATE_SWIPE) {
                // 侧滑时不做处理。
            } else if (actionState == OnItemStateChangedListener.ACTION_STATE_IDLE) {
                // 拖拽结束后的背景。
                ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(FamiltSortActivity.this, R.color.white));
            }
        }
    };

    /**
     * Item的拖拽/侧滑删除时，进行相应的移动。
     */
    protected OnItemMoveListener getItemMoveListener() {
        return onItemMoveListener;
    }

    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Returning false here refuses the move, so rows of different view types never trade
            // places.
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) return false;
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            // 更新两个位置间的Item位置。
            Collections.swap(list, fromPosition, toPosition);
            mViewAdapter.notifyItemMoved(fromPosition, toPosition);
            // Example: the baseline is [11,12,13]. Dragging 13 above 12 gives [11,13,12], which
            // differs, so the button shows. Dragging it back gives [11,12,13] again and hides the
            // button.
            jsonArrayNew = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                jsonArrayNew.add(list.get(i).getNumber());
            }
            // The arrays are compared as serialized JSON strings, so the same numbers in a
            // different order count as a change.
            if (jsonArray.toJSONString().equals(jsonArrayNew.toJSONString())) {
                lin_menu_btn.setVisibility(View.GONE);
            } else {
                lin_menu_btn.setVisibility(View.VISIBLE);
            }
            return true;// 返回true表示处理了并可以换位置，返回false表示你没有处理并不能换位置。

        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

        }
    };

    @OnClick(R.id.lin_menu_btn)
    public void lin_menu_btn() {
        // Repeated taps within ButtonUtils' double-click window are ignored, so one tap sends one
        // reorder request.
        if (ButtonUtils.isFastDoubleClick(R.id.lin_menu_btn)) {
            return;
        } else {
            // A null array means no drag has happened since the screen opened, so there is nothing
            // to send.
            if (jsonArrayNew != null)
                GetFamilyPx();
        }
    }

    private void GetFamilyPx() {
        Utils.showLoad(this);
        // The request body is the JSON array of group numbers in on-screen order. The response
        // arrives through the Handler callback.
        Client.sendJson("https://api.app.example/familyGroup/reorder",
                jsonArrayNew.toJSONString(),
                "1.0.0", new Handler(message -> {
            // The loading indicator is dismissed before parsing, so it also goes away when the
            // response cannot be parsed.
            Utils.exitLoad();
            Bundle bundle = message.getData();
            String json = bundle.getString("json");
            Log.e("json:", json);
            BeanFamilypx beanFamilypx = Json.toObject(json, BeanFamilypx.class);
            // A response that does not parse is dropped silently. The button stays visible, so the
            // user can try again.
            if (beanFamilypx == null) return false;
            if (!beanFamilypx.isState()) {
                ToastUtils.showToast(this, beanFamilypx.getMsg());
                return false;
            }
            String code = beanFamilypx.getCode();
            switch (code) {
                case "000":
                    // Posts a plain string event on EventBus after a successful save.
                    EventBus.getDefault().post("FamiltSortActivity");
                    lin_menu_btn.setVisibility(View.GONE);
                    // The server's returned data becomes the new baseline, so later drags are
                    // compared against the saved order rather than the original one.
                    jsonArray = new JSONArray();
                    jsonArray.addAll(beanFamilypx.getData());
                    break;
                default:
                    ToastUtils.showToast(this, beanFamilypx.getMsg());
                    break;
            }

            // Returning false lets the Handler's own handleMessage run, which does nothing for a
            // plain Handler.
            return false;
        }));
    }

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    private void inView(BeanFamilyLits beanFamilyLits) {
        // The baseline is taken from the cached order before the adapter is created, so the first
        // drag has something to compare against.
        list = beanFamilyLits.getData();
        jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            jsonArray.add(list.get(i).getNumber());
        }
        // 初始化recyclerview
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mViewAdapter = new FamiltySortAdapter(list, this, mRecyclerView);
        mRecyclerView.setAdapter(mViewAdapter);

        // Button clicks on rows are accepted but do nothing on this screen.
        mViewAdapter.buttonSetOnclick(new FamiltySortAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {

            }
        });
    }


}
