/*
 * Drives the home feed screen. It loads scene categories and paged posts through HomePresenter and
 * shows them in a RecyclerView with pull-to-refresh and load-more. It switches between an
 * all-posts mode, filtered by surname, region and scene, and an attention mode that lists followed
 * accounts and shows one account's posts. Much of the state lives in static AppValue fields (tab
 * choice, circle type, surname, region ids, tourist mode), and click handlers set them before
 * calling InViewHuan, inViewQh or InVIewPost, which read them. Presenter callbacks feed results
 * into GetClassifyView, ViewInfo and GetClassify, ACache keeps the login record and recent
 * responses for offline display, and EventBus events from other screens patch single feed items or
 * trigger reloads.
 */
package com.norsaren.apple.bloodline.fragment.AHome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.baseadapter.BGABaseAdapterUtil;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.MainActivity;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.AttentionListActivity;
import com.norsaren.apple.bloodline.activity.CityCheckActivity;
import com.norsaren.apple.bloodline.activity.FamilySearchAcitivy;
import com.norsaren.apple.bloodline.activity.HappyDetailsActivity;
import com.norsaren.apple.bloodline.activity.HappyNewInfoAcititvy;
import com.norsaren.apple.bloodline.activity.HappyPtSendActivity;
import com.norsaren.apple.bloodline.activity.LastNameActivity;
import com.norsaren.apple.bloodline.activity.SearchAllActitivy;
import com.norsaren.apple.bloodline.activity.UserP2PActivity;
import com.norsaren.apple.bloodline.adapter.HappyAdapter;
import com.norsaren.apple.bloodline.adapter.HappythemeAdapter;
import com.norsaren.apple.bloodline.adapter.Home_atten_Adapter;
import com.norsaren.apple.bloodline.bean.BeanAttenList;
import com.norsaren.apple.bloodline.bean.BeanConment;
import com.norsaren.apple.bloodline.bean.BeanHappyItem;
import com.norsaren.apple.bloodline.bean.BeanRegion;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.bean.LocalAccountBean;
import com.norsaren.apple.bloodline.comment.HappyCollectionEvent;
import com.norsaren.apple.bloodline.comment.HappyDeleteEvent;
import com.norsaren.apple.bloodline.comment.HappyGiftEvent;
import com.norsaren.apple.bloodline.comment.HappyGiftsEvent;
import com.norsaren.apple.bloodline.comment.HappyNewPL;
import com.norsaren.apple.bloodline.comment.HappyPLEvent;
import com.norsaren.apple.bloodline.comment.HappyToGoEvent;
import com.norsaren.apple.bloodline.comment.HappyZanEvent;
import com.norsaren.apple.bloodline.comment.HpAttenGiftsEvent;
import com.norsaren.apple.bloodline.comment.HpCommontEvent;
import com.norsaren.apple.bloodline.dialog.CustomDialog;
import com.norsaren.apple.bloodline.dialog.Pay_GiftSuccess_Dialog;
import com.norsaren.apple.bloodline.dialog.RuntimeRationale;
import com.norsaren.apple.bloodline.dialog.SetupLastNameDialog;
import com.norsaren.apple.bloodline.dialog.popup.AllTopPopupWindow;
import com.norsaren.apple.bloodline.dialog.popup.DownDialogFragment;
import com.norsaren.apple.bloodline.dialog.popup.GiftPopupWindow;
import com.norsaren.apple.bloodline.dialog.popup.TeanUserWindow;
import com.norsaren.apple.bloodline.dialog.popup.TestPopupWindow;
import com.norsaren.apple.bloodline.dialog.popup.happyPopupWindow;
import com.norsaren.apple.bloodline.handler.NimUserHandler;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.presenter.BaseMvpFragment;
import com.norsaren.apple.bloodline.presenter.BaseObjectBean;
import com.norsaren.apple.bloodline.presenter.homeliat.BeanHappyItems;
import com.norsaren.apple.bloodline.presenter.homeliat.BeanHappyTypes;
import com.norsaren.apple.bloodline.presenter.homeliat.HomeContract;
import com.norsaren.apple.bloodline.presenter.homeliat.HomePresenter;
import com.norsaren.apple.bloodline.shared.Loding.StatusView;
import com.norsaren.apple.bloodline.shared.Loding.StatusViewBuilder;
import com.norsaren.apple.bloodline.shared.XianSimag.SystemConfig;
import com.norsaren.apple.bloodline.shared.huancun.ConfigCacheUtil;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Fwx_menu.FloatMenu;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 首页  欢乐交流圈
 */
public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeContract.View {
    private static final String TAG = "HomeFragment";

    @BindView(R.id.coor_lout)
    CoordinatorLayout coor_lout;

    /**
     * Read by MyPagerAdapter.getItem by position; GetClassifyView empties it each time a classify
     * result arrives.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Tab titles rebuilt by GetClassifyView: the fixed all entry first, then one per theme, then
     * the first normal entry when present.
     */
    private ArrayList<String> Title = new ArrayList<>();

    @BindView(R.id.tv_switch_surname)
    TextView tv_switch_surname;

    /**
     * Static and assigned only inside dalog(); dalogMore inflates its layout with it, so dalog()
     * has to run first.
     */
    public static LayoutInflater inflater;
    private boolean expanded = false;
    /**
     * Surname sid of the last surname switch, or "" for all surnames; onError type 1 repeats
     * inViewQh with this value.
     */
    private String SurnameSid = "";
    private HomePresenter mPresenter;
    private ACache mCache;
    /**
     * Kept so the same listener object can be registered with the host MainActivity in initView.
     */
    private MainActivity.MyTouchListener myTouchListener;
    /**
     * Request code for the QR scanner started in InviewXing; onActivityResult matches on it.
     */
    private int REQUEST_CODE_SCAN = 111;
    /**
     * Comment input dialog opened by HpCommontEvent; its save button reads the typed text back
     * through getString.
     */
    private CustomDialog mCustomDialog;
    /**
     * Stays "" until LastNameActivity returns with REQUEST_CODE_TWO; the surname setup dialog
     * refuses to submit while it is empty.
     */
    private String dialogId = "";
    private String dialogName;
    private StatusView statusView;

    @BindView(R.id.tv_add_team)
    TextView tv_add_team;

    @BindView(R.id.rv_togo_all)
    RecyclerView rv_togo_all;
    @BindView(R.id.tl_SlidingTab)
    SlidingTabLayout tl_SlidingTab;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_all_other)
    TextView tv_all_other;

    @BindView(R.id.user_head)
    ImageView user_head;

    @BindView(R.id.tv_happy_new_title)
    TextView tv_happy_new_title;

    @BindView(R.id.tv_all_title)
    TextView tv_all_title;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.tv_area_check)
    TextView tv_area_check;

    @BindView(R.id.tv_check_happy)
    TextView tv_check_happy;

    /**
     * Used for the surname switch; ll_all_surname passes the literal 1, so its result also lands
     * in this branch of onActivityResult.
     */
    private final int REQUEST_CODE = 1;
    private final int REQUEST_CODE_TWO = 2;
    /**
     * Result code that LastNameActivity's answer must carry for either surname branch of
     * onActivityResult to run.
     */
    private final int RESULT_CODE = 101;

    @BindView(R.id.ll_release)
    LinearLayout ll_release;

    @BindView(R.id.rr_ding)
    RelativeLayout rr_ding;

    @BindView(R.id.card_all_view)
    CardView card_all_view;

    @BindView(R.id.card_attention_view)
    CardView card_attention_view;

    @BindView(R.id.ll_all_surname)
    LinearLayout ll_all_surname;

    @BindView(R.id.ll_exchange)
    LinearLayout ll_exchange;

    @BindView(R.id.ll_happy_herd)
    LinearLayout ll_happy_herd;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    /**
     * Scene names and sids offered by happyPopupWindow, both built in GetClassifyView without the
     * current scene.
     */
    private List<String> typeName = new ArrayList<>();
    private List<String> typeId = new ArrayList<>();
    /**
     * Region data from the cached area response, handed to TestPopupWindow by tv_area_check; null
     * until InviewValue1 finds cached data.
     */
    private BeanRegion.DataBean Regionlist;
    /**
     * Last gift popup shown; kept so the CloseGiftPopWindow1 event can dismiss it.
     */
    private GiftPopupWindow mGiftWindow;

    @BindView(R.id.tv_all_surname)
    TextView tv_all_surname;

    /**
     * Both null until the first classify response; tv_add_team does nothing while listTheme is
     * null.
     */
    private List<BeanHappyTypes.NormalBean> listNormal;
    private List<BeanHappyTypes.ThemeBean> listTheme;

    @BindView(R.id.ll_attention)
    LinearLayout ll_attention;

    @BindView(R.id.rcy_attention)
    RecyclerView rcy_attention;

    @BindView(R.id.tv_attention_all)
    TextView tv_attention_all;

    /**
     * ifAttention is true while the followed-accounts feed is shown; ifLastname remembers whether
     * the user picked their own surname rather than all surnames, so leaving attention mode
     * restores that choice.
     */
    private boolean ifAttention = false;
    private boolean ifLastname = false;

    /**
     * Account id whose posts the attention feed shows; set from the follow list and passed as the
     * accids argument of InVIewPost.
     */
    String Gz_accid;
    /**
     * MorePage is the page that InviewRefresh requests and grows by one on each load-more; Page
     * starts at 1 and is what tab switches and the follow list request.
     */
    int MorePage = 1;
    int Page = 1;
    /**
     * Tells GetClassify whether a response is a further page to append or a fresh first page that
     * replaces the list.
     */
    boolean isLoadingMore = false;
    /**
     * The record list of the last fresh load, the same list object given to HappyAdapter;
     * load-more pages are appended to it.
     */
    private List<BeanHappyItem.DataBean.RecordBean> addList;
    private HappyAdapter avatarAdapter;
    /**
     * Raw screen coordinates of the last touch-down, filled by the MainActivity touch listener and
     * used to place the copy menu on long press.
     */
    private Point point = new Point();

    @BindView(R.id.ll_label)
    LinearLayout ll_label;

    /**
     * First visible feed position, saved when scrolling stops; runnable passes it to
     * HappyAdapter.upadataSlide.
     */
    int ItemPosition = 0;
    /**
     * Created on the thread that builds the fragment; runnable is posted and removed on it.
     */
    Handler handler = new Handler();
    /**
     * Countdown in runnable ticks; dragging the list resets it to 4.
     */
    private int time = 4;

    @Override
    protected int getLayoutId() {
        // Layout inflated for this fragment; the @BindView fields refer to views inside it.
        return R.layout.home_item;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //注意 View是Fragment的layout
        statusView = StatusView.init(view, R.id.coor_lout);

        // Records only ACTION_DOWN positions in raw screen coordinates, so the long-press menu
        // opens where the finger first touched.
        myTouchListener = new MainActivity.MyTouchListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    point.x = (int) event.getRawX();
                    point.y = (int) event.getRawY();
                }
            }
        };
        ((MainActivity) getActivity()).registerMyTouchListener(myTouchListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Top padding adds SystemConfig.getTop() to the 10dp margin so the header row is pushed
        // below that offset.
        rr_ding.setPadding(Utils.dp2px(10), SystemConfig.getTop() + Utils.dp2px(10), Utils.dp2px(10), Utils.dp2px(10));
        // Paired with unregister in onDestroy; the @Subscribe methods below receive events only
        // between the two calls.
        EventBus.getDefault().register(this);
        mPresenter = new HomePresenter();
        // The presenter must be attached before ViewInfo, whose first step calls
        // mPresenter.GetClassify.
        mPresenter.attachView(this);
        ViewInfo();

        statusView.config(new StatusViewBuilder.Builder()
                //点击重试的监听
                .setOnEmptyRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both retry listeners show the loading state first and reload one second
                        // later through InviewRefresh, which picks the request from the current
                        // mode.
                        statusView.showLoadingView();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InviewRefresh();
                            }
                        }, 1000);
                    }
                })
                .setOnErrorRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusView.showLoadingView();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InviewRefresh();
                            }
                        }, 1000);
                    }
                }).build());

        // Load-more is always enabled here; GetClassify switches it off per list with
        // finishLoadMoreWithNoMoreData when an appended page is empty.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // isLoadingMore must be set before the request so GetClassify appends the page
                // instead of replacing the list.
                isLoadingMore = true;
                MorePage++;
                InviewRefresh();
                // The 5000 ms argument only bounds how long the footer spins; onClassSuccess and
                // the failure callbacks finish it earlier.
                refreshLayout.finishLoadMore(5 * 1000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh goes back to page 1 and replace mode; resetNoMoreData lets
                // load-more work again after an earlier empty page set the no-more-data state.
                isLoadingMore = false;
                MorePage = 1;
                InviewRefresh();
                refreshLayout.finishRefresh(true);
                refreshLayout.resetNoMoreData();
            }
        });
    }

    /**
     * Builds the request for the current mode at MorePage: attention mode asks for scene "0" with
     * the followed account id, the all tab for scene "0", and the scene tab for
     * AppValue.joyousSceneSid, the last two with no account id.
     */
    private void InviewRefresh() {
        if (!ifAttention) {
            if (AppValue.TitleIS) {
                InVIewPost(MorePage, "0", "");
            } else {
                InVIewPost(MorePage, AppValue.joyousSceneSid, "");
            }
        } else {
            InVIewPost(MorePage, "0", Gz_accid);
        }
    }

    /**
     * Re-checks the unread count on every resume, since ll_happy_new_info sets AppValue.NewNumber
     * to "0" before opening the messages screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppValue.NewNumber.equals("0")) {
            ll_happy_herd.setVisibility(View.GONE);
        } else {
            ll_happy_herd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the signed-in profile from the cached login JSON, falling back to ConfigCacheUtil
     * when ACache has none, copies it into AppValue, and applies tabs, region text and listeners.
     * With no cached login nothing but the classify request happens; with an incomplete profile it
     * requests the classify list again and stops. It is called again after surname changes and on
     * sync events, and each call replaces the click listeners set here.
     */
    private void ViewInfo() {
        mPresenter.GetClassify();
        ACache mCache = ACache.get(App.getContext());
        String JsonLogin;
        if (mCache.getAsString("https://api.vspfire.com/login/token") == null) {
            JsonLogin = ConfigCacheUtil.getUrlCache("https://api.vspfire.com/login/token");
        } else {
            JsonLogin = mCache.getAsString("https://api.vspfire.com/login/token");
        }
        if (JsonLogin != null) {
            BeanYzmLogin user = Json.toObject(JsonLogin, BeanYzmLogin.class);
            if (!user.getData().isComplete()) {
                mPresenter.GetClassify();
                return;
            }
            AppValue.UserName = user.getData().getUser().getPerson().getName();
            AppValue.UserHerd = user.getData().getUser().getPerson().getAvatar();
            AppValue.UserSex = user.getData().getUser().getPerson().getSex();
            AppValue.Userbirthday = user.getData().getUser().getPerson().getBirthday();
            AppValue.UserSign = user.getData().getUser().getPerson().getSign();
            AppValue.UserAccID = user.getData().getUser().getWangyicloud().getAccid();
            AppValue.UserPhone = user.getData().getUser().getPerson().getPhone();
            AppValue.SurnameSid = user.getData().getUser().getSurname().getSid();
            AppValue.PrefixName = user.getData().getUser().getSurname().getPrefixName();

            AppValue.SurnameProvinceSid = user.getData().getUser().getPerson().getProvinceSid();
            AppValue.SurnameCountrySid = user.getData().getUser().getPerson().getCountrySid();
            AppValue.UserProvince = user.getData().getUser().getPerson().getProvince();
            AppValue.UserCountry = user.getData().getUser().getPerson().getCountry();

            AppValue.ancestralSurnameSid = user.getData().getUser().getLastRecord().getAncestralSurnameSid();
            AppValue.ancestralProvinceSid = user.getData().getUser().getLastRecord().getAncestralProvinceSid();
            AppValue.ancestralCountrySid = user.getData().getUser().getLastRecord().getAncestralCountrySid();

            // Null fields become defaults: empty surname and scene name, "0" for the scene sid,
            // and fixed labels for the province, county and publish button texts.
            AppValue.joyousSurnameSid = user.getData().getUser().getLastRecord().getJoyousSurnameSid() == null ? "" : user.getData().getUser().getLastRecord().getJoyousSurnameSid();
            AppValue.joyousSurnameName = user.getData().getUser().getLastRecord().getJoyousSurnameText() == null ? "" : user.getData().getUser().getLastRecord().getJoyousSurnameText();

            AppValue.joyousProvinceText = user.getData().getUser().getLastRecord().getJoyousProvinceText() != null ? user.getData().getUser().getLastRecord().getJoyousProvinceText() : "省市圈";
            AppValue.joyousCountryText = user.getData().getUser().getLastRecord().getJoyousCountryText() != null ? user.getData().getUser().getLastRecord().getJoyousCountryText() : "区县圈";

            AppValue.CemeteryQuantity = user.getData().getUser().getCemeteryQuantity();

            AppValue.joyousSceneSid = user.getData().getUser().getLastRecord().getJoyousSceneSid() == null ? "0" : user.getData().getUser().getLastRecord().getJoyousSceneSid();
            AppValue.joyousSceneName = user.getData().getUser().getLastRecord().getJoyousSceneName() == null ?
                    "" : user.getData().getUser().getLastRecord().getJoyousSceneName();
            AppValue.joyousSceneBtnTxt = user.getData().getUser().getLastRecord().getJoyousSceneBtnTxt() == null
                    ? "我来发布" : user.getData().getUser().getLastRecord().getJoyousSceneBtnTxt();
            AppValue.joyousSceneTemplate = user.getData().getUser().getLastRecord().getJoyousSceneTemplate() == null
                    ? "" : user.getData().getUser().getLastRecord().getJoyousSceneTemplate();
            // The area cache is read only after the profile fields are set, because InviewValue1
            // falls back to AppValue.UserProvince and the sids copied above.
            InviewValue1(mCache.getAsString("https://api.app-server.example/area/query"));

            // The scene tab is hidden when the last record has no scene name, leaving only the all
            // tab.
            if (AppValue.joyousSceneName.equals("")) {
                tv_all_other.setVisibility(View.GONE);
            } else {
                tv_all_other.setVisibility(View.VISIBLE);
            }
            tv_all_other.setText(AppValue.joyousSceneName);

            // Colors show the active tab: the all tab is highlighted when TitleIS is set, and
            // within it RegionIS decides whether the all title or the address label carries the
            // accent color.
            if (AppValue.TitleIS) {
                tv_all_title.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_all_other.setTextColor(getResources().getColor(R.color.main_def_text_color99));
                tv_add_team.setText("我来发布");
                if (AppValue.RegionIS) {
                    tv_address.setTextColor(getResources().getColor(R.color.main_def_text_color99));
                    tv_all_title.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    tv_address.setTextColor(getResources().getColor(R.color.colorAccent));
                    tv_all_title.setTextColor(getResources().getColor(R.color.main_def_text_color99));
                }
            } else {
                tv_all_title.setTextColor(getResources().getColor(R.color.main_def_text_color99));
                tv_all_other.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_add_team.setText(AppValue.joyousSceneBtnTxt);
            }
            // Switching to the all tab resets the circle type to 1 and shows the located province,
            // or the nationwide label when LocationProvinceText is empty, then reloads scene "0"
            // from page 1.
            tv_all_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.tv_all_title, 300)) {
                        AppValue.TitleIS = true;
                        AppValue.RegionIS = true;
                        AppValue.joyousCircleType = 1;
                        tv_all_title.setTextColor(getResources().getColor(R.color.colorAccent));
                        tv_all_other.setTextColor(getResources().getColor(R.color.main_def_text_color99));
                        tv_address.setTextColor(getResources().getColor(R.color.main_def_text_color99));
                        // Because AppValue.joyousCircleType is 1, InVIewPost sends "0" as the
                        // region, so the feed is not limited to the province shown here.
                        tv_address.setText(AppValue.LocationProvinceText.equals("") ? "全国" : AppValue.LocationProvinceText);
                        tv_add_team.setText("我来发布");
                        InViewHuan("0");
                    }
                }
            });
            // The scene tab keeps the current circle type and reloads with the saved scene sid and
            // that scene's button text.
            tv_all_other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.tv_all_other, 300)) {
                        AppValue.TitleIS = false;
                        tv_all_title.setTextColor(getResources().getColor(R.color.main_def_text_color99));
                        tv_all_other.setTextColor(getResources().getColor(R.color.colorAccent));
                        tv_add_team.setText(AppValue.joyousSceneBtnTxt);
                        InViewHuan(AppValue.joyousSceneSid);
                    }
                }
            });

            // The reload sid is chosen from TitleIS before TitleIS is cleared; swapping those
            // steps would always reload the scene tab's sid.
            tv_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!ButtonUtils.isFastDoubleClick(R.id.tv_address, 300)) {
                        if (AppValue.RegionIS) {
                            // Circle type 2 is set only when RegionIS is set, so the following
                            // request filters by LocationProvinceID.
                            AppValue.joyousCircleType = 2;
                        }
                        if (AppValue.TitleIS) {
                            InViewHuan("0");
                        } else {
                            InViewHuan(AppValue.joyousSceneSid);
                        }
                        AppValue.TitleIS = false;
                        tv_address.setTextColor(getResources().getColor(R.color.colorAccent));
                        tv_all_title.setTextColor(getResources().getColor(R.color.main_def_text_color99));
                    }
                }
            });

            // Pushes the profile to the NIM local account before the surname label colors are
            // chosen.
            ViewUserInfo();
            // AppValue.checkAll true means a single surname is active: only the label colors
            // change, and only when a real surname sid is set. Otherwise the full all-posts layout
            // is restored.
            if (AppValue.checkAll) {
                if (!AppValue.joyousSurnameSid.equals("") && !AppValue.joyousSurnameSid.equals("0")) {
                    ViewGetColor(BGABaseAdapterUtil.getColor(R.color.main_def_text_color33), BGABaseAdapterUtil.getColor(R.color.main_def_text_color99));
                }
            } else {
                InAllView();
            }
        }
    }


    /**
     * Sets the address label and AppValue location ids according to AppValue.joyousCircleType: 1
     * and 2 use the province, 3 the county, 4 the region scene text. With cached area data the
     * values come from that response; without it they come from the profile's province and county.
     * Any other circle type leaves the label as it is.
     */
    private void InviewValue1(String mCacheRegion) {
        if (mCacheRegion != null) {
            // A non-null cache string is assumed to parse; only a null data part is skipped.
            BeanRegion user = Json.toObject(mCacheRegion, BeanRegion.class);
            if (user.getData() != null) {
                Regionlist = user.getData();
                if (AppValue.joyousCircleType == 1) {
                    if (user.getData().getProvince() != null) {
                        AppValue.LocationProvinceText = user.getData().getProvince().getName();
                        AppValue.LocationProvinceID = user.getData().getProvince().getSid();
                        tv_address.setText(AppValue.LocationProvinceText);
                    }
                } else if (AppValue.joyousCircleType == 2) {
                    if (user.getData().getProvince() != null) {
                        AppValue.LocationProvinceText = user.getData().getProvince().getName();
                        AppValue.LocationProvinceID = user.getData().getProvince().getSid();
                        tv_address.setText(AppValue.LocationProvinceText);
                    }
                } else if (AppValue.joyousCircleType == 3) {
                    if (user.getData().getCountry() != null) {
                        AppValue.LocationCountryText = user.getData().getCountry().getName();
                        AppValue.LocationCountryID = user.getData().getCountry().getSid();
                        tv_address.setText(AppValue.LocationCountryText);
                    }
                } else if (AppValue.joyousCircleType == 4) {
                    tv_address.setText(AppValue.regionSceneText);
                }
            }
        } else {
            if (AppValue.joyousCircleType == 1) {
                // Profile values are used only when the profile holds a province sid, which is
                // checked against the empty string, so a user without a saved region keeps the
                // earlier label.
                if (!AppValue.SurnameProvinceSid.equals("")) {
                    AppValue.LocationProvinceText = AppValue.UserProvince;
                    AppValue.LocationProvinceID = AppValue.SurnameProvinceSid;
                    if (!AppValue.LocationProvinceText.equals("")) {
                        tv_address.setText(AppValue.LocationProvinceText);
                    }
                }
            } else if (AppValue.joyousCircleType == 2) {
                if (!AppValue.SurnameProvinceSid.equals("")) {
                    AppValue.LocationProvinceText = AppValue.UserProvince;
                    AppValue.LocationProvinceID = AppValue.SurnameProvinceSid;
                    tv_address.setText(AppValue.LocationProvinceText);
                }
            } else if (AppValue.joyousCircleType == 3) {
                if (!AppValue.SurnameCountrySid.equals("")) {
                    AppValue.LocationCountryText = AppValue.UserCountry;
                    AppValue.LocationCountryID = AppValue.SurnameCountrySid;
                    tv_address.setText(AppValue.LocationCountryText);
                }
            } else if (AppValue.joyousCircleType == 4) {
                tv_address.setText(AppValue.regionSceneText);
            }
        }
    }

    @OnClick(R.id.ll_search)
    public void ll_search() {
        // The no-argument isFastDoubleClick form ignores repeated taps with the same id using the
        // utility's default interval; the tab listeners pass 300 explicitly.
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_search)) {

            if (!AppValue.TouristMode) {
                // From API 21 the search screen opens with a shared-element transition from
                // ll_search; older devices get a plain start with the same SearchType extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                            new Pair<View, String>(ll_search, ""));
                    Intent intent = new Intent(getActivity(), SearchAllActitivy.class);
                    intent.putExtra("SearchType", 0);
                    ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                } else {
                    Intent intent = new Intent(getActivity(), SearchAllActitivy.class);
                    intent.putExtra("SearchType", 0);
                    startActivity(intent);
                }
            } else {
                // Tourist mode sends every gated action to the login screen instead of running it.
                MainActivity.InViewLogin(getActivity(), false);
            }
        }
    }

    @OnClick(R.id.tv_area_check)
    public void tv_area_check() {
        if (!AppValue.TouristMode) {
            // A province sid of "0" means no home region, so the user is sent to CityCheckActivity
            // with CityType 1 instead of the region popup.
            if (!AppValue.SurnameProvinceSid.equals("0")) {
                PopupWindowCompat.showAsDropDown(new TestPopupWindow(getActivity(), Regionlist), tv_area_check, 0, 0, Gravity.START);
            } else {
                Intent intent = new Intent(getActivity(), CityCheckActivity.class);
                intent.putExtra("CityType", 1);
                startActivity(intent);
            }
        } else {
            MainActivity.InViewLogin(getActivity(), false);
        }
    }

    @OnClick(R.id.tv_check_happy)
    public void tv_check_happy() {
        if (!AppValue.TouristMode) {
            // The popup gets the name and sid lists built by GetClassifyView, which leave out the
            // current scene.
            PopupWindowCompat.showAsDropDown(new happyPopupWindow(getActivity(), typeName, typeId), tv_check_happy, 0, 0, Gravity.START);
        } else {
            MainActivity.InViewLogin(getActivity(), false);
        }
    }

    @OnClick(R.id.tv_add_team)
    public void tv_add_team() {
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_add_team)) {
            // A surname sid of 0 means no surname is set yet, so posting is blocked behind the
            // surname dialog; the static instance is replaced so the new dialog's callbacks are
            // the live ones.
            if (AppValue.SurnameSid == 0) {
                SetupLastNameDialog.instance = null;
                SetupLastNameDialog.instance = new SetupLastNameDialog(mContext);
                SetupLastNameDialog.instance.loadDialog();
                SetupLastNameDialog.instance.negativeOnclick(new SetupLastNameDialog.NegativeInterface() {
                    @Override
                    public void onclick(View v) {
                        // dialogId is filled only by onActivityResult for REQUEST_CODE_TWO, so the
                        // user must pick a surname through the other button first.
                        if (dialogId.equals("")) {
                            Toast.makeText(getActivity(), "请选择姓", Toast.LENGTH_SHORT).show();
                        } else {
                            SetupLastNameDialog.instance.removeDialog();
                            // The name typed in the dialog goes with the chosen surname sid in one
                            // profile update.
                            GetUpUserInfo(dialogId, SetupLastNameDialog.instance.getText());
                        }
                    }
                });

                SetupLastNameDialog.instance.positiveOnclick(new SetupLastNameDialog.PositiveInterface() {
                    @Override
                    public void onclick(View v) {
                        Intent intent = new Intent(getActivity(), LastNameActivity.class);
                        intent.putExtra("mark_where", "2");
                        startActivityForResult(intent, REQUEST_CODE_TWO);
                    }
                });
            } else {
                if (!AppValue.TouristMode) {
                    // On the all tab a theme picker opens; on the scene tab the post screen opens
                    // directly, but only when the scene has a template type.
                    if (listTheme != null) {
                        if (AppValue.TitleIS) {
                            dalogMore();
                        } else {
                            if (!AppValue.joyousSceneTemplate.equals("")) {
                                InViewSend(AppValue.joyousSceneName, AppValue.joyousSceneSid, AppValue.joyousSceneTemplate, 0);
                            }
                        }
                    }
                } else {
                    MainActivity.InViewLogin(getActivity(), false);
                }
            }
        }
    }

    /**
     * Sends the chosen surname and URL-encoded name to the profile update endpoint. On code "000"
     * it merges the returned last record, person and surname into the cached login JSON and posts
     * three string events; GroupFragmentUpadata is also received by this class and re-runs
     * ViewInfo. A response that fails to parse returns silently; a false state or any other code
     * shows the server message.
     */
    private void GetUpUserInfo(String surnameSid, String name) {
        Utils.showLoad(getActivity());
        // The Handler is created on the calling thread, the main thread for a click, so the
        // callback can touch views; returning false leaves the message to default handling.
        Client.sendPost("https://api.app-server.example/user/updatePerson", "surnameSid=" + surnameSid + "&name=" + Uri.encode(name), "2.0.0", new Handler(msg -> {
            Utils.exitLoad();
            String json = msg.getData().getString("post");

            Log.e("json:", json);
            BeanYzmLogin bean = Json.toObject(json, BeanYzmLogin.class);
            if (bean == null) {
                return false;
            }
            if (!bean.isState()) {
                ToastUtils.showToast(getActivity(), bean.getMsg());
                return false;
            }
            switch (bean.getCode()) {
                case "000":

                    // Checks getActivity() because the response may arrive after the fragment has
                    // left its activity.
                    if (getActivity() != null) Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();

                    ACache mCache = ACache.get(App.getContext());
                    String JsonLogin = mCache.getAsString("https://api.vspfire.com/login/token");
                    if (JsonLogin != null) {
                        BeanYzmLogin user = Json.toObject(JsonLogin, BeanYzmLogin.class);
                        user.getData().getUser().setLastRecord(bean.getData().getUser().getLastRecord());
                        user.getData().getUser().setPerson(bean.getData().getUser().getPerson());
                        user.getData().getUser().setSurname(bean.getData().getUser().getSurname());
                        // Written back under the login key so later ViewInfo calls and other
                        // screens read the updated profile.
                        mCache.put("https://api.vspfire.com/login/token", Json.toJson(user), 31104000);
                    }
                    EventBus.getDefault().post("GroupFragmentUpadata");
                    EventBus.getDefault().post("HomeFragment_finish");
                    EventBus.getDefault().post("Update_system");
                    break;
                default:
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                    break;
            }
            return false;
        }));
    }

    @OnClick(R.id.ll_happy_new_info)
    public void ll_happy_new_info() {
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_happy_new_info)) {
            // The unread count is cleared before the screen opens, so onResume hides the header on
            // return.
            AppValue.NewNumber = "0";
            Intent intent = new Intent(getActivity(), HappyNewInfoAcititvy.class);
            startActivity(intent);
        }
    }


    /**
     * In the all mode this opens a popup offering all surnames or the user's own surname. In
     * attention mode it leaves attention mode at page 1 and reapplies whichever surname choice
     * ifLastname remembers. Either way it ends by restoring the all-posts layout.
     */
    @OnClick(R.id.ll_all_surname)
    public void ll_all_surname() {
        if (!ifAttention) {
            AllTopPopupWindow AllDownWindows = new AllTopPopupWindow(getActivity());
            PopupWindowCompat.showAsDropDown(AllDownWindows, ll_all_surname, 0, 0, Gravity.START);
            AllDownWindows.SaveButInterface(new DownDialogFragment.saveButInterface() {
                @Override
                public void onclick(View v) {
                    ifLastname = false;
                    // An empty surname makes inViewQh clear AppValue.checkAll, so later feed
                    // requests send "0" as the surname.
                    inViewQh("");
                    tv_all_surname.setText("全部姓氏");
                }
            });
            AllDownWindows.UpdataButInterface(new DownDialogFragment.updataButInterface() {
                @Override
                public void onclick(View v) {
                    ifLastname = true;
                    // A surname sid of "" or "0" means none is stored, so LastNameActivity is
                    // opened to pick one instead.
                    if (!AppValue.joyousSurnameSid.equals("") && !AppValue.joyousSurnameSid.equals("0")) {
                        if (!AppValue.TouristMode) {
                            SurnameSid = AppValue.joyousSurnameSid;
                            inViewQh(SurnameSid);
                            tv_all_surname.setText(AppValue.joyousSurnameName + "姓");
                        } else {
                            // Tourists do not send the surname request; only the classify list is
                            // reloaded.
                            InViewLins();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), LastNameActivity.class);
                        intent.putExtra("mark_where", "2");
                        startActivityForResult(intent, 1);
                    }
                }
            });
        } else {
            ifAttention = false;
            MorePage = 1;
            isLoadingMore = false;
            // Clears a no-more-data state left from the attention feed so load-more works in the
            // all feed.
            refreshLayout.resetNoMoreData();
            if (!ifLastname) {
                inViewQh("");
                tv_all_surname.setText("全部姓氏");
            } else {
                if (!AppValue.joyousSurnameSid.equals("") && !AppValue.joyousSurnameSid.equals("0")) {
                    if (!AppValue.TouristMode) {
                        SurnameSid = AppValue.joyousSurnameSid;
                        inViewQh(SurnameSid);
                        tv_all_surname.setText(AppValue.joyousSurnameName + "姓");
                    } else {
                        InViewLins();
                    }
                }
            }
        }
        // Runs after either branch, so the popup path also switches the layout back even before
        // the user picks an option.
        InAllView();
    }


    /**
     * Shows the all-posts card, labels and publish row and hides the follow strip; the all card
     * becomes VISIBLE while the attention card becomes INVISIBLE and keeps its space.
     */
    private void InAllView() {
        ViewGetColor(BGABaseAdapterUtil.getColor(R.color.main_def_text_color33), BGABaseAdapterUtil.getColor(R.color.main_def_text_color99));
        card_all_view.setVisibility(View.VISIBLE);
        card_attention_view.setVisibility(View.INVISIBLE);
        ll_label.setVisibility(View.VISIBLE);
        ll_release.setVisibility(View.VISIBLE);
        ll_attention.setVisibility(View.GONE);
        Drawable AllView = getResources().getDrawable(R.drawable.icon_switching_area);
        // Compound drawables set with setCompoundDrawables need explicit bounds; without setBounds
        // the arrow icon would not be drawn.
        AllView.setBounds(0, 0, AllView.getMinimumWidth(), AllView.getMinimumHeight());
        tv_all_surname.setCompoundDrawables(null, null, AllView, null);

    }

    /**
     * Mirror of InAllView for attention mode, with the colors and arrow icon swapped, then loads
     * the follow list, which in turn loads the first followed account's posts.
     */
    private void InattentionView() {
        ViewGetColor(BGABaseAdapterUtil.getColor(R.color.main_def_text_color99), BGABaseAdapterUtil.getColor(R.color.main_def_text_color33));
        card_all_view.setVisibility(View.INVISIBLE);
        card_attention_view.setVisibility(View.VISIBLE);
        ll_label.setVisibility(View.GONE);
        ll_release.setVisibility(View.GONE);
        ll_attention.setVisibility(View.VISIBLE);
        Drawable AttentionView = getResources().getDrawable(R.drawable.icon_switching_area2);
        AttentionView.setBounds(0, 0, AttentionView.getMinimumWidth(), AttentionView.getMinimumHeight());
        tv_all_surname.setCompoundDrawables(null, null, AttentionView, null);

        attentionlist();

        // Re-registered on every switch; the latest listener replaces the earlier one, so one tap
        // opens the full list once.
        tv_attention_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AttentionListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The arguments are resolved color values from BGABaseAdapterUtil.getColor, not resource ids,
     * which is why the resource-as-color lint check is suppressed.
     */
    @SuppressLint("ResourceAsColor")
    private void ViewGetColor(@ColorRes int SurnameColor, @ColorRes int SwitchColor) {
        tv_all_surname.setTextColor(SurnameColor);
        tv_switch_surname.setTextColor(SwitchColor);
    }

    @SuppressLint("SetTextI18n")
    @OnClick(R.id.ll_switch_surname)
    public void ll_switch_surname() {
        if (!AppValue.TouristMode) {
            ifAttention = true;
            MorePage = 1;
            isLoadingMore = false;
            refreshLayout.resetNoMoreData();
            statusView.showLoadingView();
            InattentionView();
        } else {
            MainActivity.InViewLogin(getActivity(), false);
        }
    }

    @OnClick(R.id.ll_exchange)
    public void ll_exchange() {
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_exchange)) {
            // The popup has two actions: choosing another surname through LastNameActivity with
            // REQUEST_CODE, and scanning a QR code through InviewXing.
            TeanUserWindow teanUserWindow = new TeanUserWindow(getActivity(), 2, false);
            teanUserWindow.setAnimationStyle(R.style.AnimationRightFades);
            PopupWindowCompat.showAsDropDown(teanUserWindow, ll_exchange, 0, 0, Gravity.START);
            teanUserWindow.ButInterfaceOne(new TeanUserWindow.ButInterfaceOne() {
                @Override
                public void onclick(View v) {
                    Intent intent = new Intent(getActivity(), LastNameActivity.class);
                    intent.putExtra("mark_where", "2");
                    startActivityForResult(intent, REQUEST_CODE);
                }
            });
            teanUserWindow.ButInterfaceTwo(new TeanUserWindow.ButInterfaceTwo() {
                @Override
                public void onclick(View v) {
                    InviewXing();
                }
            });
        }
    }

    /**
     * Builds and shows a title-less, transparent, undimmed Dialog sized to the activity's visible
     * display frame, and sets the static inflater for dalogMore. The attributes are changed after
     * show() and then applied back to the window.
     */
    public Dialog dalog() {
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        inflater = LayoutInflater.from(mContext);
        Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.getWindow().setDimAmount(0.000f);
        getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = frame.width();
        lp.height = frame.height();
        dialog.getWindow().setAttributes(lp);
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return dialog;
    }

    /**
     * The position extra is the theme index when a theme is picked, and 0 for the normal entry or
     * a direct scene-tab post.
     */
    private void InViewSend(String title, String sid, String templateType, int position) {
        Intent intent = new Intent(getActivity(), HappyPtSendActivity.class);
        intent.putExtra("themeName", title);
        intent.putExtra("themeSid", sid);
        intent.putExtra("ThemeType", templateType);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Theme picker for the all tab: themes in a three-column staggered grid plus one button for
     * the first normal category. Each choice opens the post screen and dismisses the dialog, or
     * sends a tourist to login; tapping the background or the close icon only dismisses.
     */
    public void dalogMore() {
        Dialog diaog = dalog();
        View viewDialog = inflater.inflate(R.layout.dialog_happy, null);
        diaog.getWindow().setContentView(viewDialog);
        diaog.getWindow().setWindowAnimations(R.style.AnimationRightFades);
        // The 69dp top padding pushes the picker content down from the top of the full-size
        // dialog.
        viewDialog.findViewById(R.id.fg_height_top).setPadding(0, Utils.dp2px(69), 0, 0);
        RecyclerView rcyHappyTheme = (RecyclerView) viewDialog.findViewById(R.id.rcy_happy_theme);
        TextView tv_happy_ordinary_send = (TextView) viewDialog.findViewById(R.id.tv_happy_ordinary_send);

        rcyHappyTheme.setFocusable(true);
        rcyHappyTheme.setNestedScrollingEnabled(false);


        rcyHappyTheme.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        HappythemeAdapter adapter = new HappythemeAdapter(listTheme, getActivity());
        rcyHappyTheme.setAdapter(adapter);
        adapter.buttonSetOnclick(new HappythemeAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                if (listTheme != null) {
                    if (!AppValue.TouristMode) {
                        InViewSend(listTheme.get(position).getBtnTxt(), listTheme.get(position).getSid(), AppValue.TYPE_TWO_THEME, position);
                        diaog.dismiss();
                    } else {
                        MainActivity.InViewLogin(getActivity(), false);
                        diaog.dismiss();
                    }
                }
            }
        });

        viewDialog.findViewById(R.id.dialog_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diaog.dismiss();
            }
        });

        viewDialog.findViewById(R.id.iv_dimiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diaog.dismiss();
            }
        });

        // A non-null listNormal is assumed to hold at least one entry; only null falls back to the
        // fixed label.
        if (listNormal != null) {
            tv_happy_ordinary_send.setText(listNormal.get(0).getName());
        } else {
            tv_happy_ordinary_send.setText("更多爱好");
        }

        tv_happy_ordinary_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listNormal != null) {
                    if (!AppValue.TouristMode) {
                        tv_happy_ordinary_send.setText(listNormal.get(0).getName());
                        InViewSend(listNormal.get(0).getBtnTxt(), listNormal.get(0).getSid(), AppValue.TYPE_ONE_NORMAL, 0);
                        diaog.dismiss();
                    } else {
                        MainActivity.InViewLogin(getActivity(), false);
                        diaog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Requests the feed for one surname ("" means all) under the current circle type. It first
     * sets AppValue.checkAll from whether a surname was given, so later InVIewPost calls keep the
     * same filter. Circle type 1 sends "0" as the region, 2 the province id, 3 the county id, 4
     * the region scene sid, and any other value "". The answer arrives in onSurnameSuccess.
     */
    private void inViewQh(String surname) {
        if (surname.equals("")) {
            AppValue.checkAll = false;
        } else {
            AppValue.checkAll = true;
        }
        if (AppValue.joyousCircleType == 1) {
            mPresenter.GetSurnameSid(surname, "0", "0");
        } else if (AppValue.joyousCircleType == 2) {
            mPresenter.GetSurnameSid(surname, AppValue.LocationProvinceID, "0");
        } else if (AppValue.joyousCircleType == 3) {
            mPresenter.GetSurnameSid(surname, AppValue.LocationCountryID, "0");
        } else if (AppValue.joyousCircleType == 4) {
            mPresenter.GetSurnameSid(surname, AppValue.regionSceneSid, "0");
        } else {
            mPresenter.GetSurnameSid(surname, "", "0");
        }
    }


    /**
     * Tourist path for surname changes: no surname request, only a classify reload and the
     * single-surname label colors.
     */
    private void InViewLins() {
        mPresenter.GetClassify();
        ViewGetColor(BGABaseAdapterUtil.getColor(R.color.main_def_text_color33), BGABaseAdapterUtil.getColor(R.color.main_def_text_color99));
    }

    /**
     * Copies the profile from AppValue into a LocalAccountBean and syncs it through
     * NimUserHandler. The signature is taken from NIM's cached user info when there is one. Gender
     * maps the male and female characters to GenderEnum, and anything else, including an empty
     * string, becomes UNKNOWN.
     */
    private void ViewUserInfo() {
        LocalAccountBean bean = new LocalAccountBean();
        bean.setNick(AppValue.UserName);
        bean.setHeadImgUrl(AppValue.UserHerd);
        bean.setAddress(AppValue.UserProvince + " " + AppValue.UserCountry);
        bean.setBirthDay(AppValue.Userbirthday);
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(AppValue.UserAccID);
        if (info != null) {
            bean.setSignature(info.getSignature() == null ? "" : info.getSignature());
        }
        if (AppValue.UserSex.equals("男")) {
            bean.setGenderEnum(GenderEnum.MALE);
        } else if (AppValue.UserSex.equals("女")) {
            bean.setGenderEnum(GenderEnum.FEMALE);
        } else {
            bean.setGenderEnum(GenderEnum.UNKNOWN);
        }
        NimUserHandler.getInstance().setLocalAccount(bean);
        NimUserHandler.getInstance().syncChange2Service();
    }

    @Override
    public void showLoading() {
        Utils.showLoad(getActivity());
    }

    @Override
    public void hideLoading() {
        Utils.exitLoad();
    }

    /**
     * Caches the classify data under the scene query key so inViewHuanCun can rebuild the tabs
     * offline, then rebuilds them now.
     */
    @Override
    public void onTypeSuccess(BaseObjectBean<BeanHappyTypes> bean) {
        ACache mCache = ACache.get(App.getContext());
        mCache.put("https://api.app-server.example/scene/query1", Json.toJson(bean.getData()), 31104000);
        GetClassifyView(bean.getData());
        Log.e("json", "" + Json.toJson(bean.getData()));
    }

    /**
     * Rebuilds the last record from the response field by field, stores it in the cached login
     * JSON, and re-runs ViewInfo, which reads the surname, scene and circle settings back into
     * AppValue and refreshes the screen. With no cached login nothing changes.
     */
    @Override
    public void onSurnameSuccess(BaseObjectBean<BeanHappyItems> bean) {
        Log.e("json", "" + Json.toJson(bean.getData()));

        ACache mCache = ACache.get(App.getContext());
        String JsonLogin = mCache.getAsString("https://api.vspfire.com/login/token");
        if (JsonLogin != null) {
            BeanYzmLogin user = Json.toObject(JsonLogin, BeanYzmLogin.class);
            BeanYzmLogin.DataBean.UserBean.LastRecordBean lastlist = new BeanYzmLogin.DataBean.UserBean.LastRecordBean();
            lastlist.setAncestralCountrySid(bean.getData().getUser().getLastRecord().getAncestralCountrySid());
            lastlist.setAncestralCountryText(bean.getData().getUser().getLastRecord().getAncestralCountryText());
            lastlist.setAncestralProvinceSid(bean.getData().getUser().getLastRecord().getAncestralProvinceSid());
            lastlist.setAncestralProvinceText(bean.getData().getUser().getLastRecord().getAncestralProvinceText());
            lastlist.setAncestralSurnameSid(bean.getData().getUser().getLastRecord().getAncestralSurnameSid());
            lastlist.setAncestralSurnameText(bean.getData().getUser().getLastRecord().getAncestralSurnameText());

            lastlist.setJoyousSurnameSid(bean.getData().getUser().getLastRecord().getJoyousSurnameSid());
            lastlist.setJoyousCircleType(bean.getData().getUser().getLastRecord().getJoyousCircleType());
            lastlist.setJoyousCountrySid(bean.getData().getUser().getLastRecord().getJoyousCountrySid());
            lastlist.setJoyousCountryText(bean.getData().getUser().getLastRecord().getJoyousCountryText());
            lastlist.setJoyousProvinceSid(bean.getData().getUser().getLastRecord().getJoyousProvinceSid());
            lastlist.setJoyousProvinceText(bean.getData().getUser().getLastRecord().getJoyousProvinceText());
            lastlist.setJoyousSurnameText(bean.getData().getUser().getLastRecord().getJoyousSurnameText());
            lastlist.setJoyousSceneSid(bean.getData().getUser().getLastRecord().getJoyousSceneSid());
            lastlist.setJoyousSceneName(bean.getData().getUser().getLastRecord().getJoyousSceneName());
            lastlist.setJoyousSceneBtnTxt(bean.getData().getUser().getLastRecord().getJoyousSceneBtnTxt());
            lastlist.setJoyousSceneTemplate(bean.getData().getUser().getLastRecord().getJoyousSceneTemplate());

            user.getData().getUser().setLastRecord(lastlist);
            mCache.put("https://api.vspfire.com/login/token", Json.toJson(user), 31104000);
            ViewInfo();
        }
    }

    @Override
    public void onClassSuccess(BeanHappyItem bean) {
        // Stops the load-more footer early instead of waiting out the five-second limit set in
        // onLoadMore.
        refreshLayout.finishLoadMore(true);
        statusView.showContentView();
        // A null count posts nothing, so the header keeps its last state; "0" posts an event with
        // an empty avatar, and the subscriber below then hides the header.
        if (bean.getData().getLatestMessageQuantity() != null) {
            if (!bean.getData().getLatestMessageQuantity().equals("0")) {
                EventBus.getDefault().post(new HappyNewPL(bean.getData().getLatestMessageQuantity(), bean.getData().getLatestMessageAvatar()));
            } else {
                EventBus.getDefault().post(new HappyNewPL("0", ""));
            }
        }
        // This path passes "0" as the scene sid to GetClassify, while the cache path in InViewHuan
        // passes the requested sid; HappyAdapter and the detail screen receive whichever value
        // arrives.
        GetClassify(bean, "0");
    }

    @Override
    public void onFailed(String message, int type) {
        // Type 0 is the classify request and falls back to its cached copy; type 2 is the feed
        // request and is reloaded through InViewHuan; other types only stop the footer.
        refreshLayout.finishLoadMore(false);
        if (type == 0) {
            inViewHuanCun();
        } else if (type == 2) {
            if (AppValue.TitleIS) {
                InViewHuan("0");
            } else {
                InViewHuan(AppValue.joyousSceneSid);
            }
        }
    }

    /**
     * Uses the same type split as onFailed. Type 0 reads the cached classify list, with a
     * network toast when offline. Type 1 repeats the surname request. Type 2 shows the no-network state
     * offline, or reloads the current tab online; the all tab asks for page 1 directly instead of
     * going through the cache.
     */
    @Override
    public void onError(Throwable t, int type) {
        // The footer is stopped for every error type before the type-specific fallback runs.
        refreshLayout.finishLoadMore(false);
        Log.e("throwable", t.toString());
        if (type == 0) {
            if (!NetUtil.isNetworkConnected(App.getContext())) {
                Toast.makeText(App.getContext(), "请检查网络,网络连接异常~", Toast.LENGTH_SHORT).show();
            }
            inViewHuanCun();
        } else if (type == 1) {
            if (!NetUtil.isNetworkConnected(App.getContext())) {
                Toast.makeText(App.getContext(), "请检查网络,网络连接异常~", Toast.LENGTH_SHORT).show();
            } else {
                inViewQh(SurnameSid);
            }
        } else if (type == 2) {
            if (!NetUtil.isNetworkConnected(App.getContext())) {
                statusView.setNullNetwork();
            } else {
                if (AppValue.TitleIS) {
                    InVIewPost(1, "0", "");
                } else {
                    InViewHuan(AppValue.joyousSceneSid);
                }
            }
        }
    }

    /**
     * Offline fallback for the classify list: rebuilds tabs and reloads the feed from the cached
     * response, or does nothing when no copy was cached.
     */
    private void inViewHuanCun() {
        String JsonClassify = ACache.get(App.getContext()).getAsString("https://api.app-server.example/scene/query1");
        if (JsonClassify != null) {
            GetClassifyView(Json.toObject(JsonClassify, BeanHappyTypes.class));
        }
    }

    /**
     * Rebuilds the tab titles and the scene picker lists from a classify response. Title starts
     * with the all entry, then one entry per theme, then the first normal entry. typeName and
     * typeId leave out the entry whose name or sid is the current scene's. A non-null listNormal must hold at least
     * one entry. The method ends by loading the feed of the current tab.
     */
    private void GetClassifyView(BeanHappyTypes bean) {
        // Only emptied here; nothing in this method adds fragments back.
        mFragments.clear();
        listTheme = bean.getTheme();
        listNormal = bean.getNormal();

        Title.clear();
        Title.add("全部");
        typeName.clear();
        typeId.clear();
        // Name and sid are filtered independently, so typeName and typeId line up index by index
        // only when the current scene's name and sid sit on the same entry.
        for (int x = 0; x < bean.getTheme().size(); x++) {
            Title.add(bean.getTheme().get(x).getName());

            if (!bean.getTheme().get(x).getName().equals(AppValue.joyousSceneName)) {
                typeName.add(bean.getTheme().get(x).getName());
            }

            if (!bean.getTheme().get(x).getSid().equals(AppValue.joyousSceneSid)) {
                typeId.add(bean.getTheme().get(x).getSid());
            }
        }
        if (listNormal != null) {
            Title.add(listNormal.get(0).getName());
            if (!listNormal.get(0).getName().equals(AppValue.joyousSceneName)) {
                typeName.add(listNormal.get(0).getName());
            }
            if (!listNormal.get(0).getSid().equals(AppValue.joyousSceneSid)) {
                typeId.add(listNormal.get(0).getSid());
            }
        }

        // The tab reload happens after the lists are rebuilt, so the feed request uses the
        // classify data just received.
        if (AppValue.TitleIS) {
            InViewHuan("0");
        } else {
            InViewHuan(AppValue.joyousSceneSid);
        }

    }

    /**
     * Loads up to 100 followed accounts. On code "000" it clears AppValue.checkAll, shows the
     * first account's posts or the empty state when there are none, and fills a one-row horizontal
     * strip. Tapping an account marks it, resets paging and reloads the feed for that account. A
     * response that fails to parse, or has a false state, is ignored.
     */
    private void attentionlist() {
        Client.sendPost("https://api.app-server.example/follow/query", "size=100", "2.3.0", new Handler(msg -> {
            String json = msg.getData().getString("post");
            Log.e("json:", json);

            BeanAttenList bean = Json.toObject(json, BeanAttenList.class);
            if (bean == null) {
                return false;
            }
            if (!bean.isState()) {
                return false;
            }
            switch (bean.getCode()) {
                case "000":
                    // Clearing checkAll makes InVIewPost send "0" as the surname, so the attention
                    // feed is not limited by the surname filter.
                    AppValue.checkAll = false;
                    if (bean.getData().getRecord().size() > 0) {
                        Gz_accid = bean.getData().getRecord().get(0).getWangyicloudAccid();
                        InVIewPost(Page, "0", Gz_accid);
                    } else {
                        statusView.showEmptyView();
                    }
                    rcy_attention.setFocusable(true);
                    rcy_attention.setNestedScrollingEnabled(true);
                    rcy_attention.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                    Home_atten_Adapter adapter = new Home_atten_Adapter(bean.getData().getRecord(), getActivity(), SystemConfig.getWidth());
                    rcy_attention.setAdapter(adapter);
                    adapter.buttonSetOnclick(new Home_atten_Adapter.ButtonInterface() {
                        @Override
                        public void onclick(View view, int position) {
                            adapter.setChecked(position);
                            adapter.notifyDataSetChanged();
                            Gz_accid = bean.getData().getRecord().get(position).getWangyicloudAccid();
                            MorePage = 1;
                            isLoadingMore = false;
                            // Requests the Page field rather than MorePage; MorePage is reset just
                            // before, so later load-more continues from page 2.
                            InVIewPost(Page, "0", Gz_accid);
                        }
                    });

                    break;
                default:
                    ToastUtils.showToast(App.getContext(), bean.getMsg());
                    break;
            }
            return false;
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData; without it EventBus would keep this fragment as a
        // subscriber after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HappyGiftEvent event) {
        /* UI updates must run on MainThread */
        int position = event.getPosition();
        int number = event.getSid();
        // The popup is kept in mGiftWindow so CloseGiftPopWindow1 can dismiss it; it anchors at
        // the bottom of the sliding tab bar.
        mGiftWindow = new GiftPopupWindow(mContext, position, number, 0);
        PopupWindowCompat.showAsDropDown(mGiftWindow, tl_SlidingTab, 0, 0, Gravity.BOTTOM);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HappyNewPL event) {
        /* UI updates must run on MainThread */


        AppValue.NewNumber = event.getNumber();
        // The count is stored in AppValue.NewNumber so onResume can decide visibility after other
        // screens change it.
        String imag = event.getImag();
        if (AppValue.NewNumber.equals("0")) {
            ll_happy_herd.setVisibility(View.GONE);
        } else {
            ll_happy_herd.setVisibility(View.VISIBLE);
            tv_happy_new_title.setText(AppValue.NewNumber + " 个新信息");
            // Avatar is center-cropped; a failed or empty URL shows the default avatar drawable.
            Glide.with(mContext).load(imag).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(user_head);
        }
    }

    /**
     * Handles string events. The update events re-run ViewInfo, the All variant first clearing
     * checkAll so the all-posts layout is restored. The key-down event resets to the all tab with
     * circle type 1. The gift, area and payment events close the gift popup, re-read the area
     * cache, or show the success dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String event) {
        if (event.equals("GroupFragmentUpadata")) {
            ViewInfo();
        } else if (event.equals("GroupFragmentUpadataAll")) {
            AppValue.checkAll = false;
            ViewInfo();
        } else if (event.equals("GroupFragmentOnKeyDown")) {
            AppValue.TitleIS = true;
            AppValue.joyousCircleType = 1;
            tv_all_title.setTextColor(getResources().getColor(R.color.colorAccent));
            tv_all_other.setTextColor(getResources().getColor(R.color.main_def_text_color99));
            tv_address.setTextColor(getResources().getColor(R.color.main_def_text_color99));
            // Unlike the all tab click, this sets the label directly, without the nationwide
            // fallback for an empty province text.
            tv_address.setText(AppValue.LocationProvinceText);
            tv_add_team.setText("我来发布");
            InViewHuan("0");
        } else if (event.equals("CloseGiftPopWindow1")) {
            if (mGiftWindow != null) {
                mGiftWindow.dismiss();
            }
        } else if (event.equals("PopWindowRelease")) {

        } else if (event.equals("PopWindowInfo")) {
            tv_address.setText(AppValue.LocationProvinceText);
            ACache mCache = ACache.get(App.getContext());
            InviewValue1(mCache.getAsString("https://api.app-server.example/area/query"));
        } else if (event.equals("PayOK5")) {
            Pay_GiftSuccess_Dialog.instance = null;
            Pay_GiftSuccess_Dialog.instance = new Pay_GiftSuccess_Dialog(getActivity());
            Pay_GiftSuccess_Dialog.instance.loadDialog();
            // Posted to this same subscriber, which then dismisses the open gift popup through the
            // CloseGiftPopWindow1 branch.
            EventBus.getDefault().post("CloseGiftPopWindow1");
        }
    }

    /**
     * Asks for the camera permission group through AndPermission, showing RuntimeRationale when
     * needed, and opens the scanner only once it is granted. The config turns off bar-code
     * decoding, colors the frame corners, border and scan line with the accent color, and limits
     * scanning to the frame.
     */
    private void InviewXing() {
        AndPermission.with(getActivity()).runtime().permission(Permission.Group.CAMERA).rationale(new RuntimeRationale()).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                ZxingConfig config = new ZxingConfig();
                config.setDecodeBarCode(false);
                config.setReactColor(R.color.colorAccent);//设置扫描框四个角的颜色
                config.setFrameLineColor(R.color.colorAccent);//设置扫描框边框颜色
                config.setScanLineColor(R.color.colorAccent);//设置扫描线的颜色
                config.setFullScreenScan(false);//设为false则只会在扫描框中进行扫描
                intent.putExtra("zxingConfig", config);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scan result: the text loses its spaces, its last "/" segment is split on "*", and the
        // first piece picks the target. For example ".../personal*abc" gives type "personal" and
        // id "abc", which opens the chat screen with FromAccount "abc"; "team" opens the family
        // search with TeamID. Other types or a missing second piece do nothing.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (!NetUtil.isNetworkConnected(getActivity())) {
                Toast.makeText(mContext, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                // Offline, the scan result is dropped after the toast; the surname branches below
                // cannot match request code 111 anyway.
                return;
            }
            if (data != null) {
                String content = data.getStringExtra("codedContent").replace(" ", "");
                String[] split = content.split("/");
                List<String> stringList = Arrays.asList(split[split.length - 1].split("\\*"));
                String type = stringList.get(0);

                if (type.equals("personal") && stringList.size() > 1) {
                    Intent intent = new Intent(mContext, UserP2PActivity.class);
                    intent.putExtra("FromAccount", stringList.get(1));
                    mContext.startActivity(intent);
                } else if (type.equals("team") && stringList.size() > 1) {
                    Intent intent = new Intent(getActivity(), FamilySearchAcitivy.class);
                    intent.putExtra("TeamID", stringList.get(1));
                    startActivity(intent);
                }
            }
        }
        // Surname switch result: an empty id restores the all layout only when no surname is
        // stored. Otherwise signed-in users request that surname's feed and see its label, or the
        // all-surnames label if the name is empty. Tourists only store the sid and reload the
        // classify list.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            String getId = data.getStringExtra("getId");
            String getName = data.getStringExtra("getName");
            if (getId.equals("")) {
                if (AppValue.joyousSurnameSid.equals("")) {
                    InAllView();
                }
            } else {
                if (!AppValue.TouristMode) {
                    SurnameSid = getId;
                    inViewQh(SurnameSid);
                    if (getName == null || getName.equals("")) {
                        tv_all_surname.setText("全部姓氏");
                    } else {
                        tv_all_surname.setText(getName + "姓");
                    }
                } else {
                    AppValue.joyousSurnameSid = getId;
                    tv_all_surname.setText(getName + "姓");
                    InViewLins();
                }
            }
        }
        // Result for the surname setup dialog opened from tv_add_team: the picked sid is kept for
        // its submit button and the name is shown in the dialog through the static instance.
        if (requestCode == REQUEST_CODE_TWO && resultCode == RESULT_CODE) {
            dialogId = data.getStringExtra("getId");
            dialogName = (data.getStringExtra("getName"));
            SetupLastNameDialog.instance.SetText(dialogName);
        }
    }

    /**
     * Switches the feed to a scene ("0" for all): shows loading, resets paging to page 1 and
     * replace mode, and shows any cached page under the scene-specific key at once. It then
     * requests the Page field's page online, or calls setNullNetwork offline, even when cached
     * content was just shown.
     */
    private void InViewHuan(String sidNumber) {
        statusView.showLoadingView();
        MorePage = 1;
        isLoadingMore = false;
        mCache = ACache.get(App.getContext());
        String JsonClassify = mCache.getAsString("https://api.app-server.example/joyous/query" + sidNumber);
        if (JsonClassify != null) {
            GetClassify(Json.toObject(JsonClassify, BeanHappyItem.class), sidNumber);
            if (NetUtil.isNetworkConnected(App.getContext())) {
                InVIewPost(Page, sidNumber, "");
            } else {
                statusView.setNullNetwork();
            }
        } else {
            if (NetUtil.isNetworkConnected(App.getContext())) {
                InVIewPost(Page, sidNumber, "");
            } else {
                statusView.setNullNetwork();
            }
        }
    }

    /**
     * Final dispatch to HomePresenter.GetClassItem. It sends the page, an empty second argument,
     * the scene sid, the surname (AppValue.joyousSurnameSid when checkAll is set, else "0"), a
     * region by circle type, "5", and the account filter. Example: checkAll false with circle type
     * 3 sends surname "0" and AppValue.LocationCountryID. The Page parameter hides the field of
     * the same name.
     */
    final void InVIewPost(int Page, String Sid, String accids) {
        if (AppValue.checkAll) {
            if (AppValue.joyousCircleType == 1) {
                mPresenter.GetClassItem(Page, "", Sid, AppValue.joyousSurnameSid, "0", "5", accids);
            } else if (AppValue.joyousCircleType == 2) {
                mPresenter.GetClassItem(Page, "", Sid, AppValue.joyousSurnameSid, AppValue.LocationProvinceID, "5", accids);
            } else if (AppValue.joyousCircleType == 3) {
                mPresenter.GetClassItem(Page, "", Sid, AppValue.joyousSurnameSid, AppValue.LocationCountryID, "5", accids);
            } else if (AppValue.joyousCircleType == 4) {
                mPresenter.GetClassItem(Page, "", Sid, AppValue.joyousSurnameSid, AppValue.regionSceneSid, "5", accids);
            } else {
                mPresenter.GetClassItem(Page, "", Sid, AppValue.joyousSurnameSid, "0", "5", accids);
            }
        } else {
            if (AppValue.joyousCircleType == 1) {
                mPresenter.GetClassItem(Page, "", Sid, "0", "0", "5", accids);
            } else if (AppValue.joyousCircleType == 2) {
                mPresenter.GetClassItem(Page, "", Sid, "0", AppValue.LocationProvinceID, "5", accids);
            } else if (AppValue.joyousCircleType == 3) {
                mPresenter.GetClassItem(Page, "", Sid, "0", AppValue.LocationCountryID, "5", accids);
            } else if (AppValue.joyousCircleType == 4) {
                mPresenter.GetClassItem(Page, "", Sid, "0", AppValue.regionSceneSid, "5", accids);
            } else {
                mPresenter.GetClassItem(Page, "", Sid, "0", "0", "5", accids);
            }
        }
    }

    /**
     * Shows a feed response. Append mode adds the page to addList and refreshes the adapter, or
     * marks no more data for an empty page. Replace mode builds a new HappyAdapter, or shows the
     * empty state for no records. A null response or null data only shows the content view.
     */
    private void GetClassify(BeanHappyItem bean, String scene_sid) {
        statusView.showContentView();
        if (bean == null) {
            return;
        }
        if (bean.getData() == null) {
            return;
        }
        if (isLoadingMore) {
            if (bean.getData().getRecord().size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // Appending needs an earlier fresh load; with addList null or empty the page is
                // dropped.
                if (addList != null && addList.size() > 0) {
                    addList.addAll(bean.getData().getRecord());
                    avatarAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (bean.getData() == null || bean.getData().getRecord().size() <= 0) {
                statusView.showEmptyView();
            } else {
                // addList is the same list object handed to HappyAdapter below, so later appends
                // go into the list the adapter was built with.
                addList = bean.getData().getRecord();
                rv_togo_all.setFocusable(true);
                rv_togo_all.setNestedScrollingEnabled(true);

                LinearLayoutManager linearLayoutManager_content = new LinearLayoutManager(getActivity());
                rv_togo_all.setLayoutManager(linearLayoutManager_content);
                avatarAdapter = new HappyAdapter(bean.getData().getRecord(), bean.getData().getImgDisposeRule(), scene_sid, getActivity());
                rv_togo_all.setAdapter(avatarAdapter);

                // Starts the auto-slide countdown one second after the new list is shown.
                handler.postDelayed(runnable, 1000);


                rv_togo_all.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        switch (newState) {
                            //滑动静止
                            case RecyclerView.SCROLL_STATE_IDLE:
                                // findFirstVisibleItemPosition returns -1 when nothing is laid
                                // out, in which case the last saved position is kept.
                                if (linearLayoutManager_content.findFirstVisibleItemPosition() != -1) {
                                    ItemPosition = linearLayoutManager_content.findFirstVisibleItemPosition();
                                }
                                // Removing before posting keeps a single countdown chain running
                                // after each stop.
                                handler.removeCallbacks(runnable);
                                handler.postDelayed(runnable, 1000);
                                break;
                            //开始滑动
                            case RecyclerView.SCROLL_STATE_DRAGGING:
                                // Dragging halts the countdown and resets it to 4 ticks, so a
                                // slide can only happen after the list has settled.
                                handler.removeCallbacks(runnable);
                                time = 4;
                                break;
                            case RecyclerView.SCROLL_STATE_SETTLING:
                                break;
                        }
                    }
                });


                avatarAdapter.buttonSetOnclick(new HappyAdapter.ButtonInterface() {
                    @Override
                    public void onclick(View view, int position, int type) {
                        // The detail screen gets the scene sid captured for this load, the post
                        // sid from addList at the tapped position, the item type and the like-tab
                        // type.
                        if (!AppValue.TouristMode) {
                            Intent intent = new Intent(getActivity(), HappyDetailsActivity.class);
                            intent.putExtra("mSid", scene_sid);
                            intent.putExtra("HappySid", addList.get(position).getSid());
                            intent.putExtra("position", position);
                            intent.putExtra("ItemType", type);
                            intent.putExtra("LikeTabType", AppValue.LikeTabType);
                            intent.putExtra("expanded", true);
                            startActivity(intent);
                        } else {
                            MainActivity.InViewLogin(getActivity(), false);
                        }
                    }
                });


                avatarAdapter.TextPressLongOnclick(new HappyAdapter.TextLongPressOnclick() {
                    @Override
                    public void onLongclick(View view, int position) {
                        // The copy menu opens at the last touch-down point recorded by the
                        // MainActivity listener.
                        FloatMenu floatMenu = new FloatMenu(getActivity());
                        floatMenu.items(new String[]{"复制"});
                        floatMenu.show(point);
                        floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                            @Override
                            public void onClick(View view, int index) {
                                if (index == 0) {
                                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                                    // Copies from the record list of the load that built this
                                    // adapter; that is the list addList refers to, so appended
                                    // posts are included.
                                    cmb.setText(bean.getData().getRecord().get(position).getTxtContent());
                                }
                            }
                        });
                    }
                });
            }
        }


    }

    /**
     * Auto-slide tick, run every second on handler. It re-posts itself first. After four ticks
     * following a drag (time 4→3→2→1→0), the fifth call sees 0, slides the adapter at
     * ItemPosition, and removes the pending re-post, which stops the chain until the next scroll
     * stop. It then decrements time to 3, so without a new drag the next countdown is one tick
     * shorter.
     */
    private Runnable runnable = new Runnable() {
        @Override
        @SuppressLint("SetTextI18n")
        public void run() {
            handler.postDelayed(this, 1000);
            if (time <= 0) {
                time = 4;
                avatarAdapter.upadataSlide(ItemPosition);
                handler.removeCallbacks(runnable);
            }
            time--;
        }
    };

    //评论
    private void GetComment(int mSid, String parentSid, String txtContent, int position) {
        // Posts a top-level comment (empty parent sid) with URL-encoded text. On code "000" the
        // new text is added to the post at the given position, and HappyPLEvent is posted with the
        // returned total and the post sid. A response that fails to parse, or has a false state,
        // is ignored; other codes show the server message.
        Client.sendPost("https://api.app-server.example/joyousComment/release", "joyousSid=" + mSid + "&commentSid=" + parentSid + "&content=" + Uri.encode(txtContent), "1.1.0", new Handler(msg -> {
            String json = msg.getData().getString("post");
            Log.e("json:", json);
            BeanConment bean = Json.toObject(json, BeanConment.class);
            if (bean == null) {
                return false;
            }
            if (!bean.isState()) {
                return false;
            }
            switch (bean.getCode()) {
                case "000":
                    if (avatarAdapter != null) {
                        avatarAdapter.upadataContnet(txtContent, position);
                    }
                    EventBus.getDefault().post(new HappyPLEvent(bean.getData().getTotalElements(), mSid));
                    break;
                default:
                    ToastUtils.showToast(App.getContext(), bean.getMsg());
                    break;
            }
            return false;
        }));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HappyDeleteEvent event) {
        /* UI updates must run on MainThread */
        int position = event.getPosition();

        // Every item event checks avatarAdapter, since these events can arrive before the first
        // feed response has created it.
        if (avatarAdapter != null) {
            avatarAdapter.upadataDelete(position);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HappyZanEvent event) {
        /* UI updates must run on MainThread */
        int number = event.getNumber();
        boolean type = event.isPraise();
        int position = event.getPosition();
        if (avatarAdapter != null) {
            avatarAdapter.upadataZanNumber(position, number, type);
        }
        Log.e("=====", "Getlike: " + position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HappyPLEvent event) {
        /* UI updates must run on MainThread */
        int number = event.getNumber();
        int position = event.getPosition();
        if (avatarAdapter != null) {
            avatarAdapter.upadataPLNumber(position, number);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HappyCollectionEvent event) {
        /* UI updates must run on MainThread */
        boolean type = event.isPraise();

        int position = event.getPosition();
        if (avatarAdapter != null) {
            avatarAdapter.upadataCollection(position, type);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HappyToGoEvent event) {
        /* UI updates must run on MainThread */
        int number = event.getNumber();

        boolean type = event.isTogo();
        int position = event.getPosition();
        List<String> mImag = event.getListImag();
        if (avatarAdapter != null) {
            avatarAdapter.upadataToGoNumber(position, number, type, mImag);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HappyGiftsEvent event) {
        /* UI updates must run on MainThread */
        int totalElements = event.getNumber();
        int position = event.getPosition();
        List<BeanHappyItem.DataBean.RecordBean.ReceiveGiftBean.GiftsBean> mList = event.getGifts();
        if (avatarAdapter != null) {
            avatarAdapter.upadataGiftNumber(position, totalElements, mList);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HpAttenGiftsEvent event) {
        String Accid = event.getAccid();
        int position = event.getType();

        // In attention mode the whole follow strip and feed are reloaded, because a follow change
        // can alter the followed-account list; in the all feed only matching items are updated
        // through the adapter.
        if (ifAttention) {
            InattentionView();
        } else {
            if (avatarAdapter != null) {
                avatarAdapter.upadataAttention(Accid, position);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HpCommontEvent event) {
        // UI updates must run on MainThread
        int mSid = event.getSid();
        int position = event.getPosition();
        // A new dialog is created for every event; the key listener lets back close it.
        mCustomDialog = new CustomDialog(getActivity(), R.style.dialog1);
        mCustomDialog.setOnKeyListener(keylistener);
        mCustomDialog.show();
        mCustomDialog.SaveButInterface(new CustomDialog.saveButInterface() {
            @Override
            public void onclick(View v) {
                // Empty input only shows a toast and keeps the dialog open; otherwise the comment
                // is sent, the dialog and keyboard are closed, and the text is cleared for next
                // time.
                if (mCustomDialog.getString().length() == 0) {
                    Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    GetComment(mSid, "", mCustomDialog.getString(), position);
                    mCustomDialog.dismiss();
                    mCustomDialog.hideSoftInput();
                    mCustomDialog.setString("");
                }
            }
        });
    }

    /**
     * Back dismisses the dialog and returns false, and delete also returns false, so the dialog
     * still sees both; every other key returns true and is consumed before the dialog handles it.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            Log.e("TAG", "键盘code---" + keyCode);
            if (keyCode == KeyEvent.KEYCODE_BACK) {  //返回键关闭对话框
                dialog.dismiss();
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                return false;
            }
            return true;
        }
    };

    /**
     * Pager adapter that serves pages from the outer mFragments list and titles from the list it
     * is given. getCount follows the title count, so mFragments must hold at least as many
     * fragments as there are titles or getItem fails for the extra positions.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<String> Title;

        public MyPagerAdapter(FragmentManager fm, ArrayList<String> Title) {
            super(fm);
            this.Title = Title;
        }

        @Override
        public int getCount() {
            return Title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return Title.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
