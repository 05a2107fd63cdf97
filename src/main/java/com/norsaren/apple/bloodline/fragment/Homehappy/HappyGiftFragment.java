/*
 * Shows the paged list of gifts sent for one item in a RecyclerView that offers load-more only,
 * and reports gift totals over EventBus. GetView draws the cached first page and refreshes page 1
 * when online, and each load-more requests the page after MorePage. GetFamilylist hands parsed
 * replies to GetClassifyView, which rebuilds the list for a first page or extends it for a later
 * one. Each successful reply that carries data also posts summaries of that page's gifts with the
 * total count, plus a separate count event when the total differs from AppValue.HappyGiftQuantity.
 * A "PayOK6" string event shows a success dialog, asks the gift panel to close and reloads page 1.
 */
package com.norsaren.apple.bloodline.fragment.Homehappy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.HappygiftAdapter;
import com.norsaren.apple.bloodline.bean.BeanGiftInfo;
import com.norsaren.apple.bloodline.bean.BeanHappyItem;
import com.norsaren.apple.bloodline.comment.HappyGiftsEvent;
import com.norsaren.apple.bloodline.comment.HappygiftnbEvent;
import com.norsaren.apple.bloodline.dialog.Pay_GiftSuccess_Dialog;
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
public class HappyGiftFragment extends BaseFragment {
    @BindView(R.id.rv_gift_all)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private boolean isPrepared = false;
    private int type;
    private int mSid;
    private int mPosition;
    /**
     * Highest page loaded successfully. A failed load-more leaves it unchanged, so the next pull
     * retries the same page number with nothing to roll back.
     */
    private int MorePage=1;
    /**
     * Backs the adapter; later pages are appended to this same list object.
     */
    private List<BeanGiftInfo.DataBean.RecordBean> addList;
    private HappygiftAdapter avatarAdapter;

    public HappyGiftFragment() {
        // Required empty public constructor
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_happy_gift_rcy;
    }

    /**
     * The ints are stored in the argument Bundle so they survive recreation; initView reads them
     * back.
     */
    public static HappyGiftFragment newInstance(int sidId,int type ,int position) {
        HappyGiftFragment fragment = new HappyGiftFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_PARAM1", sidId);
        args.putSerializable("ARG_PARAM2", type);
        args.putSerializable("ARG_PARAM3", position);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Each value falls back to 0 when there is no arguments Bundle.
        mSid = getArguments() != null ? getArguments().getInt("ARG_PARAM1") : 0;
        type = getArguments() != null ? getArguments().getInt("ARG_PARAM2") : 0;
        mPosition = getArguments() != null ? getArguments().getInt("ARG_PARAM3") : 0;
        // Only load-more is enabled; the empty onRefresh and onHeaderMoving bodies handle nothing.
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
                // The counter moves forward once the next page arrives. GetView and the payment event
                // reset it to 1.
                GetFamilylist(mSid,type,MorePage+1,true);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check is needed because onStart and onResume both register, and
        // EventBus throws on a second registration of the same subscriber.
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
        // After a pause, string events such as "PayOK6" are not delivered until the fragment
        // starts or resumes again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters here as well in case onPause did not run after the last registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first call loads through GetView; later calls reload only if the fragment is
        // visible.
        if (!isPrepared) {
            isPrepared = true;
            GetView();
        }else {
            setUserVisibleHint(getUserVisibleHint());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Ignored before the first initData; after it, every change to visible reloads from page
        // 1.
        if (isPrepared && isVisibleToUser) {
            GetView();
        }
    }

    private void GetView() {
        // Paging restarts, so the next load-more asks for page 2.
        MorePage=1;
        // The cache key is the endpoint followed by sid and type digits; for example, sid 5 and
        // type 2 end in "detail52".
        String cacheName = "https://api.service.example/joyous/detail" + mSid + type;
        String cacheResult = ACache.get(App.getContext()).getAsString(cacheName);
        if (cacheResult != null) {
            BeanGiftInfo beanGiftInfo= (BeanGiftInfo) Json.toObject(cacheResult,BeanGiftInfo.class);
            // The cached page is shown straight away as a first page, then rebuilt when the
            // network reply arrives.
            GetClassifyView(beanGiftInfo,false);
            if(NetUtil.isNetworkConnected(App.getContext())){
                GetFamilylist(mSid,type,MorePage,false);
            }

        } else {
            if(NetUtil.isNetworkConnected(App.getContext())){
                GetFamilylist(mSid,type,MorePage,false);
            }
            else{
                // The warning appears only when there is no cache and no network.
                ToastUtils.showToast(App.getContext(),"请检查网络,网络连接异常~");
            }
        }
    }

    private void GetFamilylist(int sid,int type,int pageNum,boolean isMore){
        // Each request asks for 11 records along with sid, type and page. The reply is handled on
        // a Handler bound to the calling thread, which is the main thread for every caller here.
        Client.sendGet("https://api.service.example/joyous/detail", "sid="+sid+"&type="+type+"&page="+pageNum+"&size=11", "1.1.0", new Handler(msg->{
            Bundle b = msg.getData();
            String json = b.getString("get");
            LogUtil.e("json:", json);
            BeanGiftInfo beanGiftInfo = (BeanGiftInfo) Json.toObject(json, BeanGiftInfo.class);
            // A reply that cannot be parsed stops both animations as failed. MorePage needs no
            // rollback because it was never advanced.
            if (beanGiftInfo == null){
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                return false;
            }

            if (beanGiftInfo.isState()) {
                switch(beanGiftInfo.getCode()){
                    case "000":
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.resetNoMoreData();
                        // Example: with MorePage 1 a pull requests page 2, and only this success
                        // sets MorePage to 2.
                        if(isMore){
                            MorePage=pageNum;
                        }else{
                            // Only first-page replies are cached, for 360 days, replacing the
                            // previous entry.
                            String cacheName = "https://api.service.example/joyous/detail" + mSid + type;
                            ACache.get(App.getContext()).put(cacheName,json, 31104000);
                        }

                        // The list is updated before the events go out, so the screen reflects the
                        // reply even when the data is missing.
                        GetClassifyView(beanGiftInfo,isMore);
                        // With no data there is nothing to summarize and no event is posted.
                        if (beanGiftInfo.getData() == null) break;

                        // Each summary copies only the gift name, gift feature and sender avatar,
                        // in record order. For a load-more reply it covers only that page, not the
                        // whole list.
                        List<BeanHappyItem.DataBean.RecordBean.ReceiveGiftBean.GiftsBean> giftsBeans=new ArrayList<>();
                        for(int j=0;j<beanGiftInfo.getData().getRecord().size();j++){
                            BeanHappyItem.DataBean.RecordBean.ReceiveGiftBean.GiftsBean giftsBean=new BeanHappyItem.DataBean.RecordBean.ReceiveGiftBean.GiftsBean();
                            giftsBean.setGiftName(beanGiftInfo.getData().getRecord().get(j).getGift().getName());
                            giftsBean.setGiftFeature(beanGiftInfo.getData().getRecord().get(j).getGift().getFeature());
                            giftsBean.setUserAvatar(beanGiftInfo.getData().getRecord().get(j).getUser().getAvatar());
                            giftsBeans.add(giftsBean);
                        }
                        // Carries mSid, the server's total element count and this page's
                        // summaries.
                        EventBus.getDefault().post(new HappyGiftsEvent(mSid,beanGiftInfo.getData().getTotalElements(),giftsBeans));

                        // The total is compared as decimal text, so 7 becomes "7", and the count
                        // event is posted only when that text differs from the stored quantity.
                        if(!AppValue.HappyGiftQuantity.equals(String.valueOf(beanGiftInfo.getData().getTotalElements()))){
                            EventBus.getDefault().post(new HappygiftnbEvent(beanGiftInfo.getData().getTotalElements()));
                        }

                        break;
                    default:
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showToast(App.getContext(), beanGiftInfo.getMsg());
                        break;
                }

            } else {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(App.getContext(), beanGiftInfo.getMsg());
            }
            return false;
        }));
    }

    /**
     * Either appends a later page to addList or builds a new adapter over a first page's records.
     */
    private void GetClassifyView(BeanGiftInfo beanGiftInfo,boolean isMore) {
        if(isMore){
            // A missing or empty later page tells the footer that no more data exists.
            if(beanGiftInfo.getData()==null||beanGiftInfo.getData().getRecord().size()==0){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            else{
                // Appending relies on the adapter created by an earlier first page that had
                // records.
                if(addList!=null&& addList.size()>0){
                    addList.addAll(beanGiftInfo.getData().getRecord());
                    avatarAdapter.notifyDataSetChanged();
                }

            }
        }
        else{
            if(beanGiftInfo.getData()!=null){
                // A first page of five or fewer records turns load-more off; six or more keeps it
                // on.
                if (beanGiftInfo.getData().getRecord().size()<=5){
                    refreshLayout.setEnableLoadMore(false);
                }
                // The adapter keeps this list, so later addAll calls show up after
                // notifyDataSetChanged.
                addList=beanGiftInfo.getData().getRecord();
                recyclerView.setFocusable(true);
                recyclerView.setNestedScrollingEnabled(false);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(mLayoutManager);
                avatarAdapter=new HappygiftAdapter(addList, getActivity());
                recyclerView.setAdapter(avatarAdapter);
            }
            else{
                // A first page with no data leaves any earlier adapter in place and only turns
                // load-more off.
                refreshLayout.setEnableLoadMore(false);
            }

        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String str) {
        // Only this tag is handled; other string events are ignored.
        if(str.equals("PayOK6")){
            // The static reference is replaced by a new dialog built on the current activity each
            // time the event arrives.
            Pay_GiftSuccess_Dialog.instance=null;
            Pay_GiftSuccess_Dialog.instance = new Pay_GiftSuccess_Dialog(getActivity());
            Pay_GiftSuccess_Dialog.instance.loadDialog();

            EventBus.getDefault().post("CloseGiftPopWindow2");//关闭礼物打赏面版
            // Reloads page 1 with type 4 passed explicitly. As a first-page reply it replaces the
            // list and is cached under the key built from mSid and the type field.
            MorePage=1;
            GetFamilylist(mSid,4,MorePage,false);
        }
    }

}
