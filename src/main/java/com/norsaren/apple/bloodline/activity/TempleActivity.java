/*
 * Shows one ancestral temple for the surname in the user's last saved login record, picking one of
 * three layouts and request modes from the "CiTang" extra, and lets the user repair, clean,
 * worship and open rankings. Initview reads the stored login JSON, then InVIewQuan fills the views
 * from a cached temple response and refreshes it through GetWaiTinG, whose callback caches the
 * JSON and hands it to GetClassifyView to draw components, progress bars and the bottom buttons. A
 * "PayOK1" EventBus event repeats the fetch with sun set to 1; after a successful reply this takes
 * a screenshot and opens a share dialog, and on failure it shows the result panel through Sbview.
 * Callbacks share ancestralOutsideSid, GdInfobean, Repairbean and the three marquee views, and
 * each new response or sheet replaces them. onDestroy unregisters from EventBus and stops the
 * marquee and repair animations.
 */
package com.norsaren.apple.bloodline.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.norsaren.apple.bloodline.bean.BeanTemple;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.dialog.PayDialog;
import com.norsaren.apple.bloodline.dialog.ShareJtDialog;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.CircleImageView;
import com.norsaren.apple.bloodline.shared.Marquee.ScrollWinAPrizeView;
import com.norsaren.apple.bloodline.shared.SpringBackBottomSheetDialog;
import com.norsaren.apple.bloodline.shared.XianSimag.SystemConfig;
import com.norsaren.apple.bloodline.shared.huancun.ConfigCacheUtil;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Coordinate;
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

public class TempleActivity extends BaseActivity  {
    @BindView( R.id.rl_all)
    RelativeLayout rl_all;//手机屏幕
    @BindView( R.id.tv_ct_name)
    TextView tv_ct_name;//祠堂、祠堂字
    @BindView( R.id.nt_scrollView)
    HorizontalScrollView nt_scrollView;//滑动图

    @BindView( R.id.tv_address)
    TextView tv_address;

    @BindView( R.id.relative_worship)
    RelativeLayout relative_worship;//一进入祠堂，就能看到的三个按钮
    @BindView( R.id.relative_clean)
    RelativeLayout relative_clean;
    @BindView( R.id.relative_ranking)
    RelativeLayout relative_ranking;
    @BindView( R.id.progressbar_rank)
    ProgressBar progressbar_rank;
    @BindView( R.id.progressbar_clean)
    ProgressBar progressbar_clean;
    @BindView( R.id.tv_qingjie_max)
    TextView tv_qingjie_max;
    @BindView( R.id.tv_qingjie_min)
    TextView tv_qingjie_min;
    @BindView( R.id.tv_rank_min)
    TextView tv_rank_min;
    @BindView( R.id.tv_rank_max)
    TextView tv_rank_max;
    @BindView( R.id.tv_dengji_max)
    TextView tv_dengji_max;
    @BindView( R.id.tv_dengji_min)
    TextView tv_dengji_min;
    @BindView( R.id.iv_dasao)
    ImageView iv_dasao;
    @BindView( R.id.iv_dasao_imag)
    ImageView iv_dasao_imag;
    @BindView( R.id.relative_Repair)
    RelativeLayout relative_Repair;//维护屏幕底部三个按钮组
    @BindView( R.id.iv_botton_info)
    ImageView iv_botton_info;//显示信息按钮控制
    @BindView( R.id.lin_all)
    LinearLayout lin_all;//显示信息或者详情的主屏幕布局
    @BindView( R.id.lin_all_botton)
    LinearLayout lin_all_botton;//显示修善信息布局
    @BindView( R.id.iv_dimiss)
    ImageView iv_dimiss;//返回主屏幕按钮
    @BindView( R.id.rv_incense)
    RecyclerView rv_incense;
    @BindView( R.id.tv_dq_xsz)
    TextView tv_dq_xsz;//修缮值布局
    @BindView( R.id.iv_img_herd)
    CircleImageView iv_img_herd;//修缮值人物头像
    @BindView( R.id.ll_pay_vs)
    LinearLayout ll_pay_vs;//修缮和向宗亲祈福成功信息布局
    @BindView( R.id.lin_out)
    LinearLayout lin_out;//修缮和向宗亲祈福成功页面出现关闭按钮
    @BindView( R.id.tv_dilog_ts)
    TextView tv_dilog_ts;//修缮、祈福动态播放信息
    @BindView( R.id.iv_Repair)
    ImageView iv_Repair;
    @BindView( R.id.Card_pay_vs)
    CardView Card_pay_vs;//捐赠前和成功显示页面
    @BindView( R.id.ll_group)
    RelativeLayout ll_group;
    @BindView( R.id.tl_SlidingTab)
    SlidingTabLayout tl_SlidingTab;
    @BindView( R.id.viewPager)
    ViewPager viewPager;
    @BindView( R.id.rll_gdinfo)
    RelativeLayout rll_gdinfo;
    /**
     * Surname text with the temple suffix appended; it is shown as the title and handed to the
     * worship screen as an extra.
     */
    private
    String UserCtLlXinG;
    /**
     * Surname id from the login record; it is sent in every temple request and, joined with
     * CiTangId, forms the cache key.
     */
    private
    String CtXsID;
    /**
     * Province id, sent only when CiTangId is 0.
     */
    private
    String CtSfID;
    /**
     * County id, sent only when CiTangId is 1.
     */
    private
    String CtQxID;
    /**
     * Read from the launching intent and only forwarded to the worship screen.
     */
    private
    String UserCtLlProvince;
    /**
     * Set from each temple response and used by the repair, clean, worship and ranking actions; it
     * keeps the int default 0 until a response has been parsed.
     */
    private
    int ancestralOutsideSid;//宗祠编号
    /**
     * Temple level: -1 for the national layout, 0 for province, 1 for county. It chooses the
     * layout, the request parameters, the ranking title and the cleaning animation.
     */
    private int CiTangId=0;

    /**
     * Quality rows for the bottom sheet. The temple response replaces them, and so does each
     * successful clean response.
     */
    private List<BeanTemple.DataBean.QualitiesBean> GdInfobean;
    /**
     * The three marquee views stay null until showCustomSheet first inflates a sheet; rVcancel's
     * catch absorbs the resulting exception if it runs before then.
     */
    private ScrollWinAPrizeView scrollWinView1;
    private ScrollWinAPrizeView scrollWinView2;
    private ScrollWinAPrizeView scrollWinView3;
    /**
     * Holds the three endlessly repeating pulse animators on iv_Repair, so that a later repair
     * fetch or onDestroy can cancel them. Without this, repeated fetches would stack animations on
     * the same view.
     */
    private List<ObjectAnimator> repairAnimators = new ArrayList<>();

    /**
     * Picks the layout, binds views, registers for events and starts the data load. The order
     * matters: binding needs the content view, and Initview writes into the bound views.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar colour and dark status bar icons are only applied on API 21
        // and above.
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBar.setStatusBarColor(this, getResources().getColor(R.color.translate));
            StatusBar.setAndroidNativeLightStatusBar(this, false);
        }
        Intent intent=getIntent();
        // A missing extra yields -1, so by default the national layout and request mode are used.
        CiTangId=intent.getIntExtra("CiTang",-1);
     if (CiTangId==-1){
         setContentView( R.layout.item_temple);//中华祠堂
      }else if (CiTangId==0){
         setContentView( R.layout.item_temple1);//省市祠堂

      }else if (CiTangId==1){
         setContentView( R.layout.item_temple2);//区县祠堂
      }
        // Must follow setContentView, because the bound views come from the layout chosen just
        // above.
        ButterKnife.bind( this);
        setSwipeBackEnable( false);
        // Registered before any data is loaded, so a payment event arriving while the screen is
        // open is received; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        // Offsets all content by the value SystemConfig.getTop returns, since the status bar was
        // made translucent above.
        lin_all.setPadding(0,SystemConfig.getTop(),0,0);
        UserCtLlProvince = intent.getStringExtra( "UserCtLlProvince");
        Initview();
        // The 100 ms delay lets ll_group finish layout so getWidth is no longer 0. The view then
        // scrolls to a quarter of its width; for example, a 2000 px group scrolls to x = 500.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                nt_scrollView.smoothScrollTo(ll_group.getWidth()/4, 0);
            }
        }, 100);
        // Tapping the background hides the detail tabs, the pager and the info panel, undoing what
        // the info views open.
        rl_all.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              //点击手机屏幕,处理详情和详情图片显示
                tl_SlidingTab.setVisibility( View.GONE);
                viewPager.setVisibility( View.GONE);
                rll_gdinfo.setVisibility( View.INVISIBLE);
            }
        });

    }

    /**
     * Loads the saved login JSON from ACache first and falls back to ConfigCacheUtil's URL cache.
     * If neither has it, or the record is marked incomplete, the method returns before any id is
     * set and no temple data is loaded.
     */
    private void Initview() {
         ACache cache=   ACache.get( App.getContext());
        String  message;
        if (cache.getAsString( "https://api.vspfire.com/login/token")==null){
             message = ConfigCacheUtil.getUrlCache( "https://api.vspfire.com/login/token");}else {
             message=cache.getAsString( "https://api.vspfire.com/login/token");
        }
        if (message != null) {
            BeanYzmLogin beanLogin = Json.toObject( message, BeanYzmLogin.class );
            if (beanLogin.getData().isComplete() == false) {
                return;
            }
            // Writes the surname text to the shared static AppValue as well as to this screen's
            // title field.
            AppValue. UserCtLlXinG = beanLogin.getData().getUser().getLastRecord().getAncestralSurnameText();
            CtXsID = beanLogin.getData().getUser().getLastRecord().getAncestralSurnameSid();
            CtSfID = beanLogin.getData().getUser().getLastRecord().getAncestralProvinceSid();
            CtQxID = beanLogin.getData().getUser().getLastRecord().getAncestralCountrySid();
            UserCtLlXinG = AppValue. UserCtLlXinG + "氏祠堂";
            tv_ct_name.setText( UserCtLlXinG);
            // sun = 0 marks a normal load: no screenshot follows, and Sbview does nothing on
            // failure.
            InVIewQuan(0);

        }

    }

    private void InVIewQuan(int sun) {
        ACache cache=ACache.get(App.getContext());
        // The key is the endpoint plus the surname id plus CiTangId, so each surname and temple
        // level is cached on its own. For example, surname id "12" at the national level gives a
        // key ending in "12-1".
        String message=cache.getAsString("https://api.temple.example/ancestralOutside/index"+CtXsID+CiTangId);
        // Cached data is shown right away and then refreshed when a network is present. Without a
        // cache and without a network, a toast appears and no view is filled.
        if (message!=null){
            BeanTemple beanLogin = Json.toObject( message, BeanTemple.class );
            GetClassifyView( beanLogin );
            if (NetUtil.isNetworkConnected( App.getContext())){
                InVIewInfo(sun);
            }else {
                Sbview(sun);
            }
        }else {
            if (NetUtil.isNetworkConnected( App.getContext())){
                InVIewInfo(sun);
            }else {
                ToastUtils.showToast( App.getContext(),"请检查网络,网络连接异常~");
                Sbview(sun);
            }

        }
    }

    /**
     * Chooses the request parameters from CiTangId. The national temple sends
     * chineseAncestral=true with blank province and county, the province temple sends only the
     * province id, and the county temple sends only the county id.
     */
    private void InVIewInfo(int sun) {
        if (CiTangId==-1){
            GetWaiTinG(CtXsID,true,"","",sun);
        }else if (CiTangId==0){
            GetWaiTinG(CtXsID,false,String.valueOf(CtSfID),"",sun);
        }else if (CiTangId==1){
            GetWaiTinG(CtXsID,false,"",String.valueOf(CtQxID),sun);
        }

    }


    /**
     * Registering an empty click makes this view clickable, so taps on it are consumed here and do
     * not pass to views beneath it.
     */
    @OnClick(R.id.lin_Placeholder)
    public void lin_Placeholder() {//占位
    }

    /**
     * The close button takes the same path as the back key, so it first leaves the repair panel
     * and only then closes the screen.
     */
    @OnClick(R.id.lin_out)
    public void lin_out() {//关闭
        inVISIBLE();
    }

    /**
     * A surname picked here comes back through the "TempleActivity_finish" event, which re-runs
     * Initview and so reads the stored login record again.
     */
    @OnClick(R.id.ll_shrine_switch)//修改祠堂姓氏
    public void ll_shrine_switch() {
        if (!ButtonUtils.isFastDoubleClick( R.id.ll_zh_Shrine )) {
            Intent intent = new Intent( this, LastNameActivity.class );
            intent.putExtra( "mark_where", "4" );
            startActivity( intent );
        }

    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN. It handles only two strings. "PayOK1"
     * switches to the result card, writes the message for the payment type and reloads with sun =
     * 1. "TempleActivity_finish" reloads from the login record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onDataSynEvent(String str) {
        if (str.equals( "PayOK1" )) {
              lin_all.setVisibility( View.VISIBLE );
              lin_all_botton.setVisibility( View.GONE );
              iv_botton_info.setVisibility( View.GONE );
              Card_pay_vs.setVisibility( View.VISIBLE );
              ll_pay_vs.setVisibility( View.GONE );
              lin_out.setVisibility( View.GONE );
              rll_gdinfo.setVisibility( View.GONE );
              tl_SlidingTab.setVisibility( View.GONE );
              viewPager.setVisibility( View.GONE );
              // setCurrentTab is wrapped so that a failure there does not stop the rest of the
              // result setup.
              try {
                  tl_SlidingTab.setCurrentTab(0);
              }catch (Exception e){}

            // Pay_Type 1 reports the repair points bought, and 2 reports the item offered. Any
            // other value leaves the previous text in place.
            if (AppValue.Pay_Type==1){
                tv_dilog_ts.setText(  AppValue.UserName+ "在祠堂购买了" +AppValue.Pay_repair +"点修缮值离升级又进了一步" );
            }else if (AppValue.Pay_Type==2){
                tv_dilog_ts.setText(  AppValue.UserName+ "在祠堂供奉了" +AppValue.Pay_Name +",祠堂变得更加光彩夺目了" );
            }
            Glide.with(App.getContext()).load(AppValue.UserHerd).into (iv_img_herd);
            // sun = 1 makes the fresh reply end in a screenshot and the share dialog. A failure on
            // the way shows the result panel instead.
            InVIewQuan(1);
        } else if (str.equals( "TempleActivity_finish" )) {
              Initview();
          }
    }

    /**
     * 截屏
     */
    final void InViewScreenshot() {
        // captureView returns null after showing its own toast when drawing fails; nothing else
        // happens in that case.
        Bitmap bm = captureView( this );
        if (bm != null) {
            try {
                // The path is written to AppValue.filePath before the file is, and every
                // screenshot overwrites the same file. If compress or the write throws, the
                // result panel is still shown but no share dialog opens.
                AppValue.filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "screen1shot.jpg";
                File f = new File( AppValue.filePath );
                FileOutputStream out = new FileOutputStream( f );
                try {
                    bm.compress( Bitmap.CompressFormat.JPEG, 50, out );
                    out.flush();
                } finally {
                    out.close();
                }
                // The result panel replaces the card before the share dialog opens, so the saved
                // image shows the card while the screen afterwards shows the panel.
                Card_pay_vs.setVisibility( View.GONE );
                ll_pay_vs.setVisibility( View.VISIBLE );
                lin_out.setVisibility( View.VISIBLE );
                iv_botton_info.setVisibility( View.VISIBLE );
                // A new static dialog instance is built for this activity, so the dialog never
                // refers to an earlier screen.
                ShareJtDialog. instance = null;
                ShareJtDialog. instance = new ShareJtDialog( this );
                ShareJtDialog. instance.loadDialog();
            } catch (Exception e) {
                Sbview(1);
            }

        }

    }

    /**
     * Shows the result panel and close button only for the post-payment load (sun == 1). With sun
     * == 0 it does nothing, so failures during a normal load leave the screen as it is.
     */
    private void Sbview(int sun) {
        if (sun==1){
            Card_pay_vs.setVisibility( View.GONE );
            ll_pay_vs.setVisibility( View.VISIBLE );
            lin_out.setVisibility( View.VISIBLE );
            iv_botton_info.setVisibility( View.VISIBLE );
        }
    }

    /**
     * 获取祠堂信息
     */
    private void GetWaiTinG(String CtXsID,boolean zhongHuaCiTang,String provinceSid,String CountySid, int sun) {
        // The Handler is created on the calling (main) thread, so handleMessage runs on the UI
        // thread and may touch views. For a national temple with surname id 12 the query is
        // surnameSid=12&chineseAncestral=true&provinceSid=&countrySid=.
        Client.sendGet( "https://api.temple.example/ancestralOutside/index", "surnameSid=" + CtXsID + "&chineseAncestral="+zhongHuaCiTang+"&provinceSid="+provinceSid+"&countrySid="+CountySid, "1.0.0", new Handler( new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The raw response body arrives in the message bundle under the key "get".
                String json = msg.getData().getString( "get" );
                Log.e( "json:", json );
                BeanTemple temple = Json.toObject( json, BeanTemple.class );
                // A null object means the JSON could not be parsed.
                if (temple == null) {
                    ToastUtils.showToast( App.getContext(), "服务器开小差了,请稍后再试" );
                    Sbview(sun);
                    return false;
                }
                // State false carries a server message, which is shown as a toast after the result
                // panel is restored.
                if (temple.isState() == false) {
                    Sbview(sun);
                    ToastUtils.showToast( TempleActivity.this, temple.getMsg() );
                    return false;
                }
                // Only code "000" counts as success. Any other code shows the server message and,
                // for sun == 1, the result panel.
                switch (temple.getCode()) {
                    case "000":
                        ACache cache=ACache.get(App.getContext());
                        // 缓存360天
                        cache.put("https://api.temple.example/ancestralOutside/index"+CtXsID+CiTangId,json,31104000);
                        GetClassifyView( temple );
                        // The 500 ms delay gives the refreshed images and values time to draw
                        // before the window is captured.
                        if (sun==1){
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    InViewScreenshot();
                                }
                            }, 500);
                        }
                        break;
                    default:
                        Sbview(sun);
                        ToastUtils.showToast( TempleActivity.this, temple.getMsg() );
                        break;
                }
                return false;
            }
        } ) );
    }

    /**
     * Stores the shared lists and the temple sid, redraws the component images, re-scrolls the
     * building and fills both progress bars. It then binds the buttons, so any earlier reply's
     * listeners are replaced.
     */
    private void GetClassifyView(BeanTemple info) {
        GdInfobean = info.getData().getQualities();
        Repairbean = info.getData().getRepairComponents();
        ancestralOutsideSid = info.getData().getAncestralOutsideSid();
        InViewIMag(info);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                nt_scrollView.smoothScrollTo(ll_group.getWidth()/4, 0);
            }
        }, 100);
        // Each progress block has its own try, so a missing repair section does not stop the clean
        // section. For example, next level 500 with current 320 fills the rank bar to 64%.
        try {
            tv_rank_min.setText(info.getData().getRepairValue().getCurrentLevelName() );
            tv_rank_max.setText(info.getData().getRepairValue().getNextLevelName() );
            progressbar_rank.setMax(info.getData().getRepairValue().getNextLevelValue());
            progressbar_rank.setProgress(info.getData().getRepairValue().getCurrentLevelValue());
            tv_dengji_max.setText( String.valueOf( info.getData().getRepairValue().getNextLevelValue() ) );
            tv_dengji_min.setText( String.valueOf( info.getData().getRepairValue().getCurrentLevelValue() ) );
        }catch (Exception e){

        }
        try {
            progressbar_clean.setMax(info.getData().getCleanValue().getCompleteValue());
            progressbar_clean.setProgress(info.getData().getCleanValue().getCurrentValue());
            // The secondary progress marks the clean warning threshold on the same bar.
            progressbar_clean.setSecondaryProgress(info.getData().getCleanValue().getCleanValueWarn());
            tv_qingjie_max.setText( String.valueOf( info.getData().getCleanValue().getCompleteValue() ) );
            tv_qingjie_min.setText( String.valueOf( info.getData().getCleanValue().getCurrentValue() ) );
        }catch (Exception e){

        }
        ButView(info);
        // GdInfobean is read at tap time, not when this listener is bound, so a later clean reply
        // changes what the sheet shows.
        iv_botton_info.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick( R.id.iv_botton_info )) {
                    showCustomSheet( GdInfobean,true );
                }
            }
        } );
    }

    /**
     * Touch listeners instead of click listeners give press feedback. Each dims its button to 0.7
     * on down, restores it on up or cancel, and acts only when the finger is released inside the
     * view. Returning true is needed to receive the up event.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void ButView(BeanTemple info) {
//底部功能点
        relative_Repair.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        relative_Repair.setAlpha( 0.7f );
                        break;
                    case MotionEvent.ACTION_UP:
                        relative_Repair.setAlpha( 1 );
                        boolean isTouched = Coordinate.isTouchPointInView( v, (int) event.getRawX(), (int) event.getRawY() );
                        if (isTouched) {
                            // Switches to the repair panel and fetches its levels. The dismiss
                            // listener is bound anew on each open and returns to the main view.
                            lin_all.setVisibility( View.GONE );
                            lin_all_botton.setVisibility( View.VISIBLE );
                            iv_botton_info.setVisibility( View.GONE );
                            GetXiuShan(ancestralOutsideSid);
                            iv_dimiss.setOnClickListener( new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    lin_all.setVisibility( View.VISIBLE );
                                    lin_all_botton.setVisibility( View.GONE );
                                    iv_botton_info.setVisibility( View.VISIBLE );
                                }
                            } );
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        relative_Repair.setAlpha( 1 );
                        break;

                }
                return true;
            }
        } );
//膜拜
        relative_worship.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        relative_worship.setAlpha( 0.7f );
                        break;
                    case MotionEvent.ACTION_UP:
                        relative_worship.setAlpha( 1 );
                        boolean isTouched = Coordinate.isTouchPointInView( v, (int) event.getRawX(), (int) event.getRawY() );
                        if (isTouched) {
                            // A repeat press within ButtonUtils' window is ignored. The extras
                            // carry ancestralOutsideSid, which is still 0 if no temple reply has
                            // arrived.
                            if (!ButtonUtils.isFastDoubleClick( R.id.relative_worship, 200 )) {
                                Intent intent = new Intent( TempleActivity.this, TempleNeiActivity.class );
                                intent.putExtra( "UserCtLlXinG", UserCtLlXinG );
                                intent.putExtra( "UserCtLlProvince", UserCtLlProvince );
                                intent.putExtra( "ancestralOutsideSid", ancestralOutsideSid );
                                startActivity( intent );
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        relative_worship.setAlpha( 1 );
                        break;

                }
                return true;
            }
        } );
//打扫
        relative_clean.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        relative_clean.setAlpha( 0.7f );
                        break;
                    case MotionEvent.ACTION_UP:
                        relative_clean.setAlpha( 1 );
                        boolean isTouched = Coordinate.isTouchPointInView( v, (int) event.getRawX(), (int) event.getRawY() );
                        if (isTouched) {
                            if (!ButtonUtils.isFastDoubleClick(R.id.relative_clean, 200 )) {
                                // Passes the current temple sid; before any reply this is 0.
                                GetDaSao(ancestralOutsideSid);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        relative_clean.setAlpha( 1 );
                        break;

                }
                return true;
            }
        } );
        //排行
        relative_ranking.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        relative_ranking.setAlpha( 0.7f );
                        break;
                    case MotionEvent.ACTION_UP:
                        relative_ranking.setAlpha( 1 );
                        boolean isTouched = Coordinate.isTouchPointInView( v, (int) event.getRawX(), (int) event.getRawY() );
                        if (isTouched) {
                            if (!ButtonUtils.isFastDoubleClick(R.id.relative_ranking, 200 )) {

                                Intent intent = new Intent( TempleActivity.this, RankingAcitivity.class );
                                intent.putExtra("ancestralOutsideSid",ancestralOutsideSid);
                                // type 1 and a title matching CiTangId are passed along. Any other
                                // CiTangId sends no title.
                                intent.putExtra("type",1);
                                if (CiTangId==-1){
                                    intent.putExtra("tv_title","中华祠堂");
                                }else if (CiTangId==0){
                                    intent.putExtra("tv_title","省市祠堂");
                                }else if (CiTangId==1){
                                    intent.putExtra("tv_title","区县祠堂");
                                }

                                startActivity( intent );
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        relative_ranking.setAlpha( 1 );
                        break;

                }
                return true;
            }
        } );
    }
    /**
     * Inflates a new sheet on every call and points the three marquee fields at its views. With
     * sun false the sheet is dismissed without being shown, but the marquees are still refilled.
     * Errors from InViewInfo, such as a null list, are swallowed.
     */
    private void showCustomSheet(List<BeanTemple.DataBean.QualitiesBean> GdInfobean,boolean sun) {
        View vs = LayoutInflater.from( TempleActivity.this ).inflate( R.layout.botton_temple, null, false );
        scrollWinView1 = vs.findViewById( R.id.scrollwin1 );
        scrollWinView2 = vs.findViewById( R.id.scrollwin2 );
        scrollWinView3 = vs.findViewById( R.id.scrollwin3 );
        vs.setBackgroundColor( 0x0f000000 );
        final SpringBackBottomSheetDialog sh= new SpringBackBottomSheetDialog( TempleActivity.this );
        sh.setContentView( vs );
        sh.addSpringBackDisLimit(-1);
    if (sun==true){
        sh.show();
    }else {
        sh.dismiss();
    }

        try {
            InViewInfo(GdInfobean);
        }catch (Exception e){}

    }
    /**
     * Splits each quality into name, thing and unit lists at the same index, so row i lines up
     * across the three marquees. For example, two qualities give three lists of two entries each.
     */
    private void InViewInfo(List<BeanTemple.DataBean.QualitiesBean> GdInfobean) {
        final List<String> listWin1 = new ArrayList<>();
        final List<String> listWin2 = new ArrayList<>();
        final List<String> listWin3 = new ArrayList<>();
        for (int i = 0; i < GdInfobean.size(); i++) {
            listWin1.add( GdInfobean.get( i ).getName() );
            listWin2.add( GdInfobean.get( i ).getThing() );
            listWin3.add( GdInfobean.get( i ).getUnit() );
        }
        // Posted so initData runs once the view is attached, rather than while the sheet is still
        // being built.
        scrollWinView1.post( new Runnable() {
            @Override
            public void run() {
                // 调用initData()初始化控件滚轴，只需要调用一次即可
                scrollWinView1.initData( listWin1, TempleActivity.this );
            }
        } );
        scrollWinView2.post( new Runnable() {
            @Override
            public void run() {
                // 调用initData()初始化控件滚轴，只需要调用一次即可
                scrollWinView2.initData( listWin2, TempleActivity.this );
            }
        } );
        scrollWinView3.post( new Runnable() {
            @Override
            public void run() {
                // 调用initData()初始化控件滚轴，只需要调用一次即可
                scrollWinView3.initData( listWin3, TempleActivity.this );

            }
        } );
    }

    /**
     * 修缮界面
     */
    private void GetXiuShan(final int ancestralOutsideSid) {
        // Fetches the repair levels. On success it fills the level list, binds the per-level tap,
        // restarts the pulse on the repair button and sets shared AppValue fields. A failed parse
        // returns without any message.
        Client.sendGet( "https://api.temple.example/ancestralOutside/repair", "ancestralOutsideSid=" + ancestralOutsideSid, "1.0.0", new Handler( new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String json = msg.getData().getString( "get" );
                Log.e( "json:", json );
                final BeanCtxs beanLogin = Json.toObject( json, BeanCtxs.class );
                if (beanLogin == null) {
                    return false;
                }
                if (beanLogin.isState() == false) {
                    ToastUtils.showToast( TempleActivity.this, beanLogin.getMsg() );
                    return false;
                }
                switch (beanLogin.getCode()) {
                    case "000":
                        tv_dq_xsz.setText( "当前修缮值：" + beanLogin.getData().getCurrentRepairValue() + "   达到修缮值获得对应部件" );
                        // The levels are shown as a horizontal row, and the adapter also receives
                        // the current repair value.
                        rv_incense.setNestedScrollingEnabled( false );
                        rv_incense.setLayoutManager( new LinearLayoutManager( TempleActivity.this, LinearLayoutManager.HORIZONTAL, false ) );
                        final CtNeixsAdapter neixsAdapter = new CtNeixsAdapter( beanLogin.getData().getLevels(), beanLogin.getData().getCurrentRepairValue(), TempleActivity.this );
                        rv_incense.setAdapter( neixsAdapter );
                        // Tapping level "position" redraws every component from Repairbean,
                        // starting at index 0. Components whose sid is in that level's targetSids
                        // pulse once for 1000 ms. Nothing happens until Repairbean holds at least
                        // one entry.
                        neixsAdapter.buttonSetOnclick( new CtNeixsAdapter.ButtonInterface() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onclick(View view, final int position) {
                                if (Repairbean == null) {
                                } else {
                                    if (Repairbean.size() > 0) {
                                        ll_group.removeAllViews();
                                        for (int i = 0; i < Repairbean.size(); i++) {
                                            ImageView ysimgs = new ImageView( TempleActivity.this );//图片宽高度
                                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
                                            ysimgs.setLayoutParams( layoutParams );
                                            ysimgs.setScaleType( ImageView.ScaleType.FIT_XY );
                                            RequestOptions requestOptions = new RequestOptions()
                                                    //设置固定宽度或高度，另一自适应
                                                    .override( -2, -1 )
                                                    .diskCacheStrategy( DiskCacheStrategy.RESOURCE );
                                            Glide.with( App.getContext() )
                                                    .load( Repairbean.get(i).getImageUrl() )
                                                    .apply(requestOptions)
                                                    .into( ysimgs );
                                            ll_group.addView( ysimgs );
                                            try {
                                                for (int bi = 0; bi < beanLogin.getData().getLevels().get( position ).getTargetSids().size(); bi++) {
                                                    if (beanLogin.getData().getLevels().get( position ).getTargetSids().get( bi ) == Repairbean.get( i ).getSid()) {
                                                        ObjectAnimator.ofFloat( ysimgs, "alpha", 1f, 0.6f, 1f ).setDuration( 1000 ).start();
                                                        ObjectAnimator.ofFloat( ysimgs, "scaleY", 1f, 1.3f, 1f ).setDuration( 1000 ).start();
                                                        ObjectAnimator.ofFloat( ysimgs, "scaleX", 1f, 1.3f, 1f ).setDuration( 1000 ).start();
                                                    }
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        //----------------------提示----------------------------
                                        try {
                                            // A dialog offering a donation appears only when the
                                            // current value is below what this level requires. For
                                            // example, current 600 against required 1000 shows it,
                                            // while 1000 or more does not.
                                            if (beanLogin.getData().getCurrentRepairValue() < beanLogin.getData().getLevels().get( position ).getLevelRequiredValue()) {
                                                final Dialog dialog = dalog();
                                                View contentLayout = inflater.inflate( R.layout.custom_dialog_two_layout, null );
                                                TextView tv_msg = (TextView) contentLayout.findViewById( R.id.tv_msg );
                                                TextView dialog_cancel = (TextView) contentLayout.findViewById( R.id.dialog_cancel );
                                                TextView dialog_commit = (TextView) contentLayout.findViewById( R.id.dialog_commit );
                                                dialog.getWindow().setContentView( contentLayout );
                                                tv_msg.setText( "修缮值达到" + beanLogin.getData().getLevels().get( position ).getLevelRequiredValue()
                                                        + "点，可获得" + beanLogin.getData().getLevels().get( position ).getLevelName() + "，宗亲们合力捐助，一起修缮本家祠堂！" );
                                                dialog_cancel.setOnClickListener( new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                } );
                                                dialog_commit.setOnClickListener( new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Confirming closes the prompt and opens the same
                                                        // type-1 pay dialog as the repair button, for this
                                                        // temple's sid.
                                                        dialog.dismiss();
                                                        PayDialog.instance = null;
                                                        PayDialog.instance = new PayDialog( TempleActivity.this );
                                                        PayDialog.instance.loadDialog( 1, String.valueOf( ancestralOutsideSid ), "" );
                                                    }
                                                } );
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                        } );
                        // The previous pulse is cancelled before a new one starts, so reopening
                        // the panel does not stack endless animators on iv_Repair.
                        cancelRepairAnimators();
                        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat( iv_Repair, "alpha", 1f, 0.9f, 1f );
                        alphaAnimator.setDuration( 1000 );
                        // -1 is ObjectAnimator.INFINITE, so these run until cancelRepairAnimators
                        // stops them.
                        alphaAnimator.setRepeatCount( -1 );
                        alphaAnimator.start();
                        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat( iv_Repair, "scaleY", 1f, 1.05f, 1f );
                        scaleYAnimator.setDuration( 1000 );
                        scaleYAnimator.setRepeatCount( -1 );
                        scaleYAnimator.start();
                        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat( iv_Repair, "scaleX", 1f, 1.05f, 1f );
                        scaleXAnimator.setDuration( 1000 );
                        scaleXAnimator.setRepeatCount( -1 );
                        scaleXAnimator.start();
                        repairAnimators.add( alphaAnimator );
                        repairAnimators.add( scaleYAnimator );
                        repairAnimators.add( scaleXAnimator );
                        AppValue.isBelong = false;
                        AppValue.AllotLine = beanLogin.getData().getAllotLine();
                        iv_Repair.setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap builds a fresh static PayDialog bound to this activity.
                                if (!ButtonUtils.isFastDoubleClick( R.id.iv_Repair )) {
                                    PayDialog. instance = null;
                                    PayDialog. instance = new PayDialog( TempleActivity.this );
                                    PayDialog. instance.loadDialog( 1, String.valueOf( ancestralOutsideSid ), "" );
                                }
                            }
                        } );

                        break;
                    default:
                        ToastUtils.showToast( TempleActivity.this, beanLogin.getMsg() );
                        break;
                }
                return false;
            }
        } ) );
    }

    /**
     * 打扫界面
     */
    private void GetDaSao(int ancestralOutsideSid) {
        // Sends one clean action for the temple. On success it updates the clean text, floats a
        // "+once" label over the clean bar and either counts the cleans left or redraws the
        // building. It then plays the cleaning animation and rebuilds the quality marquees.
        Client.sendGet( "https://api.temple.example/ancestralOutside/clean", "ancestralOutsideSid=" + ancestralOutsideSid, "1.0.0", new Handler( new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String json = msg.getData().getString( "get" );
                Log.e( "json:", json );
                BeanTemple beanLogin = Json.toObject( json, BeanTemple.class );
                if (beanLogin == null) {
                    return false;
                }
                if (beanLogin.isState() == false) {
                    ToastUtils.showToast( TempleActivity.this, beanLogin.getMsg() );
                    return false;
                }
                switch (beanLogin.getCode()) {
                    case "000":
                        // Only the current value text changes here; the bar's progress values stay
                        // as GetClassifyView set them.
                        tv_qingjie_min.setText( String.valueOf( beanLogin.getData().getCleanValue().getCurrentValue() ) );
                        FloatingText floatingText = new FloatingText.FloatingTextBuilder( TempleActivity.this )
                                .textColor( getResources().getColor( R.color.LcolorAccent1 ) )
                                .textSize( Utils.dp2px( 40 ) )
                                .textContent( "+" + beanLogin.getData().getCleanValue().getOnceCleanValue() )
                                .build();
                        floatingText.attach2Window();
                        floatingText.startFloating( progressbar_clean );
                        if (beanLogin.getData().getCleanValue().getCurrentValue() < beanLogin.getData().getCleanValue().getCleanValueWarn()) {
                            // This gives the number of cleans still needed to reach the warning
                            // value, less one, and the toast adds one. Example: warn 100, current
                            // 75, once 10 gives 24/10 = 2, so the toast says 3; current 70 gives
                            // 29/10 = 2, so it also says 3. getOnceCleanValue must not be zero
                            // here, or the division throws.
                            int tsint = (beanLogin.getData().getCleanValue().getCleanValueWarn() - beanLogin.getData().getCleanValue().getCurrentValue() - 1) / beanLogin.getData().getCleanValue().getOnceCleanValue();
                            if (tsint % 5 == 0) {

                                Toast.makeText( TempleActivity.this, "还需打扫" + (tsint + 1) + "次，蜘蛛网就没了~", Toast.LENGTH_SHORT ).show();
                            } else {
                                Toast.makeText( TempleActivity.this, "还需打扫" + (tsint + 1) + "次，蜘蛛网就没了~", Toast.LENGTH_SHORT ).show();
                            }

                        } else {
                            // This branch runs when the current value has reached the warning
                            // value. The images are redrawn only when this clean just moved it
                            // to the warning or past it, below warn + once. With warn 100 and once
                            // 10, a current of 100 or 105 redraws, while 110 shows the "already
                            // clean" toast.
                            int sun = beanLogin.getData().getCleanValue().getOnceCleanValue() + beanLogin.getData().getCleanValue().getCleanValueWarn();
                            int she = beanLogin.getData().getCleanValue().getCleanValueWarn();
                            int min = beanLogin.getData().getCleanValue().getCurrentValue();
                            if (min >= she && min < sun) {
                                InViewIMag(beanLogin);
                            } else {
                                Toast.makeText( TempleActivity.this, "蜘蛛网已经清理干净，经常打扫就不会有蜘蛛网了~", Toast.LENGTH_SHORT ).show();
                            }
                        }
                        // Clearing the background resource first keeps any earlier background out
                        // from behind the animation.
                        iv_dasao_imag.setBackgroundResource( 0 );
                        iv_dasao_imag.setVisibility( View.VISIBLE );
                        iv_dasao_imag.setScaleType( ImageView.ScaleType.FIT_XY );
                        // The cleaning animation matches the temple level. For any other CiTangId
                        // the view is shown with nothing loaded.
                        if (CiTangId==-1){
                            Glide.with( App.getContext () ).asGif().load(  R.drawable.the_chinese_clean_the0 ).into( iv_dasao_imag );
                        }else if (CiTangId==0){
                            Glide.with( App.getContext () ).asGif().load(  R.drawable.province_clean_the0 ).into( iv_dasao_imag );
                        }else if (CiTangId==1){
                            Glide.with( App.getContext () ).asGif().load(  R.drawable.county_clean_the0 ).into( iv_dasao_imag );
                        }
                        // The animation is hidden after 5000 ms, whether or not it has finished.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                iv_dasao_imag.setVisibility( View.INVISIBLE );
                            }
                        }, 5000);
                        GdInfobean=beanLogin.getData().getQualities();
                        // The old marquee animations are stopped before showCustomSheet replaces
                        // the views, so the earlier set stops animating. The sheet is built with
                        // false, so the marquees refresh without the sheet appearing.
                        rVcancel();
                        try {
                            showCustomSheet( GdInfobean,false);
                        }catch (Exception e){}

                        break;
                    default:
                        ToastUtils.showToast( TempleActivity.this, beanLogin.getMsg() );
                        break;
                }
                return false;
            }
        } ) );
    }

    /**
     * 回填图片
     */
    private void InViewIMag(BeanTemple beanLogin) {
        try {
            ll_group.removeAllViews();
            // Each component gets its own full-size image view in ll_group. Later layers are added
            // on top, so they draw over earlier ones.
            for (int i = 1; i < beanLogin.getData().getRepairComponents().size(); i++) {

                ImageView ysimgs = new ImageView( TempleActivity.this );//图片宽高度
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
                ysimgs.setLayoutParams( layoutParams );
                ysimgs.setScaleType( ImageView.ScaleType.FIT_XY );

                RequestOptions requestOptions = new RequestOptions()
                        //设置固定宽度或高度，另一自适应
                        .override( -2, -1 )
                        .diskCacheStrategy( DiskCacheStrategy.RESOURCE );
                Glide.with( App.getContext() )
                        .load(beanLogin.getData().getRepairComponents().get(i).getImageUrl() )
                        .apply(requestOptions)
                        .into( ysimgs );
                ll_group.addView( ysimgs );
            }
        }catch (Exception e){}

    }
    /**
     * 全屏截图
     */
    public Bitmap captureView(Activity activity) {
        // Draws the decor view onto a white RGB_565 bitmap, which uses 2 bytes per pixel with no
        // alpha. A 1080 × 1920 window takes about 4 MB. A window not yet laid out has zero size,
        // so createBitmap throws; the failure toast then appears and null is returned.
        Bitmap bitmap = null;
        try {
            View dView = activity.getWindow().getDecorView();
            bitmap = Bitmap.createBitmap( dView.getWidth(), dView.getHeight(), Bitmap.Config.RGB_565 );
            Canvas canvas = new Canvas( bitmap );
            canvas.drawColor( Color.WHITE );
            dView.draw( canvas );
        } catch (Exception e) {
            bitmap = null;
            Toast.makeText( activity, "截屏失败", Toast.LENGTH_SHORT ).show();
        }
        return bitmap;
    }

    /**
     * The EventBus registration and every running animation are released, so no event or animator
     * keeps referring to this destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        rVcancel();
        cancelRepairAnimators();
    }

    /**
     * One try covers all three calls, so an exception on the first marquee skips the rest.
     * showCustomSheet sets all three together, so they are either all null or all present.
     */
    private void rVcancel() {
        try {
            scrollWinView1.cancelAnimation();
            scrollWinView2.cancelAnimation();
            scrollWinView3.cancelAnimation();
            scrollWinView1.removeAllViews();
            scrollWinView2.removeAllViews();
            scrollWinView3.removeAllViews();
        }catch (Exception e){
        }
    }
    /**
     * Cancels every stored animator and clears the list, so a second call does nothing.
     */
    private void cancelRepairAnimators() {
        for (ObjectAnimator animator : repairAnimators) {
            animator.cancel();
        }
        repairAnimators.clear();
    }
    /**
     * Repair components from the last temple reply, read when a repair level is tapped; null until
     * the first reply.
     */
    List<BeanTemple.DataBean.RepairComponentsBean> Repairbean;
    /**
     * The back key and the close button share this. If the repair panel is visible it returns to
     * the main view; in every other visibility state the activity finishes.
     */
    private void inVISIBLE() {
        if (lin_all_botton.getVisibility() == View.VISIBLE) {
            lin_all.setVisibility( View.VISIBLE );
            lin_all_botton.setVisibility( View.GONE );
            iv_botton_info.setVisibility( View.VISIBLE );
        } else if (lin_all_botton.getVisibility() == View.GONE) {
            finish();
        } else {
            finish();
        }
    }

    /**
     * Back is consumed (true), so the default back handling never runs; other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
              inVISIBLE();

                return true;

        }

        return super.onKeyDown(keyCode, event);
    }
}
