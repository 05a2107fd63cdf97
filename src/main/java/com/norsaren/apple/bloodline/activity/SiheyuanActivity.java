/*
 * Shows one family group's courtyard: a picture stacked from repair component images, bars for
 * repair level, cleanliness and tribute, and panels for repairing, cleaning, offering tribute and
 * a fan-out menu. GetWaiTinG loads the courtyard by the number from the intent and fills the
 * shared fields quadrangleSid, GdInfobean and Repairbean. It then chains GetWorship for the
 * tribute tabs and ButView for the handlers, which in turn call GetXiuShan and GetDaSao with that
 * sid. A PayOK3 string posted on EventBus shows a payment card, reloads with i set to 1, and then
 * screenshots the window and opens the share dialog. Back and lin_out both go through inVISIBLE,
 * which closes the menu first, then any open panel, and only then finishes.
 */
package com.norsaren.apple.bloodline.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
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
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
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
import com.norsaren.apple.bloodline.bean.BeanSiheyuan;
import com.norsaren.apple.bloodline.dialog.PayDialog;
import com.norsaren.apple.bloodline.dialog.ShareJtDialog;
import com.norsaren.apple.bloodline.fragment.SimpleCardFragment;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.CircleImageView;
import com.norsaren.apple.bloodline.shared.Genealogy.presenter.LaunchPresenter;
import com.norsaren.apple.bloodline.shared.Genealogy.view.ILaunchView;
import com.norsaren.apple.bloodline.shared.Marquee.ScrollWinAPrizeView;
import com.norsaren.apple.bloodline.shared.SpringBackBottomSheetDialog;
import com.norsaren.apple.bloodline.shared.XianSimag.SystemConfig;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Coordinate;
import com.norsaren.apple.bloodline.utils.LogUtil;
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
 * Courtyard screen whose bound views form swappable layers: lin_all with the main stats,
 * lin_all_botton shown for repair, and rll_gdinfo with the tribute tabs and pager. The handlers
 * switch between these layers by setting visibilities, and inVISIBLE restores them in a fixed
 * order.
 */
public class SiheyuanActivity extends BaseActivity implements ILaunchView {

    @BindView(R.id.tv_qingjie_min)
    TextView tv_qingjie_min;
    @BindView(R.id.iv_botton_info)
    ImageView iv_botton_info;
    @BindView(R.id.iv_Repair)
    ImageView iv_Repair;
    @BindView(R.id.relative_clean)
    RelativeLayout relative_clean;
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;
    @BindView(R.id.lin_all)
    LinearLayout lin_all;
    @BindView(R.id.lin_all_botton)
    LinearLayout lin_all_botton;
    @BindView(R.id.relative_Repair)
    RelativeLayout relative_Repair;
    @BindView(R.id.relative_jinian)
    RelativeLayout relative_jinian;
    @BindView(R.id.iv_dimiss)
    ImageView iv_dimiss;
    @BindView(R.id.progressbar_worship)
    ProgressBar progressbar_worship;
    @BindView(R.id.progressbar_clean)
    ProgressBar progressbar_clean;
    @BindView(R.id.tv_rank_max)
    TextView tv_rank_max;
    @BindView(R.id.tv_rank_min)
    TextView tv_rank_min;
    @BindView(R.id.progressbar_rank)
    ProgressBar progressbar_rank;

    @BindView(R.id.nt_scrollView)
    HorizontalScrollView nt_scrollView;

    @BindView(R.id.cimg_item)
    CircleImageView cimg_item;
    @BindView(R.id.tv_shy_name)
    TextView tv_shy_name;


    @BindView(R.id.img_publish)
    ImageView imgPublish;
    @BindView(R.id.tv_dq_xsz)
    TextView tv_dq_xsz;
    @BindView(R.id.rv_incense)
    RecyclerView rv_incense;

    @BindView(R.id.iv_gongfeng_bianpao)
    ImageView iv_gongfeng_bianpao;
    @BindView(R.id.tv_xiushan)
    ImageView tv_xiushan;
    @BindView(R.id.Card_pay_vs)
    CardView Card_pay_vs;
    @BindView(R.id.rl_pay_vs)
    RelativeLayout rl_pay_vs;
    @BindView(R.id.tv_dilog_ts)
    TextView tv_dilog_ts;

    @BindView(R.id.relative_genealogy)
    RelativeLayout relative_genealogy;

    @BindView(R.id.rl_bulletin)
    RelativeLayout rl_bulletin;
    @BindView(R.id.iv_gonggao)
    ImageView iv_gonggao;
    @BindView(R.id.iv_gongpin)
    ImageView iv_gongpin;
    @BindView(R.id.tv_qingjie_max)
    TextView tv_qingjie_max;
    @BindView(R.id.tv_gongfeng_max)
    TextView tv_gongfeng_max;
    @BindView(R.id.tv_gongfeng_min)
    TextView tv_gongfeng_min;
    @BindView(R.id.relative_Album)
    RelativeLayout relative_Album;
    @BindView(R.id.rl_souvenir)
    RelativeLayout rl_souvenir;
    @BindView(R.id.relative_worship)
    RelativeLayout relative_worship;

    @BindView(R.id.rll_gdinfo)
    RelativeLayout rll_gdinfo;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tl_SlidingTab)
    SlidingTabLayout tl_SlidingTab;

    @BindView(R.id.relative_more)
    RelativeLayout relative_more;

    @BindView(R.id.relative_ranking)
    RelativeLayout relative_ranking;
    @BindView(R.id.tv_dengji_min)
    TextView tv_dengji_min;
    @BindView(R.id.tv_dengji_max)
    TextView tv_dengji_max;

    @BindView(R.id.iv_dasao)
    ImageView iv_dasao;
    @BindView(R.id.iv_dasao_imag)
    ImageView iv_dasao_imag;
    @BindView(R.id.iv_img_herd)
    CircleImageView iv_img_herd;


    /**
     * Marquee columns of the most recent info sheet. showCustomSheet reassigns them on each call
     * and rVcancel stops and empties them. They stay null until the first sheet is built.
     */
    private ScrollWinAPrizeView scrollWinView1;
    private ScrollWinAPrizeView scrollWinView2;
    private ScrollWinAPrizeView scrollWinView3;

    /**
     * Menu items fanned out by showOpenAnim. The order added in onCreate (album, genealogy,
     * souvenir, ranking) fixes each item's angle through its index.
     */
    private List<RelativeLayout> textViews = new ArrayList<>();
    /**
     * Set true when an open animation starts and false when a close starts. It decides whether the
     * more button, the background tap, lin_out and back close the menu.
     */
    private boolean isMenuOpen = false;

    /**
     * Intent extras Number, Name and Avatar. shy_Id is the number sent with every courtyard load.
     */
    private String shy_Id, shy_name, shy_imag;

    private LaunchPresenter mPresenter;
    /**
     * Qualities from the last courtyard or clean response. The info button shows them in the
     * bottom sheet.
     */
    private List<BeanSiheyuan.DataBean.QualitiesBean> GdInfobean;
    /**
     * Repair components from the last courtyard load. A repair level tap redraws the picture from
     * this list and pulses the entries whose sid that level targets.
     */
    List<BeanSiheyuan.DataBean.RepairComponentsBean> Repairbean;

    @BindView(R.id.ll_group)
    RelativeLayout ll_group;

    /**
     * One SimpleCardFragment per tribute category. GetWorship rebuilds this list before it sets a
     * new adapter, and MyPagerAdapter hands the fragments out by position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * Looping firecracker sound. It is replaced on each load that has firecrackers and released in
     * onDestroy.
     */
    MediaPlayer player;
    /**
     * The endless pulse animators on iv_Repair. They are kept so that the next repair load can
     * cancel them before starting new ones, and so that onDestroy can stop them.
     */
    private final List<ObjectAnimator> repairAnims = new ArrayList<>();
    /**
     * Firecracker image URL from the last successful load. Only its emptiness is checked, to
     * decide whether firecrackers are active.
     */
    private String BianPaoUrl;

    /**
     * Server id of the courtyard. It stays 0 until the first successful load; every later request,
     * the ranking screen and the repair payment use it.
     */
    int quadrangleSid;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring is only attempted on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBar.setStatusBarColor(this, getResources().getColor(R.color.translate));
            StatusBar.setAndroidNativeLightStatusBar(this, false);
        }

        setContentView(R.layout.item_siheyuan);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);

        lin_all.setPadding(0, SystemConfig.getTop(), 0, 0);
        // Registration lets onDataSynEvent receive posted strings; onDestroy unregisters.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        shy_Id = intent.getStringExtra("Number");
        shy_name = intent.getStringExtra("Name");
        shy_imag = intent.getStringExtra("Avatar");

        tv_shy_name.setText(shy_name);
        // The avatar from the intent shows first, with the default icon as placeholder and error
        // image. A successful load later swaps in the group avatar from the server.
        Glide.with(App.getContext()).load(shy_imag).apply(new RequestOptions().centerCrop()
                .error(R.drawable.icon_the_default_my).placeholder(R.drawable.icon_the_default_my)).into(cimg_item);

        // Delayed 100 ms so that ll_group has been laid out and has a real width. It then scrolls
        // to a quarter of that width, for example 400 px for a 1600 px wide picture.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                nt_scrollView.smoothScrollTo(ll_group.getWidth() / 4, 0);
            }
        }, 100);

        // First load with i = 0, so a failure only shows a toast and no screenshot follows.
        GetWaiTinG(shy_Id, 0);

        // A tap on the background hides the tribute tabs and pager and closes the menu if it is
        // open. It throttles with the relative_more id and 500 ms, the same key and interval the
        // more button uses.
        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.relative_more, 500)) {
                    tl_SlidingTab.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    rll_gdinfo.setVisibility(View.INVISIBLE);
                    if (isMenuOpen) {
                        showCloseAnim(70); //点中心按钮时各布局的隐藏
                        imgPublish.setImageResource(R.drawable.siheyuan_more_and_more);
                    }
                }
            }
        });

        // The order here matters because showOpenAnim and showCloseAnim place each item by its
        // index in this list.
        textViews.add(relative_Album);
        textViews.add(relative_genealogy);
        textViews.add(rl_souvenir);
        textViews.add(relative_ranking);

    }

    @OnClick({R.id.lin_out})
    public void lin_out() {
        // Behaves exactly like the back key.
        inVISIBLE();
    }

    @OnClick({R.id.iv_Repair})
    public void iv_Repair() {
        // Opens the payment dialog for this courtyard's sid with type 3. The static
        // PayDialog.instance is replaced on each tap.
        if (!ButtonUtils.isFastDoubleClick(R.id.iv_Repair)) {
            PayDialog.instance = null;
            PayDialog.instance = new PayDialog(this);
            PayDialog.instance.loadDialog(3, String.valueOf(quadrangleSid), "");
        }
    }

    @OnClick({R.id.relative_Album})
    public void relative_Album() {
        if (!ButtonUtils.isFastDoubleClick(R.id.relative_Album)) {
            // Opens the album screen and passes the courtyard number under the key number.
            Intent intent = new Intent(this, SiheyAlbumActivity.class);
            intent.putExtra("number", shy_Id);
            startActivity(intent);
        }
    }

    @OnClick({R.id.relative_genealogy})
    public void relative_genealogy() {
        if (!ButtonUtils.isFastDoubleClick(R.id.relative_genealogy)) {
        }
    }


    @Override
    public void startMainActivity() {
    }

    /**
     * Runs on the main thread for every String posted on EventBus, and only PayOK3 acts. It shows
     * the payment card with the payer's avatar and a message, and hides the stats, repair, tribute
     * and info views. It then reloads with i = 1 so that the screenshot is taken after the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onDataSynEvent(String event) {
        if (event.equals("PayOK3")) {
            lin_all.setVisibility(View.VISIBLE);
            lin_all_botton.setVisibility(View.GONE);
            iv_botton_info.setVisibility(View.GONE);
            Card_pay_vs.setVisibility(View.VISIBLE);
            rl_pay_vs.setVisibility(View.GONE);
            rll_gdinfo.setVisibility(View.GONE);
            tl_SlidingTab.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);

            // Pay_Type 1 reports bought repair points and 2 an offered item. For any other value
            // the card text keeps whatever it showed before.
            if (AppValue.Pay_Type == 1) {
                tv_dilog_ts.setText(AppValue.UserName + "在四合院购买了" + AppValue.Pay_repair + "点修缮值离升级又进了一步");
            } else if (AppValue.Pay_Type == 2) {
                tv_dilog_ts.setText(AppValue.UserName + "在四合院供奉了" + AppValue.Pay_Name + ",四合院变得更加光彩夺目了");
            }

            Glide.with(App.getContext()).load(AppValue.UserHerd).into(iv_img_herd);
            // The reload with i = 1 schedules InViewScreenshot on success and calls
            // showPayFallback on failure.
            GetWaiTinG(shy_Id, 1);


        }
    }

    /**
     * Captures the window while the payment card is still up and writes it as a JPEG at quality 50
     * to screen1shot.jpg under external storage. The path is kept in the shared AppValue.filePath.
     * It then puts the normal panels back, hides the card and opens the share dialog. When
     * captureView returns null, nothing in this method runs.
     */
    final void InViewScreenshot() {
        Bitmap bitmap = captureView(SiheyuanActivity.this);
        if (bitmap != null) {
            // Any failure here skips the share dialog and brings the normal panels back.
            try {
                AppValue.filePath = Environment.getExternalStorageDirectory().getPath()
                        + File.separator + "screen1shot.jpg";

                File myCaptureFile = new File(AppValue.filePath);

                // try-with-resources closes the stream even when compress or flush throws. Such a
                // failure still reaches the catch below.
                try (FileOutputStream fos = new FileOutputStream(myCaptureFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    fos.flush();
                }
                iv_botton_info.setVisibility(View.VISIBLE);
                rl_pay_vs.setVisibility(View.VISIBLE);
                Card_pay_vs.setVisibility(View.GONE);
                // The static ShareJtDialog.instance is replaced before loadDialog, so it refers to
                // a dialog bound to this activity.
                ShareJtDialog.instance = null;
                ShareJtDialog.instance = new ShareJtDialog(this);
                ShareJtDialog.instance.loadDialog();

            } catch (Exception e) {
                showPayFallback(1);
                Toast.makeText(this, "截屏失败", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Only the reload after payment (i == 1) needs this. No screenshot will be shared, so the card is
     * hidden and the normal panels come back, as InViewScreenshot would have done.
     */
    private void showPayFallback(int i) {
        if (i == 1) {
            Card_pay_vs.setVisibility(View.GONE);
            rl_pay_vs.setVisibility(View.VISIBLE);
            iv_botton_info.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loads the courtyard by number and fills the screen. i is 0 for the first load and 1 for the
     * reload after a payment. With 1, success schedules the screenshot and every failure calls
     * showPayFallback. The reply arrives as a Message whose bundle holds the body under get,
     * handled by the Handler created here on the caller's thread.
     */
    private void GetWaiTinG(String Number, final int i) {
        String param = "number=" + Number;
        Utils.showLoad(this);
        Client.sendGet("https://api.app.example/quadrangle/index", param, "1.0.0", new Handler(msg -> {
            String json = msg.getData().getString("get");
            LogUtil.e("json:", json);
            BeanSiheyuan bean = (BeanSiheyuan) Json.toObject(json, BeanSiheyuan.class);
            // The loading indicator is closed before any result check, so every path below leaves
            // it closed.
            Utils.exitLoad();
            // A null bean is shown as a generic server error. A false state shows the server's own
            // message.
            if (bean == null) {
                ToastUtils.showToast(App.getContext(), "服务器开小差了,请稍后再试");
                showPayFallback(i);
                return false;
            } else if (!bean.isState()) {
                showPayFallback(i);
                ToastUtils.showToast(SiheyuanActivity.this, bean.getMsg());
                return false;
            } else {
                // Only code 000 counts as success. Any other code shows the message and, for i =
                // 1, calls the fallback.
                switch (bean.getCode()) {
                    case "000":

                        // The screenshot is posted 500 ms ahead, so it runs after this handler has
                        // returned and the views below hold the new data.
                        if (i == 1) {

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    //execute the task
                                    InViewScreenshot();
                                }
                            }, 500);

                        }
                        // These fields are read later by the repair, clean, info, ranking and
                        // payment handlers.
                        quadrangleSid = bean.getData().getQuadrangleSid();
                        GdInfobean = bean.getData().getQualities();
                        Repairbean = bean.getData().getRepairComponents();
                        Glide.with(App.getContext()).load(bean.getData().getFamilyGroupAvatar()).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(cimg_item);
                        tv_shy_name.setText(bean.getData().getFamilyGroupName());
                        // The picture is rebuilt first, then scrolled again after 100 ms so the
                        // scroll uses the new width of ll_group.
                        InViewIMag(bean);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                nt_scrollView.smoothScrollTo(ll_group.getWidth() / 4, 0);
                            }
                        }, 100);

                        // A non-empty firecracker image URL means firecrackers are on. The sound
                        // loops and the gif shows for getPlayTime() milliseconds, after which both
                        // stop. Any old player is released before a new one is created, so a
                        // reload does not leave two running.
                        BianPaoUrl = bean.getData().getFirecrackers().getImageUrl();
                        if (!BianPaoUrl.equals("")) {
                            if (player != null) player.release();
                            player = MediaPlayer.create(SiheyuanActivity.this, R.raw.bianpao);
                            iv_gongfeng_bianpao.setVisibility(View.VISIBLE);
                            player.setLooping(true);
                            player.start();


                            Glide.with(App.getContext()).asGif().load(R.drawable.bianpao).into(iv_gongfeng_bianpao);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iv_gongfeng_bianpao.setVisibility(View.GONE);
                                    // onPause also stops the player, and onResume starts it again
                                    // while the firecrackers still show.
                                    if (player != null) player.stop();
                                }
                            }, bean.getData().getFirecrackers().getPlayTime());

                        } else {
                            iv_gongfeng_bianpao.setVisibility(View.GONE);
                        }

                        // The tribute tabs load in a separate request keyed by the sid just read.
                        GetWorship(quadrangleSid);

                        // Handlers are installed again on every successful load, so lambdas that
                        // capture bean see the newest data.
                        ButView(bean);

                        // Each of the three blocks is guarded on its own, so a missing repair,
                        // clean or tribute section skips only its own bar and labels. The rank
                        // bar's max is the next level's value and its progress is the current
                        // value, for example 350 of 500.
                        try {
                            tv_rank_min.setText(bean.getData().getRepairValue().getCurrentLevelName());
                            tv_rank_max.setText(bean.getData().getRepairValue().getNextLevelName());
                            progressbar_rank.setMax(bean.getData().getRepairValue().getNextLevelValue());
                            progressbar_rank.setProgress(bean.getData().getRepairValue().getCurrentLevelValue());
                            tv_dengji_max.setText(String.valueOf(bean.getData().getRepairValue().getNextLevelValue()));
                            tv_dengji_min.setText(String.valueOf(bean.getData().getRepairValue().getCurrentLevelValue()));
                        } catch (Exception E) {

                        }

                        try {
                            progressbar_clean.setMax(bean.getData().getCleanValue().getCompleteValue());
                            progressbar_clean.setProgress(bean.getData().getCleanValue().getCurrentValue());
                            // The secondary progress marks the cobweb warning value that GetDaSao
                            // compares the clean value against.
                            progressbar_clean.setSecondaryProgress(bean.getData().getCleanValue().getCleanValueWarn()); // 二级progress，就是会有两种颜色展示
                            tv_qingjie_max.setText(String.valueOf(bean.getData().getCleanValue().getCompleteValue()));
                            tv_qingjie_min.setText(String.valueOf(bean.getData().getCleanValue().getCurrentValue()));
                        } catch (Exception E) {

                        }


                        try {
                            progressbar_worship.setMax(bean.getData().getTributeValue().getCompleteValue());
                            progressbar_worship.setProgress(bean.getData().getTributeValue().getCurrentValue());
                            tv_gongfeng_max.setText(String.valueOf(bean.getData().getTributeValue().getCompleteValue()));
                            tv_gongfeng_min.setText(String.valueOf(bean.getData().getTributeValue().getCurrentValue()));
                        } catch (Exception E) {

                        }

                        break;
                    default:
                        showPayFallback(i);
                        ToastUtils.showToast(this, bean.getMsg());
                        break;
                }
            }

            return false;
        }));

    }


    /**
     * Installs the handlers that need the loaded bean or quadrangleSid. The touch handlers on
     * bulletin, repair, clean and souvenir dim their view to alpha 0.7 while pressed. They act on
     * ACTION_UP only if the raw finger point is still inside the view, and return true so that
     * they consume every event.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void ButView(BeanSiheyuan bean) {

        relative_ranking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.relative_ranking)) {
                    Intent intent = new Intent(SiheyuanActivity.this, RankingAcitivity.class);
                    // The ranking screen receives the sid under ancestralOutsideSid, with type 3
                    // and a fixed title.
                    intent.putExtra("ancestralOutsideSid", quadrangleSid);
                    intent.putExtra("type", 3);
                    intent.putExtra("tv_title", "四合院");
                    startActivity(intent);
                }
            }
        });

        rl_bulletin.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    rl_bulletin.setAlpha(0.7f);
                    break;
                case MotionEvent.ACTION_UP:
                    rl_bulletin.setAlpha(1f);
                    //调用判断方法
                    if (Coordinate.isTouchPointInView(v, (int) event.getRawX(), (int) event.getRawY())) {
                        if (!ButtonUtils.isFastDoubleClick(R.id.iv_gonggao, 200)) {

                            // The dialog from dalog() gets the bulletin layout as its window
                            // content, filled with the notice from the bean this handler captured.
                            // Close dismisses it. More opens BulletinAnnalAcititvy for this sid
                            // and then dismisses it.
                            final Dialog dialog = dalog();
                            View view = inflater.inflate(R.layout.dialog_bulletin, null);
                            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                            tv_content.setText(bean.getData().getNotice().getContent()+"");
                            dialog.getWindow().setContentView(view);

                            view.findViewById(R.id.iv_dimiss).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            view.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(SiheyuanActivity.this, BulletinAnnalAcititvy.class);
                                    intent.putExtra("quadrangleSid", quadrangleSid);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });

                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    rl_bulletin.setAlpha(1f);
                    break;
            }
            return true;
        });


        relative_Repair.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    relative_Repair.setAlpha(0.7f);
                    break;
                case MotionEvent.ACTION_UP:
                    relative_Repair.setAlpha(1f);
                    //调用判断方法
                    if (Coordinate.isTouchPointInView(v, (int) event.getRawX(), (int) event.getRawY())) {
                        // Switches from the stats layer to the repair layer, hides the info button
                        // and fetches the repair levels. The close listener is set again on each
                        // tap and switches the two layers back.
                        tv_xiushan.setBackgroundResource(R.drawable.bg_ancestral_temple);
                        lin_all.setVisibility(View.GONE);
                        lin_all_botton.setVisibility(View.VISIBLE);
                        iv_botton_info.setVisibility(View.GONE);
                        GetXiuShan(quadrangleSid);

                        iv_dimiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lin_all.setVisibility(View.VISIBLE);
                                lin_all_botton.setVisibility(View.GONE);
                            }
                        });
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    relative_Repair.setAlpha(1f);
                    break;
            }
            return true;
        });

        relative_clean.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    relative_clean.setAlpha(0.7f);
                    break;
                case MotionEvent.ACTION_UP:
                    relative_clean.setAlpha(1f);
                    //调用判断方法
                    if (Coordinate.isTouchPointInView(v, (int) event.getRawX(), (int) event.getRawY())) {
                        // One clean request is sent per accepted tap, throttled at 200 ms.
                        if (!ButtonUtils.isFastDoubleClick(R.id.relative_clean, 200)) {
                            GetDaSao(quadrangleSid);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    relative_clean.setAlpha(1f);
                    break;
            }
            return true;
        });

        relative_jinian.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    relative_jinian.setAlpha(0.7f);
                    break;
                case MotionEvent.ACTION_UP:
                    relative_jinian.setAlpha(1f);
                    //调用判断方法
                    if (Coordinate.isTouchPointInView(v, (int) event.getRawX(), (int) event.getRawY())) {
                        // Opens the name list for this sid. The throttle is keyed by the
                        // rl_souvenir id.
                        if (!ButtonUtils.isFastDoubleClick(R.id.rl_souvenir, 200)) {

                            Intent intent = new Intent(SiheyuanActivity.this, NamelistActitivy.class);
                            intent.putExtra("quadrangleSid", quadrangleSid);
                            startActivity(intent);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    relative_jinian.setAlpha(1f);
                    break;
            }
            return true;
        });

        iv_botton_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_botton_info)) {
                    // Shows the qualities sheet built from the latest GdInfobean. Before the first
                    // load the list is null, and the sheet opens with its columns unfilled.
                    showCustomSheet(GdInfobean, true);
                }
            }
        });

        relative_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.relative_more, 500)) {
                    // isMenuOpen picks between the open and close animations at a distance of 70
                    // dp.
                    if (!isMenuOpen) {
                        showOpenAnim(70); //点中心按钮时各布局的展开
                        imgPublish.setImageResource(R.drawable.siheyuan_more_and_more);
                    } else {
                        showCloseAnim(70); //点中心按钮时各布局的隐藏
                        imgPublish.setImageResource(R.drawable.siheyuan_more_and_more);
                    }
                }
            }
        });
    }

    /**
     * Fetches the tribute categories for the sid and builds one tab and one fragment per category.
     * A null bean returns without any message. The worship touch handler is only installed here,
     * so relative_worship does nothing until this request succeeds.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void GetWorship(int Sid) {
        Client.sendGet("https://api.app.example/quadrangle/tribute", "quadrangleSid=" + Sid, "1.0.0", new Handler(msg -> {
            String json = msg.getData().getString("get");
            LogUtil.e("json:", json);
            BeanGfeng bean = (BeanGfeng) Json.toObject(json, BeanGfeng.class);
            if (bean == null) {
                return false;
            }
            if (!bean.isState()) {
                ToastUtils.showToast(SiheyuanActivity.this, bean.getMsg());
                return false;
            } else {
                switch (bean.getCode()) {
                    case "000":
                        // mFragments must be rebuilt before the new adapter is set, because
                        // getItem reads it by position while getCount uses the bean list. Both
                        // come from the same data and have the same length.
                        mFragments.clear();
                        for (int i = 0; i < bean.getData().size(); i++) {
                            mFragments.add(SimpleCardFragment.getInstance(bean.getData(), i, 3, String.valueOf(Sid)));
                        }
                        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), bean.getData());
                        viewPager.setAdapter(mAdapter);
                        tl_SlidingTab.setViewPager(viewPager);

                        // Opens the tribute layer: the tabs, pager and rll_gdinfo become visible
                        // and the info button hides. The background tap or back hides them again.
                        relative_worship.setOnTouchListener((v, event) -> {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    relative_worship.setAlpha(0.7f);
                                    break;
                                case MotionEvent.ACTION_UP:
                                    relative_worship.setAlpha(1f);
                                    //调用判断方法
                                    if (Coordinate.isTouchPointInView(v, (int) event.getRawX(), (int) event.getRawY())) {
                                        rll_gdinfo.setVisibility(View.VISIBLE);
                                        tl_SlidingTab.setVisibility(View.VISIBLE);
                                        viewPager.setVisibility(View.VISIBLE);
                                        iv_botton_info.setVisibility(View.GONE);
                                    }
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                    relative_worship.setAlpha(1f);
                                    break;
                            }
                            return true;
                        });
                        break;
                    default:
                        ToastUtils.showToast(this, bean.getMsg());
                        break;
                }
            }
            return false;
        }));
    }


    /**
     * Loads the repair levels and the current repair value, shows them in a horizontal list and
     * wires up taps on the levels. Each call builds a new adapter and click listener and restarts
     * the pulse on the repair button.
     */
    private void GetXiuShan(int Sid) {
        Client.sendGet("https://api.app.example/quadrangle/repair", "quadrangleSid=" + Sid, "1.0.0", new Handler(msg -> {
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanCtxs bean = (BeanCtxs) Json.toObject(json, BeanCtxs.class);
            if (bean == null) {
                return false;
            }
            if (!bean.isState()) {
                ToastUtils.showToast(SiheyuanActivity.this, bean.getMsg());
                return false;
            } else {
                switch (bean.getCode()) {
                    case "000":

                        tv_dq_xsz.setText("当前修缮值：" + bean.getData().getCurrentRepairValue() + "   达到修缮值获得对应部件");
                        // Nested scrolling is turned off for the horizontal level list.
                        rv_incense.setNestedScrollingEnabled(false);
                        rv_incense.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                        CtNeixsAdapter ctAdapter = new CtNeixsAdapter(bean.getData().getLevels(), bean.getData().getCurrentRepairValue(), SiheyuanActivity.this);
                        rv_incense.setAdapter(ctAdapter);
                        ctAdapter.buttonSetOnclick(new CtNeixsAdapter.ButtonInterface() {

                            // diaomtr is the tapped level's index into getLevels(). With
                            // Repairbean loaded, the picture is redrawn from every component,
                            // index 0 included. Each component whose sid appears in that level's
                            // target sids pulses once: alpha 1 to 0.6 and scale 1 to 1.3 and back,
                            // over one second.
                            @Override
                            public void onclick(View view, int diaomtr) {
                                if (Repairbean != null && Repairbean.size() > 0) {
                                    ll_group.removeAllViews();
                                    for (int i = 0; i < Repairbean.size(); i++) {
                                        ImageView iv = new ImageView(SiheyuanActivity.this);
                                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        iv.setLayoutParams(layoutParams);
                                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                                        RequestOptions options = new RequestOptions()
                                                .override(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                                        Glide.with(App.getContext()).load(Repairbean.get(i).getImageUrl()).apply(options).into(iv);
                                        ll_group.addView(iv);
                                        // This try sits inside the component loop, so a bad level
                                        // index or a missing target list only skips the pulse for
                                        // this image, and the next component is still added.
                                        try {
                                            for (int j = 0; j < bean.getData().getLevels().get(diaomtr).getTargetSids().size(); j++) {
                                                if (bean.getData().getLevels().get(diaomtr).getTargetSids().get(j) == Repairbean.get(i).getSid()) {
                                                    ObjectAnimator animAlphaIn = ObjectAnimator.ofFloat(iv, "alpha", 1f, 0.6f, 1f);
                                                    animAlphaIn.setDuration(1000);
                                                    animAlphaIn.start();

                                                    ObjectAnimator animScaleYIn = ObjectAnimator.ofFloat(iv, "scaleY", 1f, 1.3f, 1f); // 放大动画
                                                    animScaleYIn.setDuration(1000);
                                                    animScaleYIn.start();

                                                    ObjectAnimator animScaleXIn = ObjectAnimator.ofFloat(iv, "scaleX", 1f, 1.3f, 1f); // 放大动画
                                                    animScaleXIn.setDuration(1000);
                                                    animScaleXIn.start();


                                                }
                                            }
                                        } catch (Exception r) {

                                        }

                                    }
                                }
                                // If the current repair value is below the level's requirement,
                                // for example 80 against 120, a dialog states the requirement and
                                // the reward. Its confirm button opens the payment dialog for this
                                // sid. Levels already reached show nothing.
                                try {
                                    if (bean.getData().getCurrentRepairValue() < bean.getData().getLevels().get(diaomtr).getLevelRequiredValue()) {
                                        final Dialog dialog = dalog();
                                        View view2 = inflater.inflate(R.layout.custom_dialog_two_layout, null);
                                        TextView tv_msg = (TextView) view2.findViewById(R.id.tv_msg);
                                        TextView dialog_cancel = (TextView) view2.findViewById(R.id.dialog_cancel);
                                        TextView dialog_commit = (TextView) view2.findViewById(R.id.dialog_commit);
                                        dialog.getWindow().setContentView(view2);
                                        tv_msg.setText("修缮值达到" + bean.getData().getLevels().get(diaomtr).getLevelRequiredValue() + "点，" + "可获得" + bean.getData().getLevels().get(diaomtr).getLevelName() + "，宗亲们合力捐助，一起修缮本家祠堂！");
                                        dialog_cancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog_commit.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                                PayDialog.instance = null;
                                                PayDialog.instance = new PayDialog(SiheyuanActivity.this);
                                                PayDialog.instance.loadDialog(3, String.valueOf(Sid), "");
                                            }
                                        });
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                        // Old pulse animators are cancelled first, so repeated visits to the
                        // repair panel do not stack endless animators on iv_Repair.
                        for (ObjectAnimator anim : repairAnims) {
                            anim.cancel();
                        }
                        repairAnims.clear();
                        // Endless one-second pulse on iv_Repair: alpha dips to 0.9 while both
                        // scales grow to 1.05 and return.
                        ObjectAnimator animAlphaIn = ObjectAnimator.ofFloat(iv_Repair, "alpha", 1f, 0.9f, 1f);
                        animAlphaIn.setDuration(1000);
                        animAlphaIn.setRepeatCount(ValueAnimator.INFINITE);
                        animAlphaIn.start();


                        ObjectAnimator animScaleYIn = ObjectAnimator.ofFloat(iv_Repair, "scaleY", 1f, 1.05f, 1f); // 放大动画
                        animScaleYIn.setDuration(1000);
                        animScaleYIn.setRepeatCount(ValueAnimator.INFINITE);
                        animScaleYIn.start();

                        ObjectAnimator animScaleXIn = ObjectAnimator.ofFloat(iv_Repair, "scaleX", 1f, 1.05f, 1f); // 放大动画
                        animScaleXIn.setDuration(1000);
                        animScaleXIn.setRepeatCount(ValueAnimator.INFINITE);
                        animScaleXIn.start();
                        repairAnims.add(animAlphaIn);
                        repairAnims.add(animScaleYIn);
                        repairAnims.add(animScaleXIn);


                        break;
                    default:
                        ToastUtils.showToast(this, bean.getMsg());
                        break;
                }
            }
            return false;
        }));
    }

    /**
     * Sends one clean for the sid and reacts to the new clean value. It updates the label and
     * floats +onceCleanValue over the clean bar. Then it either counts the cleans left before the
     * cobweb threshold, redraws the picture if this clean crossed it, or says the courtyard is
     * already clean. Finally it plays the cleaning gif for five seconds and refreshes the
     * qualities marquee.
     */
    private void GetDaSao(int Sid) {
        Client.sendGet("https://api.app.example/quadrangle/clean", "quadrangleSid=" + Sid, "1.0.0", new Handler(msg -> {
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanSiheyuan bean = (BeanSiheyuan) Json.toObject(json, BeanSiheyuan.class);
            if (bean == null) {
                return false;
            }
            if (!bean.isState()) {
                ToastUtils.showToast(SiheyuanActivity.this, bean.getMsg());
                return false;
            } else {
                switch (bean.getCode()) {
                    case "000":
                        tv_qingjie_min.setText(String.valueOf(bean.getData().getCleanValue().getCurrentValue()));
                        FloatingText floatingText = new FloatingText.FloatingTextBuilder(SiheyuanActivity.this)
                                .textColor(getResources().getColor(R.color.LcolorAccent1))
                                .textSize(Utils.dp2px(40))
                                .textContent("+" + bean.getData().getCleanValue().getOnceCleanValue())
                                .build();
                        floatingText.attach2Window();
                        floatingText.startFloating(progressbar_clean);
                        // Below the threshold, times + 1 is the number of cleans still needed,
                        // which is the ceiling of (warn - current) / once. With warn 100, current
                        // 55 and once 20: (100 - 55 - 1) / 20 = 2, so the toast says 3, and 55 + 3
                        // × 20 = 115 reaches 100.
                        if (bean.getData().getCleanValue().getCurrentValue() < bean.getData().getCleanValue().getCleanValueWarn()) {
                            //还需打扫N次，蜘蛛网就没了
                            int times = (bean.getData().getCleanValue().getCleanValueWarn() - bean.getData().getCleanValue().getCurrentValue() - 1) / bean.getData().getCleanValue().getOnceCleanValue();
                            if (times % 5 == 0) {
                                Toast.makeText(SiheyuanActivity.this, "还需打扫" + (times + 1) + "次，蜘蛛网就没了~", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(SiheyuanActivity.this, "还需打扫" + (times + 1) + "次，蜘蛛网就没了~", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // zz is the first value past the window that one clean can cross. With
                            // warn 100 and once 20, a current value of 100..119 means this clean
                            // has just reached the cobweb threshold, so the courtyard images are
                            // redrawn. A value of 120 or more shows the
                            // already-clean toast.
                            int zz = bean.getData().getCleanValue().getOnceCleanValue() + bean.getData().getCleanValue().getCleanValueWarn();
                            int bz = bean.getData().getCleanValue().getCleanValueWarn();
                            int dq = bean.getData().getCleanValue().getCurrentValue();
                            if (dq >= bz && dq < zz) {
                                InViewIMag(bean);
                            } else {
                                Toast.makeText(SiheyuanActivity.this, "蜘蛛网已经清理干净，经常打扫就不会有蜘蛛网了~", Toast.LENGTH_SHORT).show();
                            }

                        }

                        // Any old background is cleared first. The gif then plays and the view
                        // turns invisible after 5000 ms.
                        iv_dasao_imag.setBackgroundResource(0); //清除image
                        iv_dasao_imag.setVisibility(View.VISIBLE);
                        iv_dasao_imag.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(App.getContext()).asGif().load(R.drawable.compound_clean_the0).into(iv_dasao_imag);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                //execute the task
                                iv_dasao_imag.setVisibility(View.INVISIBLE);
                            }
                        }, 5000);

                        // The clean reply carries updated qualities. rVcancel stops the old
                        // marquee, and the new sheet is built with b false, so it is shown and
                        // dismissed at once and only the marquee fields are refreshed.
                        GdInfobean = bean.getData().getQualities();

                        rVcancel();
                        try {
                            showCustomSheet(GdInfobean, false);
                        } catch (Exception e) {

                        }

                        break;
                    default:
                        ToastUtils.showToast(this, bean.getMsg());
                        break;
                }
            }
            return false;
        }));
    }


    /**
     * Rebuilds the courtyard picture. Each repair component from index 1 on becomes a full-size
     * ImageView stacked in ll_group, so later components draw over earlier ones. Any exception
     * ends the loop and keeps the views added up to that point.
     */
    private void InViewIMag(BeanSiheyuan bean) {

        try {
            ll_group.removeAllViews();
            for (int i = 1; i < bean.getData().getRepairComponents().size(); i++) {
                ImageView iv = new ImageView(SiheyuanActivity.this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                iv.setLayoutParams(layoutParams);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions options = new RequestOptions()
                        .override(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                Glide.with(App.getContext()).load(bean.getData().getRepairComponents().get(i).getImageUrl()).apply(options).into(iv);
                ll_group.addView(iv);
            }
        } catch (Exception e) {

        }


    }


    /**
     * Inflates the bottom sheet with its three marquee columns, stores them in the scrollWinView
     * fields and fills them from bean. With b true the sheet stays open; with b false it is shown
     * and then dismissed at once. A null or failing list is swallowed, and the columns stay empty.
     */
    private void showCustomSheet(List<BeanSiheyuan.DataBean.QualitiesBean> bean, boolean b) {

        View view = LayoutInflater.from(this).inflate(R.layout.botton_temple, null, false);
        scrollWinView1 = (ScrollWinAPrizeView) view.findViewById(R.id.scrollwin1);
        scrollWinView2 = (ScrollWinAPrizeView) view.findViewById(R.id.scrollwin2);
        scrollWinView3 = (ScrollWinAPrizeView) view.findViewById(R.id.scrollwin3);

        // 0x0f000000 is black at alpha 15 of 255, a faint tint behind the sheet.
        view.setBackgroundColor(0x0f000000);
        SpringBackBottomSheetDialog dialog = new SpringBackBottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.addSpringBackDisLimit(-1);
        dialog.show();
        if (b == true) {
            dialog.show();
        } else {
            dialog.dismiss();
        }

        try {
            InViewInfo(bean);
        } catch (Exception e) {

        }


    }

    /**
     * Splits each quality into its name, thing and unit, giving three lists of the same length and
     * order so the columns line up row by row. Each initData call is posted to its view, so it
     * runs on a later turn of the main loop. A null list throws in the loop, and the caller
     * swallows the exception.
     */
    private void InViewInfo(List<BeanSiheyuan.DataBean.QualitiesBean> bean) {

        final List<String> listWin1 = new ArrayList<>();
        final List<String> listWin2 = new ArrayList<>();
        final List<String> listWin3 = new ArrayList<>();


        for (int i = 0; i < bean.size(); i++) {
            listWin1.add(bean.get(i).getName());
            listWin2.add(bean.get(i).getThing());
            listWin3.add(bean.get(i).getUnit());
        }

        scrollWinView1.post(new Runnable() {
            @Override
            public void run() {
                scrollWinView1.initData(listWin1, SiheyuanActivity.this);
            }
        });
        scrollWinView2.post(new Runnable() {
            @Override
            public void run() {
                scrollWinView2.initData(listWin2, SiheyuanActivity.this);
            }
        });
        scrollWinView3.post(new Runnable() {
            @Override
            public void run() {
                scrollWinView3.initData(listWin3, SiheyuanActivity.this);
            }
        });
    }

    /**
     * Draws the activity's decor view into an RGB_565 bitmap the size of the window. The canvas is
     * filled white first because RGB_565 has no alpha, so see-through areas come out white. A view
     * of zero size makes createBitmap throw; the toast then shows and null is returned.
     */
    public Bitmap captureView(Activity activity) {

        Bitmap bitmap1 = null;

        try {
            View view = activity.getWindow().getDecorView();

            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            bitmap1 = bitmap;
        } catch (Exception e) {
            Toast.makeText(activity, "截屏失败", Toast.LENGTH_SHORT).show();
        }

        return bitmap1;
    }

    /**
     * Makes the four menu items visible, moves each one from a quarter of its offset out to the
     * full offset on a circle of radius dip2px(distance) while fading it in, and turns the centre
     * icon by 90 degrees. isMenuOpen becomes true as soon as the first set starts.
     */
    private void showOpenAnim(int distance) {
        relative_Album.setVisibility(View.VISIBLE);
        rl_souvenir.setVisibility(View.VISIBLE);
        relative_ranking.setVisibility(View.VISIBLE);
        relative_genealogy.setVisibility(View.VISIBLE);

        for (int i = 0; i < textViews.size(); i++) {
            AnimatorSet set = new AnimatorSet();

            // Item i sits at angle (2i - 40) × π/9 radians, which is 280°, 320°, 0° and 40° for i
            // = 0 to 3, with x = -cos and y = -sin times the radius. At distance 70 and density 3
            // the radius is 210 px, so item 0 ends near x -36, y 207 and item 2 at x -210, y 0.
            // The items fan out to the left, from below to above.
            double degree = (i * 2 - 40) * (Math.PI / 9);
            double x = -Math.cos(degree) * dip2px(distance);
            double y = -Math.sin(degree) * dip2px(distance);
            set.playTogether(
                    ObjectAnimator.ofFloat(textViews.get(i), "translationX", (float) (x * 0.25), (float) x),
                    ObjectAnimator.ofFloat(textViews.get(i), "translationY", (float) (y * 0.25), (float) y),
                    ObjectAnimator.ofFloat(textViews.get(i), "alpha", 0f, 1f).setDuration(2000));
            set.setInterpolator(new BounceInterpolator());
            // setDuration(500) on the set overrides the 2000 ms given to the alpha animator, so
            // all three run for 500 ms, with a bounce, after a 100 ms delay.
            set.setDuration(500).setStartDelay(100);
            set.start();
            //设置菜单展开状态
            isMenuOpen = true;
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }

        // The centre icon turns from 0 to 90 degrees with a bounce over 300 ms, and showCloseAnim
        // turns it back.
        ObjectAnimator animCNew = ObjectAnimator.ofFloat(imgPublish, "rotation", 0f, 90f).setDuration(300);
        animCNew.setInterpolator(new BounceInterpolator());
        animCNew.start();
    }


    /**
     * Reverses the open animation. Each item moves from its full offset back to a quarter of it
     * and fades out over 500 ms, without bounce. isMenuOpen drops to false at once, and the items
     * become GONE only when each set ends.
     */
    private void showCloseAnim(int distance) {

        for (int i = 0; i < textViews.size(); i++) {
            AnimatorSet set = new AnimatorSet();

            double degree = (i * 2 - 40) * (Math.PI / 9);
            double x = -Math.cos(degree) * dip2px(distance);
            double y = -Math.sin(degree) * dip2px(distance);
            set.playTogether(
                    ObjectAnimator.ofFloat(textViews.get(i), "translationX", (float) x, (float) (x * 0.25)),
                    ObjectAnimator.ofFloat(textViews.get(i), "translationY", (float) y, (float) (y * 0.25)),
                    ObjectAnimator.ofFloat(textViews.get(i), "alpha", 1f, 0f).setDuration(2000));
            set.setDuration(500);
            set.start();
            //设置菜单折叠状态
            isMenuOpen = false;

            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }


                @Override
                public void onAnimationEnd(Animator animation) {
                    // Each of the four sets hides all four items when it ends, so the items stay
                    // visible until the animations finish.
                    relative_Album.setVisibility(View.GONE);
                    rl_souvenir.setVisibility(View.GONE);
                    relative_ranking.setVisibility(View.GONE);
                    relative_genealogy.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });


        }

        ObjectAnimator animCNew = ObjectAnimator.ofFloat(imgPublish, "rotation", 90f, 0f).setDuration(300);
        animCNew.setInterpolator(new BounceInterpolator());
        animCNew.start();
    }

    /**
     * Converts dp to px, rounding to the nearest pixel by adding 0.5 before truncating. For
     * example, 70 dp at density 2.75 is 192.5 + 0.5 = 193 px.
     */
    private int dip2px(int dp) {
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }


    /**
     * Unregisters from EventBus, stops the marquee and the repair pulse, and releases the player.
     * When firecrackers never showed, player is null and the exception skips the release without
     * notice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        rVcancel();
        for (ObjectAnimator anim : repairAnims) {
            anim.cancel();
        }
        try {
            player.stop();
            player.release();
            player = null;
        } catch (Exception e) {

        }

    }

    /**
     * Stops the firecracker sound while the screen is hidden. A null player throws, and the
     * exception is ignored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            player.stop();
        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // BianPaoUrl is null until the first successful load. The resulting exception is
            // caught and nothing plays. Once the firecrackers are over, nothing plays either.
            if (!BianPaoUrl.equals("") && iv_gongfeng_bianpao.getVisibility() == View.VISIBLE) {
                // prepare is called because stop leaves a MediaPlayer in its stopped state, and
                // start is not allowed from that state.
                player.prepare();
                player.setLooping(true);
                player.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stops and empties the three marquee columns of the last sheet. Before any sheet exists the
     * fields are null, and the first call throws and ends the method.
     */
    private void rVcancel() {
        try {
            scrollWinView1.cancelAnimation();
            scrollWinView2.cancelAnimation();
            scrollWinView3.cancelAnimation();
            scrollWinView1.removeAllViews();
            scrollWinView2.removeAllViews();
            scrollWinView3.removeAllViews();
        } catch (Exception e) {

        }

    }


    /**
     * Pager adapter for the tribute tabs. Titles come from the category list and fragments from
     * mFragments at the same position, so both lists must have the same length and order.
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
            Fragment simpleCardFragment = mFragments.get(position);
            return simpleCardFragment;
        }

    }

    /**
     * Shared by back and lin_out. It closes the menu if it is open. Otherwise, if the repair or
     * tribute layer is showing, it returns to the main stats and the info button. If neither
     * applies, it finishes the activity.
     */
    private void inVISIBLE() {

        if (isMenuOpen) {
            showCloseAnim(70); //点中心按钮时各布局的隐藏
            imgPublish.setImageResource(R.drawable.siheyuan_more_and_more);
        } else {
            if (lin_all_botton.getVisibility() == View.VISIBLE || rll_gdinfo.getVisibility() == View.VISIBLE) {   //在展示供奉和修缮值的时候显示当前页面
                lin_all.setVisibility(View.VISIBLE);
                lin_all_botton.setVisibility(View.GONE);
                tl_SlidingTab.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                rll_gdinfo.setVisibility(View.INVISIBLE);
                iv_botton_info.setVisibility(View.VISIBLE);
            } else {
                if (lin_all_botton.getVisibility() != View.GONE && rll_gdinfo.getVisibility() != View.INVISIBLE) {
                    finish();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through inVISIBLE, so the activity closes only when no menu
        // or panel is open. Other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            inVISIBLE();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
