/*
 * Lists the buddies for the number passed in the intent and sends a family-group invitation to the
 * ones the user picks. onCreate clears AppValue.LxrFyAccId and shows any cached buddy list at
 * once. When the device is connected, it also refreshes the list from the server and caches the
 * fresh response. FytxlEvent posts on EventBus carry a comma-separated string that sets the
 * confirm button's count and enabled state. tv_please turns AppValue.LxrFyAccId into a JSON array
 * and posts it with the number; on code "000" the screen closes. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.norsaren.apple.bloodline.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.MyLxrFyAdapter;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.bean.BeanfyBook;
import com.norsaren.apple.bloodline.comment.FytxlEvent;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyBookActivity extends BaseActivity {
    @BindView(R.id.rcv_message_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_please)
    TextView tv_please;
    private MyLxrFyAdapter mViewAdapter;
    private List<BeanfyBook.DataBean> data;
    private int mPosition;
    /**
     * Read from the intent extra "Number". It is the query parameter of both requests and the
     * suffix of the cache key, so each number has its own cached list.
     */
    private String Number = "";

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_book_item);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Number = getIntent().getStringExtra("Number");
        // Emptied when the screen opens, so the id list holds only what is picked on it.
        AppValue.LxrFyAccId = "";
        ACache dataCache = ACache.get(this);
        // The cache key joins the list URL and Number, matching the key written in GetLocation.
        String jsonDz = dataCache.getAsString("https://api.app.example/user/buddyList" + Number);
        if (jsonDz != null) {
            BeanfyBook beanfyBook = Json.toObject(jsonDz, BeanfyBook.class);
            inView(beanfyBook);
            // The cached list is drawn first, then replaced by fresh data when the network is
            // available.
            if (NetUtil.isNetworkConnected(this)) {
                GetLocation(Number);
            }
        } else {
            if (NetUtil.isNetworkConnected(this)) {
                GetLocation(Number);
            } else {
                // This toast appears only when there is neither cached data nor a connection.
                ToastUtils.showToast(this, "请检查网络,网络连接异常~");
            }
        }
    }

    private void GetLocation(String Number) {
        // The response text is read from the bundle key "get", unlike the "json" key used by the
        // POST requests.
        Client.sendGet("https://api.app.example/user/buddyList", "number=" + Number,
                "1.0.0", new Handler(message -> {
            Bundle bundle = message.getData();
            String jsonDz = bundle.getString("get");
            Log.e("json:", jsonDz);
            BeanfyBook beanfyBook = Json.toObject(jsonDz, BeanfyBook.class);

            if (beanfyBook == null) return false;
            if (!beanfyBook.isState()) {
                ToastUtils.showToast(this, beanfyBook.getMsg());
                return false;
            }
            String code = beanfyBook.getCode();
            switch (code) {
                case "000":
                    data = beanfyBook.getData();
                    ACache dataCache = ACache.get(FamilyBookActivity.this);
                    // The save time is 12 * 30 * 24 * 60 * 60 = 31,104,000.
                    dataCache.put("https://api.app.example/user/buddyList" + Number, jsonDz, 12 * 30 * 24 * 60 * 60);
                    // The adapter is rebuilt from the fresh response, replacing the one built from
                    // cache.
                    inView(beanfyBook);
                    break;
                default:
                    ToastUtils.showToast(this, beanfyBook.getMsg());
                    break;
            }

            return false;
        }));

    }


    private void GetFamilyYq(JSONObject jsonObjec) {
        Utils.showLoad(this);
        Client.sendJson("https://api.app.example/familyGroupMember/invite",
                jsonObjec.toJSONString(),
                "1.0.0", new Handler(message -> {
            // The loading indicator is dismissed before parsing, so it also goes away when the
            // response cannot be parsed.
            Utils.exitLoad();
            Bundle bundle = message.getData();
            String json = bundle.getString("json");
            Log.e("json:", json);
            BeanDzOk beanDzOk = Json.toObject(json, BeanDzOk.class);

            if (beanDzOk == null) return false;
            if (!beanDzOk.isState()) {
                ToastUtils.showToast(App.getContext(), beanDzOk.getMsg());
                return false;
            }
            String code = beanDzOk.getCode();
            switch (code) {
                case "000":
                    Toast.makeText(FamilyBookActivity.this, "邀请成功", Toast.LENGTH_SHORT).show();
                    // On success the screen closes, which also unregisters it from EventBus
                    // through onDestroy.
                    finish();
                    break;
                default:
                    ToastUtils.showToast(App.getContext(), beanDzOk.getMsg());
                    break;
            }

            return false;
        }));

    }

    @OnClick(R.id.tv_please)
    public void tv_please() {
        if (ButtonUtils.isFastDoubleClick(R.id.tv_please)) {
            return;
        } else {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Example: "a1,b2" becomes ["a1","b2"]. An empty LxrFyAccId splits into one empty
            // string, giving [""].
            jsonArray.addAll(Arrays.asList(AppValue.LxrFyAccId.split(",")));
            jsonObject.put("number", Number);
            jsonObject.put("wangyicloudAccids", jsonArray);
            GetFamilyYq(jsonObject);
        }
    }

    private void inView(BeanfyBook beanfyBook) {
        // Keeps the buddy list in data and gives the adapter the list from beanfyBook.
        data = beanfyBook.getData();
        // 初始化recyclerview
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mViewAdapter = new MyLxrFyAdapter(beanfyBook.getData(), this);
        mRecyclerView.setAdapter(mViewAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FytxlEvent event) {
        // Example: "x,y,z" gives 3 and the label "确定(3)". An empty string still splits into one
        // element, so the equals("") test is what detects "nothing selected".
        String FytxlEvent = event.getmCont();
        List<String> list = Arrays.asList(FytxlEvent.split(","));
        if (!FytxlEvent.equals("") && list.size() > 0) {
            tv_please.setBackgroundResource(R.drawable.but_selector_all_main);
            tv_please.setText("确定" + "(" + list.size() + ")");
            tv_please.setEnabled(true);
            // setBackgroundResource can replace the view's padding with the drawable's, so padding
            // is set again in both branches.
            tv_please.setPadding(dip2px(15), dip2px(7), dip2px(15), dip2px(7));
        } else {
            tv_please.setBackgroundResource(R.drawable.but_selector_all_qianlv);
            tv_please.setText("确定");
            tv_please.setEnabled(false);
            tv_please.setPadding(dip2px(15), dip2px(7), dip2px(15), dip2px(7));
        }
    }

    private int dip2px(float dpValue) {
        // Converts dp to pixels, rounding to nearest by adding 0.5 before truncating. Example: at
        // density 2.0, 15dp gives 30.5, which becomes 30; 7dp gives 14.5, which becomes 14.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


}
