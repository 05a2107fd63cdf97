/*
 * Shows an inner hall screen: it draws the hall from cached or freshly fetched index data, shows
 * three progress meters and lets the user clean the hall, browse repair levels and open tribute
 * tabs. The index response sets ancestralInsideSid and the component and quality lists; the
 * tribute, clean and repair requests reuse those shared fields. Each request parses its JSON
 * inside a Handler callback and only updates views when the code is "000". A "PayOK2" EventBus
 * event reloads the index with code 1, which sets up a summary card, captures the window to a JPEG
 * and opens a share dialog.
 */
package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.CtNeixsAdapter;
import com.norsaren.apple.bloodline.bean.BeanCtxs;
import com.norsaren.apple.bloodline.bean.BeanGfeng;
import com.norsaren.apple.bloodline.bean.BeanNeiTemple;
import com.norsaren.apple.bloodline.dialog.PayDialog;
import com.norsaren.apple.bloodline.dialog.ShareJtDialog;
import com.norsaren.apple.bloodline.fragment.SimpleCardFragment;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.CircleImageView;
import com.norsaren.apple.bloodline.shared.Marquee.ScrollWinAPrizeView;
import com.norsaren.apple.bloodline.shared.SpringBackBottomSheetDialog;
import com.norsaren.apple.bloodline.shared.XianSimag.SystemConfig;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Coordinate;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.StatusBar;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.ufreedom.uikit.FloatingText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Several panels share one screen: the main layout, the repair panel, and the tribute tabs with
 * their menu strip. Back, lin_out and rl_all all switch between these panels by toggling
 * visibility.
 */
public class TempleNeiActivity extends BaseActivity {
	@BindView(R.id.lin_out)
	LinearLayout lin_out;


	@BindView(R.id.iv_dasao_imag)
	ImageView iv_dasao_imag;
	@BindView(R.id.rv_incense)
	RecyclerView rv_incense;//香


	@BindView(R.id.tv_dq_xsz)
	TextView tv_dq_xsz;

	@BindView(R.id.iv_dasao)
	ImageView iv_dasao;

	@BindView(R.id.tv_gongpin)
	ImageView iv_gongpin;

	@BindView(R.id.relative_ranking)
	RelativeLayout relative_ranking;
	@BindView(R.id.relative_clean)
	RelativeLayout relative_clean;
	@BindView(R.id.relative_worship)
	RelativeLayout relative_worship;

	@BindView(R.id.progressbar_rank)
	ProgressBar  progressbar_rank;//排名
	@BindView(R.id.progressbar_clean)
	ProgressBar  progressbar_clean;//清洁
	@BindView(R.id.progressbar_worship)
	ProgressBar  progressbar_worship;//供奉


	//显示内堂
	@BindView(R.id.ll_group)
	FrameLayout ll_group;
	//导航滑动
	@BindView(R.id.nt_scrollView)
	HorizontalScrollView nt_scrollView;

	//内堂基本信息
	@BindView(R.id.tv_ct_name)
	TextView tv_ct_name;
	//内堂省市地址
	@BindView(R.id.tv_address)
	TextView tv_address;
	//名字头像
	@BindView(R.id.iv_img_herd)
	CircleImageView iv_img_herd;

	@BindView(R.id.tv_dengji_min)
	TextView tv_dengji_min;
	@BindView(R.id.tv_qingjie_min)
	TextView tv_qingjie_min;
	@BindView(R.id.tv_gongfeng_min)
	TextView tv_gongfeng_min;

	@BindView(R.id.tv_rank_min)
	TextView tv_rank_min;
	@BindView(R.id.tv_rank_max)
	TextView tv_rank_max;

	@BindView(R.id.tv_dengji_max)
	TextView tv_dengji_max;
	@BindView(R.id.tv_qingjie_max)
	TextView tv_qingjie_max;
	@BindView(R.id.tv_gongfeng_max)
	TextView tv_gongfeng_max;


	@BindView(R.id.rr_baijian)
	RelativeLayout rr_baijian;//拜见内堂主
	@BindView(R.id.tv_dilog_ts)
	TextView  tv_dilog_ts;//确定支付订阅信息

	@BindView(R.id.lin_all_botton)
	LinearLayout lin_all_botton;//拜见内堂主详情

	@BindView(R.id.lin_all)
	LinearLayout lin_all;//布局根


	@BindView(R.id.viewPager)
	ViewPager viewPager;
	@BindView(R.id.tl_SlidingTab)
	SlidingTabLayout tl_SlidingTab;
	@BindView(R.id.iv_botton_info)
	ImageView iv_botton_info;


	@BindView(R.id.ll_pay_vs)
	LinearLayout ll_pay_vs;

	@BindView(R.id.Card_pay_vs)
	CardView  Card_pay_vs;



	@BindView(R.id.rll_gdinfo)
	RelativeLayout rll_gdinfo;//菜单信息

	/**
	 * Holds one page per tribute category. GetWorship refills it, and MyPagerAdapter.getItem reads
	 * it by the same position, so its size must match the adapter list.
	 */
	private ArrayList<Fragment> mFragments = new ArrayList<>();
	private MyPagerAdapter mAdapter;
	/**
	 * ancestralOutsideSid comes from the intent and defaults to 0. ancestralInsideSid stays 0
	 * until an index response reaches GetClassifyView, so any request sent earlier carries 0.
	 */
	private	int ancestralInsideSid,ancestralOutsideSid;


	/**
	 * Repair components from the latest index response. The repair-level click handler reads them
	 * to redraw every layer.
	 */
	List<BeanNeiTemple.DataBean.RepairComponentsBean> Repairbean;
	/**
	 * These three fields point into the most recently inflated bottom sheet and stay null until
	 * showCustomSheet first runs.
	 */
	private ScrollWinAPrizeView scrollWinView1;
	private ScrollWinAPrizeView scrollWinView2;
	private ScrollWinAPrizeView scrollWinView3;
	/**
	 * Quality rows from the latest index or clean response, passed to the bottom sheet when it
	 * opens.
	 */
	private List<BeanNeiTemple.DataBean.QualitiesBean> GdInfobean;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The status bar helpers run only on Lollipop and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			StatusBar.setStatusBarColor(this, this.getResources().getColor(R.color.translate));
			StatusBar.setAndroidNativeLightStatusBar(this, false);
		}
		setContentView(R.layout.item_nei_temple);
		ButterKnife.bind(this);
		setSwipeBackEnable(false);//禁止滑动关闭
		// Top padding from SystemConfig pushes the root layout below the status bar.
		lin_all.setPadding(0, SystemConfig.getTop(),0,0);
		// Registration lets onDataSynEvent receive payment events. onDestroy unregisters to match
		// it.
		EventBus.getDefault().register(this);
		Intent intent=getIntent();
		// A missing extra gives 0, which is still sent to the server as the outside sid.
		ancestralOutsideSid=intent.getIntExtra("ancestralOutsideSid",0);
		String UserCtLlProvince=intent.getStringExtra("UserCtLlProvince");
		String UserCtLlXinG=intent.getStringExtra("UserCtLlXinG");
		tv_address.setText(UserCtLlProvince);
		tv_ct_name.setText(UserCtLlXinG);
		// The 100 ms delay lets ll_group be laid out first, because its width is 0 before layout.
		// For example, a width of 1200 scrolls the strip to x = 300.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				int y =ll_group.getWidth()/4;//获取 Group的宽度
				nt_scrollView.smoothScrollTo(y,0);
			}
		},100);

		// Code 0 marks an ordinary load, so no screenshot follows and failures leave the layout
		// alone.
		InViewInfoTemple(0);
		// The offerings image opens the price list of incense, drinks and firecrackers.
		iv_gongpin.setOnClickListener(v -> startActivity(new Intent(this, InnerChurchActivity.class)));

		// Tapping rl_all gives the same restore as the first branch of inVISIBLE, but it never
		// finishes the activity.
		rl_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lin_all.setVisibility(View.VISIBLE);
				lin_all_botton.setVisibility(View.GONE);
				tl_SlidingTab.setVisibility(View.GONE);
				viewPager.setVisibility(View.GONE);
				rll_gdinfo.setVisibility(View.INVISIBLE);
				iv_botton_info.setVisibility(View.VISIBLE);

			}
		});


	}
	/**
	 * ButterKnife.bind fills this field too, even though it is declared after onCreate uses it.
	 */
	@BindView(R.id.rl_all)
	RelativeLayout rl_all;
	/**
	 * A cached copy is drawn at once and then refreshed from the network when online. Offline with
	 * a cache, the cached view stays and no toast appears; offline with no cache, only the network
	 * toast shows.
	 */
	private void InViewInfoTemple(int Code){
		String contents=		ACache.get(App.getContext()).getAsString("https://api.ancestral-hall.example/ancestralInside/index"+ancestralOutsideSid);
		if(contents!=null){
			BeanNeiTemple beanNeiTemple= (BeanNeiTemple) Json.toObject(contents, BeanNeiTemple.class);//需要解析的Java对象
			GetClassifyView(beanNeiTemple);
			if(NetUtil.isNetworkConnected(App.getContext())){
				GetWaiTinG(ancestralOutsideSid,Code);
			}
		}else{
			if(NetUtil.isNetworkConnected(App.getContext())){
				GetWaiTinG(ancestralOutsideSid,Code);
			}else{
				ToastUtils.showToast(App.getContext(),"请检查网络,网络连接异常~");
			}
		}

	}

	/**
	 * Behaves like the back key: it closes an open panel, or finishes the activity if none is
	 * open.
	 */
	@OnClick(R.id.lin_out)
	public void lin_out(){
		inVISIBLE();
	}


	/**
	 * Hides the main layout, shows the repair panel and requests repair levels for the current
	 * inside sid.
	 */
	@OnClick(R.id.relative_Repair)
	public void relative_Repair(){
			//内堂内部修缮
		lin_all.setVisibility(View.GONE);
		lin_all_botton.setVisibility(View.VISIBLE);
		GetXiuShan(ancestralInsideSid);
	}
	/**
	 * Giving the view a click handler makes it clickable, so taps on it are consumed here and do
	 * nothing.
	 */
	@OnClick(R.id.lin_Placeholder)
	public void lin_Placeholder(){
		//占位
	}

	/**
	 * A new PayDialog replaces the shared static instance on each accepted tap. Fast repeat taps
	 * are filtered out.
	 */
	@OnClick(R.id.iv_Repair)
	public void iv_Repair(){
		if (!ButtonUtils.isFastDoubleClick(R.id.iv_Repair)) {
			PayDialog.instance=null;
			PayDialog.instance=new PayDialog(TempleNeiActivity.this);
			PayDialog.instance.loadDialog(2,String.valueOf(ancestralInsideSid),"");

		}

	}
	/**
	 * Runs on the main thread, and only "PayOK2" does anything. It hides every panel and button
	 * and shows the summary card, so that the later screenshot captures the card.
	 * InViewInfoTemple(1) then reloads the hall, and on success the capture starts 500 ms later.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@SuppressLint("SetTextI18n")
	public void onDataSynEvent(String  code) {
		switch (code) {
			case "PayOK2":
				lin_all.setVisibility(View.VISIBLE);
				lin_all_botton.setVisibility(View.GONE);
				iv_botton_info.setVisibility(View.GONE);
				Card_pay_vs.setVisibility(View.VISIBLE);
				ll_pay_vs.setVisibility(View.GONE);
				lin_out.setVisibility(View.GONE);
				rll_gdinfo.setVisibility(View.GONE);
				tl_SlidingTab.setVisibility(View.GONE);
				viewPager.setVisibility(View.GONE);
				// Any exception from resetting the tab is ignored so the rest of the handler still
				// runs.
				try {
					tl_SlidingTab.setCurrentTab(0);
				}catch (Exception a){}
				// Pay_Type 1 and 2 pick the repair and tribute messages. Any other value leaves
				// the previous card text in place.
				if( AppValue.Pay_Type==1){
					tv_dilog_ts.setText(AppValue.UserName+"在内堂购买了"+AppValue.Pay_repair+"点修缮值离升级又进了一步");
				}else if( AppValue.Pay_Type==2){
					tv_dilog_ts.setText(AppValue.UserName+"在内堂供奉了"+AppValue.Pay_Name+",内堂变得更加光彩夺目了");
				}
				Glide.with(App.getContext()).load(AppValue.UserHerd).into(iv_img_herd);
				InViewInfoTemple(1);

				break;
			default:
				break;
		}
	}


	/**
	 * Captures the whole window as a JPEG at quality 50. The file path is stored in
	 * AppValue.filePath before the share dialog opens. The hidden buttons are restored whether or
	 * not writing succeeds.
	 */
	final void InViewScreenshot() {
		Bitmap bitmap = captureView(this);
		if (bitmap != null) {
			try {
				// The file name is fixed, so each capture overwrites the previous one at the
				// external storage root.
				AppValue.filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "screen1shot.jpg";
				File file = new File(AppValue.filePath);
				try (FileOutputStream outputStream = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
					outputStream.flush();
				}
				// Once the file is written, the layout goes back to its normal state before the
				// share dialog is built. A new ShareJtDialog replaces the shared static instance.
				Card_pay_vs.setVisibility(View.GONE);
				ll_pay_vs.setVisibility(View.VISIBLE);
				lin_out.setVisibility(View.VISIBLE);
				iv_botton_info.setVisibility(View.VISIBLE);
				ShareJtDialog.instance=null;
				ShareJtDialog.instance=new ShareJtDialog(TempleNeiActivity.this);
				ShareJtDialog.instance.loadDialog();
			} catch (Exception e) {
				// Sbview(1) restores the normal layout after a failed capture, so the summary card
				// does not stay on screen.
				Sbview(1);
				Toast.makeText(TempleNeiActivity.this, "截屏失败", Toast.LENGTH_SHORT).show();
			}

		}
	}
	/**
	 * Only code 1, the post-payment reload, restores the buttons hidden by onDataSynEvent. Code 0
	 * changes nothing, because that layout was never altered.
	 */
	private void Sbview(int code){
		if(code==1){
			Card_pay_vs.setVisibility(View.GONE);
			ll_pay_vs.setVisibility(View.VISIBLE);
			lin_out.setVisibility(View.VISIBLE);
			iv_botton_info.setVisibility(View.VISIBLE);
		}
	}

	//请求内堂信息
	@SuppressLint("ClickableViewAccessibility")
	private void GetWaiTinG(int ancestralOutsideSid,int code){
		final TempleNeiActivity activity=TempleNeiActivity.this;
		Client.sendGet("https://api.ancestral-hall.example/ancestralInside/index", "ancestralOutsideSid=" + ancestralOutsideSid, "1.0.0", new Handler(msg -> {
			String json = msg.getData().getString("get");
			LogUtil.e("json:", json);
			BeanNeiTemple beanNeiTemple = (BeanNeiTemple) Json.toObject(json, BeanNeiTemple.class);//需要解析的Java对象
			// An unparsable reply or a false state shows a toast and restores the layout for code
			// 1, so the user is not left on the summary card.
			if (beanNeiTemple == null) {
				ToastUtils.showToast(App.getContext(),"服务器开小差了,请稍后再试");
				Sbview(code);
				return false;
			}
			if (!beanNeiTemple.isState()) {
				Sbview(code);
				ToastUtils.showToast(activity, beanNeiTemple.getMsg());
				return false;
			}

			String zt = beanNeiTemple.getCode();

			switch (zt) {
				case "000":
					// The raw JSON is cached under the request address joined with the outside
					// sid. The lifetime is 360*24*60*60 = 31,104,000 seconds, and InViewInfoTemple
					// reads the same key.
					ACache.get(App.getContext()).put("https://api.ancestral-hall.example/ancestralInside/index"+ancestralOutsideSid,json,360*24*60*60);//缓存360天, 单位秒

					GetClassifyView(beanNeiTemple);
					// The 500 ms delay gives the refreshed views time to redraw before the window
					// is captured.
					if(code==1){
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								InViewScreenshot();
							}
						},500);
					}
					break;
				default:
					Sbview(code);
					ToastUtils.showToast(activity, beanNeiTemple.getMsg());

					break;
			}


			return false;
		}));
	}
	/**
	 * Copies the shared lists and the inside sid from the response before GetWorship runs, because
	 * that request sends the sid. The touch listeners are replaced on every call, and each meter
	 * is filled inside its own try, so a missing section leaves only that meter unchanged.
	 */
	private void GetClassifyView(BeanNeiTemple beanNeiTemple){

		 GdInfobean=beanNeiTemple.getData().getQualities();
		 Repairbean=beanNeiTemple.getData().getRepairComponents();

		ancestralInsideSid=beanNeiTemple.getData().getAncestralInsideSid();

		GetWorship(ancestralInsideSid);

		InViewIMag(beanNeiTemple);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				int y =ll_group.getWidth()/4;//获取 Group的宽度
				nt_scrollView.smoothScrollTo(y,0);
			}
		},100);

		/**
		 * 内堂修缮值的排名
		 */
		try{
			tv_rank_min.setText(beanNeiTemple.getData().getRepairValue().getCurrentLevelName());
			tv_rank_max.setText(beanNeiTemple.getData().getRepairValue().getNextLevelName());
			// Max is the next level's value and progress is the current value. For example,
			// current 40 and next 100 fill 40% of the bar.
			progressbar_rank.setMax(beanNeiTemple.getData().getRepairValue().getNextLevelValue());
			progressbar_rank.setProgress(beanNeiTemple.getData().getRepairValue().getCurrentLevelValue());

			tv_dengji_max.setText(String.valueOf(beanNeiTemple.getData().getRepairValue().getNextLevelValue()));//下一等级
			tv_dengji_min.setText(String.valueOf(beanNeiTemple.getData().getRepairValue().getCurrentLevelValue()));//当前值
		}catch (Exception a){}

		try{
			progressbar_clean.setMax(beanNeiTemple.getData().getCleanValue().getCompleteValue());//清洁值完成
			progressbar_clean.setProgress(beanNeiTemple.getData().getCleanValue().getCurrentValue());//当前值
			// The secondary progress marks the cleanliness warning level on the same scale as the
			// current value.
			progressbar_clean.setSecondaryProgress(beanNeiTemple.getData().getCleanValue().getCleanValueWarn());//警戒值

			tv_qingjie_max.setText(String.valueOf(beanNeiTemple.getData().getCleanValue().getCompleteValue()));//完成值
			tv_qingjie_min.setText(String.valueOf(beanNeiTemple.getData().getCleanValue().getCurrentValue()));//当前值
		}catch (Exception a){}

		try{
			progressbar_worship.setMax(beanNeiTemple.getData().getTributeValue().getCompleteValue());
			progressbar_worship.setProgress(beanNeiTemple.getData().getTributeValue().getCurrentValue());

			tv_gongfeng_max.setText(String.valueOf(beanNeiTemple.getData().getTributeValue().getCompleteValue()));//完成值
			tv_gongfeng_min.setText(String.valueOf(beanNeiTemple.getData().getTributeValue().getCurrentValue()));//当前值
		}catch (Exception a){}


		final TempleNeiActivity activity=TempleNeiActivity.this;
		// The button dims to 0.7 on press and returns to full alpha on release or cancel. The
		// clean request fires only when the release point lies inside the view and
		// isFastDoubleClick, called with the argument 200, allows it. Returning true consumes
		// every event.
		relative_clean.setOnTouchListener((v, event) -> {//清洁
			int Action= event.getAction();
			switch (Action){
				case MotionEvent.ACTION_CANCEL:
					relative_clean.setAlpha(1f);
					break;
				case MotionEvent.ACTION_DOWN:
					relative_clean.setAlpha(0.7f);
					break;
				case MotionEvent.ACTION_UP:
					relative_clean.setAlpha(1f);
					if ( Coordinate.isTouchPointInView(v, (int) event.getRawX(), (int) event.getRawY())) {
						if (!ButtonUtils.isFastDoubleClick(R.id.relative_clean,200)) {
							GetDaSao(activity.ancestralInsideSid);
						}
					}
				default:
					break;
			}
			return true;
		});

		// The ranking screen receives the inside sid under the key "ancestralOutsideSid", together
		// with type 2.
		relative_ranking.setOnTouchListener((v, event) -> {//排名
			int Action= event.getAction();
			switch (Action){
				case MotionEvent.ACTION_CANCEL:
					relative_ranking.setAlpha(1f);
					break;
				case MotionEvent.ACTION_DOWN:
					relative_ranking.setAlpha(0.7f);
					break;
				case MotionEvent.ACTION_UP:
					relative_ranking.setAlpha(1f);
					if ( Coordinate.isTouchPointInView(v, (int) event.getRawX(), (int) event.getRawY())) {
						if (!ButtonUtils.isFastDoubleClick(R.id.relative_ranking)) {
							//内堂排名
							Intent intent = new Intent(TempleNeiActivity.this, RankingAcitivity.class);
							intent.putExtra("ancestralOutsideSid",ancestralInsideSid);
							intent.putExtra("type",2);
							intent.putExtra("tv_title","内堂");
							startActivity(intent);
						}
					}
				default:
					break;
			}
			return true;
		});
		

		// The sheet reads GdInfobean when tapped, so it shows whatever the last index or clean
		// response stored.
		iv_botton_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ButtonUtils.isFastDoubleClick(R.id.iv_botton_info)) {
					showCustomSheet(GdInfobean,true);
				}
			}
		});


	}
	/**
	 * Clears ll_group and stacks one full-size image per repair component, so later layers draw
	 * over earlier ones. The loop starts at index 1, so four components give three images. Any
	 * exception stops the loop and keeps the images already added.
	 */
	private void InViewIMag(BeanNeiTemple beanNeiTemple){
		try{
			ll_group.removeAllViews();
			for (int i = 1; i < beanNeiTemple.getData().getRepairComponents().size(); i++) {
				ImageView mHeadView = new ImageView(TempleNeiActivity.this);
				FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				mHeadView.setLayoutParams(rlp);
				mHeadView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The RESOURCE disk strategy caches the decoded and transformed image rather than
				// the original download.
				RequestOptions options= new RequestOptions().override(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.MATCH_PARENT).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
				Glide.with(App.getContext()).load(beanNeiTemple.getData().getRepairComponents().get(i).getImageUrl()).apply(options).into(mHeadView);
				ll_group.addView(mHeadView);
			}
		}catch (Exception a){}

	}

	/**
	 * Each call inflates a new sheet and rebinds the three marquee fields to it. With code false
	 * the dialog is never shown, but the fields still point at the new views, which GetDaSao
	 * relies on to refresh them.
	 */
	private void showCustomSheet(List<BeanNeiTemple.DataBean.QualitiesBean> dataBeanList,boolean code) {

		View sheetView = LayoutInflater.from(this).inflate(R.layout.botton_temple, null, false);
		scrollWinView1=sheetView.findViewById(R.id.scrollwin1);
		scrollWinView2=sheetView.findViewById(R.id.scrollwin2);
		scrollWinView3=sheetView.findViewById(R.id.scrollwin3);

		// 0x0f000000 is black with an alpha of 0x0f out of 0xff, about 6% opacity.
		sheetView.setBackgroundColor(0x0f000000);
		SpringBackBottomSheetDialog springBackBottomSheetDialog = new SpringBackBottomSheetDialog(this);
		springBackBottomSheetDialog.setContentView(sheetView);
		springBackBottomSheetDialog.addSpringBackDisLimit(-1);
		if(code)
			springBackBottomSheetDialog.show();
		else
			springBackBottomSheetDialog.dismiss();
		try{
			InViewInfo(dataBeanList);
		}catch (Exception ss){}


	}
	/**
	 * Splits each quality row into three parallel lists, name, thing and unit, so index i matches
	 * across all three marquees. post defers each initData call to a later pass of the view's
	 * message queue.
	 */
	private void InViewInfo( List<BeanNeiTemple.DataBean.QualitiesBean> dataBeanList){

		List<String> lsWin1=new ArrayList<>();
		List<String> lsWin2=new ArrayList<>();
		List<String> lsWin3=new ArrayList<>();
		for(int a=0;a<dataBeanList.size();a++){
			lsWin1.add(dataBeanList.get(a).getName());
			lsWin2.add(dataBeanList.get(a).getThing());
			lsWin3.add(dataBeanList.get(a).getUnit());
		}

		scrollWinView1.post(new Runnable() {
			@Override
			public void run() {
				scrollWinView1.initData(lsWin1,TempleNeiActivity.this);
			}
		});
		scrollWinView2.post(new Runnable() {
			@Override
			public void run() {
				scrollWinView2.initData(lsWin2,TempleNeiActivity.this);
			}
		});
		scrollWinView3.post(new Runnable() {
			@Override
			public void run() {
				scrollWinView3.initData(lsWin3,TempleNeiActivity.this);
			}
		});

	}



	/**
	 * Sends the clean request for the given inside sid. An unparsable reply is dropped silently.
	 * On success, only the current-value text is updated, not the clean progress bar, and a
	 * floating "+once" label rises from that bar.
	 */
	private void GetDaSao(int ancestralInsideSid) {//清洁内堂
		final TempleNeiActivity activity = TempleNeiActivity.this;
		Client.sendGet("https://api.ancestral-hall.example/ancestralInside/clean", "ancestralInsideSid=" + ancestralInsideSid, "1.0.0", new Handler(msg -> {
			String json = msg.getData().getString("get");
			Log.e("json:", json);
			BeanNeiTemple beanNeiTemple = (BeanNeiTemple) Json.toObject(json, BeanNeiTemple.class);//需要解析的Java对象
			if (beanNeiTemple == null) {
				return false;
			}
			if (!beanNeiTemple.isState()) {
				ToastUtils.showToast(activity, beanNeiTemple.getMsg());
				return false;
			}

			String zt = beanNeiTemple.getCode();

			switch (zt) {
				case "000":
					activity.tv_qingjie_min.setText(String.valueOf(beanNeiTemple.getData().getCleanValue().getCurrentValue()));//当前值
					FloatingText floatingText = new FloatingText.FloatingTextBuilder(activity)
							.textColor(activity.getResources().getColor(R.color.LcolorAccent1))
							.textSize(Utils.dp2px(40))
							.textContent("+"+String.valueOf(beanNeiTemple.getData().getCleanValue().getOnceCleanValue())).build();
					floatingText.attach2Window();
					floatingText.startFloating(progressbar_clean);

					// Points still missing before the cleanliness warning level. The count shown
					// adds one to the integer quotient of one point less. For example, warn 100,
					// current 70 and once 10 give 29 / 10 = 2, so the toast says 3.
					int DataValue = beanNeiTemple.getData().getCleanValue().getCleanValueWarn() - beanNeiTemple.getData().getCleanValue().getCurrentValue();//清洁警戒值

					// Below the warning level, the toast counts the cleans still needed. At or
					// above it, the else branch handles the level having just been crossed.
					if (beanNeiTemple.getData().getCleanValue().getCurrentValue() < beanNeiTemple.getData().getCleanValue().getCleanValueWarn()) {
						int YcleanNumber = 0;
						// This needs a positive once value, because zero would make the integer
						// division throw.
						YcleanNumber = (DataValue - 1) / beanNeiTemple.getData().getCleanValue().getOnceCleanValue();
						if (YcleanNumber % 5 == 0) {
							Toast.makeText(activity, "还需打扫" + (YcleanNumber + 1) + "次，蜘蛛网就没了~", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, "还需打扫" + (YcleanNumber + 1) + "次，蜘蛛网就没了~", Toast.LENGTH_SHORT).show();
						}
					} else {
						// One clean past the warning level. Images are redrawn only when the
						// current value is at least warn and below warn + once. For example,
						// with warn 100 and once 10, a value of 100 or 105 redraws, while 110
						// shows the already-clean toast.
						int QcwJYj = beanNeiTemple.getData().getCleanValue().getCleanValueWarn() + beanNeiTemple.getData().getCleanValue().getOnceCleanValue();//清洁网结界
						int Currentvalue=beanNeiTemple.getData().getCleanValue().getCleanValueWarn();//警戒值
						int CleanvalueSuoyin=beanNeiTemple.getData().getCleanValue().getCurrentValue();//当前值
						if (CleanvalueSuoyin >= Currentvalue && CleanvalueSuoyin < QcwJYj) {
							InViewIMag(beanNeiTemple);//修复修缮图片
						} else {
							Toast.makeText(activity, "蜘蛛网已经清理干净，经常打扫就不会有蜘蛛网了~", Toast.LENGTH_SHORT).show();
						}
					}

					// The background is cleared and a GIF plays over the hall, then hidden after
					// 5000 ms.
					activity.iv_dasao_imag.setBackgroundResource(0);//去除背景
					activity.iv_dasao_imag.setVisibility(View.VISIBLE);
					iv_dasao_imag.setScaleType(ImageView.ScaleType.FIT_XY);
					Glide.with(App.getContext()).asGif().load(R.drawable.in_the_home_clean_the_14).into(activity.iv_dasao_imag);


					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							activity.iv_dasao_imag.setVisibility(View.INVISIBLE);
						}
					}, 5000);
					// The stored qualities are refreshed, the old marquees are stopped, and a
					// hidden sheet is rebuilt so the next opened sheet shows current data.
					GdInfobean=beanNeiTemple.getData().getQualities();

					rVcancel();
					try{
						activity.showCustomSheet(GdInfobean,false);
					}catch (Exception sa){}
					break;
				default:
					ToastUtils.showToast(activity, beanNeiTemple.getMsg());
					break;
			}

			return false;
		}));
	}

	/**
	 * Requests repair levels. On success it stores isBelong and AllotLine in AppValue, shows the
	 * current repair value and fills a horizontal list with one entry per level.
	 */
	private void GetXiuShan(int ancestralInsideSid) {//请求修缮内堂（升级）
		final TempleNeiActivity activity = TempleNeiActivity.this;
		Client.sendGet("https://api.ancestral-hall.example/ancestralInside/repair", "ancestralInsideSid=" + ancestralInsideSid, "1.0.0", new Handler(msg -> {
			String json = msg.getData().getString("get");
			Log.e("json:", json);
			BeanCtxs beanCtxs = (BeanCtxs) Json.toObject(json, BeanCtxs.class);//需要解析的Java对象
			if (beanCtxs == null) {
				return false;
			}
			if (!beanCtxs.isState()) {
				ToastUtils.showToast(activity, beanCtxs.getMsg());
				return false;
			}

			String zt = beanCtxs.getCode();

			switch (zt) {
				case "000":

					AppValue.isBelong=beanCtxs.getData().isBelong();
					AppValue.AllotLine=beanCtxs.getData().getAllotLine();

					tv_dq_xsz.setText("当前修缮值："+beanCtxs.getData().getCurrentRepairValue());//当前修缮值

					rv_incense.setNestedScrollingEnabled(false);
					rv_incense.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL, false));
					CtNeixsAdapter ctNeixsAdapter = new CtNeixsAdapter(beanCtxs.getData().getLevels(),beanCtxs.getData().getCurrentRepairValue(),activity);
					rv_incense.setAdapter(ctNeixsAdapter);
					ctNeixsAdapter.buttonSetOnclick(new CtNeixsAdapter.ButtonInterface() {
						@Override
						public void onclick(View view, int position) {//所有内堂的修缮状态
							activity.ll_group.removeAllViews();
							for (int i = 0; i < activity.Repairbean.size(); i++) {
								ImageView mHeadView = new ImageView(activity);
								RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
								mHeadView.setLayoutParams(rlp);
								mHeadView.setScaleType(ImageView.ScaleType.FIT_XY);

								RequestOptions options= new RequestOptions().override(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.MATCH_PARENT).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
								Glide.with(App.getContext()).load(Repairbean.get(i).getImageUrl()).apply(options).into(mHeadView);
								activity.ll_group.addView(mHeadView);
								// A failure while matching one component skips only its animation,
								// and the loop continues with the next layer.
								try {
									for(int c=0;c<beanCtxs.getData().getLevels().get(position).getTargetSids().size();c++){
										if(beanCtxs.getData().getLevels().get(position).getTargetSids().get(c) == Repairbean.get(i).getSid()){
											ObjectAnimator animator1= ObjectAnimator.ofFloat(mHeadView,"alpha",1.0f,0.6f,1.0f);
											animator1.setDuration(1000);
											animator1.start();

											ObjectAnimator animator2= ObjectAnimator.ofFloat(mHeadView,"scaleY",1.0f,1.3f,1.0f);
											animator2.setDuration(1000);
											animator2.start();
											ObjectAnimator animator3= ObjectAnimator.ofFloat(mHeadView,"scaleX",1.0f,1.3f,1.0f);
											animator3.setDuration(1000);
											animator3.start();
										}
									}
								}catch (Exception a){}

							}
						}
					});

					break;
				default:
					ToastUtils.showToast(activity, beanCtxs.getMsg());
					break;
			}


			return false;
		}));
	}


	/**
	 * Builds one fragment per tribute category and links the pager to the tabs. The worship and
	 * rr_baijian listeners are attached only here, once tribute data has arrived.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void GetWorship(int ancestralInsideSid){//请求内堂供奉
		final TempleNeiActivity activity=TempleNeiActivity.this;
		Client.sendGet("https://api.ancestral-hall.example/ancestralInside/tribute", "ancestralInsideSid=" + ancestralInsideSid, "1.0.0", new Handler(msg -> {
			String json = msg.getData().getString("get");
			LogUtil.e("json:", json);
			BeanGfeng beanGfeng = (BeanGfeng) Json.toObject(json, BeanGfeng.class);//需要解析的Java对象
			if (beanGfeng == null) {
				return false;
			}
			if (!beanGfeng.isState()) {
				ToastUtils.showToast(activity, beanGfeng.getMsg());
				return false;
			}

			String zt = beanGfeng.getCode();

			switch (zt) {
				case "000":
					// Clearing first keeps repeated loads from stacking old pages in front of the
					// new ones.
					activity.mFragments.clear();
					for (int i = 0; i < beanGfeng.getData().size(); i++) {
						mFragments.add(SimpleCardFragment.getInstance(beanGfeng.getData(), i, 2,String.valueOf(ancestralInsideSid)));
					}
					mAdapter = new MyPagerAdapter(getSupportFragmentManager(), beanGfeng.getData());
					viewPager.setAdapter(mAdapter);
					tl_SlidingTab.setViewPager(viewPager);
					relative_worship.setOnTouchListener((v, event) -> {//供奉
						int Action= event.getAction();
						switch (Action){
							case MotionEvent.ACTION_CANCEL:
								relative_worship.setAlpha(1f);
								break;
							case MotionEvent.ACTION_DOWN:
								relative_worship.setAlpha(0.7f);
								break;
							case MotionEvent.ACTION_UP:
								relative_worship.setAlpha(1f);
								if ( Coordinate.isTouchPointInView(v, (int) event.getRawX(), (int) event.getRawY())) {
									activity.rll_gdinfo.setVisibility(View.VISIBLE);
									activity.tl_SlidingTab.setVisibility(View.VISIBLE);
									activity.viewPager.setVisibility(View.VISIBLE);
									activity.iv_botton_info.setVisibility(View.GONE);
									// The worship button opens the tribute panel on tab 1, while
									// rr_baijian below opens it on tab 0.
									activity.tl_SlidingTab.setCurrentTab(1);
								}
							default:
								break;
						}
						return true;
					});
					rr_baijian.setOnTouchListener((v, event) -> {//点击拜见内堂主
						int Action= event.getAction();
						switch (Action){
							case MotionEvent.ACTION_CANCEL:
								rr_baijian.setAlpha(1f);
								break;
							case MotionEvent.ACTION_DOWN:
								rr_baijian.setAlpha(0.7f);
								break;
							case MotionEvent.ACTION_UP:
								rr_baijian.setAlpha(1f);
								if ( Coordinate.isTouchPointInView(v, (int) event.getRawX(), (int) event.getRawY())) {
									activity.rll_gdinfo.setVisibility(View.VISIBLE);
									activity.tl_SlidingTab.setVisibility(View.VISIBLE);
									activity.viewPager.setVisibility(View.VISIBLE);
									activity.iv_botton_info.setVisibility(View.GONE);
									activity.tl_SlidingTab.setCurrentTab(0);
								}
							default:
								break;
						}
						return true;
					});


					break;
				default:
					ToastUtils.showToast(activity, beanGfeng.getMsg());
					break;
			}

			return false;
		}));
	}
	/**
	 * Titles come from the tribute list and pages from mFragments at the same index. GetWorship
	 * adds one fragment per list item, so both have the same size.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {

		private List<BeanGfeng.DataBean> list;

		public MyPagerAdapter(FragmentManager fm, List<BeanGfeng.DataBean> list) {
			super(fm);
			this.list = list;

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return list.get(position).getName();
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}
	}

	/**
	 * Draws the decor view into an RGB_565 bitmap at its current size, which uses two bytes per
	 * pixel, so 1080x1920 takes about 4 MB. A zero width or height makes createBitmap throw; that
	 * is caught here, a toast shows, and null is returned.
	 */
	public Bitmap captureView(Activity window) {
		try {
			View addressBarLayout = window.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(addressBarLayout.getWidth(), addressBarLayout.getHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			/** 如果不设置canvas画布为白色，则生成透明 */

			addressBarLayout.draw(canvas);
			return bitmap;
		} catch (Exception e) {
			Toast.makeText(window, "截屏失败", Toast.LENGTH_SHORT).show();
			return null;
		}
	}
	/**
	 * Unregisters from EventBus and stops any marquee animation still running.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		rVcancel();

	}
	/**
	 * All six calls share one try. If no sheet has been inflated yet, the first call throws and
	 * the remaining calls are skipped.
	 */
	private void rVcancel(){
		try{
			scrollWinView1.cancelAnimation();
			scrollWinView2.cancelAnimation();
			scrollWinView3.cancelAnimation();
			scrollWinView1.removeAllViews();
			scrollWinView2.removeAllViews();
			scrollWinView3.removeAllViews();
		}catch (Exception a){}

	}

	/**
	 * When the repair panel or tribute menu is visible, this returns to the main layout. Otherwise
	 * both remaining branches finish the activity.
	 */
	private void  inVISIBLE(){
		if(lin_all_botton.getVisibility()==View.VISIBLE||rll_gdinfo.getVisibility()==View.VISIBLE){
			lin_all.setVisibility(View.VISIBLE);
			lin_all_botton.setVisibility(View.GONE);
			tl_SlidingTab.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
			rll_gdinfo.setVisibility(View.INVISIBLE);
			iv_botton_info.setVisibility(View.VISIBLE);
		}else if(lin_all_botton.getVisibility()==View.GONE||rll_gdinfo.getVisibility()==View.INVISIBLE){
			finish();
		}else{
			finish();
		}
	}
	/**
	 * Back goes through inVISIBLE and returns true, so the default handling does not also close
	 * the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
			inVISIBLE();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
