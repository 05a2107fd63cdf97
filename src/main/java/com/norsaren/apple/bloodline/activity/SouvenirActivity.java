/*
 * Shows one memorial scene for a cemetery id passed in the launching intent, and drives the clean,
 * tribute, share and avatar-change actions on it. Its API calls go through Client with a version
 * string and an endpoint picked by SmCemetery; each reply comes back through a Handler callback
 * that parses JSON and acts fully only on code "000". GetMdItem is the hub: it draws the scene
 * bitmap (fixed-position text plus an avatar fetched on a background thread into the shared bitmap
 * field), layers repair images over it, starts the firecracker effect, wires the touch listeners,
 * and then calls GetWorship to fill the tribute tabs. EventBus strings arrive from outside:
 * "PayOK4" reloads and then screenshots for sharing, and "SouvenirUpdata" starts the permission,
 * picker, crop, save, upload and reload chain for a new avatar.
 */
package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.norsaren.apple.bloodline.bean.BeanGfeng;
import com.norsaren.apple.bloodline.bean.BeanImags;
import com.norsaren.apple.bloodline.bean.BeanMdItem;
import com.norsaren.apple.bloodline.dialog.RuntimeRationale;
import com.norsaren.apple.bloodline.dialog.ShareJtDialog;
import com.norsaren.apple.bloodline.fragment.SimpleCardFragment;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.CircleImageView;
import com.norsaren.apple.bloodline.shared.Marquee.ScrollWinAPrizeView;
import com.norsaren.apple.bloodline.shared.SpringBackBottomSheetDialog;
import com.norsaren.apple.bloodline.shared.XianSimag.SystemConfig;
import com.norsaren.apple.bloodline.shared.XianSimag.showPicture.ShowPictureActivity;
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
import com.google.gson.Gson;
import com.ufreedom.uikit.FloatingText;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhihu.matisse.GifSizeFilter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.MyGlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state is kept in fields because the network callbacks, delayed runnables and touch
 * listeners all run later on the main thread and read what the latest load left behind.
 */
public class SouvenirActivity extends BaseActivity {
    @BindView(R.id.iv_img_herd)
    CircleImageView iv_img_herd;
    @BindView(R.id.ll_group)
    RelativeLayout ll_group;
    private ImageView imageView;
    private MyPagerAdapter mAdapter;
    @BindView(R.id.Card_pay_vs)
    CardView Card_pay_vs;
    @BindView(R.id.rl_pay_vs)
    LinearLayout rl_pay_vs;
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;
    @BindView(R.id.rll_gdinfo)
    RelativeLayout rll_gdinfo;
    @BindView(R.id.lin_all)
    LinearLayout lin_all;
    @BindView(R.id.progressbar_clean)
    ProgressBar progressbar_clean;
    @BindView(R.id.progressbar_worship)
    ProgressBar progressbar_worship;
    @BindView(R.id.relative_clean)
    RelativeLayout relative_clean;
    @BindView(R.id.relative_worship)
    RelativeLayout relative_worship;
    @BindView(R.id.relative_share_it)
    RelativeLayout relative_share_it;
    @BindView(R.id.iv_dasao_imag)
    ImageView iv_dasao_imag;
    @BindView(R.id.iv_gongfeng_bianpao)
    ImageView iv_gongfeng_bianpao;
    @BindView(R.id.tv_qingjie_max)
    TextView tv_qingjie_max;
    @BindView(R.id.tv_qingjie_min)
    TextView tv_qingjie_min;
    @BindView(R.id.tv_gongfeng_min)
    TextView tv_gongfeng_min;

    @BindView(R.id.iv_botton_info)
    ImageView iv_botton_info;
    @BindView(R.id.tv_dilog_ts)
    TextView tv_dilog_ts;
    private RequestOptions options;
    @BindView(R.id.nt_scrollView)
    HorizontalScrollView nt_scrollView;
    @BindView(R.id.tl_SlidingTab)
    SlidingTabLayout tl_SlidingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ScrollWinAPrizeView scrollWinView1;
    private ScrollWinAPrizeView scrollWinView2;
    private ScrollWinAPrizeView scrollWinView3;
    /**
     * Quality rows for the bottom info sheet, replaced by every successful page load and every
     * successful clean.
     */
    List<BeanMdItem.DataBean.QualitiesBean> GdInfobean;
    @BindView(R.id.iv_dasao)
    ImageView iv_dasao;
    /**
     * Firecracker image URL from the latest load; an empty string means no effect. Until the first
     * successful load it is null, and the equals call in onResume then throws into its catch.
     */
    private String BianPaoUrl;
    /**
     * One player at a time: GetMdItem releases the old one before creating a new one, and
     * onDestroy releases it and sets it to null.
     */
    MediaPlayer player;
    private static final int CROP_PICTURE = 2;
    /**
     * Starts as the "tv_name" extra and is replaced by the cemetery name on each successful load.
     * The text drawers lay out only names of 2, 3 or 4 characters; any other length draws no name.
     */
    private String MdName;
    /**
     * When true, the picture viewer opened from the avatar gets "type" 1 in its bundle.
     */
    private boolean isManager = false;
    /**
     * Upload list for postData; saveBitmap adds its fixed path only once, so the list holds at
     * most that one entry.
     */
    private List<String> imgsPath = new ArrayList<>();
    /**
     * Avatar URL, first from the "imagherd" extra and later from the upload reply; tapping the
     * avatar opens the viewer only while it is non-null.
     */
    private String imagherd;
    /**
     * 0 selects the first endpoint family with its own version strings; any other value selects
     * the personal-cemetery family. It is also copied to AppValue.SmCemetery before the tribute
     * fragments are built.
     */
    private int SmCemetery = 0;
    /**
     * Target file of the crop started by startPhotoZoom, read back in onActivityResult under
     * CROP_PICTURE.
     */
    private Uri cropImageUri;
    /**
     * Rebuilt by GetWorship in the same order as the tribute list, so MyPagerAdapter can index it
     * with the same positions.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private static final int REQUEST_CODE_CHOOSE = 23;

    /**
     * Defaults to 0 when the launching intent carries no "cemeterySid" extra.
     */
    private int cemeterySid;
    /**
     * Downloaded avatar at 80 by 100 pixels. The returnBitMap thread writes it and the main thread
     * reads it in MudiPaint2 and the polling wait; null means no picture is ready.
     */
    Bitmap bitmap;
    /**
     * Runs the avatar wait of MuDiHerdImag; onDestroy removes it.
     */
    private Handler herdHandler = new Handler();


    /**
     * Reads the extras, starts the avatar download, and starts the first page load with zt 0,
     * which means no screenshot follows.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour and icon style are set only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBar.setStatusBarColor(this, getResources().getColor(R.color.translate));
            StatusBar.setAndroidNativeLightStatusBar(this, false);
        }
        setContentView(R.layout.item_souvenir);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        EventBus.getDefault().register(this);
        lin_all.setPadding(0, SystemConfig.getTop(), 0, 0);

        Intent intent = getIntent();
        cemeterySid = intent.getIntExtra("cemeterySid", 0);
        SmCemetery = intent.getIntExtra("SmCemetery", 0);
        imagherd = intent.getStringExtra("imagherd");
        // Starts the download early; what returnBitMap returns is the field as it is at call time,
        // which is null here unless a picture is already held.
        if (imagherd != null && !imagherd.equals("")) {
            bitmap = returnBitMap(imagherd);
        }
        if (SmCemetery == 0) {
            GetMdItem(cemeterySid, 0, "1.0.0", "https://api.memorial.example/cemetery/index");
        } else {
            GetMdItem(cemeterySid, 0, "2.4.0", "https://api.memorial.example/personalCemetery/index");
        }
        // Waits 100 ms so ll_group has been laid out and has a width, then scrolls to a quarter of
        // it; a width of 1200 gives a scroll to x 300.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                nt_scrollView.smoothScrollTo(ll_group.getWidth() / 4, 0);
            }
        }, 100);
        // Tapping the background closes the tribute tabs and brings the info button back, the same
        // state inVISIBLE restores.
        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_all.setVisibility(View.VISIBLE);
                tl_SlidingTab.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                rll_gdinfo.setVisibility(View.INVISIBLE);
                iv_botton_info.setVisibility(View.VISIBLE);
            }
        });
        // Read after the load has started; a successful load's callback overwrites it with the
        // name from the server.
        MdName = intent.getStringExtra("tv_name");
    }

    /**
     * Ignores a quick second tap; otherwise closes the tribute panel if it is open, or finishes
     * the screen.
     */
    @OnClick(R.id.lin_out)
    public void lin_out() {
        if (ButtonUtils.isFastDoubleClick(R.id.lin_out)) {
        } else {
            inVISIBLE();
        }
    }


    /**
     * Runs on the main thread for every String posted on the default EventBus; strings other than
     * these two are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onDataSynEvent(String type_name) {
        // After a payment, shows the pay card full-screen, hides the other panels, and reloads
        // with zt 1 so a screenshot is taken once the reload has drawn.
        if (type_name.equals("PayOK4")) {
            lin_all.setVisibility(View.VISIBLE);
            iv_botton_info.setVisibility(View.GONE);
            Card_pay_vs.setVisibility(View.VISIBLE);
            rl_pay_vs.setVisibility(View.GONE);
            rll_gdinfo.setVisibility(View.GONE);
            tl_SlidingTab.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            // Resets the tabs to the first one; any exception here is swallowed, so the rest of
            // the handler still runs.
            try {
                tl_SlidingTab.setCurrentTab(0);
            } catch (Exception e) {
            }

            // Only Pay_Type 2 changes the card's message text; other types keep the text it
            // already has.
            if (AppValue.Pay_Type == 2) {
                tv_dilog_ts.setText(AppValue.UserName + "在墓地供奉了" + AppValue.Pay_Name + ",墓地变得更加光彩夺目了");
            }
            Glide.with(App.getContext()).load(AppValue.UserHerd).into(iv_img_herd);
            if (SmCemetery == 0) {
                // zt 1 reaches GetMdItem: on success it schedules InViewScreenshot, on failure
                // Sbview puts the normal bar back.
                GetMdItem(cemeterySid, 1, "1.0.0", "https://api.memorial.example/cemetery/index");
            } else {
                GetMdItem(cemeterySid, 1, "2.4.0", "https://api.memorial.example/personalCemetery/index");
            }

        } else if (type_name.equals("SouvenirUpdata")) {

            // Asks for the storage and camera groups; only a grant goes on to the picker.
            requestPermission(Permission.Group.STORAGE, Permission.Group.CAMERA);
        }
    }

    /**
     * Captures the whole window, writes it as a JPEG for the share dialog, swaps the pay card back
     * to the normal bar, and opens a new share dialog. If writing fails the exception is swallowed
     * and none of the view changes after the write happen.
     */
    final void InViewScreenshot() {
        Bitmap bt = captureView(SouvenirActivity.this);
        if (bt != null) {
            try {
                // The same external-storage file name is used every time, so each screenshot
                // overwrites the last; AppValue.filePath carries the path to the share dialog.
                AppValue.filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "screen1shot.jpg";
                File file = new File(AppValue.filePath);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // Quality 50 trades size for clarity; flush runs before try-with-resources
                    // closes the stream.
                    bt.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    fos.flush();
                }
                iv_botton_info.setVisibility(View.VISIBLE);
                rl_pay_vs.setVisibility(View.VISIBLE);
                Card_pay_vs.setVisibility(View.GONE);
                rl_pay_vs.setVisibility(View.VISIBLE);
                iv_botton_info.setVisibility(View.VISIBLE);
                // The static instance is replaced each time, so the newest dialog is the one
                // ShareJtDialog.instance refers to.
                ShareJtDialog.instance = null;
                ShareJtDialog.instance = new ShareJtDialog(SouvenirActivity.this);
                ShareJtDialog.instance.loadDialog();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Only zt 1, the post-payment load, has the pay card up, so only that case needs the normal
     * bar restored on failure.
     */
    private void Sbview(int zt) {
        if (zt == 1) {
            Card_pay_vs.setVisibility(View.GONE);
            rl_pay_vs.setVisibility(View.VISIBLE);
            iv_botton_info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the cemetery page and renders it. A loading indicator shows until the reply; null
     * replies, a false state and codes other than "000" stop early, with Sbview restoring the bar
     * for a post-payment load. The success path redraws the scene, starts GetWorship and
     * reattaches all touch listeners, so each reload replaces the old ones.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void GetMdItem(int cemeterySid, int zt, String v1, String URL1) {
        String json1 = "cemeterySid=" + cemeterySid;
        Utils.showLoad(SouvenirActivity.this);
        Client.sendGet(URL1, json1, v1, new Handler(msg -> {
            String get = msg.getData().getString("get");
            LogUtil.e("json:", get);
            BeanMdItem bean = (BeanMdItem) Json.toObject(get, BeanMdItem.class);
            Utils.exitLoad();
            if (bean == null) {
                Sbview(zt);
                return false;
            }
            if (!bean.isState()) {
                Sbview(zt);
                ToastUtils.showToast(SouvenirActivity.this, bean.getMsg());
                return false;
            }
            switch (bean.getCode()) {
                case "000":
                    // Name and id go into AppValue for the share dialog opened after a screenshot.
                    AppValue.fileName = bean.getData().getCemeteryName();
                    AppValue.ShareID = String.valueOf(bean.getData().getCemeterySid());
                    // 500 ms after the reply, which lets the redraw below reach the screen before
                    // it is captured.
                    if (zt == 1) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                InViewScreenshot();
                            }
                        }, 500);
                    }
                    GdInfobean = bean.getData().getQualities();
                    MdName = bean.getData().getCemeteryName();
                    BianPaoUrl = bean.getData().getFirecrackers().getImageUrl();
                    isManager = bean.getData().isManager();
                    if (!bean.getData().getCemeteryAvatar().equals("")) {
                        // A non-empty avatar URL starts a fresh download; the scene drawn just
                        // below then either uses a picture already held or waits for this one.
                        bitmap = returnBitMap(bean.getData().getCemeteryAvatar());
                    }
                    InViewIMag(bean);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            nt_scrollView.smoothScrollTo(ll_group.getWidth() / 4, 0);
                        }
                    }, 100);
                    // The tribute tabs load only after the page load succeeds, with the same
                    // endpoint family.
                    if (SmCemetery == 0) {
                        GetWorship(cemeterySid, "1.0.0", "https://api.memorial.example/cemetery/tribute");
                    } else {
                        GetWorship(cemeterySid, "2.4.0", "https://api.memorial.example/personalCemetery/tribute");
                    }


                    // A non-empty firecracker URL starts the looping sound and the GIF, both
                    // stopped after getPlayTime() milliseconds. A new player is created on every
                    // successful load; the previous one is released first.
                    if (!BianPaoUrl.equals("")) {
                        if (player != null) player.release();
                        player = MediaPlayer.create(SouvenirActivity.this, R.raw.bianpao);
                        iv_gongfeng_bianpao.setVisibility(View.VISIBLE);
                        player.setLooping(true);
                        player.start();
                        Glide.with(App.getContext()).asGif().load(R.drawable.bianpao).into(iv_gongfeng_bianpao);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                iv_gongfeng_bianpao.setVisibility(View.GONE);


                                // null once onDestroy has released the player.
                                if (player != null) player.stop();

                            }
                        }, bean.getData().getFirecrackers().getPlayTime());
                    } else {
                        iv_gongfeng_bianpao.setVisibility(View.GONE);
                    }

                    // The secondary progress marks the warning level on the clean bar; an
                    // exception here skips the rest of this block only.
                    try {
                        progressbar_clean.setMax(bean.getData().getCleanValue().getCompleteValue());
                        progressbar_clean.setProgress(bean.getData().getCleanValue().getCurrentValue());
                        progressbar_clean.setSecondaryProgress(bean.getData().getCleanValue().getCleanValueWarn());
                        tv_qingjie_max.setText(String.valueOf(bean.getData().getCleanValue().getCompleteValue()));
                        tv_qingjie_min.setText(String.valueOf(bean.getData().getCleanValue().getCurrentValue()));
                    } catch (Exception e) {
                    }

                    // Failure here skips the rest of the tribute bar block without touching the
                    // clean bar above.
                    try {
                        progressbar_worship.setMax(bean.getData().getTributeValue().getCompleteValue());
                        progressbar_worship.setProgress(bean.getData().getTributeValue().getCurrentValue());
                        tv_gongfeng_min.setText(String.valueOf(bean.getData().getTributeValue().getCompleteValue()));
                        tv_gongfeng_min.setText(String.valueOf(bean.getData().getTributeValue().getCurrentValue()));
                    } catch (Exception e) {
                    }
                    // Dims to 0.7 on press and restores on release or cancel. A clean is sent only
                    // when the finger lifts inside the view and not within 200 ms of the last one,
                    // using the sid from this reply.
                    relative_clean.setOnTouchListener((v, event) -> {

                        switch (event.getAction()) {

                            case MotionEvent.ACTION_DOWN:
                                relative_clean.setAlpha(0.7f);
                                break;
                            case MotionEvent.ACTION_UP:
                                relative_clean.setAlpha(1f);
                                if (Coordinate.isTouchPointInView(v, (int) (event.getRawX()), (int) event.getRawY())) {
                                    if (!ButtonUtils.isFastDoubleClick(R.id.relative_clean, 200)) {

                                        if (SmCemetery == 0) {
                                            GetDaSao(bean.getData().getCemeterySid(), "1.0.0", "https://api.memorial.example/cemetery/clean");
                                        } else {
                                            GetDaSao(bean.getData().getCemeterySid(), "2.4.0", "https://api.memorial.example/personalCemetery/clean");
                                        }

                                    }

                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                relative_clean.setAlpha(1f);
                                break;
                            default:
                                break;
                        }
                        return true;
                    });
                    // Same press and release pattern as the clean button; a release inside the
                    // view takes a screenshot and opens the share dialog.
                    relative_share_it.setOnTouchListener((v, event) -> {
                        switch (event.getAction()) {

                            case MotionEvent.ACTION_DOWN:
                                relative_share_it.setAlpha(0.7f);
                                break;
                            case MotionEvent.ACTION_UP:
                                relative_share_it.setAlpha(1f);
                                if (Coordinate.isTouchPointInView(v, (int) (event.getRawX()), (int) event.getRawY())) {
                                    if (!ButtonUtils.isFastDoubleClick(R.id.relative_share_it, 200)) {

                                        InViewScreenshot();
                                    }

                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                relative_share_it.setAlpha(1f);
                                break;
                            default:

                                break;
                        }
                        return true;
                    });

                    // Opens the info sheet with whatever GdInfobean holds when tapped, so a later
                    // clean's data is shown.
                    iv_botton_info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ButtonUtils.isFastDoubleClick(R.id.iv_botton_info)) {
                            } else {
                                showCustomSheet(GdInfobean, true);
                            }
                        }
                    });

                    break;
                default:
                    Sbview(zt);
                    ToastUtils.showToast(SouvenirActivity.this, bean.getMsg());
                    break;

            }
            return false;
        }));
    }

    /**
     * Paints the scene into a 2160 by 1920 ARGB bitmap (2160 × 1920 × 4 = 16,588,800 bytes per
     * call), sends it to the view through InViewBg, and sets up the avatar tap area.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void InViewIMag(BeanMdItem bean) {

        Paint paint, paint2, paint3;
        paint2 = new Paint();
        paint = new Paint();
        paint3 = new Paint();

        paint.setColor(getResources().getColor(R.color.red));
        paint2.setColor(getResources().getColor(R.color.possible_result));
        Bitmap bt3 = Bitmap.createBitmap(2160, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bt3);

        // MIUI and Google devices get the smaller text sizes of IsViewMini; every other device
        // gets the larger sizes of IsViewisQita.
        if (Utils.isMIUI()) {
            IsViewMini(paint2, paint, canvas);

        } else if (Utils.isGoogle()) {
            IsViewMini(paint2, paint, canvas);

        } else {
            IsViewisQita(paint2, paint, canvas);

        }

        // The avatar spot is bitmap pixel (1040, 975); with the 80 by 100 downloaded picture it
        // covers x 1040 to 1120 and y 975 to 1075.
        MudiPaint2(1040, 975, paint3, canvas, bean, bt3);


        canvas.drawBitmap(bt3, 0, 0, paint2);
        canvas.drawBitmap(bt3, 0, 0, paint);

        InViewBg(bean, bt3);
        canvas.save();
        canvas.restore();
        // Listens on the scene container, so touch coordinates are view pixels relative to
        // ll_group, not bitmap pixels.
        ll_group.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (!ButtonUtils.isFastDoubleClick(R.id.ll_group)) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        // Open box: x between 950 and 1300 and y between 930 and 1350, both ends
                        // excluded; a release at (1000, 1000) opens the viewer, one at (950, 1000)
                        // does not.
                        if (x < 1300 && x > 950 && y < 1350 && y > 930) {

                            if (imagherd != null) {
                                // The viewer always gets a single-image list with the current
                                // avatar URL at position 0.
                                List<String> imgdatas = Collections.singletonList(imagherd);
                                Intent intent = new Intent(SouvenirActivity.this, ShowPictureActivity.class);
                                Bundle b = new Bundle();
                                int[] location = new int[2];
                                // Adds the container's window offset to the touch point, so the
                                // viewer gets the tap as a window position; with the container at
                                // (0, 200) a tap at (1000, 1000) sends x 1000 and y 1200.
                                ll_group.getLocationInWindow(location);
                                int height = location[0];
                                int weight = location[1];
                                b.putInt("x", height + x);
                                b.putInt("y", weight + y);
                                b.putInt("width", 80);
                                b.putInt("hight", 100);
                                b.putString("imgdatas", new Gson().toJson(imgdatas));
                                b.putInt("position", 0);
                                b.putInt("column_num", 1);
                                if (isManager) {
                                    b.putInt("type", 1);
                                }
                                b.putInt("horizontal_space", Utils.dp2px(3));
                                b.putInt("vertical_space", Utils.dp2px(3));
                                intent.putExtras(b);
                                startActivity(intent);

                            }
                        }
                    }
                }
                return true;
            }
        });


    }

    /**
     * Draws the avatar at (i, i2) right away if the download is already done; otherwise, if an
     * avatar URL was given, the polling redraw takes over. Without one no download runs, so there is
     * nothing to wait for.
     */
    private void MudiPaint2(int i, int i2, Paint paint3, Canvas canvas, BeanMdItem bean, Bitmap bt3) {
        // Only the newest scene waits; an older scene's wait would redraw its older data.
        herdHandler.removeCallbacksAndMessages(null);
        // The picture is drawn only if one is ready; the else branch starts the wait.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, i, i2, paint3);
        } else if ((imagherd != null && !imagherd.equals("")) || !"".equals(bean.getData().getCemeteryAvatar())) {
            MuDiHerdImag(canvas, paint3, bean, bt3);
        }

    }

    private void MuDiHerdImag(Canvas canvas, Paint paint3, BeanMdItem bean, Bitmap bt3) {


        // Retries every 500 ms until the background download has filled the bitmap field. It then
        // redraws the scene, which draws the picture at the avatar spot; the scene bitmap has
        // already gone to the view through Glide, so drawing into it now would not be shown. There
        // is no retry limit, so it keeps polling for as long as the field stays null and the
        // screen is not destroyed.
        herdHandler.postDelayed(new Runnable() {
            public void run() {
                // The redraw goes through MudiPaint2 again, which finds the field set and draws
                // it, ending the wait.
                if (bitmap != null) {
                    InViewIMag(bean);
                } else {
                    MuDiHerdImag(canvas, paint3, bean, bt3);
                }
            }
        }, 500);
    }

    /**
     * Replaces the container contents with the scene image and then stacks one full-size layer per
     * repair component above it. The loop starts at index 1, so a list of one adds no layer. An
     * exception stops adding layers and is swallowed, leaving the views already added.
     */
    private void InViewBg(BeanMdItem bean, Bitmap bt3) {
        try {
            ll_group.removeAllViews();
            imageView = new ImageView(SouvenirActivity.this);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            options = new RequestOptions().override(-2, -1).diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            // The RESOURCE disk strategy caches the decoded result rather than the source data.
            Glide.with(App.getContext()).load(bt3).apply(this.options).into(imageView);
            ll_group.addView(imageView);
            for (int i = 1; i < bean.getData().getRepairComponents().size(); i++) {
                ImageView imageView = new ImageView(SouvenirActivity.this);
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                options = new RequestOptions().override(-2, -1).diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                Glide.with(App.getContext()).load(bean.getData().getRepairComponents().get(i).getImageUrl()).apply(this.options).into(imageView);
                ll_group.addView(imageView);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Inflates a new sheet on each call and points the three marquee fields at its views, so later
     * rVcancel calls act on the newest sheet. With visibility false the sheet is built and filled
     * but not shown, which is how GetDaSao refreshes the marquees; a failing fill is swallowed.
     */
    final void showCustomSheet(List<BeanMdItem.DataBean.QualitiesBean> infobean, boolean visibility) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.botton_temple, null, false);
        scrollWinView1 = contentView.findViewById(R.id.scrollwin1);
        scrollWinView2 = contentView.findViewById(R.id.scrollwin2);
        scrollWinView3 = contentView.findViewById(R.id.scrollwin3);
        contentView.setBackgroundColor(0x0f000000);
        final SpringBackBottomSheetDialog dialog = new SpringBackBottomSheetDialog(this);
        dialog.setContentView(contentView);
        dialog.addSpringBackDisLimit(-1);
        if (visibility) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
        try {
            InViewInfo(infobean);
        } catch (Exception e) {
        }

    }

    /**
     * Splits the rows into three parallel lists of name, thing and unit, so index i in each
     * belongs to row i. A null list throws, which showCustomSheet swallows.
     */
    private void InViewInfo(List<BeanMdItem.DataBean.QualitiesBean> bean) {
        final List<String> list1 = new ArrayList<>();
        final List<String> list2 = new ArrayList<>();
        final List<String> list3 = new ArrayList<>();

        for (int i = 0; i < bean.size(); i++) {
            list1.add(bean.get(i).getName());
            list2.add(bean.get(i).getThing());
            list3.add(bean.get(i).getUnit());
        }

        // Posting defers initData until the view's next loop on the main thread, after it has been
        // attached.
        scrollWinView1.post(new Runnable() {
            @Override
            public void run() {
                scrollWinView1.initData(list1, SouvenirActivity.this);
            }
        });


        scrollWinView2.post(new Runnable() {
            @Override
            public void run() {
                scrollWinView2.initData(list2, SouvenirActivity.this);
            }
        });


        scrollWinView3.post(new Runnable() {
            @Override
            public void run() {
                scrollWinView3.initData(list3, SouvenirActivity.this);
            }
        });


    }

    /**
     * Sends one clean and shows its gain; unlike the page load it shows no loading indicator. On
     * "000" it updates the current-value text, floats "+once-clean" over the clean bar, picks a
     * toast or a scene redraw, plays the 5-second cleaning GIF and rebuilds the hidden info sheet.
     */
    private void GetDaSao(int cemeterySid, String s, String url) {
        Client.sendGet(url, "cemeterySid=" + cemeterySid, s, new Handler(msg -> {
            String get = msg.getData().getString("get");
            Log.e("json:", get);
            BeanMdItem bean = (BeanMdItem) Json.toObject(get, BeanMdItem.class);
            if (bean == null) {
                return false;
            }
            if (!bean.isState()) {
                ToastUtils.showToast(SouvenirActivity.this, bean.getMsg());
                return false;
            }
            switch (bean.getCode()) {
                case "000":
                    tv_qingjie_min.setText(String.valueOf(bean.getData().getCleanValue().getCurrentValue()));
                    FloatingText floatingText = new FloatingText.FloatingTextBuilder(SouvenirActivity.this)
                            .textColor(getResources().getColor(R.color.LcolorAccent1))
                            .textSize(Utils.dp2px(40))
                            .textContent("+" + bean.getData().getCleanValue().getOnceCleanValue()).build();
                    floatingText.attach2Window();
                    floatingText.startFloating(progressbar_clean);
                    //判断坟墓状态
                    if (bean.getData().getCleanValue().getCurrentValue() < bean.getData().getCleanValue().getCleanValueWarn()) {
                        // Worked example: warn 100, current 40, once-clean 15 gives a gap of 60.
                        // Integer division of 59 (one less) gives 3, and the toast asks for 4 more cleans.
                        // Both branches of the pre % 5 check show the same text.
                        int max = bean.getData().getCleanValue().getCleanValueWarn() - bean.getData().getCleanValue().getCurrentValue();
                        int pre = (max - 1) / (bean.getData().getCleanValue().getOnceCleanValue());
                        if (pre % 5 == 0) {
                            Toast.makeText(SouvenirActivity.this, "还需打扫" + (pre + 1) + "次，蜘蛛网就没了~", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SouvenirActivity.this, "还需打扫" + (pre + 1) + "次，蜘蛛网就没了~", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A redraw happens only on the clean that first lifts the value to the
                        // warning mark or above it. With warn 100 and once-clean 15, a current of
                        // 100 to 114 redraws the scene. Anything from 115 up shows the
                        // already-clean toast instead.
                        int limit = bean.getData().getCleanValue().getOnceCleanValue() + bean.getData().getCleanValue().getCleanValueWarn();
                        int cleanValueWarn = bean.getData().getCleanValue().getCleanValueWarn();
                        int currentValue = bean.getData().getCleanValue().getCurrentValue();
                        if (currentValue >= cleanValueWarn && currentValue < limit) {
                            InViewIMag(bean);
                        } else {
                            Toast.makeText(SouvenirActivity.this, "蜘蛛网已经清理干净，经常打扫就不会有蜘蛛网了~", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Clears any background first so only the GIF shows, then hides the view again
                    // after 5000 ms.
                    iv_dasao_imag.setBackgroundResource(0);
                    iv_dasao_imag.setVisibility(View.VISIBLE);
                    iv_dasao_imag.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(App.getContext()).asGif().load(R.drawable.the_grave_clean_the0).into(iv_dasao_imag);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            iv_dasao_imag.setVisibility(View.INVISIBLE);
                        }
                    }, 5000);
                    // Stops the old marquees before rebuilding the sheet, so the newest rows
                    // replace the old ones.
                    GdInfobean = bean.getData().getQualities();
                    rVcancel();
                    try {
                        showCustomSheet(GdInfobean, false);
                    } catch (Exception e) {
                    }
                    break;
                default:
                    ToastUtils.showToast(SouvenirActivity.this, bean.getMsg());
                    break;
            }

            return false;
        }));
    }

    /**
     * The marquee fields are null until the first sheet is built; the resulting exception is
     * swallowed, so this is safe to call early and from onDestroy.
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
     * Loads the tribute categories into the tab pager. On "000" it rebuilds mFragments with one
     * fragment per category, each given the whole list, its index, 4 and the sid as text, then
     * sets a new adapter and reattaches the worship listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void GetWorship(int cemeterySid, String s, String url) {
        Client.sendGet(url, "cemeterySid=" + cemeterySid, s, new Handler(msg -> {
            String get = msg.getData().getString("get");
            LogUtil.e("json:", get);
            BeanGfeng bean = (BeanGfeng) Json.toObject(get, BeanGfeng.class);
            if (bean == null) {

                return false;
            }
            if (!bean.isState()) {

                ToastUtils.showToast(SouvenirActivity.this, bean.getMsg());
                return false;
            }
            switch (bean.getCode()) {
                case "000":
                    mFragments.clear();
                    AppValue.SmCemetery = SmCemetery;
                    for (int i = 0; i < bean.getData().size(); i++) {
                        mFragments.add(SimpleCardFragment.getInstance(bean.getData(), i, 4, String.valueOf(cemeterySid)));
                    }

                    mAdapter = new MyPagerAdapter(getSupportFragmentManager(), bean.getData());
                    viewPager.setAdapter(mAdapter);
                    tl_SlidingTab.setViewPager(viewPager);
                    // A release inside the view opens the tabs and hides the info button; there is
                    // no double-tap guard here.
                    relative_worship.setOnTouchListener((v, event) -> {
                        switch (event.getAction()) {

                            case MotionEvent.ACTION_DOWN:
                                relative_worship.setAlpha(0.7f);
                                break;
                            case MotionEvent.ACTION_UP:
                                relative_worship.setAlpha(1f);
                                if (Coordinate.isTouchPointInView(v, (int) (event.getRawX()), (int) event.getRawY())) {
                                    rll_gdinfo.setVisibility(View.VISIBLE);
                                    tl_SlidingTab.setVisibility(View.VISIBLE);
                                    viewPager.setVisibility(View.VISIBLE);
                                    iv_botton_info.setVisibility(View.GONE);
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                relative_worship.setAlpha(1f);
                                break;
                            default:
                                break;
                        }
                        return true;
                    });

                    break;
                default:
                    ToastUtils.showToast(SouvenirActivity.this, bean.getMsg());
                    break;
            }

            return false;
        }));
    }

    /**
     * Titles come from the category list and pages from mFragments; GetWorship fills both from the
     * same reply, so the counts match.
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
     * Stops the marquees, drops the avatar wait and releases the player; a null player throws into
     * the catch, so a screen that never loaded still closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        rVcancel();
        herdHandler.removeCallbacksAndMessages(null);
        try {
            player.stop();
            player.release();
            player = null;
        } catch (Exception e) {
        }
    }

    /**
     * Stops the sound while the screen is hidden; a null player is swallowed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            player.stop();
        } catch (Exception e) {
        }

    }

    /**
     * Runs only when a firecracker URL was set; a null URL or player throws into the catch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!BianPaoUrl.equals("")) {
                player.setLooping(true);
                player.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 得到getView后，获取绘图，然后返回bitmap
     */
    public Bitmap captureView(Activity activity) {
        // Draws the decor view onto a white background so transparent parts come out white. A view
        // with zero width or height makes createBitmap throw; the catch shows a toast and the
        // method returns null, which InViewScreenshot checks.
        Bitmap bitmap = null;
        try {
            View cv = activity.getWindow().getDecorView();
            bitmap = Bitmap.createBitmap(cv.getWidth(), cv.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            cv.draw(canvas);
        } catch (Exception e) {
            bitmap = null;
            Toast.makeText(activity, "截屏失败", Toast.LENGTH_SHORT).show();
        }
        return bitmap;
    }

    /**
     * Back and the close button use this two-step rule: the first press closes an open tribute
     * panel, the next one finishes the screen.
     */
    private void inVISIBLE() {
        if (rll_gdinfo.getVisibility() == View.VISIBLE) {
            tl_SlidingTab.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            rll_gdinfo.setVisibility(View.INVISIBLE);
            iv_botton_info.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Draws the red label on one row at y 1120 and the name as a vertical column. Text sizes fall
     * with name length, 16, 14 and 12 dp for 2, 3 and 4 characters, and the row gaps shrink from
     * 80 to 60 to 50 pixels. A 3-character name lands at x 1057 and y 1180, 1240 and 1300.
     */
    private void IsViewMini(Paint paint2, Paint paint, Canvas canvas) {
        paint.setTextSize(Utils.dp2px(7));
        for (int i = 0; i < "铭记".length(); i++) {
            if ("铭记".length() == 2) {
                switch (i) {
                    case 0:
                        String firstChar = String.valueOf("铭记".charAt(i));
                        canvas.drawText(firstChar, 1045, 1120, paint);
                        break;
                    case 1:
                        String secondChar = String.valueOf("铭记".charAt(i));
                        canvas.drawText(secondChar, 1095, 1120, paint);
                        break;
                }
            } else if ("铭记".length() == 3) {
                switch (i) {
                    case 0:
                        String firstChar = String.valueOf("铭记".charAt(i));
                        canvas.drawText(firstChar, 1045, 1120, paint);
                        break;
                    case 1:
                        String secondChar = String.valueOf("铭记".charAt(i));
                        canvas.drawText(secondChar, 1070, 1120, paint);
                        break;
                    case 2:
                        String thirdChar = String.valueOf("铭记".charAt(i));
                        canvas.drawText(thirdChar, 1095, 1120, paint);
                        break;
                }
            }
        }
        // Sizes go through dp2px while positions are fixed bitmap pixels, so the glyph size
        // against the scene varies with screen density.
        for (int i = 0; i < MdName.length(); i++) {
            if (MdName.length() == 2) {
                paint2.setTextSize(Utils.dp2px(16));
                switch (i) {
                    case 0:
                        String firstChar = String.valueOf(MdName.charAt(i));
                        canvas.drawText(firstChar, 1055, 1200, paint2);
                        break;
                    case 1:
                        String secondChar = String.valueOf(MdName.charAt(i));
                        canvas.drawText(secondChar, 1055, 1280, paint2);
                        break;
                }
            } else if (MdName.length() == 3) {
                paint2.setTextSize(Utils.dp2px(14));
                switch (i) {
                    case 0:
                        String firstChar = String.valueOf(MdName.charAt(i));
                        canvas.drawText(firstChar, 1057, 1180, paint2);
                        break;
                    case 1:
                        String secondChar = String.valueOf(MdName.charAt(i));
                        canvas.drawText(secondChar, 1057, 1240, paint2);
                        break;
                    case 2:
                        String thirdChar = String.valueOf(MdName.charAt(i));
                        canvas.drawText(thirdChar, 1057, 1300, paint2);
                        break;
                }
            } else if (MdName.length() == 4) {
                paint2.setTextSize(Utils.dp2px(12));
                switch (i) {
                    case 0:
                        String firstChar = String.valueOf(MdName.charAt(i));
                        canvas.drawText(firstChar, 1059, 1170, paint2);
                        break;
                    case 1:
                        String secondChar = String.valueOf(MdName.charAt(i));
                        canvas.drawText(secondChar, 1059, 1220, paint2);
                        break;
                    case 2:
                        String thirdChar = String.valueOf(MdName.charAt(i));
                        canvas.drawText(thirdChar, 1059, 1270, paint2);
                        break;
                    case 3:
                        String fourthChar = String.valueOf(MdName.charAt(i));
                        canvas.drawText(fourthChar, 1059, 1320, paint2);
                        break;
                }
            }
        }
    }

    /**
     * Same layout as IsViewMini with larger text: 11 dp for the label, and 20, 18 and 16 dp for 2,
     * 3 and 4 name characters, with each column nudged right to x 1060, 1062 or 1064.
     */
    private void IsViewisQita(Paint paint2, Paint paint, Canvas canvas) {
        paint.setTextSize(Utils.dp2px(11));
        for (int i = 0; i < "铭记".length(); i++) {
            if ("铭记".length() == 2) {
                switch (i) {
                    case 0:
                        String firstChar = String.valueOf("铭记".charAt(i));
                        canvas.drawText(firstChar, 1045, 1120, paint);
                        break;
                    case 1:
                        String secondChar = String.valueOf("铭记".charAt(i));
                        canvas.drawText(secondChar, 1095, 1120, paint);
                        break;
                }
            } else if ("铭记".length() == 3) {
                switch (i) {
                    case 0:
                        String firstChar = String.valueOf("铭记".charAt(i));
                        canvas.drawText(firstChar, 1045, 1120, paint);
                        break;
                    case 1:
                        String secondChar = String.valueOf("铭记".charAt(i));
                        canvas.drawText(secondChar, 1070, 1120, paint);
                        break;
                    case 2:
                        String thirdChar = String.valueOf("铭记".charAt(i));
                        canvas.drawText(thirdChar, 1095, 1120, paint);
                        break;
                }
            }
        }
        for (int i = 0; i < MdName.length(); i++) {
            if (MdName.length() == 2) {
                paint2.setTextSize(Utils.dp2px(20));
                switch (i) {
                    case 0:
                        String firstChar = String.valueOf(MdName.charAt(i));
                        canvas.drawText(firstChar, 1060, 1200, paint2);
                        break;
                    case 1:
                        String secondChar = String.valueOf(MdName.charAt(i));
                        canvas.drawText(secondChar, 1060, 1280, paint2);
                        break;
                }
            } else if (MdName.length() == 3) {
                paint2.setTextSize(Utils.dp2px(18));
                switch (i) {
                    case 0:
                        String firstChar = String.valueOf(MdName.charAt(i));
                        canvas.drawText(firstChar, 1062, 1180, paint2);
                        break;
                    case 1:
                        String secondChar = String.valueOf(MdName.charAt(i));
                        canvas.drawText(secondChar, 1062, 1240, paint2);
                        break;
                    case 2:
                        String thirdChar = String.valueOf(MdName.charAt(i));
                        canvas.drawText(thirdChar, 1062, 1300, paint2);
                        break;
                }
            } else if (MdName.length() == 4) {
                paint2.setTextSize(Utils.dp2px(16));
                switch (i) {
                    case 0:
                        String firstChar = String.valueOf(MdName.charAt(i));
                        canvas.drawText(firstChar, 1064, 1170, paint2);
                        break;
                    case 1:
                        String secondChar = String.valueOf(MdName.charAt(i));
                        canvas.drawText(secondChar, 1064, 1220, paint2);
                        break;
                    case 2:
                        String thirdChar = String.valueOf(MdName.charAt(i));
                        canvas.drawText(thirdChar, 1064, 1270, paint2);
                        break;
                    case 3:
                        String fourthChar = String.valueOf(MdName.charAt(i));
                        canvas.drawText(fourthChar, 1064, 1320, paint2);
                        break;
                }
            }
        }
    }

    /**
     * Back is always consumed here and handled by inVISIBLE; other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            inVISIBLE();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    // Loads the image on a background thread into the bitmap field; returns the bitmap held at call time
    public Bitmap returnBitMap(final String url) {
        // The network fetch must stay off the main thread; the result is only visible through the
        // bitmap field once the thread finishes.
        new Thread(new Runnable() {

            @Override
            public void run() {
                URL url1;
                try {
                    url1 = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    url1 = null;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = calculateInSampleSize(options, 80, 80);
                    // The decoded image is stretched to exactly 80 by 100 whatever its shape, the
                    // size the avatar spot and the viewer bundle use.
                    bitmap = zoomImg(BitmapFactory.decodeStream(is, null, options), 80, 100);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();

        return bitmap;
    }

    /**
     * Picks a subsampling factor from the smaller of the two size ratios. The divisions are
     * integer and truncate, so 500 high and 400 wide against 80 by 80 gives ratios 6 and 5, and
     * the result is 5. If neither ratio is above 1 it stays 1. BitmapFactory rounds a factor that
     * is not a power of two down to one, so 5 decodes as 4.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                      int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // 计算出实际宽高和目标宽高的比率
        final int heightRatio = Math.round(height / reqHeight);
        final int widthRatio = Math.round(width / reqWidth);
        // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
        // 一定都会大于等于目标的宽和高。
        if (heightRatio > 1 || widthRatio > 1) {
            inSampleSize = heightRatio > widthRatio ? widthRatio : heightRatio;
        }
        Log.d("tag", "outHeight = " + height + "outWidth = " + width + " -------- " + inSampleSize);
        return inSampleSize;
    }

    //缩放
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Only a grant of both groups reaches the picker; a denial ends the chain here with no message
     * from this method.
     */
    private void requestPermission(String[] statePermission, String[] cameraPermission) {
        AndPermission.with(this)
                .runtime()
                .permission(statePermission, cameraPermission)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        callGallery();
                    }

                })
                .start();
    }

    private void callGallery() {
        // One image only, with camera capture allowed; the choice returns to onActivityResult
        // under REQUEST_CODE_CHOOSE. The GIF filter is given 30, 30 and 5,242,880 bytes.
        Matisse.from(SouvenirActivity.this)
                .choose(MimeType.ofImage(), false)
                .maxSelectable(1)
                .capture(true)
                .countable(true)
                .addFilter(new GifSizeFilter(30, 30, 5 * 1024 * 1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .setOnSelectedListener((uriList, pathList) -> {
                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                })
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(isChecked -> {
                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                })
                .captureStrategy(new CaptureStrategy(false, "com.norsaren.apple.bloodline.fileprovider", "test"))
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs RESULT_OK and skips request code 1; a null intent is accepted only for the crop,
        // which writes to cropImageUri.
        if (resultCode == RESULT_OK && (data != null || requestCode == CROP_PICTURE)
                && requestCode != 1) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                try {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    for (Uri uri : mSelected) {
                        // On vivo devices the picked image is saved straight away with no crop;
                        // elsewhere each pick goes to the system crop first.
                        if (Utils.isVivo()) {
                            saveBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri));
                        }else {
                            startPhotoZoom(uri);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == CROP_PICTURE) {
                // A bitmap in the "data" extra is saved if present; then the file at cropImageUri
                // is decoded and saved if it holds an image.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        try {
                            saveBitmap(extras.getParcelable("data"));
                        } catch (Exception e) {
                        }
                    }
                }
                Bitmap bitmap = null;
                try (InputStream in = getContentResolver().openInputStream(cropImageUri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        saveBitmap(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Recreates an empty file in the external cache and asks the system crop screen to write a 2:3
     * crop at 1344 by 1920 into it, returning no bitmap in the intent. On API 24 and above it adds
     * a read grant so the crop screen can open the source URI.
     */
    protected void startPhotoZoom(Uri uri) {
        File cropFile = new File(getExternalCacheDir(), "photo2.jpg");
        try {
            if (cropFile.exists()) {
                cropFile.delete();
            }
            cropFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropImageUri = Uri.fromFile(cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");

        intent.putExtra("scale", true);

        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 3);

        intent.putExtra("outputX", 1344);
        intent.putExtra("outputY", 1920);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, CROP_PICTURE);
    }

    /**
     * Writes the bitmap as JPEG at quality 20 to one fixed path and uploads it. An existing file
     * is deleted and recreated by the stream; otherwise the parent folders are made first. A write
     * failure is logged and skips the upload.
     */
    public void saveBitmap(Bitmap bm) {
        File f = new File("/sdcard/BloodSource/file/user/head/photo2.png");
        if (f.exists()) {
            f.delete();
        } else {
            File file = new File(f.getParent());
            if (!file.exists()) file.mkdirs();
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 20, out);
            out.flush();
            out.close();
            // The path is added to imgsPath once, and the whole list is sent.
            if (!imgsPath.contains("/sdcard/BloodSource/file/user/head/photo2.png")) {
                imgsPath.add("/sdcard/BloodSource/file/user/head/photo2.png");
            }
            if (SmCemetery == 0) {
                postData(cemeterySid, imgsPath, "1.1.1", "https://api.memorial.example/cemetery/updateAvatar");
            } else {
                postData(cemeterySid, imgsPath, "2.4.0", "https://api.memorial.example/personalCemetery/updateAvatar");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uploads the saved avatar with the sid, showing a loading indicator. On "000" it marks
     * AppValue.finish, stores the new avatar URL, restarts the download and reloads the page with
     * zt 0, so MudiPaint2 waits for the new picture.
     */
    private void postData(int cemeterySid, List<String> imgsPath, String s, String url) {
        Utils.showLoad(SouvenirActivity.this);
        Client.sendFile(url, "cemeterySid=" + cemeterySid, imgsPath, s, new Handler(msg -> {
            Utils.exitLoad();
            String file = msg.getData().getString("file");
            Log.e("json:", file);
            BeanImags bean = (BeanImags) Json.toObject(file, BeanImags.class);
            if (bean == null) {

                return false;
            }
            if (!bean.isState()) {

                ToastUtils.showToast(SouvenirActivity.this, bean.getMsg());
                return false;
            }
            switch (bean.getCode()) {
                case "000":
                    AppValue.finish = 1;
                    imagherd = bean.getData().getAvatar();
                    if (imagherd != null && !imagherd.equals("")) {
                        // Drops the old picture, so the reload waits for the new one.
                        bitmap = null;
                        returnBitMap(imagherd);
                    }
                    if (SmCemetery == 0) {
                        GetMdItem(cemeterySid, 0, "1.0.0", "https://api.memorial.example/cemetery/index");
                    } else {
                        GetMdItem(cemeterySid, 0, "2.4.0", "https://api.memorial.example/personalCemetery/index");
                    }

                    break;
                default:
                    ToastUtils.showToast(SouvenirActivity.this, bean.getMsg());
                    break;
            }
            return false;
        }));
    }

}
