/*
 * Shows a paged list of comments for one item, picked by the sid and type arguments, in a
 * RecyclerView inside a SmartRefreshLayout that offers only pull-up loading. GetView runs on the
 * first initData and again each time the fragment becomes visible. It draws any cached first page
 * at once and then, when online, fetches page 1, while each load-more gesture fetches the next
 * page. GetFamilylist parses the reply on a Handler, caches first pages, rolls the page counter
 * back on failure and passes good data to GetClassifyView. GetClassifyView either rebuilds the
 * adapter for a first page or appends to the shared addList for later pages. A
 * "HappyCommentFragment" string event posted on EventBus reloads page 1.
 */
package com.norsaren.apple.bloodline.fragment.Homehappy;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.HappyCommentAdapter;
import com.norsaren.apple.bloodline.bean.BeanConment;
import com.norsaren.apple.bloodline.fragment.BaseFragment;
import com.norsaren.apple.bloodline.net.ACache;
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

public class HappyCommentFragment extends BaseFragment {
    @BindView(R.id.rv_conment_all)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Set by the first initData call; until then, visibility changes trigger no load.
     */
    private boolean isPrepared = false;
    private int type;
    private int mSid;
    private int mPosition;
    /**
     * Last page number requested, counting from 1. Load-more increments it before the request and
     * every failure path decrements it, so after a failed page 2 the next pull asks for page 2
     * again.
     */
    private int MorePage=1;

    /**
     * The list the adapter was built on. Later pages are appended to this same object, so the
     * fragment and the adapter share it.
     */
    private List<BeanConment.DataBean.RecordBean> addList;
    private HappyCommentAdapter circleAdapter;

    public HappyCommentFragment() {
        // Required empty public constructor
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_happy_commen_rcy;
    }

    /**
     * The three ints go into the argument Bundle, which the system keeps when it recreates the
     * fragment. initView reads them back with getInt.
     */
    public static HappyCommentFragment newInstance(int sidId,int type,int position) {
        HappyCommentFragment fragment = new HappyCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_PARAM1", sidId);
        args.putSerializable("ARG_PARAM2", type);
        args.putSerializable("ARG_PARAM3", position);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration sits in both onStart and onResume behind isRegistered, because EventBus
        // throws if the same subscriber registers twice.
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
        // String events are received only between onStart or onResume and onPause. Anything
        // posted while paused is not delivered here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // Covers a destroy that was not preceded by an unregistering onPause; the guard skips
        // subscribers that are not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }



    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // With no arguments Bundle, all three values fall back to 0.
        mSid = getArguments() != null ? getArguments().getInt("ARG_PARAM1") : 0;
        type = getArguments() != null ? getArguments().getInt("ARG_PARAM2") : 0;
        mPosition = getArguments() != null ? getArguments().getInt("ARG_PARAM3") : 0;

        // Pull-down refresh is off, so load-more is the only gesture and the empty onRefresh and
        // onHeaderMoving bodies have nothing to handle.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 1 loads MorePage is 1, so this asks for page 2; if that
                // reply fails, MorePage drops back to 1.
                MorePage++;
                GetFamilylist(mSid,type,MorePage,true);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (!isPrepared) {
            isPrepared = true;
            GetView();
        }else {
            // A later initData only re-runs the visibility check, which reloads only while the
            // fragment is visible.
            setUserVisibleHint(getUserVisibleHint());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calls made before the first initData are ignored; afterwards every switch to visible
        // reloads from page 1.
        if (isPrepared && isVisibleToUser) {
            GetView();
        }
    }

    private void GetView() {
        // Resets paging so the next load-more continues from page 2 after this reload.
        MorePage=1;
        // The key is the endpoint followed by sid and type as digits with no separator; for
        // example, sid 12 and type 3 end the key in "detail123".
        String cacheName = "https://api.service.example/joyous/detail" + mSid + type;
        String cacheResult = ACache.get(App.getContext()).getAsString(cacheName);
        if (cacheResult != null) {
            BeanConment beanConment= (BeanConment) Json.toObject(cacheResult,BeanConment.class);
            // The cached page is drawn with isMore false. The network reply then replaces it,
            // because a first page makes GetClassifyView build a new adapter.
            GetClassifyView(beanConment,mSid,false);
            if(NetUtil.isNetworkConnected(App.getContext())){
                GetFamilylist(mSid,type,MorePage,false);
            }

        } else {
            if(NetUtil.isNetworkConnected(App.getContext())){
                GetFamilylist(mSid,type,MorePage,false);
            }
            else{
                // The user is warned only when there is neither a cache nor a network. With a
                // cache, the stored page stays on screen offline.
                ToastUtils.showToast(App.getContext(),"请检查网络,网络连接异常~");
            }
        }
    }

    private void GetFamilylist(int sid,int type,int pageNum,boolean isMore){
        // The Handler is created on the calling thread's Looper. Every caller here runs on the
        // main thread, so the callback can touch views directly. The body is read from the message
        // data under "get".
        Client.sendGet("https://api.service.example/joyous/detail", "sid="+sid+"&page="+pageNum+"&type="+type, "1.1.0", new Handler(msg->{
            Bundle b = msg.getData();
            String json = b.getString("get");
            LogUtil.e("json:", json);
            BeanConment beanConment = (BeanConment) Json.toObject(json, BeanConment.class);
            // For a missing or unparseable reply, both animations stop as failed and a load-more
            // page number is undone, with no toast.
            if (beanConment == null){
                if (isMore) MorePage--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                return false;
            }

            // Only state true together with code "000" counts as success; any other code, or state
            // false, shows the server's message.
            if (beanConment.isState()) {
                switch(beanConment.getCode()){
                    case "000":
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Load-more is re-enabled and the no-more-data flag cleared before
                        // GetClassifyView, so that method can switch them off again for this
                        // reply.
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.resetNoMoreData();

                        String cacheName = "https://api.service.example/joyous/detail" + mSid + type;
                        // 31104000 s is 360 days. Only first pages are written under this key,
                        // so the entry holds the latest first page fetched.
                        if (!isMore) ACache.get(App.getContext()).put(cacheName,json, 31104000);
                        GetClassifyView(beanConment,sid,isMore);
                        break;
                    default:
                        if (isMore) MorePage--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast(App.getContext(), beanConment.getMsg());
                        break;
                }

            } else {
                if (isMore) MorePage--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(App.getContext(), beanConment.getMsg());
            }
            // Returning false lets the message fall through to the Handler's own empty
            // handleMessage.
            return false;
        }));
    }

    /**
     * isMore chooses between appending a later page and rebuilding the list from a first page.
     */
    private void GetClassifyView(BeanConment beanConment , int sid ,boolean isMore) {
        if(isMore){
            if(beanConment.getData()==null||beanConment.getData().getRecord().size()==0){
                // An empty or missing later page marks the end, so the footer stops offering
                // load-more; MorePage keeps the number of that empty page.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            else{
                // Appending needs the list and adapter made by an earlier first page that had
                // records.
                if(addList!=null&& addList.size()>0){
                    addList.addAll(beanConment.getData().getRecord());
                    circleAdapter.notifyDataSetChanged();
                }

            }
        }
        else{
            if(beanConment.getData()!=null){
                // Five or fewer records on the first page is taken as the whole list, so load-more
                // is switched off; six or more leaves it on.
                if (beanConment.getData().getRecord().size()<=5){
                    refreshLayout.setEnableLoadMore(false);
                }
                addList=beanConment.getData().getRecord();
                recyclerView.setFocusable(true);
                recyclerView.setNestedScrollingEnabled(false);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(mLayoutManager);
                // Every path passes mSid as sid, so the adapter gets the same id twice, along with
                // mPosition.
                circleAdapter=new HappyCommentAdapter(addList,getActivity(),sid,mPosition,mSid);
                recyclerView.setAdapter(circleAdapter);
            }
            else{
                refreshLayout.setEnableLoadMore(false);
            }

        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String str) {
        // Any string posted on EventBus reaches this method. Only this tag reloads page 1, going
        // straight to the network without reading the cache first.
        if (str.equals("HappyCommentFragment")) {
            MorePage=1;
            GetFamilylist(mSid,type,MorePage,false);
        }
    }
}
