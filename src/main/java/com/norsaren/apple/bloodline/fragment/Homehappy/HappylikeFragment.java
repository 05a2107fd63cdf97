/*
 * Shows a paged list of user records for one sid and type, first from a disk cache and then from a
 * GET request whose Handler callback renders the result. Prepared and visible states trigger
 * GetView, which draws the cached first page and refreshes it; load-more raises MorePage and
 * GetFamilylist appends the next page through GetClassifyView into addList, which the adapter
 * shares. Every successful page posts a HappyZanEvent with the total count, and a String event
 * "HappylikeFragment" reloads page 1.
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
import com.norsaren.apple.bloodline.comment.HappyZanEvent;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class HappylikeFragment extends BaseFragment {

    @BindView(R.id.rv_like_all)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private HappylikeAdapter avatarAdapter;
    /**
     * Set to the first page's record list and passed to avatarAdapter; load-more pages are added
     * to it in place before notifyDataSetChanged.
     */
    private List<BeanHappyZan.DataBean.RecordBean> addList;

    private boolean isPrepared = false; // 标志位，标志已经初始化完成
    /**
     * The page last requested, starting at 1; onLoadMore increments it first and the failure paths
     * decrement it.
     */
    private int MorePage = 1;

    private int mSid;
    private int type;
    private int mPosition;

    /**
     * The three ints are stored as Integer arguments and read back in initView with getInt, in
     * order, as mSid, type and mPosition.
     */
    public static HappylikeFragment newInstance(int param1, int param2, int param3) {
        HappylikeFragment fragment = new HappylikeFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_PARAM1", param1);
        args.putSerializable("ARG_PARAM2", param2);
        args.putSerializable("ARG_PARAM3", param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_happy_like_rcy;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Missing arguments leave all three at 0, which is then used in the query and the cache
        // key.
        mSid = getArguments() != null ? getArguments().getInt("ARG_PARAM1") : 0;
        type = getArguments() != null ? getArguments().getInt("ARG_PARAM2") : 0;
        mPosition = getArguments() != null ? getArguments().getInt("ARG_PARAM3") : 0;

        // Pull-down refresh is off; reloads come from visibility changes or the String event.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The increment comes before the request, so that request fetches the new page.
                MorePage++;
                HappylikeFragment.this.GetFamilylist(mSid, type, MorePage, true);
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
        // A double register throws in EventBus. Events arrive only from onStart or onResume until
        // onPause.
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
        // The isRegistered check makes this a no-op when onPause has already unregistered.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only the first call loads directly; later ones go through setUserVisibleHint, which
        // loads only if the fragment is visible.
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
        // Each time the fragment becomes visible after preparation, it reloads page 1 and replaces
        // any appended pages.
        if (isPrepared && isVisibleToUser) {
            GetView();
        }
    }

    private void GetView() {
        MorePage = 1;
        // The key is the endpoint URL with sid and type appended, in the same form
        // HappyToGoFragment uses; sid 12 and type 3 give a key ending in detail123.
        String json = ACache.get(App.getContext()).getAsString("https://api.joyous-service.example/joyous/detail" + mSid + type);
        if (json != null) {
            BeanHappyZan bean = (BeanHappyZan) Json.toObject(json, BeanHappyZan.class);
            // The cached page is shown first and then replaced by the fresh response.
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
        // Page size is fixed at 20; for sid 12, page 2 and type 3 the query is
        // sid=12&page=2&size=20&type=3.
        final String parameter = "sid=" + sid
                + "&page=" + page
                + "&size=20"
                + "&type=" + type;
        // The Handler uses the calling thread's Looper, which for every caller here is the main
        // thread, so views can be updated in the callback; the body comes from the message data
        // under "get".
        Client.sendGet("https://api.joyous-service.example/joyous/detail", parameter, "1.1.0", new Handler(e -> {
            String json = e.getData().getString("get");
            LogUtil.e("json:", json);
            BeanHappyZan bean = (BeanHappyZan) Json.toObject(json, BeanHappyZan.class);
            if (bean == null) {
                // MorePage-- undoes onLoadMore's increment from the field's current value, so a
                // failed page 3 leaves it at 2 and the next load-more asks for page 3 again.
                if (isLoadMore) MorePage--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                return false;
            }
            if (bean.isState()) {
                switch (bean.getCode()) {
                    case "000":
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Load-more is turned back on and the no-more-data state is cleared;
                        // GetClassifyView may turn it off again.
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.resetNoMoreData();
                        // Only first-page responses overwrite this entry.
                        if (!isLoadMore) ACache.get(App.getContext()).put("https://api.joyous-service.example/joyous/detail" + mSid + type, json, 31104000);
                        // A true isLoadMore selects GetClassifyView's append branch.
                        GetClassifyView(bean, isLoadMore);
                        // The event carries only the total, sid and AppValue.isPraise, and is
                        // posted after every successful page, including load-more pages.
                        if (bean.getData() != null) EventBus.getDefault().post(new HappyZanEvent(bean.getData().getTotalElements(), mSid, AppValue.isPraise));
                        break;

                    default:
                        // A non-"000" code gets the same rollback and failed finish, and the
                        // server's message is shown as a toast.
                        if (isLoadMore) MorePage--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast(App.getContext(), bean.getMsg());
                        break;
                }
            } else {
                if (isLoadMore) MorePage--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(App.getContext(), bean.getMsg());
            }
            return false;
        }));
    }

    /**
     * isRefresh true appends a further page; false replaces addList and builds a new layout
     * manager and adapter.
     */
    private void GetClassifyView(final BeanHappyZan bean, boolean isRefresh) {
        if (isRefresh) {
            if (bean.getData() == null || bean.getData().getRecord().size() == 0) {
                // An empty or missing page marks the end until the next successful response calls
                // resetNoMoreData.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                if (addList == null || addList.size() <= 0) {
                    // A further page that arrives with no first page shown is dropped.
                    return;
                }
                addList.addAll(bean.getData().getRecord());
                avatarAdapter.notifyDataSetChanged();
            }

        } else {
            if (bean.getData() != null) {
                // A first page of at most 5 records turns load-more off: 5 turn it off, while 6
                // leave it on.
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
                        // The position indexes the record list of the bean captured at this
                        // first-page render.
                        i.putExtra("FromAccount", bean.getData().getRecord().get(position).getWangyicloudAccid());
                        startActivity(i);
                    }
                });
            } else {
                // A first page without data turns load-more off.
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Runs on the main thread while the fragment is registered; other String values are ignored. A
     * match fetches page 1 directly, with no cache read and no connectivity check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String value) {
        if (value.equals("HappylikeFragment")) {
            MorePage = 1;
            GetFamilylist(mSid, type, MorePage, false);
        }
    }

}
