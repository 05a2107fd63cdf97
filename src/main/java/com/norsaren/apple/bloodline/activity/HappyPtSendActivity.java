/*
 * Builds and sends one post to the joyous feed in one of three modes, chosen by the "ThemeType"
 * string extra: a normal post, an activity invitation with title, time and address, or a forward
 * of an existing record. Media picked through Matisse or the sortable nine-photo layout collects
 * in imgsPath, and the first path's extension decides whether the post is a video. A video is
 * first uploaded to OSS; the success callback stores the object key in imgsPathStr and posts an
 * EventBus string that brings control back to inViewPost on the main thread. Images go straight to
 * inViewPost, which screens the text for flagged words and attaches located coordinates and
 * address only when a location fix exists and the location switch is on. The form-encoded request
 * is then sent by one of the four post* methods. EventBus registration in onCreate is paired with
 * unregistering in onDestroy.
 */
package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.JiugonggeAdapter;
import com.norsaren.apple.bloodline.bean.BeanComplaintType;
import com.norsaren.apple.bloodline.bean.BeanHappyItem;
import com.norsaren.apple.bloodline.bean.BeanHappyType;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.dialog.CBlProgressDialog;
import com.norsaren.apple.bloodline.dialog.RuntimeRationale;
import com.norsaren.apple.bloodline.dialog.popup.ClassifyPopupWindow;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.BitmapUtils;
import com.norsaren.apple.bloodline.shared.PhotoBitmapUtils;
import com.norsaren.apple.bloodline.shared.sensitve.FinderUtil;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.LocationUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhihu.matisse.GifSizeFilter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.MyGlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 欢乐圈 --- 发布普通
 */
public class HappyPtSendActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    /**
     * The nine-photo layout's own model list is the source this activity's delegate callbacks
     * rebuild imgsPath from; InViewContent caps it at nine items and makes it editable and
     * sortable.
     */
    @BindView(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout mPhotosSnpl;                     //自定义的 photo控件
    /**
     * Shows the name of the area the post is published to; its text and areaSid change together,
     * from AppValue at start and from CityCheckActivity results later.
     */
    @BindView(R.id.tv_check_area)
    TextView tv_check_area;
    /**
     * Location label; its text doubles as state, since lin_xs_locd retries location when it shows
     * the failure text and InViewContent starts locating only when it shows the in-progress text.
     */
    @BindView(R.id.tv_city)
    TextView tv_city;                                             //地区（城市）
    /**
     * Grid of picked media, three columns, backed by bookAdapter over imgsPath.
     */
    @BindView(R.id.rcy_post_display)
    RecyclerView rcy_post_display;                                //发布的图片 or 视频
    /**
     * Built on the same imgsPath list instance, so changes made to imgsPath elsewhere show here
     * after notifyDataSetChanged.
     */
    private JiugonggeAdapter bookAdapter;                    //图片 or 视频
    /**
     * Main text of the post; when it is empty and no media is picked, leaving the screen skips the
     * confirm dialog.
     */
    @BindView(R.id.edi_message)
    EditText edi_message;                                           //输入框

    /**
     * Background colour reflects IsOkLocd: accent when on, grey when off.
     */
    @BindView(R.id.card_location)
    CardView card_location;                                //定位
    /**
     * Anchor view under which the theme popup from getType drops down.
     */
    @BindView(R.id.card_title)
    CardView card_title;

    /**
     * Shows the forwarded record's first image, or its author's avatar when it has none.
     */
    @BindView(R.id.image_web)                                       //图片url
            ImageView image_web;

    /**
     * Shows a frame taken from the start of the picked video.
     */
    @BindView(R.id.image_video)                                     //视频图片
            ImageView image_video;
    @BindView(R.id.image_down)
    ImageView image_down;
    /**
     * Made visible in all three modes by InViewContent.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * rr_image and rr_video swap visibility according to IsVideoType after a Matisse result.
     */
    @BindView(R.id.rr_image)
    RelativeLayout rr_image;
    @BindView(R.id.rr_video)
    RelativeLayout rr_video;

    /**
     * Its click listener is installed after each Matisse result and clears every picked item.
     */
    @BindView(R.id.ll_image_delete)
    LinearLayout ll_image_delete;
    /**
     * Holds the activity title, time and address rows; visible only in activity mode.
     */
    @BindView(R.id.ll_theme_item)
    LinearLayout ll_theme_item;
    /**
     * Becomes clickable only after getType has loaded the theme list.
     */
    @BindView(R.id.ll_happy_theme)
    LinearLayout ll_happy_theme;

    /**
     * Preview card of the record being forwarded; shown only in forward mode.
     */
    @BindView(R.id.ll_web)                                         //文章
            LinearLayout ll_web;
    @BindView(R.id.tv_web_Creator)
    TextView tv_web_Creator;
    @BindView(R.id.tv_web_cont)
    TextView tv_web_cont;

    /**
     * Starts with the themeName extra and is replaced when a theme is picked from the popup.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;                                    //标题


    /**
     * Activity title; filled from the picker result and sent as the title field of an activity
     * post.
     */
    @BindView(R.id.tv_thtme_name)                               //活动主题名称
    TextView tv_thtme_name;
    /**
     * Activity time text; sent as activityTime without URL encoding.
     */
    @BindView(R.id.tv_theme_time)                               //时间
    TextView tv_theme_time;
    /**
     * Activity address label; set from the address picker result and read back as addressInput
     * when no province came back.
     */
    @BindView(R.id.tv_theme_address)                            //地址
    TextView tv_theme_address;

    /**
     * Sent as sceneSid with every post; starts from the intent extra and is replaced by a popup
     * selection.
     */
    String themeSid;
    /**
     * Mode string compared with AppValue.TYPE_ONE_NORMAL, TYPE_TWO_THEME and TYPE_THREE_FORWARD;
     * it is read from the intent and equals is called on it, so the launching intent must supply
     * it.
     */
    private String ThemeType;                               //验证发布主题
    private String themeName;
    /**
     * Passed to HappyPtSendlaxActivity so the title picker can show the current value, and set
     * again from its result.
     */
    private String themeTitName;                            //活动主题名称
    private int position;

    /**
     * One request code serves both CityCheckActivity and HappyPtSendlaxActivity; onActivityResult
     * tells their answers apart by the result codes below.
     */
    private static final int REQUEST_CODE = 1;                     //返回   发布为活动 / 关联为 活动
    /**
     * Result code of HappyPtSendlaxActivity answers, whose int "ThemeType" extra says which field
     * came back.
     */
    private static final int RESULT_CODE = 101;                    //返回内容标识   活动主题
    /**
     * Result code of the area choice from CityCheckActivity.
     */
    private static final int RESULT_COD1 = 102;                    //返回内容标识    省市圈选择
    /**
     * Request code of the nine-photo picker opened by choicePhotoWrapper.
     */
    private static final int REQUEST_CODE_PHONE = 20;              //拍照 / 相册选择
    /**
     * Request code of the Matisse picker opened by InMatisse.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;             //Matisse 选择

    /**
     * Sid of the forwarded record, appended as forwardSid only in forward mode.
     */
    private int listSid;                                     //文章
    private BeanHappyItem.DataBean.RecordBean listWeb;
    /**
     * Paths of the media to send: up to nine images, or a video at index 0 that the upload and
     * cover code read; it is also the adapter's list.
     */
    private List<String> imgsPath = new ArrayList<>();            //发布内容的--- 图片

    /**
     * start_time and timeType round-trip through the time picker so it can reopen with the
     * previous choice.
     */
    private String start_time = "";
    private int timeType = -1; // 只能0,1,-1        //0    精确时间   1   大概时间
    // 长、纬度
    private double longitude;
    /**
     * Activity coordinates stay 0 until an address result arrives, and are then sent as
     * activityPositionLongitude and activityPositionLatitude.
     */
    private double latitude;
    //地理定位 -----省、市、区
    private String releasePositionProvince = "";
    private String releasePositionCity = "";
    private String releasePositionCountry = "";
    //输入地址
    private String addressInput = "";
    /**
     * Set from the address picker result: 0 makes the label show province, city and district
     * joined, 1 shows the typed address, and other values leave the label as it is.
     */
    private int addressType = -1; //是否定位  1直接输入  0通过高德地图定位    -1不需要地址数据
    //上传后的视频路径
    private String imgsPathStr;

    /**
     * Created lazily in startSingleLocation and destroyed and nulled in onDestroy.
     */
    private AMapLocationClient locationClientSingle = null;             //定位

    /**
     * When true and a fix is stored in locaTion, posts carry the located coordinates and address;
     * when false they carry empty strings.
     */
    private boolean IsOkLocd = true;                                     //判断是否选择定位开关

    //省市圈
    private boolean bool_China_item = true;              //中国
    private boolean bool_Province_item = true;              //省
    private boolean bool_District_item = true;              //市
    private ImageView iv_China_item;                          //中国选框
    private ImageView iv_Province_item;                          //省选框
    private ImageView iv_District_item;                          //市选框
    private int moptions1, moptions2, moptions3;

    /**
     * Assigned only in the location callback when the error code is 0; while it is null every post
     * sends empty release-position fields.
     */
    private AMapLocation locaTion = null;   //获取到的定位信息
    /**
     * Text and sid of the area returned by CityCheckActivity; the sid is copied into areaSid.
     */
    private String joyousAreaText = "";                  //点击修改区域
    private String joyousAreaSid = "";
    /**
     * Area sid sent with normal and forward posts, and with activity posts when joyousCircleType
     * is 4.
     */
    private String areaSid = "";                        //选择的区域sid

    /**
     * Theme choices built by getType and handed to ClassifyPopupWindow; popup positions index into
     * it.
     */
    List<BeanComplaintType.DataBean> list = new ArrayList<>();  //主题类型

    //让输入框内部可以滑动
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Stops the scrolling parent from stealing the gesture so the text box can scroll its
            // own content; returning false leaves normal EditText handling in place.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.happy_pt_send);
        // Views must be bound before InViewContent, which reads and configures them.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // Registration lets onDataSynEvent receive the upload-finished string from UpPostOss;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);     //注册一个事件
        InViewContent();
        rcy_post_display.setFocusable(true);
        // Nested scrolling is off so the grid scrolls with its parent page instead of on its own.
        rcy_post_display.setNestedScrollingEnabled(false);
        rcy_post_display.setLayoutManager(new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL));
        bookAdapter = new JiugonggeAdapter(imgsPath, this);
        rcy_post_display.setAdapter(bookAdapter);

        //添加图片
        bookAdapter.buttonSetOnclick(new JiugonggeAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                // Slots left out of nine; with 3 items already picked the picker allows 6 more.
                int conSize = 9 - imgsPath.size();
                //判断imgsPath是否有值，有值则使用Gif图
                if (imgsPath.size() == 0) {
                    // With nothing picked the ofImageVio type set is offered; once anything is
                    // picked only the ofImageGif set is, with the same remaining count.
                    InMatisse(MimeType.ofImageVio(), conSize);
                } else {
                    InMatisse(MimeType.ofImageGif(), conSize);
                }
            }
        });
        //删除图片
        bookAdapter.buttonDeleteOnclick(new JiugonggeAdapter.ButtonInterdelete() {
            @Override
            public void onclick(View view, int position) {
                // Deletion goes through the adapter, which holds the same imgsPath list.
                bookAdapter.removeList(position);
            }
        });
    }

    /**
     * @param MimeType 选择的类型
     * @param conSize  展示数量
     *
     * 发布界面  添加图片
     */
    private void InMatisse(Set<MimeType> MimeType, int conSize) {
        // Opens the Matisse picker for one media type at a time, with the camera off and a size
        // filter whose last argument equals 200 × 1024 × 1024; picked items come back to
        // onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(HappyPtSendActivity.this)
                .choose(MimeType, false) // 选择的类型
                .maxSelectable(conSize) // 图片选择的最多数量
                .capture(false)
                .countable(true)
                .addFilter(new GifSizeFilter(30, 30, 209715200))  // 过滤条件
                .gridExpectedSize(getResources()
                        .getDimensionPixelSize(R.dimen.dp120)) // 展示照片的宽带
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)  // 拍摄时方向设置
                .thumbnailScale(0.85f)  // 图片缩放比例
                .imageEngine(new MyGlideEngine())  // 自定义的图片加载引擎
                .setOnSelectedListener((uriList, pathList) -> {
                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                })
                .showSingleMediaType(true)  //显示其中的一个类型
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(isChecked ->
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked))
                .captureStrategy(new CaptureStrategy(false,
                        "com.norsaren.apple.bloodline.fileprovider", "test"))
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 初始化视图
     */
    @SuppressLint("ClickableViewAccessibility")
    private void InViewContent() {

        //  获取缓存里面的省份
        String token = ACache.get(App.getContext()).getAsString("https://api.vspfire.com/login/token");

        // With no cached login data, the AppValue province, country and circle labels keep
        // whatever values they held before.
        if (token != null) {
            // Copies the user's province and country and the last-record circle labels from the
            // cached login JSON into the shared AppValue fields, falling back to default labels
            // when the record has none.
            BeanYzmLogin bean = (BeanYzmLogin) Json.toObject(token, BeanYzmLogin.class);      //将内容赋值
            AppValue.UserProvince = bean.getData().getUser().getPerson().getProvince();
            AppValue.UserCountry = bean.getData().getUser().getPerson().getCountry();
            AppValue.joyousProvinceText = (bean.getData().getUser().getLastRecord().getJoyousProvinceText() != null) ?
                    bean.getData().getUser().getLastRecord().getJoyousProvinceText() : "省市圈";         //省/市圈
            AppValue.joyousCountryText = (bean.getData().getUser().getLastRecord().getJoyousCountryText() != null) ?
                    bean.getData().getUser().getLastRecord().getJoyousCountryText() : "区县圈";           //区/签圈
        }


        // Intent extras set the mode, the initial scene sid and the title text.
        ThemeType = getIntent().getStringExtra("ThemeType");//取出相关信息
        themeSid = getIntent().getStringExtra("themeSid");//取出相关信息
        themeName = getIntent().getStringExtra("themeName");//取出相关信息
        position = getIntent().getIntExtra("position", 0);//取出相关信息

        tv_title.setText(themeName);

        //初始化 photo控件
        mPhotosSnpl.setMaxItemCount(9);//设置最大数量
        // Editable, with a plus tile and drag sorting; this activity is the delegate, so each add,
        // delete or reorder rebuilds imgsPath.
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
        mPhotosSnpl.setDelegate(this);

        //发布区域
        if (AppValue.joyousCircleType == 3) {
            // Default publish area follows joyousCircleType: 3 uses the location country text and
            // id, 4 the region scene text and sid, any other value the location province text and
            // id.
            tv_check_area.setText(AppValue.LocationCountryText);
            areaSid = AppValue.LocationCountryID;
        } else if (AppValue.joyousCircleType == 4) {
            tv_check_area.setText(AppValue.regionSceneText);
            areaSid = AppValue.regionSceneSid;
        } else {
            tv_check_area.setText(AppValue.LocationProvinceText);
            areaSid = AppValue.LocationProvinceID;
        }

        //开始定位
        if (tv_city.getText().equals("正在定位...")) {
            //定位回调
            startSingleLocation();
        } else {
            // Otherwise any running single-location request is stopped; locating starts only when
            // the label still shows the in-progress text.
            stopSingleLocation();
        }


        //发布普通   ---    这里需要判断位置
        if (ThemeType.equals(AppValue.TYPE_ONE_NORMAL)) {
            // Normal mode hides the activity rows and the dropdown arrow.
            ll_bottom.setVisibility(View.VISIBLE);
            ll_theme_item.setVisibility(View.GONE);
            image_down.setVisibility(View.GONE);

            edi_message.setHint("和宗亲们聊聊家常…");

            // The area picker is opened for a result so a new area can come back under
            // RESULT_COD1; this mode has no double-click guard.
            tv_check_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent_img = new Intent(HappyPtSendActivity.this, CityCheckActivity.class);
                    intent_img.putExtra("CityType", 1);                   //点击区域 --- 选择区域
                    intent_img.putExtra("CityTypeBool", false);           //点击区域 --- 选择区域
                    startActivityForResult(intent_img, REQUEST_CODE);
                }
            });


        } else if (ThemeType.equals(AppValue.TYPE_TWO_THEME)) {
            // Theme list is fetched asynchronously, so the theme row stays inert until the request
            // succeeds.
            getType();
            edi_message.setHint("快来邀约吧…");

            ll_bottom.setVisibility(View.VISIBLE);
            ll_theme_item.setVisibility(View.VISIBLE);
            image_down.setVisibility(View.VISIBLE);
            //更改区域
            tv_check_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {      //地图
                    // Clicks on the same view within 500 ms are ignored to avoid opening the
                    // picker twice.
                    if (!ButtonUtils.isFastDoubleClick(R.id.tv_check_area, 500)) {
                        Intent intent_img = new Intent(HappyPtSendActivity.this, CityCheckActivity.class);
                        intent_img.putExtra("CityType", 1);                   //点击区域 --- 选择区域
                        intent_img.putExtra("CityTypeBool", false);
                        startActivityForResult(intent_img, REQUEST_CODE);
                    }
                }
            });


            //选择活动主题 ---
            tv_thtme_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.tv_thtme_name, 500)) {
                        // Each activity field opens HappyPtSendlaxActivity with an int "ThemeType"
                        // of 0, 1 or 2 and the current value, so it can prefill; the answer
                        // returns under RESULT_CODE.
                        Intent intent = new Intent(HappyPtSendActivity.this, HappyPtSendlaxActivity.class);
                        intent.putExtra("ThemeType", 0);                   //活动主题 --- 0
                        intent.putExtra("themeTitName", themeTitName);//themeTitName
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }
            });


            //选择活动时间 ---
            tv_theme_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.tv_theme_time, 500)) {
                        Intent intent = new Intent(HappyPtSendActivity.this, HappyPtSendlaxActivity.class);
                        intent.putExtra("ThemeType", 1);                   //活动时间 --- 1
                        intent.putExtra("timeType", timeType);         //时间 --- 预留数据
                        intent.putExtra("start_time", start_time);//开始时间             //时间
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }
            });


            //选择活动地址 ---
            tv_theme_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.tv_theme_address, 500)) {
                        // The address picker gets the current coordinates, region names, typed
                        // address and addressType so it can reopen on the previous choice.
                        Intent intent = new Intent(HappyPtSendActivity.this, HappyPtSendlaxActivity.class);
                        intent.putExtra("ThemeType", 2);                   //活动地址 --- 2
                        //长、纬度
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("latitude", latitude);
                        //省 市 区
                        intent.putExtra("releasePositionProvince", releasePositionProvince);
                        intent.putExtra("releasePositionCity", releasePositionCity);
                        intent.putExtra("releasePositionCountry", releasePositionCountry);
                        //输入的地址
                        intent.putExtra("addressInput", addressInput);
                        //是否是地址
                        intent.putExtra("addressType", addressType);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }
            });
        } else if (ThemeType.equals(AppValue.TYPE_THREE_FORWARD)) {
            // Forward mode shows the preview card of the record being shared.
            ll_bottom.setVisibility(View.VISIBLE);
            ll_theme_item.setVisibility(View.GONE);
            image_down.setVisibility(View.GONE);
            ll_web.setVisibility(View.VISIBLE);

            edi_message.setHint("说说分享心得…");

            // The record to forward arrives as a serializable extra; when it is missing the card
            // keeps its layout defaults and listSid stays 0.
            listWeb = (BeanHappyItem.DataBean.RecordBean) getIntent().getSerializableExtra("listData");    //获取list数据
            if (listWeb != null) {
                tv_web_Creator.setText("@" + listWeb.getReleaseUser().getName());                         //昵称
                tv_web_cont.setText(listWeb.getTxtContent());                                              //文章内容
                listSid = listWeb.getSid();                                                              //文章 sid
                String ImageUrl = "";
                // A record with at least one image shows its first image; otherwise its author's
                // avatar is shown.
                if (listWeb.getImgContent().size() > 0) {
                    ImageUrl = listWeb.getImgContent().get(0);    //文章图片
                } else {
                    ImageUrl = listWeb.getReleaseUser().getAvatar();                               //头像
                }

                // Center-cropped, with a default drawable shown if loading fails.
                RequestOptions options = new RequestOptions()                            //图片样式
                        .centerCrop()
                        .error(R.drawable.icon_the_default_my);
                Glide.with(App.getContext()).load(ImageUrl).apply(options).into(image_web);
            }
        }
        edi_message.setOnTouchListener(onTouchListener);   //修复android textView中嵌套scrollView无法滑动问题的解决方案
    }


    //点击返回
    @OnClick(R.id.finish_nopost)
    public void finishActivity() {
        // Leaves at once only when there is no text and no media; otherwise asks for confirmation,
        // the same rule onKeyDown applies to the back key.
        if (edi_message.getText().toString().isEmpty() && imgsPath.size() <= 0) {
            finish();
        } else {
            returnDialog();
        }
    }

    //点击更改区域
    @OnClick(R.id.iv_theme_area)
    public void iv_theme_area() {      //地图
        // The map screen is started without a result, so nothing from it returns here.
        if (!ButtonUtils.isFastDoubleClick(R.id.iv_theme_area)) {
            Intent intent = new Intent(HappyPtSendActivity.this, MapJnSoActitivy.class);
            intent.putExtra("longitude", longitude);                   //点击区域 --- 选择区域
            intent.putExtra("latitude", latitude);                     //点击区域 --- 选择区域
            intent.putExtra("type", 3);                                   //点击区域 --- 选择区域
            startActivity(intent);
        }
    }

    //定位开关
    @OnClick(R.id.lin_xs_locd)
    public void lin_xs_locd() {
        // When the label shows the failure text, a tap retries locating instead of toggling;
        // otherwise the tap flips IsOkLocd and recolours the card to match.
        if (tv_city.getText().toString().equals("定位失败")) {
            startSingleLocation();
        } else {
            if (!IsOkLocd) {
                card_location.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
                tv_city.setTextColor(getResources().getColor(R.color.white));   //颜色 白色
                IsOkLocd = !IsOkLocd;
            } else {
                card_location.setCardBackgroundColor(getResources().getColor(R.color.main_def_text_colorss));
                tv_city.setTextColor(getResources().getColor(R.color.main_def_text_color33));
                IsOkLocd = !IsOkLocd;
            }
        }
    }

    /**
     * Called when the plus tile is tapped: the picker opens only after the permission grant, while
     * imgsPath is rebuilt right away from the layout's current models, each compressed by
     * BitmapUtils.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                                        ArrayList<String> models) {
        requestPermission(Permission.Group.STORAGE, Permission.Group.CAMERA);  //读写 与 相机
        imgsPath.clear();
        for (int i = 0; i < models.size(); i++) {
            String Path = BitmapUtils.compressImageUpload(models.get(i));         //将修改的图片赋值到发布只上queryList
            imgsPath.add(Path);
        }
    }

    /**
     * Removes the tapped item from the layout, then rebuilds imgsPath from the models list with
     * each path compressed.
     */
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                                           String model, ArrayList<String> models) {
        mPhotosSnpl.removeItem(position);
        imgsPath.clear();  //发布的集合
        for (int i = 0; i < models.size(); i++) {
            String Path = BitmapUtils.compressImageUpload(models.get(i));         //将修改的图片赋值到发布只上queryList
            imgsPath.add(Path);
        }
    }

    /**
     * Request code of the photo preview screen opened from a tapped tile.
     */
    private static final int RC_PHOTO_PREVIEW = 22;  //图片选择

    /**
     * Opens a preview of every current photo with all of them selected, starting at the tapped
     * one; the returned selection replaces the layout contents in onActivityResult.
     */
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                                     String model, ArrayList<String> models) {
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this) // PhotoPickerActivity.IntentBuilder
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(mPhotosSnpl.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build(), RC_PHOTO_PREVIEW);
    }


    //拖动改变顺序后的回调方法
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition,
                                         int toPosition, ArrayList<String> models) {
        // After a drag, imgsPath is rebuilt in the new order; camera shots, recognised by the
        // directory name from choicePhotoWrapper in their path, are also passed through
        // amendRotatePhoto with their new index.
        imgsPath.clear();
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).contains("Original_image")) {
                String Path = PhotoBitmapUtils.amendRotatePhoto(BitmapUtils.compressImageUpload(models.get(i)), i, HappyPtSendActivity.this);
                imgsPath.add(Path);
            } else {
                String Path = BitmapUtils.compressImageUpload(models.get(i));         //将修改的图片赋值到发布只上queryList
                imgsPath.add(Path);
            }
        }
    }

    /**
     * Resolves a content Uri to a file path by reading the DATA column of the first row the
     * resolver returns; the cursor is closed in finally, and any exception goes to the caller.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 回调方法
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results come back with RESULT_OK, while HappyPtSendlaxActivity and
        // CityCheckActivity answer with their own result codes, so the REQUEST_CODE branch further
        // down is checked independently.
        super.onActivityResult(requestCode, resultCode, data);
        //  相册返回
        if (resultCode == RESULT_OK) {
            // Matisse results are appended to imgsPath rather than replacing it, since the picker
            // was opened with only the remaining slot count.
            if (requestCode == REQUEST_CODE_CHOOSE) {
                try {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    for (Uri uri : mSelected) {
                        Log.e("=====", "onActivityResult: " + getRealPathFromUri(HappyPtSendActivity.this, uri));
                        // Each Uri is resolved again here; if one fails, the outer catch ends the
                        // handling and skips the cover and delete-listener setup.
                        imgsPath.add(getRealPathFromUri(HappyPtSendActivity.this, uri));
                    }

                    if (imgsPath == null) {
                        return;
                    } else {
                        // Only the last five characters of the first path decide the type:
                        // "photo.png" gives "o.png", an image, while "clip.mp4" gives "p.mp4",
                        // which matches none of the four extensions and so counts as video.
                        String Path = imgsPath.get(0).substring(imgsPath.get(0).length() - 5);
                        if (Path.contains("gif") || Path.contains("png") || Path.contains("jpeg") || Path.contains("jpg")) {//gif  jpg  png  jpeg
                            IsVideoType = false;
                            rr_video.setVisibility(View.GONE);
                            rr_image.setVisibility(View.VISIBLE);
                            // The adapter refresh happens only in the image branch; in the video
                            // branch the grid is hidden and the cover view is shown instead.
                            bookAdapter.notifyDataSetChanged();
                        } else {
                            IsVideoType = true;
                            rr_video.setVisibility(View.VISIBLE);
                            rr_image.setVisibility(View.GONE);

                            try {
                                Bitmap bitmap;
                                // Takes the sync frame nearest 1 microsecond into the video as its
                                // cover; any failure is swallowed and leaves the cover empty.
                                MediaMetadataRetriever media = new MediaMetadataRetriever();
                                //指定视频文件路径
                                media.setDataSource(new File(imgsPath.get(0)).getAbsolutePath());
                                //取视频开头的一帧作为封面
                                bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                image_video.setImageBitmap(bitmap);

                                // Tapping the cover plays the video at imgsPath index 0 in
                                // ShowVideoOneActivity.
                                rr_video.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(HappyPtSendActivity.this, ShowVideoOneActivity.class);
                                        intent.putExtra("videoPath", imgsPath.get(0));
                                        startActivity(intent);
                                    }
                                });
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // Clearing empties every picked item and returns the screen to image mode, so
                    // the next add offers the ofImageVio set again.
                    ll_image_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            imgsPath.clear();
                            IsVideoType = false;
                            rr_video.setVisibility(View.GONE);
                            rr_image.setVisibility(View.VISIBLE);
                            bookAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception ignored) {

                }
                // Ends here so a Matisse result never reaches the nine-photo handling below, which
                // expects photo-picker data.
                return;
            }

            if (requestCode == REQUEST_CODE_PHONE) {
                // A nine-photo picker result replaces imgsPath; the loop below refills it from the
                // whole layout after the new photos are added.
                imgsPath.clear();
            }

            //相册
            if (requestCode == RC_PHOTO_PREVIEW) {          //删除选中的图片
                // Removes from the front of the layout as many items as imgsPath held, one
                // removeItem(0) call per path, before the preview's selection is added back; with
                // 3 paths, index 0 is removed three times.
                for (int i = 0; i < imgsPath.size(); i++) {
                    mPhotosSnpl.removeItem(0);
                }
                imgsPath.clear();
            }
            // Adds the returned photos to the layout, then rebuilds imgsPath from the layout's
            // full data so order matches what is shown.
            mPhotosSnpl.addMoreData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
            for (int i = 0; i < mPhotosSnpl.getData().size(); i++) {
                // Camera shots are compressed and then rotated by amendRotatePhoto with their
                // index.
                if (mPhotosSnpl.getData().get(i).contains("Original_image")) {
                    String Path = PhotoBitmapUtils.amendRotatePhoto(BitmapUtils.compressImageUpload(mPhotosSnpl.getData().get(i)), i, HappyPtSendActivity.this);
                    imgsPath.add(Path);
                } else {
                    Log.e("=====", "onActivityResult: " + BitmapUtils.getPictureSize(mPhotosSnpl.getData().get(i)));
                    // Other photos are compressed only when BitmapUtils.getPictureSize reports
                    // more than 20000; smaller ones are sent from their original path.
                    if (BitmapUtils.getPictureSize(mPhotosSnpl.getData().get(i)) > 20000) {
                        String Path = BitmapUtils.compressImageUpload(mPhotosSnpl.getData().get(i));         //将修改的图片赋值到发布只上queryList
                        imgsPath.add(Path);
                    } else {
                        imgsPath.add(mPhotosSnpl.getData().get(i));
                    }
                }
            }
        }
        //活动主题  返回
        if (requestCode == REQUEST_CODE) {
            // Inside this block the local int ThemeType shadows the String field of the same name
            // and tells which picker field came back: title, time or address.
            if (resultCode == RESULT_CODE) {//活动主题名称                  //取出相关信息
                int ThemeType = data.getIntExtra("ThemeType", AppValue.TYPE_ONE_NUMBER);//查看是否为主题
                if (ThemeType == AppValue.TYPE_ONE_NUMBER) {
                    themeTitName = data.getStringExtra("themeTitName");
                    tv_thtme_name.setText(themeTitName);
                } else if (ThemeType == AppValue.TYPE_TWO_NUMBER) {//活动时间
                    start_time = data.getStringExtra("start_time");
                    timeType = data.getIntExtra("timeType", 0);            //时间 --- 预留数据
                    tv_theme_time.setText(start_time);
                } else if (ThemeType == AppValue.TYPE_THREE_NUMBER) {
                    //长、纬度
                    longitude = data.getDoubleExtra("longitude", 0);
                    // Coordinates default to 0 when the result lacks them.
                    latitude = data.getDoubleExtra("latitude", 0);
                    //地理定位 -----省、市、区
                    releasePositionProvince = data.getStringExtra("releasePositionProvince");
                    releasePositionCity = data.getStringExtra("releasePositionCity");
                    releasePositionCountry = data.getStringExtra("releasePositionCountry");
                    //输入地址
                    addressInput = data.getStringExtra("addressInput");
                    //是否是地址
                    addressType = data.getIntExtra("addressType", -1);
                    // addressType 0 shows province, city and district joined when a province came
                    // back; 1 shows the typed address when present.
                    if (addressType == 0) {
                        if (releasePositionProvince != null) {
                            tv_theme_address.setText(releasePositionProvince + releasePositionCity + releasePositionCountry);
                        }
                    } else if (addressType == 1) {
                        if (addressInput != null) {
                            tv_theme_address.setText(addressInput);
                        }
                    }
                }
            } else if (resultCode == RESULT_COD1) {
                // An area picked in CityCheckActivity replaces areaSid, which normal and forward
                // posts send.
                joyousAreaText = data.getStringExtra("joyousAreaText");
                joyousAreaSid = data.getStringExtra("joyousAreaSid");
                areaSid = joyousAreaSid;
                tv_check_area.setText(joyousAreaText);           //更换区域文本
            }
        }
    }


    /**
     * 判断返回
     */
    private void returnDialog() {                       //返回键弹出的 x 界面
        // Confirm-leave dialog: it cannot be dismissed by back or outside touch, so only its two
        // buttons close it, and the positive one also finishes the activity.
        final Dialog mDialog = new Dialog(this, R.style.dialog1);
        LayoutInflater inflater = LayoutInflater.from(HappyPtSendActivity.this);
        final View v = inflater.inflate(R.layout.retum_dialog1, null);//得到加载view
        v.findViewById(R.id.negativeView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        v.findViewById(R.id.positiveView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                finish();
            }
        });
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setContentView(v);//设置布局
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }


    /**
     * Appends text to AppValue.HappyCityName with a "、" separator: an empty name plus "A" gives
     * "A", then adding "B" gives "A、B".
     */
    private void inAdd(String text) {
        if (AppValue.HappyCityName != null && !AppValue.HappyCityName.equals("")) {
            AppValue.HappyCityName = AppValue.HappyCityName + "、";
        }
        AppValue.HappyCityName = AppValue.HappyCityName + text;
    }

    /**
     * Rebuilds AppValue.HappyCityName without any entry equal to text, by splitting on "、" and
     * joining the rest: "A、B、A" with text "A" gives "B".
     */
    private void inColer(String text) {
        String strs[] = AppValue.HappyCityName.split("、");
        AppValue.HappyCityName = "";
        for (int i = 0; i < strs.length; i++) {
            if (!strs[i].equals(text)) {
                if (AppValue.HappyCityName != null && !AppValue.HappyCityName.equals("")) {
                    AppValue.HappyCityName = AppValue.HappyCityName + "、";
                }
                AppValue.HappyCityName = AppValue.HappyCityName + strs[i];
            }
        }
    }


    /**
     * 单次定位
     */
    AMapLocationListener locationSingleListener = new AMapLocationListener() {
        // Fires once per single-location request; the log text built in sb is not shown anywhere.
        @SuppressLint("SetTextI18n")
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            //回调时间
            long currentTime = System.currentTimeMillis();
            StringBuffer sb = new StringBuffer();
            sb.append("单次定位完成\n");
            //返回时间转换
            sb.append("回调时间: " + LocationUtils.formatUTC(currentTime, null) + "\n");
            // A null location or a non-zero error code puts the failure text in the label, which
            // lets lin_xs_locd retry and leaves locaTion as it was.
            if (amapLocation == null) {
                sb.append("定位失败：location is null!!!!!!!");
                tv_city.setText("定位失败");
            } else {
                sb.append(LocationUtils.getLocationStr(amapLocation));
                if (amapLocation.getErrorCode() != 0) {
                    tv_city.setText("定位失败");
                } else {
                    //  定位省   市
                    if (!amapLocation.getProvince().equals("")) {
                        // Label format is province, a centred dot with spaces, then district; an
                        // empty province leaves the label unchanged while the fix is still stored
                        // below.
                        tv_city.setText(amapLocation.getProvince() + "  ·  " + amapLocation.getDistrict());
                    }
                    //获取定位信息
                    locaTion = amapLocation;
                }
            }
        }
    };

    /**
     * 开启定位
     */
    void startSingleLocation() {
        // The client is reused across retries; a new option object is applied on each call.
        if (null == this.locationClientSingle) {
            this.locationClientSingle = new AMapLocationClient(this.getApplicationContext());
        }
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption locationOption = null;
        locationOption = new AMapLocationClientOption();
        // One fix per request, with address fields filled and the cache disabled so a retry asks
        // for a fresh fix.
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationOption.setLocationCacheEnable(false);
        this.locationClientSingle.setLocationOption(locationOption);
        this.locationClientSingle.setLocationListener(locationSingleListener);
        this.locationClientSingle.startLocation();
    }

    /**
     * 停止定位
     */
    void stopSingleLocation() {
        // Safe to call before any request has been made, since the client may not exist yet.
        if (null != this.locationClientSingle) {
            this.locationClientSingle.stopLocation();
        }
    }

    /**
     * Asks for the given runtime permission groups with a rationale dialog; only a grant opens the
     * picker, and a denial is not handled here.
     */
    private void requestPermission(String[] permissionsGroup, String[] permissions) {
        AndPermission
                .with(this)
                .runtime()
                .permission(permissionsGroup, permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Storage permission are allowed.
                        choicePhotoWrapper();
                    }
                })
                .start();
    }

    // 打开Intent
    private void choicePhotoWrapper() {
        // Camera shots go to this directory; the path check in the photo callbacks relies on its
        // last segment.
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BloodSource/file/family/Original_image");   //相机回调图片位置
        // A plain file sitting at this path is deleted first so mkdirs can create the directory
        // there.
        if (takePhotoDir.isFile()) {
            takePhotoDir.delete();
        }
        if (!takePhotoDir.exists()) {
            takePhotoDir.mkdirs();
        }
        // Picker limit is the layout's maximum minus its current count, so with 4 photos at most 5
        // more can be chosen.
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                .maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount())
                .selectedPhotos(null)
                .pauseOnScroll(false)
                .build(), REQUEST_CODE_PHONE);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in onCreate, so no upload event reaches a
        // destroyed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);   //取消订阅事件
        // The location client is destroyed and nulled so a later startSingleLocation call would
        // create a new one.
        if (null != locationClientSingle) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 单次定位结束后，在离开当前Activity之前一定要调用onDestroy方法，
             * 一旦单次定位完成也会自动调用该方法。
             */
            locationClientSingle.onDestroy();
            locationClientSingle = null;
        }
    }

    /**
     * 按返回键退出当前界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, applying the same leave-or-confirm rule as the
        // close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (edi_message.getText().toString().isEmpty() && imgsPath.size() <= 0) {
                finish();
            } else {
                returnDialog();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 发送帖子内容 ---- 普通
     */
    @OnClick(R.id.tv_please)
    public void tv_please() {
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_please)) {
            // A video is uploaded first and posted afterwards by onDataSynEvent; with nothing
            // picked in video mode the tap does nothing.
            if (IsVideoType) {
                if (imgsPath.size() > 0) {
                    // A new progress dialog replaces the static instance each time; the upload
                    // progress, failure and post callbacks all use this shared instance.
                    CBlProgressDialog.instance = null;
                    CBlProgressDialog.instance = new CBlProgressDialog(this);
                    CBlProgressDialog.instance.loadDialog();
                    UpPostOss(imgsPath.get(0), "joyous/");
                }
            } else {
                // Images and text-only posts go straight to validation and sending.
                inViewPost();
            }
        }
    }

    /**
     * Validates and sends for the current mode; it runs on the main thread, called from the send
     * tap or from the EventBus MAIN subscriber after an upload.
     */
    private void inViewPost() {
        //发布普通
        if (ThemeType.equals(AppValue.TYPE_ONE_NORMAL)) {
            // Rejects a post with neither text nor media.
            if ((TextUtils.isEmpty(edi_message.getText().toString())) && imgsPath.size() == 0) {
                Toast.makeText(HappyPtSendActivity.this, "内容和图片不能同时为空", Toast.LENGTH_SHORT).show();
            } else {
                // Flagged words stop the post: the marked text is put back into the box and the
                // user must edit it and tap again. A video post gets here after its upload, so
                // its progress dialog is closed.
                Set<String> hashSet = FinderUtil.find(edi_message.getText().toString());
                if (hashSet.size() > 0) {
                    String replace = FinderUtil.matcherSearchText(HappyPtSendActivity.this, edi_message.getText().toString(), hashSet);
                    edi_message.setText(replace);
                    Toast.makeText(HappyPtSendActivity.this, "请修改敏感词", Toast.LENGTH_SHORT).show();
                    if (IsVideoType) {
                        CBlProgressDialog.instance.removeDialog();
                    }
                } else {
                    //获取地址
                    if (locaTion == null) {
                        // Without a stored fix, every release-position field is sent as an empty
                        // string.
                        if (IsVideoType) {
                            postPtDataVidoe(imgsPathStr, themeSid, edi_message.getText().toString(), areaSid, ""/*经度*/, ""/*纬度*/,
                                    "", "", "", ""
                            );
                        } else {
                            postPtData(
                                    themeSid/* 场景sid */, edi_message.getText().toString()/* 内容 */, areaSid/* 发布时所在sid */, ""/*经度*/, ""/*纬度*/,
                                    "", "", "", ""
                            );
                        }
                    } else {
                        // With a fix, the located coordinates and address are sent only while the
                        // location switch is on.
                        if (IsOkLocd) {
                            if (IsVideoType) {
                                postPtDataVidoe(imgsPathStr, themeSid, edi_message.getText().toString(), areaSid, String.valueOf(locaTion.getLongitude())/*经度*/, String.valueOf(locaTion.getLatitude())/*纬度*/,
                                        locaTion.getProvince(), locaTion.getCity(), locaTion.getDistrict(), locaTion.getAddress()
                                );
                            } else {
                                postPtData(
                                        themeSid/* 场景sid */, edi_message.getText().toString()/* 内容 */, areaSid/* 发布时所在sid */, String.valueOf(locaTion.getLongitude())/*经度*/, String.valueOf(locaTion.getLatitude())/*纬度*/,
                                        locaTion.getProvince(), locaTion.getCity(), locaTion.getDistrict(), locaTion.getAddress()
                                );
                            }
                        } else {
                            if (IsVideoType) {
                                postPtDataVidoe(imgsPathStr, themeSid, edi_message.getText().toString(), areaSid, ""/*经度*/, ""/*纬度*/,
                                        "", "", "", ""
                                );
                            } else {
                                postPtData(
                                        themeSid/* 场景sid */, edi_message.getText().toString()/* 内容 */, areaSid/* 发布时所在sid */, ""/*经度*/, ""/*纬度*/,
                                        "", "", "", ""
                                );
                            }
                        }
                    }
                }
            }
        } else if (ThemeType.equals(AppValue.TYPE_THREE_FORWARD)) {                 //发布转发
            // Forward mode runs the same checks and location rules as normal mode; the post*
            // methods add forwardSid on their own by reading ThemeType.
            if ((TextUtils.isEmpty(edi_message.getText().toString())) && imgsPath.size() == 0) {
                Toast.makeText(HappyPtSendActivity.this, "内容和图片不能同时为空", Toast.LENGTH_SHORT).show();
            } else {
                Set<String> hashSet = FinderUtil.find(edi_message.getText().toString());
                if (hashSet.size() > 0) {
                    String replace = FinderUtil.matcherSearchText(HappyPtSendActivity.this, edi_message.getText().toString(), hashSet);
                    edi_message.setText(replace);
                    Toast.makeText(HappyPtSendActivity.this, "请修改敏感词", Toast.LENGTH_SHORT).show();
                    if (IsVideoType) {
                        CBlProgressDialog.instance.removeDialog();
                    }
                } else {
                    //获取地址
                    if (locaTion == null) {
                        if (IsVideoType) {
                            postPtDataVidoe(imgsPathStr, themeSid, edi_message.getText().toString(), areaSid, ""/*经度*/, ""/*纬度*/,
                                    "", "", "", ""
                            );
                        } else {
                            postPtData(
                                    themeSid/* 场景sid */, edi_message.getText().toString()/* 内容 */, areaSid/* 发布时所在sid */, ""/*经度*/, ""/*纬度*/,
                                    "", "", "", ""
                            );
                        }
                    } else {
                        if (IsOkLocd) {
                            if (IsVideoType) {
                                postPtDataVidoe(imgsPathStr, themeSid, edi_message.getText().toString(), areaSid, String.valueOf(locaTion.getLongitude())/*经度*/, String.valueOf(locaTion.getLatitude())/*纬度*/,
                                        locaTion.getProvince(), locaTion.getCity(), locaTion.getDistrict(), locaTion.getAddress()
                                );
                            } else {
                                postPtData(
                                        themeSid/* 场景sid */, edi_message.getText().toString()/* 内容 */, areaSid/* 发布时所在sid */, String.valueOf(locaTion.getLongitude())/*经度*/, String.valueOf(locaTion.getLatitude())/*纬度*/,
                                        locaTion.getProvince(), locaTion.getCity(), locaTion.getDistrict(), locaTion.getAddress()
                                );
                            }
                        } else {
                            if (IsVideoType) {
                                postPtDataVidoe(imgsPathStr, themeSid, edi_message.getText().toString(), areaSid, ""/*经度*/, ""/*纬度*/,
                                        "", "", "", ""
                                );
                            } else {
                                postPtData(
                                        themeSid/* 场景sid */, edi_message.getText().toString()/* 内容 */, areaSid/* 发布时所在sid */, ""/*经度*/, ""/*纬度*/,
                                        "", "", "", ""
                                );
                            }
                        }
                    }
                }
            }
        }
        //发布活动
        else if (ThemeType.equals(AppValue.TYPE_TWO_THEME)) {

            // Activity mode screens the title, time and address labels and writes the marked text
            // back before the empty check, so flagged words show even when the post is then
            // rejected.
            Set<String> hashSet1 = FinderUtil.find(tv_thtme_name.getText().toString());
            String replace1 = FinderUtil.matcherSearchText(HappyPtSendActivity.this, tv_thtme_name.getText().toString(), hashSet1);
            tv_thtme_name.setText(replace1);

            Set<String> hashSet2 = FinderUtil.find(tv_theme_time.getText().toString());
            String replace2 = FinderUtil.matcherSearchText(HappyPtSendActivity.this, tv_theme_time.getText().toString(), hashSet2);
            tv_theme_time.setText(replace2);

            Set<String> hashSet3 = FinderUtil.find(tv_theme_address.getText().toString());
            String replace3 = FinderUtil.matcherSearchText(HappyPtSendActivity.this, tv_theme_address.getText().toString(), hashSet3);
            tv_theme_address.setText(replace3);

            if ((TextUtils.isEmpty(edi_message.getText().toString())) && imgsPath.size() == 0) {
                Toast.makeText(HappyPtSendActivity.this, "内容和图片不能同时为空", Toast.LENGTH_SHORT).show();
            } else {
                Set<String> hashSet = FinderUtil.find(edi_message.getText().toString());
                // A flagged word in any of the four texts blocks the post; only the message box is
                // rewritten here, the labels were rewritten above.
                if (hashSet1.size() > 0 || hashSet2.size() > 0 || hashSet3.size() > 0 || hashSet.size() > 0) {
                    String replace = FinderUtil.matcherSearchText(HappyPtSendActivity.this, edi_message.getText().toString(), hashSet);
                    edi_message.setText(replace);
                    Toast.makeText(HappyPtSendActivity.this, "请修改敏感词", Toast.LENGTH_SHORT).show();
                    if (IsVideoType) {
                        CBlProgressDialog.instance.removeDialog();
                    }
                } else {
                    // A province of null, which happens only after an address result without that
                    // extra, makes the address label's text the address to send.
                    if (releasePositionProvince == null) {
                        addressInput = tv_theme_address.getText().toString();
                    }
                    //获取地址
                    if (AppValue.joyousCircleType == 3) {
                        // Activity area sid follows joyousCircleType: 3 uses the location country
                        // id, 4 uses areaSid, which the area picker can change, and any other
                        // value uses the location province id.
                        InViewAddress(releasePositionProvince, releasePositionCity, releasePositionCountry, AppValue.LocationCountryID);
                    } else if (AppValue.joyousCircleType == 4) {
                        InViewAddress(releasePositionProvince, releasePositionCity, releasePositionCountry, areaSid);
                    } else {
                        InViewAddress(releasePositionProvince, releasePositionCity, releasePositionCountry, AppValue.LocationProvinceID);
                    }
                }
            }
        }
    }

    /**
     * Parameters shadow the fields of the same names; the activity's own location fields are
     * always sent, while the release-position fields follow the fix-and-switch rule used for
     * normal posts.
     */
    private void InViewAddress(String releasePositionProvince, String Releasecity, String releasePositionCountry, String activityAreaSid) {
        if (locaTion == null) {
            if (IsVideoType) {
                postZtDataVidoe(imgsPathStr, themeSid, tv_thtme_name.getText().toString()/* 活动标题 */, edi_message.getText().toString()/* 活动内容 */, tv_theme_time.getText().toString()/* 活动时间 */,
                        activityAreaSid/* 活动地址sid */, longitude/* 经度 */, latitude/* 纬度 */, releasePositionProvince/* 省 */,
                        Releasecity/* 城市 */,
                        releasePositionCountry/* 区 */, addressInput/* 地址 */,
                        "", "", "", ""
                        , "", ""
                );
            } else {
                postZtData(
                        themeSid/* 场景sid */, tv_thtme_name.getText().toString()/* 活动标题 */, edi_message.getText().toString()/* 活动内容 */, tv_theme_time.getText().toString()/* 活动时间 */,
                        activityAreaSid/* 活动地址sid */, longitude/* 经度 */, latitude/* 纬度 */, releasePositionProvince/* 省 */,
                        Releasecity/* 城市 */,
                        releasePositionCountry/* 区 */, addressInput/* 地址 */,
                        "", "", "", ""
                        , "", ""
                );
            }
        } else {
            if (IsOkLocd) {
                if (IsVideoType) {
                    postZtDataVidoe(imgsPathStr, themeSid, tv_thtme_name.getText().toString()/* 活动标题 */, edi_message.getText().toString()/* 活动内容 */, tv_theme_time.getText().toString()/* 活动时间 */,
                            activityAreaSid/* 活动地址sid */, longitude/* 经度 */, latitude/* 纬度 */, releasePositionProvince/* 省 */,
                            Releasecity/* 城市 */,
                            releasePositionCountry/* 区 */, addressInput/* 地址 */,
                            String.valueOf(locaTion.getLongitude())/*发布时定位经度*/, String.valueOf(locaTion.getLatitude())/*发布时定位纬度*/, locaTion.getProvince()/*发布时定位省份*/
                            , locaTion.getCity()/*发布时定位城市*/, locaTion.getDistrict()/*发布时定位区/县*/, locaTion.getAddress()/*发布时定位街道*/
                    );
                } else {
                    postZtData(
                            themeSid/* 场景sid */, tv_thtme_name.getText().toString()/* 活动标题 */, edi_message.getText().toString()/* 活动内容 */, tv_theme_time.getText().toString()/* 活动时间 */,
                            activityAreaSid/* 活动地址sid */, longitude/* 经度 */, latitude/* 纬度 */, releasePositionProvince/* 省 */,
                            Releasecity/* 城市 */,
                            releasePositionCountry/* 区 */, addressInput/* 地址 */,
                            String.valueOf(locaTion.getLongitude())/*发布时定位经度*/, String.valueOf(locaTion.getLatitude())/*发布时定位纬度*/, locaTion.getProvince()/*发布时定位省份*/
                            , locaTion.getCity()/*发布时定位城市*/, locaTion.getDistrict()/*发布时定位区/县*/, locaTion.getAddress()/*发布时定位街道*/
                    );
                }
            } else {
                if (IsVideoType) {
                    postZtDataVidoe(imgsPathStr, themeSid, tv_thtme_name.getText().toString()/* 活动标题 */, edi_message.getText().toString()/* 活动内容 */, tv_theme_time.getText().toString()/* 活动时间 */,
                            activityAreaSid/* 活动地址sid */, longitude/* 经度 */, latitude/* 纬度 */, releasePositionProvince/* 省 */,
                            Releasecity/* 城市 */,
                            releasePositionCountry/* 区 */, addressInput/* 地址 */,
                            "", "", "", ""
                            , "", ""
                    );
                } else {
                    postZtData(
                            themeSid/* 场景sid */, tv_thtme_name.getText().toString()/* 活动标题 */, edi_message.getText().toString()/* 活动内容 */, tv_theme_time.getText().toString()/* 活动时间 */,
                            activityAreaSid/* 活动地址sid */, longitude/* 经度 */, latitude/* 纬度 */, releasePositionProvince/* 省 */,
                            Releasecity/* 城市 */,
                            releasePositionCountry/* 区 */, addressInput/* 地址 */,
                            "", "", "", ""
                            , "", ""
                    );
                }
            }
        }
    }

    /**
     * Subscribed to every String event on the main thread; only the upload-finished string
     * triggers a post, so other strings, including the refresh events this class posts, are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onDataSynEvent(String data) {
        if (data.equals("HappyPtSendActivity_send")) {                             //视频上传完成后发布
            inViewPost();
        }
    }

    //上传到OSS
    public void UpPostOss(String videoPath, String themeName) {
        //设定图片名称
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        // Year and month from the current date form a folder segment of the object key.
        String gon = sdf.format(new Date());

        UUID uuid = UUID.randomUUID();     //生成随机数
        // Key is the prefix, then the year-month folder, then a random UUID with the source file's
        // extension: "clip.mp4" under prefix "joyous/" becomes "joyous/<yyyy-MM>/<uuid>.mp4".
        String fileName = gon + "/" + uuid + videoPath.substring(videoPath.lastIndexOf("."));
        String newPath = themeName + fileName;
        Log.e("newPath11", newPath);
        // Upload request from the local file path to the object key in the named bucket.
        PutObjectRequest put = new PutObjectRequest("ancestry-images", newPath, videoPath);
        // 设置上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // 进度信息
                Log.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                DecimalFormat df = new DecimalFormat("0.00");
                // Percentage from the byte counts: 512 of 2048 bytes gives 25.0, shown as "25.00"
                // and as the whole number 25.
                double FileNumeral = ((float) currentSize / (float) totalSize) * 100;
                String FileString = df.format(FileNumeral);                        //2位 double
                int FileInt = (int) Math.floor(FileNumeral);        //1位 int

                Log.e("=====", "onProgress: " + FileString);
                Log.e("=====", "onProgress: " + FileInt);
                CBlProgressDialog.instance.progress(FileInt, FileString);
            }
        });
        // Uploads asynchronously through the shared client in App; the outcome arrives in the
        // callbacks below.
        App.mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest put, PutObjectResult result) {
                Log.e("newPath22", newPath);
                Log.e("视频上传成功", "http://ancestry.oss-cn-beijing.aliyuncs.com/" + newPath);
                // The object key, not a full URL, is what the video post methods send as the url
                // field.
                imgsPathStr = newPath;
                // EventBus delivers this string to onDataSynEvent on the main thread, so posting
                // can touch views even though this callback may run elsewhere.
                EventBus.getDefault().post("HappyPtSendActivity_send");
            }

            @Override
            public void onFailure(PutObjectRequest put, ClientException clientExcepion, ServiceException serviceException) {
                // Request exception 视频上传失败
                // This callback runs on the upload client's worker thread, so the toast and the
                // dialog are handled on the main thread. A failed upload closes the dialog and
                // never reaches the post, so the user must tap send again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(App.getContext(), "上传失败", Toast.LENGTH_SHORT).show();
                        CBlProgressDialog.instance.removeDialog();
                    }
                });
                if (clientExcepion != null) {
                    // Local exception, 即客户端异常， 例如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // Service side exception, 即服务端异常 status:,errcode:,messag:,requestId:
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }


    /**
     * 发布数据params
     *
     * @param sceneSid        场景sid
     * @param txtContent      内容
     * @param areaSid         发布时所在sid
     * @param releaseLongitude    定位经度
     * @param releaseLatitude      定位纬度
     * @param releaseProvince 定位省份
     * @param releaseCity     定位城市
     * @param releaseCountry  定位区/县
     * @param releaseAddress  定位街道
     */
    private void postPtData(String sceneSid, String txtContent, String areaSid, String releaseLongitude, String releaseLatitude, String releaseProvince, String releaseCity, String releaseCountry, String releaseAddress) {
        // Sends a normal or forward post together with the files in imgsPath; text fields are
        // URL-encoded with Uri.encode, while sids and coordinates are appended as they are.
        Utils.showLoad(HappyPtSendActivity.this);

        String params;

        // Forward mode alone adds forwardSid taken from the record shown in the preview card.
        if (ThemeType.equals(AppValue.TYPE_THREE_FORWARD)) {
            params = "sceneSid=" + sceneSid/* 场景sid */
                    + "&txtContent=" + Uri.encode(txtContent)                 /* 内容 */
                    + "&areaSid=" + areaSid                 /* 发布时所在sid */
                    + "&releasePositionLongitude=" + releaseLongitude/* 经度 */
                    + "&releasePositionLatitude=" + releaseLatitude /* 纬度 */
                    + "&releasePositionProvince=" + Uri.encode(releaseProvince)/* 定位省份 */
                    + "&releasePositionCity=" + Uri.encode(releaseCity) /* 定位城市 */
                    + "&releasePositionCountry=" + Uri.encode(releaseCountry)/* 定位区/县 */
                    + "&releasePositionAddress=" + Uri.encode(releaseAddress)     /* 定位街道 */
                    + "&forwardSid=" + listSid/*转发id*/;
        } else {
            params = "sceneSid=" + sceneSid/* 场景sid */
                    + "&txtContent=" + Uri.encode(txtContent)                 /* 内容 */
                    + "&areaSid=" + areaSid                 /* 发布时所在sid */
                    + "&releasePositionLongitude=" + releaseLongitude/* 经度 */
                    + "&releasePositionLatitude=" + releaseLatitude /* 纬度 */
                    + "&releasePositionProvince=" + Uri.encode(releaseProvince)/* 定位省份 */
                    + "&releasePositionCity=" + Uri.encode(releaseCity) /* 定位城市 */
                    + "&releasePositionCountry=" + Uri.encode(releaseCountry)/* 定位区/县 */
                    + "&releasePositionAddress=" + Uri.encode(releaseAddress)     /* 定位街道 */
            ;
        }

        // The Handler is created on the calling thread's looper, which is the main thread here, so
        // the reply is handled where views can be touched; the reply JSON is read from the "file"
        // key.
        Client.sendFile("https://api.app.example/joyous/release", params, imgsPath, "2.1.0", new Handler((Handler.Callback) msg -> {
            Utils.exitLoad();
            String json = msg.getData().getString("file");
            Log.e("json:", json);
            BeanYzmLogin yzm = (BeanYzmLogin) Json.toObject(json, BeanYzmLogin.class);
            // Unparseable replies show a generic failure toast and keep the screen open for
            // another try.
            if (yzm == null) {
                Toast.makeText(HappyPtSendActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            } else if (yzm.isState()) {
                // Only state true with code "000" counts as success; it toasts the server message,
                // posts a feed refresh event and closes the screen.
                switch (yzm.getCode()) {
                    case "000":
                        Toast.makeText(HappyPtSendActivity.this, yzm.getMsg(), Toast.LENGTH_SHORT).show();
                        // The refresh event depends on whether the current joyous surname sid
                        // equals the user's surname sid written as a string; the two events are
                        // told apart by their subscribers.
                        if (AppValue.joyousSurnameSid.equals(String.valueOf(AppValue.SurnameSid))) {
                            EventBus.getDefault().post("GroupFragmentUpadata");     //跟新数据
                        } else {
                            EventBus.getDefault().post("GroupFragmentUpadataAll");     //跟新数据
                        }
                        finish();
                        break;
                    default:
                        ToastUtils.showToast(HappyPtSendActivity.this, yzm.getMsg());
                        break;
                }
            } else {
                ToastUtils.showToast(HappyPtSendActivity.this, yzm.getMsg());
            }
            return false;
        }));
    }

    //发送视频链接
    private void postPtDataVidoe(String url, String sceneSid, String txtContent, String areaSid, String releaseLongitude, String releaseLatitude, String releaseProvince, String releaseCity, String releaseCountry, String releaseAddress) {
        // Video variant of postPtData: no files are attached and the uploaded object key goes in
        // the url field; each reply branch closes the progress dialog opened by tv_please.
        String params;
        if (ThemeType.equals(AppValue.TYPE_THREE_FORWARD)) {
            params = "url=" + url      //视频链接
                    + "&sceneSid=" + sceneSid/* 场景sid */
                    + "&txtContent=" + Uri.encode(txtContent)                 /* 内容 */
                    + "&areaSid=" + areaSid                 /* 发布时所在sid */
                    + "&releasePositionLongitude=" + releaseLongitude/* 经度 */
                    + "&releasePositionLatitude=" + releaseLatitude /* 纬度 */
                    + "&releasePositionProvince=" + Uri.encode(releaseProvince)/* 定位省份 */
                    + "&releasePositionCity=" + Uri.encode(releaseCity) /* 定位城市 */
                    + "&releasePositionCountry=" + Uri.encode(releaseCountry)/* 定位区/县 */
                    + "&releasePositionAddress=" + Uri.encode(releaseAddress)     /* 定位街道 */
                    + "&forwardSid=" + listSid/*转发id*/;
        } else {
            params = "url=" + url      //视频链接
                    + "&sceneSid=" + sceneSid/* 场景sid */
                    + "&txtContent=" + Uri.encode(txtContent)                 /* 内容 */
                    + "&areaSid=" + areaSid                 /* 发布时所在sid */
                    + "&releasePositionLongitude=" + releaseLongitude/* 经度 */
                    + "&releasePositionLatitude=" + releaseLatitude /* 纬度 */
                    + "&releasePositionProvince=" + Uri.encode(releaseProvince)/* 定位省份 */
                    + "&releasePositionCity=" + Uri.encode(releaseCity) /* 定位城市 */
                    + "&releasePositionCountry=" + Uri.encode(releaseCountry)/* 定位区/县 */
                    + "&releasePositionAddress=" + Uri.encode(releaseAddress);     /* 定位街道 */
        }

        // Reply JSON is read from the "post" key of the message data.
        Client.sendPost("https://api.app.example/joyous/release", params, "2.1.0", new Handler((Handler.Callback) msg -> {
            String json = msg.getData().getString("post");
            Log.e("json:", json);
            BeanYzmLogin yzm = (BeanYzmLogin) Json.toObject(json, BeanYzmLogin.class);
            if (yzm == null) {
                CBlProgressDialog.instance.removeDialog();
                Toast.makeText(HappyPtSendActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            } else if (yzm.isState()) {
                switch (yzm.getCode()) {
                    case "000":
                        CBlProgressDialog.instance.removeDialog();
                        Toast.makeText(HappyPtSendActivity.this, yzm.getMsg(), Toast.LENGTH_SHORT).show();
                        if (AppValue.joyousSurnameSid.equals(String.valueOf(AppValue.SurnameSid))) {
                            EventBus.getDefault().post("GroupFragmentUpadata");     //跟新数据
                        } else {
                            EventBus.getDefault().post("GroupFragmentUpadataAll");     //跟新数据
                        }
                        finish();
                        break;
                    default:
                        CBlProgressDialog.instance.removeDialog();
                        ToastUtils.showToast(HappyPtSendActivity.this, yzm.getMsg());
                        break;
                }
            } else {
                CBlProgressDialog.instance.removeDialog();
                ToastUtils.showToast(HappyPtSendActivity.this, yzm.getMsg());
            }
            return false;
        }));
    }

    /**
     * Sends an activity post with imgsPath files; the activity coordinates are doubles appended in
     * their default string form, so unset ones go out as 0.0.
     */
    private void postZtData(
            String sceneSid,/* 场景sid */
            String title,/* 活动标题 */
            String txtContent,/* 活动内容 */
            String activityTime,/* 活动时间 */
            String areaSid,/* 活动地址sid */
            double activityLongitude,/* 活动位置经度 */
            double activityLatitude,/* 活动位置纬度 */
            String activityProvince,/* 省 */
            String activityCity,/* 城市 */
            String activityCountry,/* 区 */
            String activityAddress,/* 活动位置地址 */
            String releaseLongitude,/*发布时定位经度*/
            String releaseLatitude,/*发布时定位纬度*/
            String releaseProvince,/*发布时定位省份*/
            String releaseCity,/*发布时定位城市*/
            String releaseCountry,/*发布时定位区/县*/
            String releaseAddress/*发布时定位街道*/
    ) {
        Utils.showLoad(HappyPtSendActivity.this);
        // Activity time goes unencoded, while title, content and place names are URL-encoded.
        String params = "sceneSid=" + sceneSid/* 场景sid */
                + "&title=" + Uri.encode(title)/* 活动标题 */
                + "&txtContent=" + Uri.encode(txtContent)/* 活动内容 */
                + "&activityTime=" + activityTime/* 活动时间 */
                + "&areaSid=" + areaSid/* 活动地址sid */
                + "&activityPositionLongitude=" + activityLongitude/* 活动位置经度 */
                + "&activityPositionLatitude=" + activityLatitude/* 活动位置纬度 */
                + "&activityPositionProvince=" + Uri.encode(activityProvince)/* 省 */
                + "&activityPositionCity=" + Uri.encode(activityCity)/* 城市 */
                + "&activityPositionCountry=" + Uri.encode(activityCountry)/* 区 */
                + "&activityPositionAddress=" + Uri.encode(activityAddress)/* 活动位置地址 */
                + "&releasePositionLongitude=" + releaseLongitude/*发布时定位经度*/
                + "&releasePositionLatitude=" + releaseLatitude/*发布时定位纬度*/
                + "&releasePositionProvince=" + Uri.encode(releaseProvince)/*发布时定位省份*/
                + "&releasePositionCity=" + Uri.encode(releaseCity)/*发布时定位城市*/
                + "&releasePositionCountry=" + Uri.encode(releaseCountry)/*发布时定位区/县*/
                + "&releasePositionAddress=" + Uri.encode(releaseAddress)/*发布时定位街道*/
                ;
        Client.sendFile("https://api.app.example/joyous/release", params, imgsPath, "2.1.0", new Handler((Handler.Callback) msg -> {
            Utils.exitLoad();
            String json = msg.getData().getString("file");
            Log.e("json:", json);
            BeanYzmLogin yzm = (BeanYzmLogin) Json.toObject(json, BeanYzmLogin.class);
            if (yzm == null) {
                Toast.makeText(HappyPtSendActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            } else if (yzm.isState()) {
                switch (yzm.getCode()) {
                    case "000":
                        Toast.makeText(HappyPtSendActivity.this, yzm.getMsg(), Toast.LENGTH_SHORT).show();

                        //重新取缓存
                        ACache aCache = ACache.get(App.getContext());
                        // On success the cached login JSON, if present, gets the user's lastRecord
                        // from the reply and is written back, so the next InViewContent reads the
                        // updated circle labels.
                        String info = aCache.getAsString("https://api.vspfire.com/login/token");
                        if (info != null) {
                            //更新内容
                            BeanYzmLogin bean = (BeanYzmLogin) Json.toObject(info, BeanYzmLogin.class);      //将内容赋值
                            bean.getData().getUser().setLastRecord(yzm.getData().getUser().getLastRecord());
                            String token = Json.toJson(bean);
                            // Cache lifetime is 60 × 60 × 24 × 30 × 12 = 31,104,000 seconds.
                            aCache.put("https://api.vspfire.com/login/token", token, 60 * 60 * 24 * 30 * 12);
                        }


                        // Activity posts always send this refresh event, unlike normal posts,
                        // which choose between two events.
                        EventBus.getDefault().post("GroupFragmentUpadata");     //跟新数据
                        finish();
                        break;
                    default:
                        ToastUtils.showToast(HappyPtSendActivity.this, yzm.getMsg());
                        break;
                }
            } else {
                ToastUtils.showToast(HappyPtSendActivity.this, yzm.getMsg());
            }
            return false;
        }));
    }

    //发送视频链接
    private void postZtDataVidoe(
            String url,/* 视频链接 */
            String sceneSid,/* 场景sid */
            String title,/* 活动标题 */
            String txtContent,/* 活动内容 */
            String activityTime,/* 活动时间 */
            String areaSid,/* 活动地址sid */
            double activityLongitude,/* 活动位置经度 */
            double activityLatitude,/* 活动位置纬度 */
            String activityProvince,/* 省 */
            String activityCity,/* 城市 */
            String activityCountry,/* 区 */
            String activityAddress,/* 活动位置地址 */
            String releaseLongitude,/*发布时定位经度*/
            String releaseLatitude,/*发布时定位纬度*/
            String releaseProvince,/*发布时定位省份*/
            String releaseCity,/*发布时定位城市*/
            String releaseCountry,/*发布时定位区/县*/
            String releaseAddress/*发布时定位街道*/
    ) {
        // Video variant of postZtData: same fields plus the uploaded object key as url, sent
        // without files; every reply branch closes the progress dialog.
        String params = "url=" + url      //视频链接
                + "&sceneSid=" + sceneSid/* 场景sid */
                + "&title=" + Uri.encode(title)/* 活动标题 */
                + "&txtContent=" + Uri.encode(txtContent)/* 活动内容 */
                + "&activityTime=" + activityTime/* 活动时间 */
                + "&areaSid=" + areaSid/* 活动地址sid */
                + "&activityPositionLongitude=" + activityLongitude/* 活动位置经度 */
                + "&activityPositionLatitude=" + activityLatitude/* 活动位置纬度 */
                + "&activityPositionProvince=" + Uri.encode(activityProvince)/* 省 */
                + "&activityPositionCity=" + Uri.encode(activityCity)/* 城市 */
                + "&activityPositionCountry=" + Uri.encode(activityCountry)/* 区 */
                + "&activityPositionAddress=" + Uri.encode(activityAddress)/* 活动位置地址 */
                + "&releasePositionLongitude=" + releaseLongitude/*发布时定位经度*/
                + "&releasePositionLatitude=" + releaseLatitude/*发布时定位纬度*/
                + "&releasePositionProvince=" + Uri.encode(releaseProvince)/*发布时定位省份*/
                + "&releasePositionCity=" + Uri.encode(releaseCity)/*发布时定位城市*/
                + "&releasePositionCountry=" + Uri.encode(releaseCountry)/*发布时定位区/县*/
                + "&releasePositionAddress=" + Uri.encode(releaseAddress)/*发布时定位街道*/
                ;
        Client.sendPost("https://api.app.example/joyous/release", params, "2.1.0", new Handler((Handler.Callback) msg -> {
            String json = msg.getData().getString("post");
            Log.e("json:", json);
            BeanYzmLogin yzm = (BeanYzmLogin) Json.toObject(json, BeanYzmLogin.class);
            if (yzm == null) {
                CBlProgressDialog.instance.removeDialog();
                Toast.makeText(HappyPtSendActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            } else if (yzm.isState()) {
                switch (yzm.getCode()) {
                    case "000":
                        CBlProgressDialog.instance.removeDialog();
                        Toast.makeText(HappyPtSendActivity.this, yzm.getMsg(), Toast.LENGTH_SHORT).show();
                        //重新取缓存
                        ACache aCache = ACache.get(App.getContext());
                        String info = aCache.getAsString("https://api.vspfire.com/login/token");
                        if (info != null) {
                            //更新内容
                            BeanYzmLogin bean = (BeanYzmLogin) Json.toObject(info, BeanYzmLogin.class);      //将内容赋值
                            bean.getData().getUser().setLastRecord(yzm.getData().getUser().getLastRecord());
                            String token = Json.toJson(bean);
                            // Success updates the cached lastRecord the same way as postZtData
                            // before the refresh event and finish.
                            aCache.put("https://api.vspfire.com/login/token", token, 60 * 60 * 24 * 30 * 12);
                        }

                        EventBus.getDefault().post("GroupFragmentUpadata");     //跟新数据
                        finish();
                        break;
                    default:
                        CBlProgressDialog.instance.removeDialog();
                        ToastUtils.showToast(HappyPtSendActivity.this, yzm.getMsg());
                        break;
                }
            } else {
                CBlProgressDialog.instance.removeDialog();
                ToastUtils.showToast(HappyPtSendActivity.this, yzm.getMsg());
            }
            return false;
        }));
    }

    /**
     * True when the first picked item is not a recognised image; it routes sending through the
     * upload and tells the validation code to close the progress dialog on rejection.
     */
    private boolean IsVideoType = false;

    /**
     * Loads the scene themes and wires the theme row; a null reply is ignored silently and leaves
     * the row inert.
     */
    private void getType() {
        Client.sendGet("https://api.app.example/scene/query", "", "1.1.0", new Handler((Handler.Callback) msg -> {
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanHappyType fri = (BeanHappyType) Json.toObject(json, BeanHappyType.class);
            if (fri == null) {
            } else if (fri.isState()) {
                switch (fri.getCode()) {
                    case "000":
                        // The list is cleared first so a repeated load does not duplicate entries;
                        // each theme's button text and sid become one entry.
                        list.clear();
                        for (int i = 0; i < fri.getData().getTheme().size(); i++) {
                            BeanComplaintType.DataBean DataBean = new BeanComplaintType.DataBean();
                            DataBean.setName(fri.getData().getTheme().get(i).getBtnTxt());
                            DataBean.setSid(fri.getData().getTheme().get(i).getSid());
                            list.add(DataBean);
                        }


                        // Installed only after a successful load, so the popup always has the
                        // current list.
                        ll_happy_theme.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!ButtonUtils.isFastDoubleClick(R.id.ll_happy_theme)) {
                                    // Opened with the current themeSid and shown as a dropdown
                                    // under the title card.
                                    ClassifyPopupWindow menuWindow = new ClassifyPopupWindow(HappyPtSendActivity.this, list, themeSid);
                                    // 显示窗口
                                    PopupWindowCompat.showAsDropDown(menuWindow, card_title, 0, 0, Gravity.START);

                                    //头部选项点击
                                    menuWindow.SaveButInterface(new ClassifyPopupWindow.saveButInterface() {
                                        @Override
                                        public void onclick(View view, int position) {
                                            // Picking a theme changes both the visible title and
                                            // the sceneSid that later posts send.
                                            tv_title.setText(list.get(position).getName());
                                            themeSid = list.get(position).getSid();
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    default:
                        ToastUtils.showToast(App.getContext(), fri.getMsg());
                        break;
                }
            } else {
                Toast.makeText(HappyPtSendActivity.this, fri.getMsg(), Toast.LENGTH_SHORT).show();
            }
            return false;
        }));
    }

}
