/*
 * Shows the detail screen for one post. It loads the post from a disk cache and then from the
 * network, and fills one of two header layouts depending on ItemType. Below the header it hosts a
 * tabbed pager of comment, like, want-to-go and gift lists for the same post. The fetched DataBean
 * is kept in bean. Action handlers (like, join, follow, comment, delete) send a request through
 * Client and act on a reply whose code is "000", after which upadata rebuilds the tab titles from
 * the counters in AppValue. EventBus brings counts and close requests in from fragments and
 * popups, and carries string or typed events out; onCreate binds views and registers with EventBus
 * before GetView, because cached data is rendered synchronously and touches the bound views.
 */
package com.norsaren.apple.bloodline.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.PopupWindowCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.MainActivity;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.ImageAdapters;
import com.norsaren.apple.bloodline.bean.BeanConment;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.bean.BeanHappyItem;
import com.norsaren.apple.bloodline.bean.BeanHappyLike;
import com.norsaren.apple.bloodline.bean.BeanHyZwContent;
import com.norsaren.apple.bloodline.bean.TabEntity;
import com.norsaren.apple.bloodline.comment.HappyCollectionEvent;
import com.norsaren.apple.bloodline.comment.HappyCommentEvent;
import com.norsaren.apple.bloodline.comment.HappyDeleteEvent;
import com.norsaren.apple.bloodline.comment.HappyPLEvent;
import com.norsaren.apple.bloodline.comment.HappygiftnbEvent;
import com.norsaren.apple.bloodline.comment.HpAttenGiftsEvent;
import com.norsaren.apple.bloodline.comment.SecondaryCommentEvent;
import com.norsaren.apple.bloodline.dialog.SingleButDialog;
import com.norsaren.apple.bloodline.dialog.popup.GiftPopupWindow;
import com.norsaren.apple.bloodline.dialog.popup.SimpleDialogFragment;
import com.norsaren.apple.bloodline.fragment.Homehappy.HappyCommentFragment;
import com.norsaren.apple.bloodline.fragment.Homehappy.HappyGiftFragment;
import com.norsaren.apple.bloodline.fragment.Homehappy.HappyToGoFragment;
import com.norsaren.apple.bloodline.fragment.Homehappy.HappylikeFragment;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.AppBarLayoutStateChangeListener;
import com.norsaren.apple.bloodline.shared.GradViewForScrollView;
import com.norsaren.apple.bloodline.shared.PasteEditText;
import com.norsaren.apple.bloodline.shared.XianSimag.SystemConfig;
import com.norsaren.apple.bloodline.shared.XianSimag.util.NormalUtil;
import com.norsaren.apple.bloodline.shared.XianSimag.util.StringUtil;
import com.norsaren.apple.bloodline.shared.sensitve.FinderUtil;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.TimeUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives in instance fields spread through the class. bean stays null until
 * GetContentView runs, so any handler that can fire before data arrives has to allow for that.
 */
public class HappyDetailsActivity extends BaseActivity {

    /**
     * Back arrow, handled by finishActivity. The gift popup is also dropped below this view.
     */
    @BindView(R.id.lly_back)
    ImageView lly_back;
    /**
     * Tab strip whose titles carry live counts. InStringTitle rebuilds its entries, and they are
     * re-applied with setTabData after every count change.
     */
    @BindView(R.id.tl_SlidingTab)
    CommonTabLayout tl_SlidingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbar_layout;
    /**
     * Collapsing header. Its state listener, added in InVIewDeploy, swaps the toolbar title
     * between the fixed caption and the publisher's name.
     */
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    /**
     * Header container for theme posts (ItemType 0). ll_happy_item_2 serves normal and forwarded
     * posts, and GetContentView makes one of the two visible for ItemType 0, 1 or 2.
     */
    @BindView(R.id.ll_happy_item)
    LinearLayout ll_happy_item;
    @BindView(R.id.ll_happy_item_2)
    LinearLayout ll_happy_item_2;
    /**
     * Small publisher avatar in the toolbar. It is made visible only in the COLLAPSED header
     * state.
     */
    @BindView(R.id.user_text_head)
    ImageView user_text_head;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Root coordinator. GetContentView makes it visible, and InVIewDeploy watches it for
     * keyboard-driven layout changes.
     */
    @BindView(R.id.coor_lout)
    CoordinatorLayout coor_lout;

    private MyPagerAdapter mAdapter;
    /**
     * Holds one entry per tab title. InStringTitle clears and refills it in place. The adapter's
     * getCount reads its size, so the page count is 4 for theme posts and 2 otherwise.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Current tab captions, for example "评论 12". listTilte wraps this array for getPageTitle.
     */
    private String[] StringTitle;
    private List<String> listTilte = new ArrayList<>();

    /**
     * Reads flags and ids from the launching Intent and inflates one of two layouts. The
     * comment-entry layout has no bottom action bar, so those bar views are looked up by hand only
     * in the normal layout and stay null in comment-entry mode. GetContentView only touches them
     * when CommentsEnter is false.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // CommentsEnter has to be known before setContentView, because it decides which layout is
        // inflated and whether the bar views exist.
        CommentsEnter = intent.getBooleanExtra("CommentsEnter", false);

        //从评论进入时使用带输入区域的布局
        if (CommentsEnter){
            setContentView(R.layout.happy_details_pl);
        }else {
            setContentView(R.layout.happy_details);
            image_like = findViewById(R.id.image_like);
            image_togo = findViewById(R.id.image_togo);
            tv_dz_name = findViewById(R.id.tv_dz_name);
            tv_pl_name = findViewById(R.id.tv_pl_name);
            ll_theme_togo = findViewById(R.id.ll_theme_togo);
            ll_theme_praise = findViewById(R.id.ll_theme_praise);
            ll_theme_comment = findViewById(R.id.ll_theme_comment);
            ll_theme_p2p = findViewById(R.id.ll_theme_p2p);
            ll_theme_gift = findViewById(R.id.ll_theme_gift);
            view_theme_togo = findViewById(R.id.view_theme_togo);
        }

        //绑定控件
        ButterKnife.bind(this);
        //注册EventBus事件
        EventBus.getDefault().register(HappyDetailsActivity.this);

        // tv_title has been bound by ButterKnife at this point. The same caption is restored
        // whenever the header returns to the expanded or intermediate state.
        tv_title.setText("来否正文");

        setbool(false);
        // The input bar and emoji button start hidden. The input bar appears only after a comment
        // tap, a SecondaryCommentEvent, or in comment-entry mode once content renders.
        layout_input.setVisibility(View.GONE);
        mIvExpress.setVisibility(View.GONE);
        // mInputManager is used by showSoftInput and hideSoftInput. Those run from the layout
        // listener, the touch handler and GetContentView, so it must be set before GetView.
        mInputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);


        // Tencent instance used later by onClickShare to hand share bundles to QQ.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", HappyDetailsActivity.this);

        // mSid is passed on unchanged when a forwarded original is opened. HappySid selects the
        // post and is also part of the cache key. Every int extra defaults to 0; expanded defaults
        // to true.
        mSid = intent.getStringExtra("mSid");
        HappySid = intent.getIntExtra("HappySid", 0);
        ItemType = intent.getIntExtra("ItemType", 0);
        TabType = intent.getIntExtra("TabType", 0);
        mPosition = intent.getIntExtra("position", 0);
        LikeTabType = intent.getIntExtra("LikeTabType", 0);
        expanded = intent.getBooleanExtra("expanded", true);

        // GetView runs before InStringTitle. On a cache hit bean is set synchronously, so the
        // first tab titles show the cached counts. Without a hit, the titles use whatever AppValue
        // already holds until the network reply calls upadata.
        GetView();

        //初始化页面标签
        InStringTitle();
        //初始化ViewPager页面
        InViewPage();

    }

    /**
     * 初始化主布局
     */
    private void GetView() {
        //获取缓存
        String str = ACache.get(App.getContext()).getAsString("https://api.app-server.example/joyous/detail" + HappySid);
        // The cache key is the detail endpoint address followed by the sid, the same key
        // GetContent writes under. A hit renders at once and, when online, still refetches, so
        // fresh data replaces both the cached copy and the rendered view.
        if (str != null) {
            BeanHyZwContent beanHyZwContent = Json.toObject(str, BeanHyZwContent.class);
            GetContentView(beanHyZwContent.getData());
            if (NetUtil.isNetworkConnected(App.getContext()) == true) {
                //重新获取数据刷新缓存
                GetContent(HappySid);
            }
        } else if (NetUtil.isNetworkConnected(App.getContext()) == true) {
            //获取数据并缓存
            GetContent(HappySid);
        } else {
            // With no cache entry and no network, nothing is rendered and bean stays null. Only
            // this toast tells the user.
            ToastUtils.showToast(App.getContext(), "请检查网络,网络连接异常~");
        }

    }

    /**
     * 滑动监控
     */
    private void InVIewDeploy() {

        //判断是否自动展开导航
        app_bar.setExpanded(expanded, false);   //第二个布尔的意思是是否需要平滑滚动，true需要，false不需要(立即完成)
        //app_bar的监听事件
        app_bar.addOnOffsetChangedListener(new AppBarLayoutStateChangeListener() {
            // State callbacks come later on the main thread, after GetContentView has assigned
            // bean in the same pass. Only COLLAPSED reads bean, to put the publisher's name and
            // avatar in the toolbar.
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case EXPANDED://展开
                        tv_title.setText("来否正文");
                        user_text_head.setVisibility(View.GONE);
                        break;
                    case COLLAPSED://收起，显示发布者
                        tv_title.setText(bean.getReleaseUser().getName());
                        user_text_head.setVisibility(View.VISIBLE);
                        Glide.with(App.getContext()).load(bean.getReleaseUser().getAvatar())
                                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(user_text_head);
                        break;
                    case INTERMEDIATE://中间状态
                        tv_title.setText("来否正文");
                        user_text_head.setVisibility(View.GONE);
                        break;
                }
            }
        });

        //软键盘监听，键盘收起时隐藏输入框
        coor_lout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Estimates keyboard height as root height minus visible frame height, with the frame
            // top forced to the status bar height. Example: root 1920, status bar 60, keyboard
            // closed so bottom is 1920: 1920 − (1920 − 60) = 60, which hides the input bar. With
            // an 800-pixel keyboard, bottom is 1120 and the result is 860, so the bar stays.
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                coor_lout.getWindowVisibleDisplayFrame(r);
                int stautsHeight = Utils.getStatusBarHeight(HappyDetailsActivity.this);
                int screenHeight = coor_lout.getRootView().getHeight();
                if (r.top != stautsHeight) {
                    r.top = stautsHeight;
                }
                int heightDifference = screenHeight - (r.bottom - r.top);
                // Returns early when the height has not changed since the last pass. Hiding then
                // happens once per keyboard transition rather than on every layout pass.
                if (heightDifference == currentKeyboardH) {
                    return;
                }
                // 更新当前键盘高度
                currentKeyboardH = heightDifference;
                // The difference always includes the status bar height, so it is never zero while
                // the keyboard is closed. Any value under 150 pixels is treated as closed.
                if (heightDifference < 150) {
                    layout_input.setVisibility(View.GONE);
                    //隐藏键盘
                    hideSoftInput();
                }
            }
        });
    }

    //是否允许编辑
    private boolean IsEditer = true;
    //是否评论
    private boolean ISconment = true;

    /**
     * 来否初始化主布局
     */
    @SuppressLint("SetTextI18n")
    private void themeView() {
        // Fills the theme-post header from bean. Most getters here are compared with equals
        // without a null check, so they must return non-null strings; only getTitle is normalised
        // first.
        TextView user_name = findViewById(R.id.user_name);
        ImageView user_head = findViewById(R.id.user_head);
        ImageView iv_more = findViewById(R.id.iv_more);//删除
        final TextView user_Birthplace = findViewById(R.id.user_Birthplace);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView user_time = findViewById(R.id.user_time);
        TextView tv_context_title = findViewById(R.id.tv_context_title);
        TextView tv_start_end_time = findViewById(R.id.tv_start_end_time);
        TextView tv_address = findViewById(R.id.tv_address);
        LinearLayout ll_theme_time = findViewById(R.id.ll_theme_time);
        LinearLayout lin_xs_locd = findViewById(R.id.lin_xs_locd1);
        LinearLayout ll_theme_address = findViewById(R.id.ll_theme_address);
        LinearLayout ll_happy_title = findViewById(R.id.ll_happy_title);
        LinearLayout ll_Title = findViewById(R.id.ll_all);
        GradViewForScrollView nine_grid_view = findViewById(R.id.nine_grid_view);
        RelativeLayout rr_video_1 = findViewById(R.id.rr_video_1);
        ImageView image_video_1 = findViewById(R.id.image_video_1);
        final TextView attention = findViewById(R.id.attention_1);

        Glide.with(App.getContext()).load(bean.getReleaseUser().getAvatar())
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(user_head);
        user_name.setText(bean.getReleaseUser().getName());
        // The location row depends only on the province being non-empty, but it shows city and
        // country. An empty province hides it even when those two are filled.
        if (!bean.getReleasePositionProvince().equals("")) {
            lin_xs_locd.setVisibility(View.VISIBLE);
            user_Birthplace.setText(bean.getReleasePositionCity() + " · " + bean.getReleasePositionCountry());
        } else {
            lin_xs_locd.setVisibility(View.GONE);
        }
        user_time.setText(TimeUtil.getTimeShowString(bean.getReleaseTime(), true, true));
        String ContenTiltle;
        // A null title becomes "" so that this check and the combined check further down use the
        // same value.
        if (bean.getTitle() == null) {
            ContenTiltle = "";
        } else {
            ContenTiltle = bean.getTitle();
        }
        if (!ContenTiltle.equals("")) {
            tv_context_title.setText(ContenTiltle);
            ll_happy_title.setVisibility(View.VISIBLE);
        } else {
            ll_happy_title.setVisibility(View.GONE);
        }
        tv_content.setText(bean.getTxtContent());
        //时间
        tv_start_end_time.setText(bean.getActivityTime());
        // The time row hides when the activity time is empty. The text is set before that check
        // either way.
        if (bean.getActivityTime().equals("")) {
            ll_theme_time.setVisibility(View.GONE);
        } else {
            ll_theme_time.setVisibility(View.VISIBLE);
        }
        //地点
        if (bean.getActivityPositionAddress().equals("")) {
            // A full address takes priority. Otherwise province, city and country are joined with
            // no separator, so "A", "B", "C" gives "ABC". With no province the whole address row
            // hides.
            if (bean.getActivityPositionProvince().equals("")) {
                ll_theme_address.setVisibility(View.GONE);
            } else {
                tv_address.setText(bean.getActivityPositionProvince() + bean.getActivityPositionCity() + bean.getActivityPositionCountry());
                ll_theme_address.setVisibility(View.VISIBLE);
            }
        } else {
            tv_address.setText(bean.getActivityPositionAddress());
            ll_theme_address.setVisibility(View.VISIBLE);
        }
        // Media type comes from the last five characters of the first URL. If they contain gif,
        // png, jpeg or jpg, the list goes to the image grid; anything else is shown as one video.
        // Example: ".../a.jpeg" ends in ".jpeg" and is an image, while ".../clip.mp4" ends in
        // "p.mp4" and is a video. The first URL needs at least five characters for substring to
        // succeed.
        if (bean.getImgContent().size() > 0) {
            //获取图片和视频类型
            String image = bean.getImgContent().get(0).substring(bean.getImgContent().get(0).length() - 5);
            if (image.contains("gif") || image.contains("png") || image.contains("jpeg") || image.contains("jpg")) {
                // IsVideoType is shared with the share buttons and shareUrlToWx. It decides which
                // URL is shared and which transaction prefix is used.
                IsVideoType = false;
                rr_video_1.setVisibility(View.GONE);
                nine_grid_view.setVisibility(View.VISIBLE);
                pullJiuImag(nine_grid_view, bean.getImgContent());
            } else {
                IsVideoType = true;
                rr_video_1.setVisibility(View.VISIBLE);
                nine_grid_view.setVisibility(View.GONE);
                Glide.with(App.getContext()).load(bean.getImgContent().get(0))
                        .apply(new RequestOptions().centerCrop().error(R.color.F8F8F8)).into(image_video_1);
                // Tapping the video cover opens the player screen with the first media URL as
                // "videoPath".
                rr_video_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HappyDetailsActivity.this, ShowVideoOneActivity.class);
                        intent.putExtra("videoPath", bean.getImgContent().get(0));
                        startActivity(intent);
                    }
                });
            }
        } else {
            rr_video_1.setVisibility(View.GONE);
            nine_grid_view.setVisibility(View.GONE);
        }

        // The whole title block hides only when the title, activity time, province and address are
        // all empty. City or country alone does not keep it visible.
        if (ContenTiltle.equals("") && bean.getActivityTime().equals("")
                && bean.getActivityPositionProvince().equals("")
                && bean.getActivityPositionAddress().equals("")) {
            ll_Title.setVisibility(View.GONE);
        } else {
            ll_Title.setVisibility(View.VISIBLE);
        }

        //判断是不是本人
        if (bean.isAuthor() == true) {
            iv_more.setVisibility(View.VISIBLE);
        } else {
            iv_more.setVisibility(View.INVISIBLE);
        }
        //删除
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ButtonUtils.isFastDoubleClick is keyed by view id. A second tap on the same id
                // in quick succession does not open the dialog twice.
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_more)) {
                    InViewPopDelete(bean, attention);
                }
            }
        });
        //头像发起聊天
        user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InViewUserP2P(bean.getReleaseUser().getWangyicloudAccid());
            }
        });
        //标题发起聊天
        user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InViewUserP2P(bean.getReleaseUser().getWangyicloudAccid());
            }
        });

        //分享微信好友
        findViewById(R.id.iv_wx_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post sid and a channel code ("1" chat session, "2" timeline, "3" QQ) go into
                // static AppValue fields before sharing. For a video post the first media URL is
                // sent as the page link and the avatar as the image argument. Otherwise the share
                // URL and shareImag are used.
                AppValue.ShareID = String.valueOf(bean.getSid());
                AppValue.ShareType = "1";
                if (IsVideoType == true){
                    // A video post with an empty media list sends nothing.
                    if (bean.getImgContent().size() > 0) {
                        isWeiXinAppInstall(bean.getImgContent().get(0), bean.getReleaseUser().getName() + "的信息",
                                bean.getReleaseUser().getAvatar(), bean.getTxtContent(), SendMessageToWX.Req.WXSceneSession);
                    }
                }else {
                    isWeiXinAppInstall(bean.getShareUrl(), bean.getReleaseUser().getName() + "的信息",
                            shareImag, bean.getTxtContent(), SendMessageToWX.Req.WXSceneSession);
                }
            }
        });
        //分享朋友圈
        findViewById(R.id.iv_pyq_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppValue.ShareID = String.valueOf(bean.getSid());
                AppValue.ShareType = "2";
                if (IsVideoType == true){
                    if (bean.getImgContent().size() > 0) {
                        isWeiXinAppInstall(bean.getImgContent().get(0), bean.getReleaseUser().getName() + "的信息",
                                bean.getReleaseUser().getAvatar(), bean.getTxtContent(), SendMessageToWX.Req.WXSceneTimeline);
                    }
                }else {
                    isWeiXinAppInstall(bean.getShareUrl(), bean.getReleaseUser().getName() + "的信息",
                            shareImag, bean.getTxtContent(), SendMessageToWX.Req.WXSceneTimeline);
                }
            }
        });
        //分享QQ
        findViewById(R.id.iv_qq_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppValue.ShareID = String.valueOf(bean.getSid());
                AppValue.ShareType = "3";
                // QQ sharing goes ahead only when isQQClientAvailable finds a QQ package among the
                // installed apps.
                if (isQQClientAvailable(HappyDetailsActivity.this)) {
                    onClickShare(bean.getShareUrl(), bean.getReleaseUser().getName() + "的信息", shareImag, bean.getTxtContent(), HappyDetailsActivity.this);
                } else {
                    Toast.makeText(HappyDetailsActivity.this, "您还没有安装微信，请先安装QQ客户端", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //发布者是本人时不显示关注
        if (bean.getReleaseUser().getWangyicloudAccid().equals(AppValue.UserAccID)) {
            attention.setVisibility(View.GONE);
        } else {
            attention.setVisibility(View.VISIBLE);
        }
        //判断关注
        if (bean.isAttention()) {
            attention.setVisibility(View.GONE);
            attention.setTextColor(getResources().getColor(R.color.main_def_text_color99));
            attention.setBackgroundResource(R.drawable.but_selector_all_main_hui_20);
            attention.setText("取消关注");
        } else {
            attention.setVisibility(bean.getReleaseUser().getWangyicloudAccid().equals(AppValue.UserAccID) ? View.GONE : View.VISIBLE);
            attention.setTextColor(getResources().getColor(R.color.colorAccent));
            attention.setBackgroundResource(R.drawable.but_selector_all_main_null_20);
            attention.setText("关注");
        }

        // The button's look flips immediately, before any reply. bean.isAttention changes only
        // when PostAttention receives code "000", and each tap decides follow or unfollow from
        // bean rather than from the button text.
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isAttention()) {
                    attention.setText("关注");
                    attention.setTextColor(getResources().getColor(R.color.colorAccent));
                    attention.setBackgroundResource(R.drawable.but_selector_all_main_null_20);
                    // Type 2 with the reduce endpoint unfollows and type 1 with the increase
                    // endpoint follows. PostAttention uses the type to pick the toast and the new
                    // bean flag.
                    PostAttention(String.valueOf(bean.getReleaseUser().getWangyicloudAccid()), "https://api.app-server.example/follow/reduce", 2);
                } else {
                    attention.setText("取消关注");
                    attention.setTextColor(getResources().getColor(R.color.main_def_text_color99));
                    attention.setBackgroundResource(R.drawable.but_selector_all_main_hui_20);
                    PostAttention(String.valueOf(bean.getReleaseUser().getWangyicloudAccid()), "https://api.app-server.example/follow/increase", 1);
                }
            }
        });
    }

    /**
     * 普通、转发来否初始化主布局
     */
    @SuppressLint("SetTextI18n")
    private void ordinaryView() {
        // Fills the header shared by normal (ItemType 1) and forwarded (ItemType 2) posts. It also
        // fills a nested block for the forwarded original, which is shown only when ItemType is 2.
        GradViewForScrollView nine_grid_view = findViewById(R.id.nine_grid_view_2);
        GradViewForScrollView nine_grid_view_3 = findViewById(R.id.nine_grid_view_3);

        TextView user_name = findViewById(R.id.user_name_2);
        TextView tv_content = findViewById(R.id.tv_content_2);
        ImageView user_head = findViewById(R.id.user_head_2);
        ImageView iv_more = findViewById(R.id.iv_more_2);
        TextView user_time = findViewById(R.id.user_time_2);
        LinearLayout user_city_ll = findViewById(R.id.lin_xs_locd);
        TextView user_city = findViewById(R.id.user_city);
        TextView attention = findViewById(R.id.attention_2);
        RelativeLayout rr_video_2 = findViewById(R.id.rr_video_2);
        RelativeLayout rr_video_3 = findViewById(R.id.rr_video_3);
        ImageView image_video_2 = findViewById(R.id.image_video_2);
        ImageView image_video_3 = findViewById(R.id.image_video_3);
        TextView tv_content_3 = findViewById(R.id.tv_content_3);
        LinearLayout linear_item_3 = findViewById(R.id.linear_item_3);

        if (ItemType == 2) {
            linear_item_3.setVisibility(View.VISIBLE);
            // An empty forwarded text hides tv_content_3. Its taps and the forwarded media below
            // are still set up.
            if (!bean.getForward().getTxtContent().equals("")) {
                tv_content_3.setVisibility(View.VISIBLE);
                // str is the "@name：" prefix and str2 the full line. For name "ab" and text "hi",
                // str2 is "@ab：hi" and str has length 4, so the colour and click spans cover
                // characters 0 to 4, the prefix only.
                String str = "@" + bean.getForward().getReleaseUser().getName() + "：";
                String str2 = "@" + bean.getForward().getReleaseUser().getName() + "：" + bean.getForward().getTxtContent();
                SpannableStringBuilder ssb = new SpannableStringBuilder(str2);
                //设置颜色
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#45a8e1")), 0, str.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置字体大小
                ssb.setSpan(new AbsoluteSizeSpan(40), 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置点击事件
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (!ButtonUtils.isFastDoubleClick(R.id.tv_content_3)) {
                            if (AppValue.TouristMode == false) {
                                Intent intent2 = new Intent(HappyDetailsActivity.this, UserP2PActivity.class);
                                intent2.putExtra("FromAccount", bean.getForward().getReleaseUser().getWangyicloudAccid());
                                startActivity(intent2);
                            } else {
                                MainActivity.InViewLogin(HappyDetailsActivity.this, false);
                            }
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Turns off the underline a ClickableSpan draws by default, leaving only
                        // the colour span to mark the name.
                        ds.setUnderlineText(false);
                    }
                }, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                //开始响应点击事件
                tv_content_3.setMovementMethod(LinkMovementMethod.getInstance());
                // The LinkMovementMethod set just above is what routes taps on this TextView to
                // the ClickableSpan.
                tv_content_3.setText(ssb);
            } else {
                tv_content_3.setVisibility(View.GONE);
            }

            // Forwarded media appears only when the original's state is "1". The same
            // five-character extension test picks grid or video here, and it does not change
            // IsVideoType, which tracks the outer post.
            if (bean.getForward().getState().equals("1")) {
                //转发
                if (bean.getForward().getImgContent().size() > 0) {
                    //获取图片和视频类型
                    String image3 = bean.getForward().getImgContent().get(0).substring
                            (bean.getForward().getImgContent().get(0).length() - 5);
                    if (image3.contains("gif") || image3.contains("png") || image3.contains("jpeg") || image3.contains("jpg")) {
                        rr_video_3.setVisibility(View.GONE);
                        nine_grid_view_3.setVisibility(View.VISIBLE);
                        pullJiuImag(nine_grid_view_3, bean.getForward().getImgContent());
                    } else {
                        rr_video_3.setVisibility(View.VISIBLE);
                        nine_grid_view_3.setVisibility(View.GONE);
                        Glide.with(App.getContext()).load(bean.getForward().getImgContent().get(0))
                                .apply(new RequestOptions().centerCrop().error(R.color.F8F8F8)).into(image_video_3);
                        rr_video_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(HappyDetailsActivity.this, ShowVideoOneActivity.class);
                                intent.putExtra("videoPath", bean.getForward().getImgContent().get(0));
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    rr_video_3.setVisibility(View.GONE);
                    nine_grid_view_3.setVisibility(View.GONE);
                }
            } else {
                rr_video_3.setVisibility(View.GONE);
                nine_grid_view_3.setVisibility(View.GONE);
            }


            //打开被转发的来否
            tv_content_3.setOnClickListener(new View.OnClickListener() {
                // Opens a new instance of this screen for the forwarded original, but only if its
                // state is "1". The content template maps to ItemType 1, 0 or 2. An unmatched
                // template adds no extra, so the new screen falls back to getIntExtra's default of
                // 0.
                @Override
                public void onClick(View v) {
                    if (AppValue.TouristMode == false) {
                        if (bean.getForward().getState().equals("1")) {
                            Intent intent = new Intent(HappyDetailsActivity.this, HappyDetailsActivity.class);
                            intent.putExtra("mSid", mSid);
                            intent.putExtra("HappySid", bean.getForward().getSid());
                            if (bean.getForward().getScene().getContentTemplate().equals(AppValue.TYPE_ONE_NORMAL)) {
                                intent.putExtra("ItemType", 1);
                            } else if (bean.getForward().getScene().getContentTemplate().equals(AppValue.TYPE_TWO_THEME)) {
                                intent.putExtra("ItemType", 0);
                            } else if (bean.getForward().getScene().getContentTemplate().equals(AppValue.TYPE_THREE_FORWARD)) {
                                intent.putExtra("ItemType", 2);
                            }
                            intent.putExtra("LikeTabType", 0);
                            intent.putExtra("expanded", true);
                            startActivity(intent);
                        }
                    } else {
                        MainActivity.InViewLogin(HappyDetailsActivity.this, false);
                    }
                }
            });

            //点击事件
            linear_item_3.setOnClickListener(new View.OnClickListener() {
                // Same navigation as the text tap above, for taps anywhere on the forwarded block.
                @Override
                public void onClick(View v) {
                    if (AppValue.TouristMode == false) {
                        if (bean.getForward().getState().equals("1")) {
                            Intent intent = new Intent(HappyDetailsActivity.this, HappyDetailsActivity.class);
                            intent.putExtra("mSid", mSid);
                            intent.putExtra("HappySid", bean.getForward().getSid());
                            if (bean.getForward().getScene().getContentTemplate().equals(AppValue.TYPE_ONE_NORMAL)) {
                                intent.putExtra("ItemType", 1);
                            } else if (bean.getForward().getScene().getContentTemplate().equals(AppValue.TYPE_TWO_THEME)) {
                                intent.putExtra("ItemType", 0);
                            } else if (bean.getForward().getScene().getContentTemplate().equals(AppValue.TYPE_THREE_FORWARD)) {
                                intent.putExtra("ItemType", 2);
                            }
                            intent.putExtra("LikeTabType", 0);
                            intent.putExtra("expanded", true);
                            startActivity(intent);
                        }
                    } else {
                        MainActivity.InViewLogin(HappyDetailsActivity.this, false);
                    }
                }
            });
        } else {
            linear_item_3.setVisibility(View.GONE);
        }

        Glide.with(App.getContext()).load(bean.getReleaseUser().getAvatar())
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(user_head);
        user_name.setText(bean.getReleaseUser().getName());
        // Null or empty post text hides tv_content rather than showing an empty line.
        if (bean.getTxtContent() != null) {
            if (bean.getTxtContent().equals("")) {
                tv_content.setVisibility(View.GONE);
            } else {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText("" + bean.getTxtContent());
            }
        } else {
            tv_content.setVisibility(View.GONE);
        }
        user_time.setText(TimeUtil.getTimeShowString(bean.getReleaseTime(), true, true));
        // Same rule as the theme header: province decides whether the row shows, while city and
        // country are what it displays.
        if (!bean.getReleasePositionProvince().equals("")) {
            user_city_ll.setVisibility(View.VISIBLE);
            user_city.setText(bean.getReleasePositionCity() + " · " + bean.getReleasePositionCountry());
        } else {
            user_city_ll.setVisibility(View.GONE);
        }
        // Same extension test as in themeView. Here it sets IsVideoType for the normal or
        // forwarded post itself.
        if (bean.getImgContent().size() > 0) {
            //获取图片和视频类型
            String image2 = bean.getImgContent().get(0).substring(bean.getImgContent().get(0).length() - 5);
            if (image2.contains("gif") || image2.contains("png") || image2.contains("jpeg") || image2.contains("jpg")) {
                IsVideoType = false;
                rr_video_2.setVisibility(View.GONE);
                nine_grid_view.setVisibility(View.VISIBLE);
                pullJiuImag(nine_grid_view, bean.getImgContent());
            } else {
                IsVideoType = true;
                rr_video_2.setVisibility(View.VISIBLE);
                nine_grid_view.setVisibility(View.GONE);
                Glide.with(App.getContext()).load(bean.getImgContent().get(0))
                        .apply(new RequestOptions().centerCrop().error(R.color.F8F8F8)).into(image_video_2);
                rr_video_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HappyDetailsActivity.this, ShowVideoOneActivity.class);
                        intent.putExtra("videoPath", bean.getImgContent().get(0));
                        startActivity(intent);
                    }
                });
            }
        } else {
            rr_video_2.setVisibility(View.GONE);
            nine_grid_view.setVisibility(View.GONE);
        }
        //头像发起聊天
        user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InViewUserP2P(bean.getReleaseUser().getWangyicloudAccid());
            }
        });
        //标题发起聊天
        user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InViewUserP2P(bean.getReleaseUser().getWangyicloudAccid());
            }
        });

        //判断是不是本人
        if (bean.isAuthor() == true) {
            iv_more.setVisibility(View.VISIBLE);
        } else {
            iv_more.setVisibility(View.INVISIBLE);
        }

        //删除
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_more_2)) {
                    InViewPopDelete(bean, attention);
                }
            }
        });

        //分享微信好友
        findViewById(R.id.iv_wx_share_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share button here also goes through the fast-double-click guard keyed by
                // its own id, so a burst of taps sends one share request.
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_wx_share_2)) {
                    AppValue.ShareID = String.valueOf(bean.getSid());
                    AppValue.ShareType = "1";
                    if (IsVideoType == true){
                        if (bean.getImgContent().size() > 0) {
                            isWeiXinAppInstall(bean.getImgContent().get(0), bean.getReleaseUser().getName() + "的信息",
                                    bean.getReleaseUser().getAvatar(), bean.getTxtContent(), SendMessageToWX.Req.WXSceneSession);
                        }
                    }else {
                        isWeiXinAppInstall(bean.getShareUrl(), bean.getReleaseUser().getName() + "的信息",
                                shareImag, bean.getTxtContent(), SendMessageToWX.Req.WXSceneSession);
                    }
                }
            }
        });
        //分享朋友圈
        findViewById(R.id.iv_pyq_share_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_pyq_share_2)) {
                    AppValue.ShareID = String.valueOf(bean.getSid());
                    AppValue.ShareType = "2";
                    // The timeline share passes bean's share URL and shareImag in both branches of
                    // this check.
                    if (IsVideoType == true){
                        isWeiXinAppInstall(bean.getShareUrl(), bean.getReleaseUser().getName() + "的信息",
                                shareImag, bean.getTxtContent(), SendMessageToWX.Req.WXSceneTimeline);
                    }else {
                        isWeiXinAppInstall(bean.getShareUrl(), bean.getReleaseUser().getName() + "的信息",
                                shareImag, bean.getTxtContent(), SendMessageToWX.Req.WXSceneTimeline);
                    }

                }
            }
        });
        //分享QQ
        findViewById(R.id.iv_qq_share_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_qq_share_2)) {
                    AppValue.ShareID = String.valueOf(bean.getSid());
                    AppValue.ShareType = "3";
                    if (isQQClientAvailable(HappyDetailsActivity.this)) {
                        onClickShare(bean.getShareUrl(), bean.getReleaseUser().getName() + "的信息", shareImag, bean.getTxtContent(), HappyDetailsActivity.this);
                    } else {
                        Toast.makeText(HappyDetailsActivity.this, "您还没有安装微信，请先安装QQ客户端", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        //发布者是本人时不显示关注
        if (bean.getReleaseUser().getWangyicloudAccid().equals(AppValue.UserAccID)) {
            attention.setVisibility(View.GONE);
        } else {
            attention.setVisibility(View.VISIBLE);
        }
        //判断关注
        if (bean.isAttention()) {
            attention.setVisibility(View.GONE);
            attention.setTextColor(getResources().getColor(R.color.main_def_text_color99));
            attention.setBackgroundResource(R.drawable.but_selector_all_main_hui_20);
            attention.setText("取消关注");
        } else {
            attention.setVisibility(bean.getReleaseUser().getWangyicloudAccid().equals(AppValue.UserAccID) ? View.GONE : View.VISIBLE);
            attention.setTextColor(getResources().getColor(R.color.colorAccent));
            attention.setBackgroundResource(R.drawable.but_selector_all_main_null_20);
            attention.setText("关注");
        }

        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isAttention()) {
                    attention.setText("关注");
                    attention.setTextColor(getResources().getColor(R.color.colorAccent));
                    attention.setBackgroundResource(R.drawable.but_selector_all_main_null_20);
                    PostAttention(String.valueOf(bean.getReleaseUser().getWangyicloudAccid()), "https://api.app-server.example/follow/reduce", 2);
                } else {
                    attention.setText("取消关注");
                    attention.setTextColor(getResources().getColor(R.color.main_def_text_color99));
                    attention.setBackgroundResource(R.drawable.but_selector_all_main_hui_20);
                    PostAttention(String.valueOf(bean.getReleaseUser().getWangyicloudAccid()), "https://api.app-server.example/follow/increase", 1);
                }
            }
        });
    }

    //删除弹出框
    private void InViewPopDelete(BeanHyZwContent.DataBean bean, TextView attention) {
        //弹出操作框
        SimpleDialogFragment simpleDialogFragment = new SimpleDialogFragment
                (null, bean);
        // Shows the options dialog for this post. It reports a follow choice and a delete choice
        // through the two callbacks wired below.
        simpleDialogFragment.show(getSupportFragmentManager(), "TAG");
        //关注
        simpleDialogFragment.CollectionButInterface(new SimpleDialogFragment.CollectionButInterface() {
            @Override
            public void onclick(View view) {
                // Only the button text is updated here. The request and the later bean update
                // follow the same PostAttention path as the follow button itself.
                if (bean.isAttention()) {
                    attention.setText("关注");
                    PostAttention(String.valueOf(bean.getReleaseUser().getWangyicloudAccid()), "https://api.app-server.example/follow/reduce", 2);
                } else {
                    attention.setText("取消关注");
                    PostAttention(String.valueOf(bean.getReleaseUser().getWangyicloudAccid()), "https://api.app-server.example/follow/increase", 1);
                }
            }
        });
        //删除
        simpleDialogFragment.DelelteButInterface(new SimpleDialogFragment.DelelteButInterface() {
            @Override
            public void onclick(View view) {
                // Deletion is offered only outside tourist mode. In tourist mode the delete choice
                // does nothing.
                if (AppValue.TouristMode == false) {
                    // SingleButDialog.instance is a static slot, replaced here by a fresh dialog
                    // each time. Both callbacks reach the dialog through that slot to dismiss it.
                    SingleButDialog.instance = null;
                    SingleButDialog.instance = new SingleButDialog(HappyDetailsActivity.this);
                    SingleButDialog.instance.loadDialog("请确认", "确认删除这条来否吗？", "取消", "确定");
                    SingleButDialog.instance.negativeOnclick(new SingleButDialog.NegativeInterface() {
                        @Override
                        public void onclick(View view) {
                            SingleButDialog.instance.removeDialog();
                        }
                    });
                    SingleButDialog.instance.positiveOnclick(new SingleButDialog.PositiveInterface() {
                        @Override
                        public void onclick(View view) {
                            SingleButDialog.instance.removeDialog();
                            // The delete request is sent only after the confirmation dialog is
                            // dismissed. GetDeleteList finishes the screen on success.
                            GetDeleteList(String.valueOf(bean.getSid()));
                        }
                    });
                }
            }
        });
    }

    //发起聊天
    private void InViewUserP2P(String accid) {
        // Opens a chat only when accid is non-null. The extra itself is read from bean's
        // publisher, the same value every caller in this class passes in.
        if (accid != null) {
            Intent intent2 = new Intent(this, UserP2PActivity.class);
            intent2.putExtra("FromAccount", bean.getReleaseUser().getWangyicloudAccid());
            startActivity(intent2);
        }
    }

    //标题
    private void InStringTitle() {
        // When bean exists, copies its counts and flags into AppValue; titles are then always
        // built from AppValue. Counters written by event handlers and request callbacks therefore
        // show up here. Theme posts (ItemType 0) get four equal-width tabs; other posts get two
        // tabs with 15 padding. Example: 12 comments and 3 likes on a normal post give "评论 12" and
        // "点赞 3".
        if (bean != null) {
            AppValue.HappyCommentQuantity = bean.getCommentQuantity();
            AppValue.HappyPraiseQuantity = bean.getPraiseQuantity();
            AppValue.HappyWantGoQuantity = bean.getWantQuantity();
            AppValue.HappyGiftQuantity = bean.getGiftQuantity();
            AppValue.isPraise = bean.isPraise();
            AppValue.isToGo = bean.isPurpose();
        }

        if (ItemType == 0) {
            StringTitle = new String[]{"评论 " + AppValue.HappyCommentQuantity, "点赞 " + AppValue.HappyPraiseQuantity,
                    "想去 " + AppValue.HappyWantGoQuantity, "礼品 " + AppValue.HappyGiftQuantity};
            tl_SlidingTab.setTabSpaceEqual(true);
        } else {
            StringTitle = new String[]{"评论 " + AppValue.HappyCommentQuantity, "点赞 " + AppValue.HappyPraiseQuantity};
            tl_SlidingTab.setTabSpaceEqual(false);
            tl_SlidingTab.setTabPadding(15);
        }
        // Arrays.asList gives a fixed-size view over the new array. getPageTitle reads titles from
        // it by position.
        listTilte = Arrays.asList(StringTitle);
        // The list is cleared in place rather than replaced, because MyPagerAdapter.getCount reads
        // this same object.
        mTabEntities.clear();
        for (int i = 0; i < StringTitle.length; i++) {
            mTabEntities.add(new TabEntity(StringTitle[i], 0, 0));
        }
    }

    //初始化ViewPager和点击事件
    private void InViewPage() {
        // An offscreen limit of tab count minus one keeps every page attached. With 4 tabs the
        // limit is 3; with 2 tabs it is 1.
        viewPager.setOffscreenPageLimit(StringTitle.length - 1);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        tl_SlidingTab.setTabData(mTabEntities);
        // Pager and tab strip are set separately to the starting TabType. The listeners that link
        // them are added after this, so these calls do not trigger them.
        viewPager.setCurrentItem(TabType);
        tl_SlidingTab.setCurrentTab(TabType);
        tl_SlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change rebuilds the titles, so counts changed by events or requests
                // since the last rebuild appear.
                tl_SlidingTab.setCurrentTab(position);
                InStringTitle();
                tl_SlidingTab.setTabData(mTabEntities);
            }
        });
    }


    //这个适配器增加一个返回页面名称的方法
    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Each page fragment receives the post sid, a fixed kind code from 1 to 4, and the list
         * position. Positions past 3 return null, but getCount never exceeds four.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return HappyCommentFragment.newInstance(HappySid, 1, mPosition);
                case 1:
                    return HappylikeFragment.newInstance(HappySid, 2, mPosition);
                case 2:
                    return HappyToGoFragment.newInstance(HappySid, 3, mPosition);
                case 3:
                    return HappyGiftFragment.newInstance(HappySid, 4, mPosition);
            }
            return null;
        }

        @Override
        public int getCount() {
            return mTabEntities.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listTilte.get(position);
        }
    }

    /**
     * Closes the screen when the bound back arrow is tapped.
     */
    @OnClick(R.id.lly_back)
    public void finishActivity() {
        this.finish();
    }


    /**
     * 评论发送
     */
    @OnClick(R.id.tv_btn_send)
    public void tv_btn_send() {
        // Checks the input before sending. Text containing words found by FinderUtil is rewritten
        // with those words marked, and nothing is sent. Empty text only shows a toast. Otherwise
        // the input bar and keyboard are hidden and GetComment is called, provided bean has
        // loaded.
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_btn_send)) {
            //检查内容中的关键字返回关键字list
            Set<String> set = FinderUtil.find(mEtInput.getText().toString());

            if (set.size() > 0) {
                // Each path clears IsEditer. The next delayed check in dispatchTouchEvent then
                // skips hiding the input bar once and resets the flag to true.
                IsEditer = false;
                //对内容中的关键字进行替换
                mEtInput.setText(FinderUtil.matcherSearchText(HappyDetailsActivity.this, mEtInput.getText().toString(), set));
                Toast.makeText(HappyDetailsActivity.this, "请修改敏感词", Toast.LENGTH_SHORT).show();
            } else if (mEtInput.getText().toString().length() == 0) {
                IsEditer = false;
                Toast.makeText(HappyDetailsActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
            } else {
                if (bean != null) {
                    IsEditer = false;
                    layout_input.setVisibility(View.GONE);
                    hideSoftInput();
                    // ISconment true sends a top-level comment with an empty commentSid. false
                    // sends a reply to SecondarySid, which the last SecondaryCommentEvent
                    // recorded.
                    if (ISconment == true) {
                        GetComment(bean.getSid(), "", mEtInput.getText().toString());
                    } else {
                        GetComment(bean.getSid(), String.valueOf(SecondarySid), mEtInput.getText().toString());
                    }
                }
            }
        }
    }


    //动画效果，缩小放大
    private void InViewDan(ImageView image) {
        // Pulses the icon to 1.3 times its size and back over 500 ms on both axes. The two
        // animators start together, so the scaling stays uniform.
        ObjectAnimator scoreCard_TransAnimator_Y = ObjectAnimator.ofFloat(image, "scaleY",
                new float[]{1f, 1.3f, 1f});
        scoreCard_TransAnimator_Y.setDuration(500);
        scoreCard_TransAnimator_Y.start();

        ObjectAnimator scoreCard_TransAnimator_X = ObjectAnimator.ofFloat(image, "scaleX",
                new float[]{1f, 1.3f, 1f});
        scoreCard_TransAnimator_X.setDuration(500);
        scoreCard_TransAnimator_X.start();
    }


    //显示评论框
    private void showSoftInput() {
        // The focus request happens first. showSoftInput is posted to run after the EditText has
        // processed it, when the view is ready to receive the keyboard.
        mEtInput.requestFocus();
        mEtInput.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEtInput, 0);
            }
        });
    }


    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        // Hides the keyboard using the input field's window token. It works even when another view
        // in the window has focus.
        mInputManager.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
    }


    /**
     * Grid sizing fields, shared across every pullJiuImag call. Each call updates only the fields
     * for its case, and all four are passed to ImageAdapters, so values from earlier calls carry
     * over.
     */
    private int imageSize = 0;
    private int defaultWidth = 0;
    private int imageWidth = 0;
    private int imageHight = 0;
    private final int TYPE_PULL_IMAGE = 0;
    private final int TYPE_RIGHT_IMAGE = 1;
    private final int TYPE_THREE_IMAGE = 2;

    /**
     * 九宫格显示加载图片
     */
    private void pullJiuImag(GradViewForScrollView nineGridView, List<String> pictureUrls) {
        // A null or empty list hides the grid. When the grid's tag already equals this list
        // (List.equals compares elements), the adapter is kept rather than rebuilt.
        if (pictureUrls != null && pictureUrls.size() != 0) {
            nineGridView.setVisibility(View.VISIBLE);
            if (!pictureUrls.equals(nineGridView.getTag())) {
                // One image sets a single column, and getThumbSize picks the grid width from the
                // URL within a half-screen box. Example: a 1080-pixel screen with 100 dp at 300 px
                // gives a box 540 wide and (1080 − 300) / 2 = 390 high.
                if (pictureUrls.size() == 1) {
                    nineGridView.setNumColumns(1);
                    imageWidth = (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 0.0f)) / 2;
                    imageHight = (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 100.0f)) / 2;
                    nineGridView.getLayoutParams().width = StringUtil.getThumbSize(String.valueOf(pictureUrls.get(0)), imageWidth, imageHight).x;
                } else if (pictureUrls.size() == 2) {
                    nineGridView.setNumColumns(2);
                    nineGridView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    nineGridView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Two images give two columns, each (screen − 40 dp) / 2 wide. With 1080
                    // pixels and 40 dp at 120 px, that is 480.
                    defaultWidth = (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 40.0f)) / 2;
                } else {
                    nineGridView.setNumColumns(3);
                    nineGridView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    nineGridView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Three or more images give three columns of (screen − 40 dp) / 3. With 1080
                    // pixels and 40 dp at 120 px, that is 320 each.
                    imageSize = (SystemConfig.getWidth() - NormalUtil.dip2px(HappyDetailsActivity.this, 40.0f)) / 3;
                }

                ImageAdapters nineGridAdapter = new ImageAdapters(HappyDetailsActivity.this, pictureUrls, "", imageSize, defaultWidth, imageWidth, imageHight);
                nineGridView.setAdapter(nineGridAdapter);
                // The list is stored as the tag so a later call with an equal list skips the
                // rebuild above.
                nineGridView.setTag(pictureUrls);
            }
        } else {
            nineGridView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取数据
     */
    private void GetContent(int sid) {
        // Shows a loading indicator and requests the detail with occasion=true. The Handler is
        // created on the calling main thread, so the callback runs there and may touch views.
        Utils.showLoad(HappyDetailsActivity.this);
        Client.sendGet("https://api.app-server.example/joyous/detail", "sid=" + sid + "&occasion=true", "1.1.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Utils.exitLoad();
                Bundle bundle = msg.getData();
                String json = bundle.getString("get");
                LogUtil.e("json:", json);
                BeanHyZwContent beanHyZwContent = Json.toObject(json, BeanHyZwContent.class);
                // An unparseable reply returns early and shows no message.
                if (beanHyZwContent == null) {
                    return false;
                }
                if (beanHyZwContent.isState() == true) {
                    switch (beanHyZwContent.getCode()) {
                        case "000"://操作成功
                            //缓存360天
                            ACache.get(App.getContext()).put("https://api.app-server.example/joyous/detail" + HappySid, json, 31104000);
                            GetContentView(beanHyZwContent.getData());
                            break;

                        default:
                            Toast.makeText(HappyDetailsActivity.this, beanHyZwContent.getMsg(), Toast.LENGTH_SHORT).show();
                            break;
                    }
                } else {
                    Toast.makeText(HappyDetailsActivity.this, beanHyZwContent.getMsg(), Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        }));
    }


    private BeanHyZwContent.DataBean bean;
    private boolean IsVideoType  = false;

    /**
     * 更新主布局
     *
     * @param data
     */
    private void GetContentView(BeanHyZwContent.DataBean data) {
        // Renders a loaded post. Keyboard and header listeners are set up, bean is replaced,
        // counts are pushed to AppValue and the tab titles refreshed, and the header for ItemType
        // is filled. After that, either comment-entry mode or the bottom action bar is set up.
        // This can run twice for one screen, once from cache and once from the network.
        coor_lout.setVisibility(View.VISIBLE);
        //上拉放大
        InVIewDeploy();

        // bean has to be assigned before upadata and the header builders, since both read from it.
        this.bean = data;
        AppValue.HappyCommentQuantity = bean.getCommentQuantity();
        AppValue.HappyPraiseQuantity = bean.getPraiseQuantity();
        AppValue.HappyWantGoQuantity = bean.getWantQuantity();
        AppValue.HappyGiftQuantity = bean.getGiftQuantity();
        upadata();
        // Sharing uses the first media URL as its image, or the publisher's avatar when there is
        // no media.
        if (data.getImgContent().size() > 0){
            shareImag = data.getImgContent().get(0);
        }else {
            shareImag = data.getReleaseUser().getAvatar();
        }
        // returnBitMap starts a background download and returns the current field value at once.
        // The thread later stores the decoded image in bitmap, which shareUrlToWx reads when a
        // share is sent.
        bitmap = returnBitMap(shareImag);
        // An ItemType other than 0, 1 or 2 leaves both headers as the layout defines them.
        if (ItemType == 0) {
            //来否
            ll_happy_item.setVisibility(View.VISIBLE);
            ll_happy_item_2.setVisibility(View.GONE);
            themeView();
        } else if (ItemType == 1 || ItemType == 2) {
            //普通，转发
            ll_happy_item.setVisibility(View.GONE);
            ll_happy_item_2.setVisibility(View.VISIBLE);
            ordinaryView();
        }

        // Comment-entry mode hides the tab strip, shows the input bar and raises the keyboard. It
        // skips the bottom bar, whose views were never looked up in that layout.
        if (CommentsEnter) {
            tl_SlidingTab.setVisibility(View.GONE);
            layout_input.setVisibility(View.VISIBLE);
            showSoftInput();
        } else {
            tl_SlidingTab.setVisibility(View.VISIBLE);
            // Want-to-go and gift actions exist only for theme posts. Normal and forwarded posts
            // hide both, along with the divider view_theme_togo.
            if (ItemType == 0) {
                ll_theme_togo.setVisibility(View.VISIBLE);
                view_theme_togo.setVisibility(View.VISIBLE);
                ll_theme_gift.setVisibility(View.VISIBLE);
            } else if (ItemType == 1 || ItemType == 2) {
                ll_theme_togo.setVisibility(View.GONE);
                view_theme_togo.setVisibility(View.GONE);
                ll_theme_gift.setVisibility(View.GONE);
            }

            if (bean.isPraise()) {
                tv_dz_name.setText("已赞");
                image_like.setImageResource(R.drawable.icon_details_yes);
            } else {
                tv_dz_name.setText("点赞");
                image_like.setImageResource(R.drawable.icon_details_no);
            }
            if (bean.isPurpose()) {
                tv_pl_name.setText("取消");
                image_togo.setImageResource(R.drawable.icon_details_participate2);
            } else {
                tv_pl_name.setText("参加");
                image_togo.setImageResource(R.drawable.icon_details_participate1);
            }
            // Switches to the likes tab and flips the icon and AppValue.isPraise at once. bean
            // changes only when Getlike or GetDeletelike receives code "000", and the next tap
            // decides its direction from bean.
            ll_theme_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.ll_theme_praise)) {
                        viewPager.setCurrentItem(1);
                        if (bean.isPraise()) {
                            //取消点赞
                            AppValue.isPraise = false;
                            tv_dz_name.setText("点赞");
                            image_like.setImageResource(R.drawable.icon_details_no);
                            GetDeletelike(String.valueOf(bean.getSid()));
                        } else {
                            //点赞
                            AppValue.isPraise = true;
                            tv_dz_name.setText("已赞");
                            image_like.setImageResource(R.drawable.icon_details_yes);
                            Getlike(String.valueOf(bean.getSid()));
                        }
                        InViewDan(image_like);
                    }
                }
            });

            // Switches to the want-to-go tab and flips the label and icon at once. bean.isPurpose
            // changes only when the request succeeds.
            ll_theme_togo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.ll_theme_togo)) {
                        if (bean != null) {
                            viewPager.setCurrentItem(2);
                            if (bean.isPurpose()) {
                                //取消
                                AppValue.isToGo = false;
                                tv_pl_name.setText("参加");
                                image_togo.setImageResource(R.drawable.icon_details_participate1);
                                GetDeleteToGo(String.valueOf(bean.getSid()));
                            } else {
                                //参加
                                AppValue.isToGo = true;
                                tv_pl_name.setText("取消");
                                image_togo.setImageResource(R.drawable.icon_details_participate2);
                                GetToGo(String.valueOf(bean.getSid()));
                            }
                        }
                        // The pulse animation runs even when bean is null and no request was sent.
                        InViewDan(image_togo);
                    }
                }
            });

            ll_theme_p2p.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.ll_theme_p2p)) {
                        if (bean != null) {
                            Intent intent = new Intent(HappyDetailsActivity.this, UserP2PActivity.class);
                            intent.putExtra("FromAccount", bean.getReleaseUser().getWangyicloudAccid());
                            startActivity(intent);
                        }
                    }
                }
            });

            // Switches to the gift tab and opens a gift popup below the back arrow. The popup is
            // kept in mGiftWindow so onDataSynEvent can dismiss it.
            ll_theme_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.ll_theme_gift)) {
                        if (bean != null) {
                            viewPager.setCurrentItem(3);
                            mGiftWindow = new GiftPopupWindow(HappyDetailsActivity.this, mPosition, bean.getSid(), 1);
                            PopupWindowCompat.showAsDropDown(mGiftWindow, lly_back, 0, 0, Gravity.BOTTOM);
                        }
                    }
                }
            });
            // Puts the input in top-level comment mode (ISconment true), shows it with the
            // keyboard, collapses the header with animation and moves to the comments tab.
            ll_theme_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.ll_theme_comment)) {
                        if (bean != null) {
                            mEtInput.setHint("评论");
                            ISconment = true;
                            layout_input.setVisibility(View.VISIBLE);
                            showSoftInput();
                            app_bar.setExpanded(false, true);
                            viewPager.setCurrentItem(0);
                        }
                    }
                }
            });
        }
    }

    /**
     * Divider shown and hidden together with ll_theme_togo. It is looked up only in the normal
     * layout.
     */
    private View view_theme_togo;

    /**
     * 点击参加
     *
     * @param sid
     */
    private void GetToGo(String sid) {
        // Marks the post as wanted. On code "000", sets bean's flag, takes the new count from the
        // first record's wantGo quantity, mirrors it into AppValue, and refreshes the tabs.
        Client.sendGet("https://api.app-server.example/joyous/want", "sid=" + sid, "1.1.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                String json = bundle.getString("get");
                Log.e("json:", json);
                BeanHappyItem beanHappyItem = Json.toObject(json, BeanHappyItem.class);
                if (beanHappyItem == null) {
                    return false;
                }
                if (beanHappyItem.isState() == true) {
                    switch (beanHappyItem.getCode()) {
                        case "000"://操作成功
                            bean.setPurpose(true);
                            bean.setWantQuantity(beanHappyItem.getData().getRecord().get(0).getWantGo().getQuantity());
                            AppValue.HappyWantGoQuantity = String.valueOf
                                    (beanHappyItem.getData().getRecord().get(0).getWantGo().getQuantity());
                            // Broadcasts a plain string on EventBus. onDataSynEvent in this class
                            // receives it too and ignores it, since it matches only the two close
                            // strings.
                            EventBus.getDefault().post("HappyToGoFragment");
                            upadata();
                            break;

                        default:
                            ToastUtils.showToast(App.getContext(), beanHappyItem.getMsg());
                            break;
                    }
                } else {
                    Toast.makeText(HappyDetailsActivity.this, beanHappyItem.getMsg(), Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }));
    }


    /**
     * 取消参加
     *
     * @param sid
     */
    private void GetDeleteToGo(String sid) {
        // Reverse of GetToGo. It clears bean's want flag and takes the updated count from the same
        // first-record field.
        Client.sendGet("https://api.app-server.example/joyous/cancelWant", "sid=" + sid, "1.1.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                String json = bundle.getString("get");

                Log.e("json:", json);
                BeanHappyItem beanHappyItem = Json.toObject(json, BeanHappyItem.class);
                if (beanHappyItem == null) {
                    return false;
                }
                if (beanHappyItem.isState() == true) {
                    switch (beanHappyItem.getCode()) {
                        case "000"://操作成功
                            bean.setPurpose(false);
                            bean.setWantQuantity(beanHappyItem.getData().getRecord().get(0).getWantGo().getQuantity());
                            AppValue.HappyWantGoQuantity = String.valueOf
                                    (beanHappyItem.getData().getRecord().get(0).getWantGo().getQuantity());
                            EventBus.getDefault().post("HappyToGoFragment");
                            upadata();
                            break;

                        default:
                            ToastUtils.showToast(App.getContext(), beanHappyItem.getMsg());
                            break;
                    }
                } else {
                    Toast.makeText(HappyDetailsActivity.this, beanHappyItem.getMsg(), Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }));
    }


    /**
     * 点赞
     *
     * @param sid
     */
    private void Getlike(String sid) {
        // On code "000", stores the returned like count in AppValue and bean and marks bean as
        // liked. A reply with state false is dropped with no message.
        Client.sendGet("https://api.app-server.example/joyous/praise", "sid=" + sid, "1.1.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                String json = bundle.getString("get");
                Log.e("json:", json);
                BeanHappyLike beanHappyLike = Json.toObject(json, BeanHappyLike.class);
                if (beanHappyLike == null) {
                    return false;
                }
                if (beanHappyLike.isState() == true) {
                    switch (beanHappyLike.getCode()) {
                        case "000"://操作成功
                            AppValue.HappyPraiseQuantity = String.valueOf(beanHappyLike.getData().getPraiseQuantity());
                            bean.setPraise(true);
                            bean.setPraiseQuantity(beanHappyLike.getData().getPraiseQuantity());
                            EventBus.getDefault().post("HappylikeFragment");
                            upadata();
                            break;

                        default:
                            ToastUtils.showToast(App.getContext(), beanHappyLike.getMsg());
                            break;
                    }
                }

                return false;
            }
        }));
    }


    /**
     * 取消点赞
     *
     * @param sid
     */
    private void GetDeletelike(String sid) {
        // Reverse of Getlike. It clears the liked flag and stores the count the server returns.
        Client.sendGet("https://api.app-server.example/joyous/cancelPraise", "sid=" + sid, "1.1.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                String json = bundle.getString("get");
                Log.e("json:", json);
                BeanHappyLike beanHappyLike = Json.toObject(json, BeanHappyLike.class);
                if (beanHappyLike == null) {
                    return false;
                }
                if (beanHappyLike.isState() == true) {
                    switch (beanHappyLike.getCode()) {
                        case "000"://操作成功
                            AppValue.HappyPraiseQuantity = String.valueOf(beanHappyLike.getData().getPraiseQuantity());
                            bean.setPraise(false);
                            bean.setPraiseQuantity(beanHappyLike.getData().getPraiseQuantity());
                            EventBus.getDefault().post("HappylikeFragment");
                            upadata();
                            break;

                        default:
                            ToastUtils.showToast(App.getContext(), beanHappyLike.getMsg());
                            break;
                    }
                }

                return false;
            }
        }));
    }

    /**
     * 收藏
     */
    private void GetCollection(int sid, final int type) {
        // Type 1 collects the post and type 2 removes it. On code "000" a HappyCollectionEvent
        // carries HappySid and the new state to other subscribers.
        Client.sendGet("https://api.app-server.example/collect/joyous", "sid=" + sid + "&type=" + type, "1.1.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                String get = bundle.getString("get");
                Log.e("json:", get);

                BeanDzOk beanDzOk = Json.toObject(get, BeanDzOk.class);
                if (beanDzOk == null) {
                    return false;
                }
                if (beanDzOk.isState() == true) {
                    switch (beanDzOk.getCode()) {
                        case "000"://操作成功
                            if (type == 1) {
                                Toast.makeText(HappyDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                bean.setCollect(true);
                                EventBus.getDefault().post(new HappyCollectionEvent(HappySid, true));
                            } else if (type == 2) {
                                Toast.makeText(HappyDetailsActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                                bean.setCollect(false);
                                EventBus.getDefault().post(new HappyCollectionEvent(HappySid, false));
                            }
                            break;

                        default:
                            Toast.makeText(App.getContext(), beanDzOk.getMsg(), Toast.LENGTH_SHORT).show();
                            break;
                    }
                } else {
                    if (type == 1) {
                        bean.setCollect(true);
                    } else if (type == 2) {
                        bean.setCollect(false);
                    }
                    Toast.makeText(App.getContext(), beanDzOk.getMsg(), Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }));
    }

/**
 * 评论
 */
    private void GetComment(int joyousSid, String commentSid, String content) {
        // The content is URI-encoded into the form body, and commentSid is empty for a top-level
        // comment. POST replies come back under the bundle key "post", GET replies under "get".
        Client.sendPost("https://api.app-server.example/joyousComment/release", "joyousSid=" + joyousSid + "&" +
                "commentSid=" + commentSid + "&" + "content=" + Uri.encode(content), "1.1.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                String get = bundle.getString("post");
                Log.e("json:", get);
                BeanConment beanConment = Json.toObject(get, BeanConment.class);
                if (beanConment == null) {
                    return false;
                }
                if (beanConment.isState() == true) {
                    switch (beanConment.getCode()) {
                        case "000"://操作成功
                            // The reply's total element count becomes the new comment count. It is
                            // published to the comments tab, to HappyPLEvent subscribers, and to
                            // this screen's titles; the input is cleared only on success.
                            AppValue.HappyCommentQuantity = beanConment.getData().getTotalElements() + "";
                            bean.setCommentQuantity(String.valueOf(beanConment.getData().getTotalElements()));
                            EventBus.getDefault().post("HappyCommentFragment");
                            EventBus.getDefault().post(new HappyPLEvent(beanConment.getData().getTotalElements(), HappySid));
                            mEtInput.setText("");
                            upadata();
                            break;

                        default:
                            ToastUtils.showToast(App.getContext(), beanConment.getMsg());
                            break;
                    }
                }
                return false;
            }
        }));
    }

    /**
     * 关注方法
     *
     * @param accid
     * @param URL
     * @param type
     */
    private void PostAttention(String accid, String URL, final int type) {
        // Sends the follow change with API version "2.3.0". On code "000", posts HpAttenGiftsEvent
        // with the account and type and sets bean's attention flag. It does not call upadata,
        // since tab counts do not change.
        Client.sendPost(URL, "accid=" + accid, "2.3.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                String get = bundle.getString("post");
                Log.e("json:", get);

                final BeanHappyLike beanDzOk = Json.toObject(get, BeanHappyLike.class);
                if (beanDzOk == null) {
                    return false;
                }
                if (beanDzOk.isState() == true) {
                    switch (beanDzOk.getCode()) {
                        case "000"://操作成功
                            EventBus.getDefault().post(new HpAttenGiftsEvent(accid, type));
                            if (type == 1) {
                                Toast.makeText(HappyDetailsActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                                bean.setAttention(true);
                            } else {
                                bean.setAttention(false);
                                Toast.makeText(HappyDetailsActivity.this, "取消关注", Toast.LENGTH_SHORT).show();
                            }
                            break;

                        default:
                            ToastUtils.showToast(App.getContext(), beanDzOk.getMsg());
                            break;
                    }
                }

                return false;
            }
        }));
    }

    /**
     * 删除来否
     */
    private void GetDeleteList(String sid) {
        // On code "000", announces the deletion with HappyDeleteEvent carrying HappySid and closes
        // this screen.
        Client.sendGet("https://api.app-server.example/joyous/delete", "sid=" + sid, "1.1.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                String get = bundle.getString("get");
                Log.e("json:", get);

                BeanHappyLike beanHappyLike = Json.toObject(get, BeanHappyLike.class);
                if (beanHappyLike == null) {
                    return false;
                }
                if (beanHappyLike.isState() == true) {
                    switch (beanHappyLike.getCode()) {
                        case "000"://操作成功
                            EventBus.getDefault().post(new HappyDeleteEvent(HappySid));
                            finish();
                            break;

                        default:
                            ToastUtils.showToast(App.getContext(), beanHappyLike.getMsg());
                            break;
                    }
                } else {
                    Toast.makeText(HappyDetailsActivity.this, beanHappyLike.getMsg(), Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        }));
    }

    /**
     * Unregisters from EventBus here, pairing the register call in onCreate, so no events reach a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销EventBus事件
        EventBus.getDefault().unregister(HappyDetailsActivity.this);
    }


    /**
     * Opaque value taken from the Intent and passed on unchanged when the forwarded original is
     * opened.
     */
    private String mSid;
    private boolean CommentsEnter;

    //二级评论回复的评论sid
    private int SecondarySid = 0;

    /**
     * The event's position holds the new comment count. It is applied only when the event's sid
     * matches HappySid, and it relies on bean having been loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HappyCommentEvent event) {
        int position = event.getPosition();
        if (event.getmSid() == HappySid) {
            AppValue.HappyCommentQuantity = position + "";
            bean.setCommentQuantity(AppValue.HappyCommentQuantity);
            upadata();
        }
    }

    /**
     * Gift count updates are applied without a sid check, so any such event changes this screen's
     * gift tab title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HappygiftnbEvent event) {
        int position = event.getPosition();
        AppValue.HappyGiftQuantity = position + "";
        bean.setGiftQuantity(AppValue.HappyGiftQuantity);
        upadata();
    }

    /**
     * Receives every String posted on EventBus, including this screen's own fragment-refresh
     * strings. Only "CloseGiftPopWindow2" (dismiss the gift popup) and "CloseGiftPopWindow3"
     * (close the screen) have an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String string) {
        if (string.equals("CloseGiftPopWindow2")) {
            if (mGiftWindow != null) {
                mGiftWindow.dismiss();
            }
        } else if (string.equals("CloseGiftPopWindow3")) {
            this.finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // On ACTION_DOWN, when isShouldHideInput approves, hiding waits 100 ms. That lets
                // a quick tap on the send button clear IsEditer first, in which case the delayed
                // task only resets the flag.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (IsEditer == true) {
                            layout_input.setVisibility(View.GONE);
                            hideSoftInput();
                        } else {
                            IsEditer = true;
                        }
                    }
                }, 100);
            }
            // ACTION_DOWN goes through Activity's normal dispatch. Other actions go straight to
            // the window and then onTouchEvent; this skips the base method's ACTION_DOWN-only
            // onUserInteraction call, which has no effect here because ACTION_DOWN never reaches
            // this path.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 二级评论
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SecondaryCommentEvent event) {
        // The event's position is the target comment's sid and its content is the author name,
        // used in the hint; an empty name falls back to the plain comment hint. The header
        // collapses and the comments tab is selected so the reply is typed next to the list.
        SecondarySid = event.getPosition();
        String Name = event.getContent();
        ISconment = false;
        if (Name.equals("")) {
            mEtInput.setHint("评论");
        } else {
            mEtInput.setHint("回复" + Name + ":");
        }

        layout_input.setVisibility(View.VISIBLE);
        app_bar.setExpanded(false, true);
        showSoftInput();
        viewPager.setCurrentItem(0);
        tl_SlidingTab.setCurrentTab(0);
    }

    /**
     * Created on the first WeChat share, using AppValue.WxAppId, and reused after that.
     */
    private IWXAPI wxapi;
    /**
     * Thumbnail side in pixels. The share bitmap is scaled to 150 × 150 before conversion to
     * bytes.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Receives the QQ share result. All three callbacks are empty, so the outcome is ignored.
     */
    class MyIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Builds a default-type QQ share bundle with title, summary, target link and image URL, and
     * hands it to mTencent with an ignoring listener.
     */
    private void onClickShare(String targetUrl, String title, String imageUrl, String summary, Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        // 分享的摘要描述
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        // 这条分享消息被好友点击后的跳转URL
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);

        // 分享的图片URL
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        mTencent.shareToQQ(activity, bundle, new MyIUiListener());
    }

    /**
     * Shares to WeChat only when the app is installed; otherwise it shows a toast. imageUrl is
     * passed on, but the thumbnail comes from the bitmap field.
     */
    private void isWeiXinAppInstall(String webpageUrl, String title, String imageUrl, String description, int scene) {
        //微信申请到AppID
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(App.getContext(), AppValue.WxAppId);
        }
        if (wxapi.isWXAppInstalled()) {
            shareUrlToWx(webpageUrl, title, imageUrl, description, scene);
        } else {
            Toast.makeText(App.getContext(), "未安装微信无法分享", Toast.LENGTH_SHORT).show();
        }
    }

    //分享网页到微信
    public void shareUrlToWx(String webpageUrl, String title, String imageUrl, String description, int scene) {
        // Wraps the link in a webpage message with title and description. The scene argument picks
        // chat session or timeline.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // With no downloaded image the app logo is used as is. Otherwise the field is replaced by
        // a 150 × 150 scaled copy, so later shares scale that copy again.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.app_logo);
        } else {
            Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            bitmap = bitmap2;
        }
        msg.thumbData = Utils.bmpToByteArray(bitmap, false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id starts with "video" or "webpage" according to IsVideoType, followed
        // by the current time in milliseconds.
        if (IsVideoType == true){
            req.transaction = buildTransaction("video");
        }else {
            req.transaction = buildTransaction("webpage");
        }
        req.message = msg;
        req.scene = scene;
        wxapi.sendReq(req);
    }

    /**
     * Joins type and timestamp, for example "video" and 12345 gives "video12345". A null type
     * yields only the timestamp.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Image URL chosen in GetContentView and passed to the QQ share. It starts as "".
     */
    private String shareImag = "";
    /**
     * Written by returnBitMap's background thread and read on the main thread by shareUrlToWx.
     */
    Bitmap bitmap = null;

    /**
     * 判断qq是否可用
     *
     * @param context
     * @return
     */
    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package for either of two QQ package names, ignoring case. It
        // returns true at the first match and false if the list is null or has no match.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                Log.e("", "pn = " + pn);
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts a thread that downloads url and decodes it into the bitmap field, then returns the
     * field's current value without waiting.
     */
    public Bitmap returnBitMap(final String url) {
        /**
         * 解析网络图片
         */
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    // A string that cannot be parsed as a URL ends the thread early and leaves
                    // bitmap untouched.
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (myFileUrl == null) {
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream returns null for data it cannot decode. bitmap is then null,
                    // and shareUrlToWx falls back to the logo.
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();

        return bitmap;

    }

    /**
     * 全部控制更新
     */
    private void upadata() {
        // Rebuilds the titles from bean and AppValue and pushes them to the tab strip. Every count
        // change in this class ends here.
        InStringTitle();
        tl_SlidingTab.setTabData(mTabEntities);
    }

    //表情按钮
    @BindView(R.id.iv_expression)
    ImageView mIvExpress;

    /**
     * The bottom-bar views below are found by hand in onCreate, only for the normal layout. They
     * stay null in comment-entry mode.
     */
    private LinearLayout ll_theme_gift;
    private LinearLayout ll_theme_p2p;
    private LinearLayout ll_theme_praise;
    private LinearLayout ll_theme_togo;
    private LinearLayout ll_theme_comment;
    private ImageView image_like;
    private ImageView image_togo;
    private TextView tv_dz_name;
    private TextView tv_pl_name;

    private Tencent mTencent;
    /**
     * Sid of the post shown. It is used for requests, the cache key, fragment arguments and
     * filtering comment events.
     */
    private int HappySid;//来否index
    /**
     * Header variant: 0 theme, 1 normal, 2 forwarded, matching how forward navigation maps content
     * templates. It also sets the number of tabs.
     */
    private int ItemType;//来否类型
    /**
     * Tab selected when the screen opens. It comes from the Intent and defaults to 0, the comments
     * tab.
     */
    private int TabType = 0;//打开时候的tab
    private int LikeTabType = 0;

    /**
     * 是否展开导航栏
     */
    private boolean expanded = true;

    /**
     * The post's position in the calling list. It is passed to every tab fragment and to the gift
     * popup.
     */
    private int mPosition;//列表中的位置
    /**
     * The last gift popup opened. onDataSynEvent dismisses it on "CloseGiftPopWindow2".
     */
    private GiftPopupWindow mGiftWindow;
    /**
     * Comment input. Its text is checked for sensitive words and sent by tv_btn_send, and its hint
     * switches between comment and reply.
     */
    @BindView(R.id.et_chat_message)
    PasteEditText mEtInput;
    //输入区域
    @BindView(R.id.layout_input)
    LinearLayout layout_input;
    /**
     * Obtained in onCreate. It shows and hides the keyboard for mEtInput.
     */
    private InputMethodManager mInputManager;// 软键盘管理类
    /**
     * Height difference from the last global layout pass. onGlobalLayout returns early when a new
     * pass measures the same value.
     */
    private int currentKeyboardH;

    @BindView(R.id.tv_btn_send)
    TextView tv_btn_send;

}
