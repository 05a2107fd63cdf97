/*
 * Shows a paged list of user records for one sid and type in a RecyclerView, drawn first from a
 * disk cache and then from a GET request whose callback renders it. GetView starts a first-page
 * load once the fragment is prepared, and again each time it becomes visible. The load-more
 * gesture raises MorePage and calls GetFamilylist for the next page, which GetClassifyView appends
 * to addList, the list the adapter holds. Each successful response posts a HappyToGoEvent with the
 * total count and avatars, and a String event "HappyToGoFragment" forces a page-1 reload.
 */
package com.norsaren.apple.bloodline.fragment.Homehappy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.UserP2PActivity;
import com.norsaren.apple.bloodline.adapter.HappylikeAdapter;
import com.norsaren.apple.bloodline.bean.BeanHappyZan;
import com.norsaren.apple.bloodline.comment.HappyToGoEvent;
import com.norsaren.apple.bloodline.fragment.BaseFragment;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class HappyToGoFragment extends BaseFragment {

    @BindView(R.id.rv_togo_all)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created anew by each first-page render in GetClassifyView and bound to the RecyclerView;
     * load-more pages only call notifyDataSetChanged on it.
     */
    private HappylikeAdapter avatarAdapter;
    /**
     * Set to the first page's record list and handed to avatarAdapter; later pages are appended to
     * it in place before the adapter is notified.
     */
    private List<BeanHappyZan.DataBean.RecordBean> addList;

    /**
     * Set by the first initData, so later initData calls go through setUserVisibleHint, which
     * loads only while this flag is true.
     */
    private boolean isPrepared = false; // 标志位，标志已经初始化完成
    private boolean IsRefresh = true;
    /**
     * Number of the last requested page, starting at 1; onLoadMore raises it before the request
     * and the failure paths of GetFamilylist lower it again.
     */
    private int MorePage = 1;

    private int mSid;
    private int type;
    private int mPosition;

    /**
     * The three ints are stored as autoboxed Integer arguments, which initView reads back with
     * getInt as mSid, type and mPosition, in that order.
     */
    public static HappyToGoFragment newInstance(int param1, int param2, int param3) {
        HappyToGoFragment fragment = new HappyToGoFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_PARAM1", param1);
        args.putSerializable("ARG_PARAM2", param2);
        args.putSerializable("ARG_PARAM3", param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_happy_togo_rcy;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Without arguments all three are 0, and that 0 goes into the query and the cache key.
        mSid = getArguments() != null ? getArguments().getInt("ARG_PARAM1") : 0;
        type = getArguments() != null ? getArguments().getInt("ARG_PARAM2") : 0;
        mPosition = getArguments() != null ? getArguments().getInt("ARG_PARAM3") : 0;

        // Pull-down refresh stays off, so reloads come only from visibility changes or the String
        // event.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raised before the request so that it names the page to fetch; if page 3 fails,
                // GetFamilylist sets MorePage back to 2 and the next load-more asks for page 3
                // again.
                MorePage++;
                HappyToGoFragment.this.GetFamilylist(mSid, type, MorePage, true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

            }
        });
    }

    //注册EventBus
    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws on a second register, hence the check. onDataSynEvent only receives
        // events between onStart or onResume and onPause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //取消订阅
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only the first call loads directly; later calls reuse the visibility check, so a load
        // happens only if the fragment is visible right now.
        if (!isPrepared) {
            isPrepared = true;
            GetView();
        } else {
            setUserVisibleHint(getUserVisibleHint());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each switch to visible after preparation reloads from page 1, and pages appended by
        // load-more are replaced.
        if (isPrepared && isVisibleToUser) {
            GetView();
        }
    }

    private void GetView() {
        // Paging restarts because both the cached and the fetched data are page 1.
        MorePage = 1;
        // The cache key is the endpoint URL with sid and type appended as digits, so sid 12 and
        // type 3 give a key ending in detail123; GetFamilylist writes under the same key.
        String json = ACache.get(App.getContext()).getAsString("https://api.joyous-service.example/joyous/detail" + mSid + type);
        if (json != null) {
            BeanHappyZan bean = (BeanHappyZan) Json.toObject(json, BeanHappyZan.class);
            // The cached page is drawn at once and then replaced by the network response when it
            // arrives.
            GetClassifyView(bean, false);

            if (NetUtil.isNetworkConnected(App.getContext())) {
                GetFamilylist(mSid, type, MorePage, false);
            }

        } else if (NetUtil.isNetworkConnected(App.getContext())) {
            GetFamilylist(mSid, type, MorePage, false);
        } else {
            ToastUtils.showToast(App.getContext(), "请检查网络,网络连接异常~");
        }
    }

    private void GetFamilylist(final int sid, final int type, final int page, final boolean isLoadMore) {
        // For sid 12, page 2 and type 3 the query is sid=12&page=2&size=20&type=3, so each page
        // holds at most 20 records.
        final String parameter = "sid=" + sid
                + "&page=" + page
                + "&size=20"
                + "&type=" + type;
        // The Handler is bound to the calling thread's Looper, and every caller here runs on the
        // main thread, so the callback may touch views; the response body is read from the message
        // data under "get".
        Client.sendGet("https://api.joyous-service.example/joyous/detail", parameter, "1.1.0", new Handler(e -> {
            String json = e.getData().getString("get");
            LogUtil.e("json:", json);
            BeanHappyZan bean = (BeanHappyZan) Json.toObject(json, BeanHappyZan.class);
            if (bean == null) {
                // An unparsable response undoes the load-more increment and ends both indicators
                // as failed.
                if (isLoadMore) MorePage = page - 1;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                return false;
            }
            if (bean.isState()) {
                switch (bean.getCode()) {
                    case "000":
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Load-more is turned back on and any earlier no-more-data state is
                        // cleared; GetClassifyView may then turn it off again for a short first
                        // page or an empty later page.
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.resetNoMoreData();
                        // Only first-page responses overwrite this one entry.
                        if (!isLoadMore) {
                            // The lifetime argument 31104000 equals 360 × 86400.
                            ACache.get(App.getContext()).put("https://api.joyous-service.example/joyous/detail" + mSid + type, json, 31104000);
                        }
                        // isLoadMore becomes GetClassifyView's isRefresh flag, so true means
                        // append.
                        GetClassifyView(bean, isLoadMore);
                        if (bean.getData() != null) {
                            // The avatars come only from this response's records, at most 20, and
                            // the event is also posted for every successful load-more page.
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < bean.getData().getRecord().size(); i++) {
                                list.add(bean.getData().getRecord().get(i).getAvatar());
                            }
                            EventBus.getDefault().post(new HappyToGoEvent(bean.getData().getTotalElements(), mSid, AppValue.isToGo, list));
                        }

                        break;

                    default:
                        // Error codes from the server get the same rollback and failed finish, and
                        // the server's message is shown as a toast.
                        if (isLoadMore) MorePage = page - 1;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast(App.getContext(), bean.getMsg());
                        break;
                }
            } else {
                if (isLoadMore) MorePage = page - 1;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(App.getContext(), bean.getMsg());
            }
            return false;
        }));
    }

    /**
     * With isRefresh true, a further page is appended to the current list; with false, the list is
     * replaced and the layout manager and adapter are rebuilt.
     */
    private void GetClassifyView(final BeanHappyZan bean, boolean isRefresh) {
        if (isRefresh) {
            if (bean.getData() == null || bean.getData().getRecord().size() == 0) {
                // An empty or missing page marks the end, and that state stays until the next
                // successful response calls resetNoMoreData.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // A further page that arrives while no first page is shown is dropped.
                if (addList == null || addList.size() <= 0) {
                    return;
                }
                addList.addAll(bean.getData().getRecord());
                avatarAdapter.notifyDataSetChanged();
            }

        } else {
            if (bean.getData() != null) {
                // A first page of 5 records or fewer turns load-more off: 5 records turn it off,
                // while 6 leave it on.
                if (bean.getData().getRecord().size() <= 5) {
                    refreshLayout.setEnableLoadMore(false);
                }
                addList = bean.getData().getRecord();
                recyclerView.setFocusable(true);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                avatarAdapter = new HappylikeAdapter(addList, getActivity());
                recyclerView.setAdapter(avatarAdapter);
                avatarAdapter.buttonSetOnclick(new HappylikeAdapter.ButtonInterface() {
                    @Override
                    public void onclick(View view, int position) {
                        Intent i = new Intent(getActivity(), UserP2PActivity.class);
                        // The position indexes the record list of the bean captured by this
                        // first-page render.
                        i.putExtra("FromAccount", bean.getData().getRecord().get(position).getWangyicloudAccid());
                        startActivity(i);
                    }
                });
            } else {
                // A first page without data also turns load-more off.
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Runs on the main thread, and only while the fragment is registered; any other String is
     * ignored. A matching value fetches page 1 from the network without reading the cache and
     * without a connectivity check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String value) {
        if (value.equals("HappyToGoFragment")) {
            MorePage = 1;
            GetFamilylist(mSid, type, MorePage, false);
        }
    }

}
