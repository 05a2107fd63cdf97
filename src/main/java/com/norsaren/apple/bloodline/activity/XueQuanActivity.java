/*
 * Shows a paged feed of circle posts in a ListView through FriendsCirclesAdapter. The scope comes
 * from the static AppValue.XueQuan (-1, 0 or 1) and the ids come from the launching Intent.
 * onCreate reads the extras, InVIewQuan turns the scope into a title and a GetXueQuan request, and
 * GetXueQuan's Handler callback either replaces the list or appends to it depending on
 * isLoadingMore and MorePage. Refresh, load-more, the float menu, the switch dialog,
 * onActivityResult and the EventBus events all set that paging state before reloading.
 * GetSurnameSid sends the chosen circle to the server and updates the cached login record, while
 * the touch dispatcher and scroll listener place the float menus and hide or show the publish
 * button.
 */
package com.norsaren.apple.bloodline.activity;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.FriendsCirclesAdapter;
import com.norsaren.apple.bloodline.bean.BeanXueQuan;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.comment.DeleteEvent;
import com.norsaren.apple.bloodline.comment.DianZEvent;
import com.norsaren.apple.bloodline.comment.PLEvent;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.Loding.StatusView;
import com.norsaren.apple.bloodline.shared.Loding.StatusViewBuilder;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Fwx_menu.FloatMenu;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 血脉圈
 *
 */
public class XueQuanActivity extends BaseActivity {
    /**
     * Publish button, made visible on each successful load and slid in or out by mHideFAB and
     * mShowFAB as the list scrolls.
     */
    @BindView(R.id.fabAddContact)
    FloatingActionButton fabAddContact;
    /**
     * Rebuilt by initAnimation on every successful "000" response, so they are null before the
     * first one; the scroll listener that starts them is only installed after initAnimation in
     * that same branch.
     */
    private AnimatorSet mHideFAB, mShowFAB;

    // 设置随意按钮
    @BindView(R.id.iv_menu_btn)
    ImageView iv_menu_btn;
    @BindView(R.id.lin_menu_btn)
    LinearLayout lin_menu_btn;

    //随意切换血脉圈
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.lin_menu)
    LinearLayout lin_menu;
    // 标题
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.list_pl)
    ListView listView;
    /**
     * Rows currently shown, replaced on a fresh load and appended to on load-more; the event
     * handlers index into it with the position string each event carries.
     */
    private List<BeanXueQuan.DataBean.BloodCirclesBean> beanList;
    private FriendsCirclesAdapter friendsCirclesAdapter;
    /**
     * "1" means the ids arrive as int extras, "2" means province and district arrive as strings;
     * it is read once in onCreate.
     */
    private String qiehuan_where;
    /**
     * Page stays 1 and is used for every fresh load, MorePage counts pages fetched by load-more,
     * and Size is 8 rows per request; all three are static, so every instance of this activity
     * shares them.
     */
    private static int Page = 1;
    private static int MorePage = 1;
    private static int Size = 8;

    /*
    XsID          血脉var值
    SfID          省市var值
    QxID          区县var值
    SurnameSid    姓氏sid
    mySfID        个人省市var值
    myQxID        个人区县var值
     */
    private int XsID = 0;
    /**
     * SfID and QxID are overwritten by the area picker result in onActivityResult, while mySfID
     * and myQxID are only set on the "1" launch path and are read by the switch dialog.
     */
    private int SfID = 0;
    private int QxID = 0;
    /**
     * Only set on the "1" path; on the "2" path it stays 0, so GetSurnameSid there sends a surname
     * of 0.
     */
    private int SurnameSid = 0;
    private int mySfID = 0;
    private int myQxID = 0;
    /**
     * 刷新loadding界面
     */
    private StatusView statusView;

    /**
     * Same object as this, kept for use inside Handler callbacks for the network check and as the
     * adapter's activity argument.
     */
    private Activity activity;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    MyIUiListener mIUiListener;
    private String imageHead;
    /**
     * Taken from each successful response; it blocks publishing in fabAddContact and is handed to
     * every new adapter.
     */
    private boolean isTourist = false;
    /**
     * Decides how GetXueQuan's callback uses a response: true appends to beanList, false installs
     * a new adapter; refresh, load-more and the switch paths set it just before requesting.
     */
    private boolean isLoadingMore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_xuequan);
        ButterKnife.bind(this);
        activity = this;
        // 初始化
        statusView = StatusView.init(this, R.id.refreshLayout);

        // Both header buttons are shown here with their icons; lin_menu opens the scope float menu
        // and lin_menu_btn opens the switch dialog.
        lin_menu.setVisibility(View.VISIBLE);
        lin_menu_btn.setVisibility(View.VISIBLE);
        iv_menu.setImageResource(R.drawable.icon_circle_switch);
        iv_menu_btn.setImageResource(R.drawable.icon_conversion);

        // Registered here and unregistered in onDestroy; the event handlers below all run on the
        // main thread.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        qiehuan_where = intent.getStringExtra("qiehuan_where");
        // Names and scope go into static AppValue fields, so InVIewQuan builds its title and the
        // publish screen reads the scope from there; XueQuan falls back to -1 when the extra is
        // absent.
        AppValue.UserCtXqProvince = intent.getStringExtra("UserCtXqProvince");
        AppValue.UserCtXqCountry = intent.getStringExtra("UserCtXqCountry");
        AppValue.XueQuan = intent.getIntExtra("XueQuan", -1);
        ACache mCache = ACache.get(this);
        String strUser = mCache.getAsString("https://api.vspfire.com/login/token");
        // When a cached login token entry exists, the user header value is restored into
        // AppValue.UserHerd, which the publish button forwards.
        if (strUser != null) {
            AppValue.UserHerd = mCache.getAsString("AppValue.UserHerd");
        }
        //判断1 我的血脉 2 血脉切换
        if (qiehuan_where.equals("1")) {
            XsID = intent.getIntExtra("XsID", 0);
            SfID = intent.getIntExtra("SfID", 0);
            QxID = intent.getIntExtra("QxID", 0);
            SurnameSid = intent.getIntExtra("SurnameSid", 0);
            mySfID = intent.getIntExtra("mySfID", 0);
            myQxID = intent.getIntExtra("myQxID", 0);
        } else if (qiehuan_where.equals("2")) {
            // On this path the ids arrive as strings and are parsed; a missing or non-numeric
            // extra throws NumberFormatException here.
            SfID = Integer.parseInt(intent.getStringExtra("provinceSid"));
            QxID = Integer.parseInt(intent.getStringExtra("countrySid"));
            boolean whether_bool = intent.getBooleanExtra("whether_bool", false);
            // When whether_bool is set, the chosen area is recorded on the server at once, with
            // SurnameSid still 0 and empty ancestral fields.
            if (whether_bool) {
                GetSurnameSid(String.valueOf(SurnameSid), String.valueOf(SfID), String.valueOf(QxID), "", "", "");
            }
        }
        // First load runs with isLoadingMore still false, so the callback builds a fresh adapter.
        InVIewQuan(Page, Size);
        // Load-more starts by itself at the list end, but not while the rows do not fill the
        // screen.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging so the next load-more asks for page 2, reloads page 1 and clears
                // any no-more-data state left by an empty load-more; the header closes after 500
                // ms whether or not the response has arrived.
                isLoadingMore = false;
                MorePage = 1;
                InVIewQuan(Page, Size);
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // MorePage is incremented before the request, so the first load-more asks for page
                // 2, the next for page 3; the response is appended because isLoadingMore is true.
                isLoadingMore = true;
                MorePage = MorePage + 1;
                InVIewQuan(MorePage, Size);
                refreshLayout.finishLoadMore(500);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
            }
        });
        // The loading view stays until the first response; the empty-view retry shows it again and
        // reloads page 1 after a one-second delay.
        statusView.showLoadingView();
        statusView.config(new StatusViewBuilder.Builder().setOnEmptyRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.showLoadingView();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        InVIewQuan(Page, Size);
                    }
                }, 1000);
            }
        }).build());
    }

    /**
     * Maps the scope to title and query: -1 sends chineseCircle=true with blank area ids, 0
     * filters by SfID, 1 by QxID, each with XsID as surname. Any other value changes nothing and
     * sends no request.
     */
    private void InVIewQuan(int Page, int Size) {
        if (AppValue.XueQuan == -1) {
            tv_title.setText("中华圈");
            GetXueQuan(Page, Size, XsID, true, "", "");
        } else if (AppValue.XueQuan == 0) {
            tv_title.setText(AppValue.UserCtXqProvince + "圈");
            GetXueQuan(Page, Size, XsID, false, String.valueOf(SfID), "");
        } else if (AppValue.XueQuan == 1) {
            tv_title.setText(AppValue.UserCtXqCountry + "圈");
            GetXueQuan(Page, Size, XsID, false, "", String.valueOf(QxID));
        }
    }

    /**
     * 初次加载可以调用列表来实现刷新数据
     */
    @Override
    protected void onResume() {
        // MorePage is reset on every resume, but the list reloads only while AppValue.finish is 1;
        // it is then set to -1 so that reload happens once.
        super.onResume();
        MorePage = 1;
        if (AppValue.finish == 1) {
            isLoadingMore = false;
            InVIewQuan(Page, Size);
            AppValue.finish = -1;
        }
    }

    /**
     * 发布消息
     */
    @OnClick(R.id.fabAddContact)
    public void fabAddContact() {
        // Fast repeat taps are ignored; the publish screen receives the cached header value and
        // the current scope.
        if (!ButtonUtils.isFastDoubleClick(R.id.fabAddContact)) {
            if (isTourist) {
                ToastUtils.showToast(this, "游客模式不能发布消息");
            } else {
                Intent intent = new Intent(this, FbXueQuanActivity.class);
                intent.putExtra("UserHerd", AppValue.UserHerd);
                intent.putExtra("XueQuan", AppValue.XueQuan);
                startActivity(intent);
            }
        }
    }

    /**
     * 切换人
     */
    @OnClick(R.id.lin_menu_btn)
    public void lin_menu_btn() {
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_menu_btn)) {
            dalogshezhi(Page, Size);
        }
    }

    /**
     * 切换血脉弹框
     */
    public void dalogshezhi(final int Page, final int Size) {
        // Builds the switch dialog from the inherited dalog() and inflater; a click on the root
        // layout just dismisses it, and the second row's label follows the current scope.
        final Dialog dialog1 = this.dalog();
        View view = inflater.inflate(R.layout.dialog_sort, null);
        RelativeLayout dialog_layout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
        LinearLayout linear_qbfl = (LinearLayout) view.findViewById(R.id.linear_ct);
        LinearLayout linear_amcx = (LinearLayout) view.findViewById(R.id.linear_zm);
        final TextView tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
        final TextView tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
        dialog1.getWindow().setContentView(view);
        dialog1.getWindow().setWindowAnimations(R.style.AnimationRightFade);
        tv_name1.setText("切换本家");
        if (AppValue.XueQuan == -1) {
            tv_name2.setText("切换中华");
        } else if (AppValue.XueQuan == 0) {
            tv_name2.setText("切换省市");
        } else if (AppValue.XueQuan == 1) {
            tv_name2.setText("切换区县");
        }

        dialog_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        linear_qbfl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Reloads the current scope with the user's own ids (SurnameSid, mySfID, myQxID)
                // instead of XsID, SfID and QxID, then records that circle on the server; Page
                // here is the passed static value 1.
                isLoadingMore = false;
                MorePage = 1;
                if (AppValue.XueQuan == -1) {
                    GetXueQuan(Page, Size, SurnameSid, true, "", "");
                } else if (AppValue.XueQuan == 0) {
                    GetXueQuan(Page, Size, SurnameSid, false, String.valueOf(mySfID), "");
                } else if (AppValue.XueQuan == 1) {
                    GetXueQuan(Page, Size, SurnameSid, false, "", String.valueOf(myQxID));
                }
                GetSurnameSid(String.valueOf(SurnameSid), String.valueOf(mySfID), String.valueOf(myQxID), "", "", "");
                dialog1.dismiss();
            }
        });
        linear_amcx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the area picker with mark_where 2 and request code 102; onActivityResult
                // applies the ids it returns.
                Intent intent = new Intent(XueQuanActivity.this, LastAreaActivity.class);
                intent.putExtra("mark_where", "2");
                intent.putExtra("XueQuan", AppValue.XueQuan);
                startActivityForResult(intent, 102);
                dialog1.dismiss();
            }
        });
    }

    /**
     * 切换血脉圈
     */
    @OnClick(R.id.lin_menu)
    public void lin_menu() {
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_menu)) {
            // Lists the two scopes other than the current one at the last press point. A pick
            // reloads page 1 for that scope and stores it in AppValue.XueQuan, so later refreshes
            // follow it. Example: with XueQuan 0, item 1 queries by QxID and sets XueQuan to 1.
            FloatMenu menu = new FloatMenu(this);
            if (AppValue.XueQuan == -1) {
                menu.items(new String[]{"省市圈", "区县圈"});
                menu.show(point);
                menu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        switch (position) {
                            case 0:
                                tv_title.setText("省市圈");
                                isLoadingMore = false;
                                MorePage = 1;
                                GetXueQuan(Page, Size, XsID, false, String.valueOf(SfID), "");
                                // The scope is stored after the request is sent; the response
                                // handler never reads XueQuan, so this order does not change the
                                // result.
                                AppValue.XueQuan = 0;
                                break;
                            case 1:
                                tv_title.setText("区县圈");
                                isLoadingMore = false;
                                MorePage = 1;
                                GetXueQuan(Page, Size, XsID, false, "", String.valueOf(QxID));
                                AppValue.XueQuan = 1;
                                break;
                        }
                    }
                });
            } else if (AppValue.XueQuan == 0) {
                menu.items(new String[]{"中华圈", "区县圈"});
                menu.show(point);
                menu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        switch (position) {
                            case 0:
                                tv_title.setText("中华圈");
                                isLoadingMore = false;
                                MorePage = 1;
                                GetXueQuan(Page, Size, XsID, true, "", "");
                                AppValue.XueQuan = -1;
                                break;
                            case 1:
                                tv_title.setText("区县圈");
                                isLoadingMore = false;
                                MorePage = 1;
                                GetXueQuan(Page, Size, XsID, false, "", String.valueOf(QxID));
                                AppValue.XueQuan = 1;
                                break;
                        }
                    }
                });
            } else if (AppValue.XueQuan == 1) {
                menu.items(new String[]{"中华圈", "省市圈"});
                menu.show(point);
                menu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        switch (position) {
                            case 0:
                                tv_title.setText("中华圈");
                                isLoadingMore = false;
                                MorePage = 1;
                                GetXueQuan(Page, Size, XsID, true, "", "");
                                AppValue.XueQuan = -1;
                                break;
                            case 1:
                                tv_title.setText("省市圈");
                                isLoadingMore = false;
                                MorePage = 1;
                                GetXueQuan(Page, Size, XsID, false, String.valueOf(SfID), "");
                                AppValue.XueQuan = 0;
                                break;
                        }
                    }
                });
            }
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "RestrictedApi"})
    private void GetXueQuan(int Page, int Size, int XsID, boolean Word, String ctSid, String areaSid) {
        // Sends a GET with paging and filters as query parameters; Word appears as the text true
        // or false and empty ctSid or areaSid go out as empty values. The callback runs on the
        // thread that created the Handler, reading the body from the "get" key.
        Client.sendGet("https://api.service.example/bloodCircle/query",
                "page=" + Page +
                        "&size=" + Size +
                        "&surnameSid=" + XsID +
                        "&chineseCircle=" + Word +
                        "&provinceSid=" + ctSid +
                        "&countrySid=" + areaSid, "1.0.0", new Handler(msg -> {
            String get = msg.getData().getString("get");
            LogUtil.e("json:", get);
            BeanXueQuan beanQuan = (BeanXueQuan) Json.toObject(get, BeanXueQuan.class);

            // A missing or unparsable body shows the error view when a network is present and the
            // no-network view otherwise.
            if (beanQuan == null) {
                if (NetUtil.isNetworkConnected(activity)) {
                    statusView.showErrorView();
                } else {
                    statusView.setNullNetwork();
                }
                return false;
            }
            // state false shows the empty view; state true with any code other than "000" shows
            // the error view.
            if (beanQuan.isState()) {
                String code = beanQuan.getCode();
                switch (code) {
                    case "000"://成功
                        statusView.showContentView();
                        fabAddContact.setVisibility(View.VISIBLE);
                        try {
                            // Animators are rebuilt here on each success, so the scroll listener
                            // set below always has them ready.
                            isTourist = beanQuan.getData().isIsTourist();
                            initAnimation();
                            // MorePage 1 means a fresh load, so an empty result swaps the content
                            // view just shown for the empty view.
                            if (MorePage == 1) {
                                if (beanQuan.getData().getBloodCircles().size() == 0) {
                                    statusView.showEmptyView();
                                }
                            }
                            // On load-more, an empty page ends paging in the footer; otherwise
                            // rows are appended only when beanList already holds rows. A null row
                            // list throws here and ends in the error view.
                            if (isLoadingMore) {
                                if (beanQuan.getData().getBloodCircles().size() == 0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    if (beanList != null) {
                                        if (beanList.size() > 0) {
                                            beanList.addAll(beanQuan.getData().getBloodCircles());
                                            friendsCirclesAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else {
                                if (beanQuan.getData().getBloodCircles() != null) {
                                    if (beanQuan.getData().getBloodCircles().size() > 0) {
                                        beanList = beanQuan.getData().getBloodCircles();
                                        friendsCirclesAdapter = new FriendsCirclesAdapter(XueQuanActivity.this, beanList, isTourist, activity);
                                        listView.setAdapter(friendsCirclesAdapter);
                                    }
                                }
                            }
                            // Reinstalled on each success. Tapping a row gives that row's text
                            // view a long-press listener, so only a row tapped earlier offers the
                            // copy menu, which puts its text on the clipboard.
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    final TextView userContext = (TextView) view.findViewById(R.id.user_context);
                                    userContext.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            FloatMenu menu = new FloatMenu(XueQuanActivity.this);
                                            menu.items(new String[]{"复制"});
                                            menu.show(point);
                                            menu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                                                @Override
                                                public void onClick(View view, int position) {
                                                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                                    cm.setText(userContext.getText().toString());
                                                }
                                            });
                                            return true;
                                        }
                                    });
                                }
                            });
                            // Hides the button when the list moves toward later rows and shows it
                            // on the way back. Within one first row the top child's offset must
                            // change by more than mScrollThreshold; across rows the first visible
                            // index decides. FAB_VISIBLE keeps an animation from replaying.
                            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(AbsListView view, int scrollState) {

                                }

                                @Override
                                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                    if (totalItemCount == 0) {
                                        showFAB();
                                        return;
                                    }
                                    if (isSameRow(firstVisibleItem)) {
                                        int newScrollY = getTopItemScrollY();
                                        // Example: previous top 0, new top -5, so the delta 5
                                        // exceeds 2 and the offset fell; content moved up and a
                                        // visible button hides.
                                        boolean isSignificantDelta = Math.abs(mLastScrollY - newScrollY) > mScrollThreshold;
                                        if (isSignificantDelta) {
                                            if (mLastScrollY > newScrollY && FAB_VISIBLE) {
                                                FAB_VISIBLE = false;
                                                hideFAB();
                                            } else if (mLastScrollY < newScrollY && !FAB_VISIBLE) {
                                                FAB_VISIBLE = true;
                                                showFAB();
                                            }
                                        }
                                        mLastScrollY = newScrollY;
                                    } else {
                                        if (firstVisibleItem > mPreviousFirstVisibleItem && FAB_VISIBLE) {
                                            FAB_VISIBLE = false;
                                            hideFAB();
                                        } else if (firstVisibleItem < mPreviousFirstVisibleItem && !FAB_VISIBLE) {
                                            FAB_VISIBLE = true;
                                            showFAB();
                                        }
                                        // After a row change the offset baseline is reset to the
                                        // new top child, so the next same-row comparison starts
                                        // from it.
                                        mLastScrollY = getTopItemScrollY();
                                        mPreviousFirstVisibleItem = firstVisibleItem;
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.e("XueQuanActivity", "GetXueQuan", e);
                            statusView.showErrorView();
                        }
                        break;
                    default:
                        statusView.showErrorView();
                        break;
                }
            } else {
                statusView.showEmptyView();
            }
            return false;
        }));
    }

    /**
     * 当切换区县接口
     */
    private void GetSurnameSid(String bloodCircleSurnameSid, String bloodCircleProvinceSid, String bloodCircleCountrySid,
                               String ancestralSurnameSid, String ancestralProvinceSid, String ancestralCountrySid) {
        // Posts the circle and ancestral ids as a form body. On "000" it copies the server's
        // lastRecord into the cached login JSON, stores it again and posts HomeFragment_finish;
        // other codes and state false show the server message, and an unparsable reply is dropped.
        Client.sendPost("https://api.service.example/user/lastRecord",
                "bloodCircleSurnameSid=" + bloodCircleSurnameSid +
                        "&bloodCircleProvinceSid=" + bloodCircleProvinceSid +
                        "&bloodCircleCountrySid=" + bloodCircleCountrySid +
                        "&ancestralProvinceSid=" + ancestralProvinceSid +
                        "&ancestralSurnameSid=" + ancestralSurnameSid +
                        "&ancestralCountrySid=" + ancestralCountrySid, "1.0.0", new Handler(msg -> {
            String post = msg.getData().getString("post");
            Log.e("json:", post);
            BeanYzmLogin bLogin = (BeanYzmLogin) Json.toObject(post, BeanYzmLogin.class);
            if (bLogin == null) {
                return false;
            }
            if (bLogin.isState()) {
                String code = bLogin.getCode();
                switch (code) {
                    case "000":
                        // The cache is only rewritten when a login entry already exists; without
                        // one the result is discarded and no event is posted.
                        ACache acache = ACache.get(App.getContext());
                        String strUser = acache.getAsString("https://api.vspfire.com/login/token");
                        if (strUser != null) {
                            BeanYzmLogin bUser = (BeanYzmLogin) Json.toObject(strUser, BeanYzmLogin.class);
                            bUser.getData().getUser().setLastRecord(bLogin.getData().getUser().getLastRecord());
                            String jsonString = Json.toJson(bUser);
                            // 360 days in seconds
                            acache.put("https://api.vspfire.com/login/token", jsonString, 31104000);
                            EventBus.getDefault().post("HomeFragment_finish");
                        }
                        break;
                    default:
                        ToastUtils.showToast(App.getContext(), bLogin.getMsg());
                        break;

                }
            } else {
                ToastUtils.showToast(App.getContext(), bLogin.getMsg());
            }
            return false;
        }));
    }

    private void initAnimation() {
        mHideFAB = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.scroll_hide_fab);
        mShowFAB = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.scroll_show_fab);
        mHideFAB.setTarget(fabAddContact);
        mShowFAB.setTarget(fabAddContact);
    }

    /**
     * Scroll state from the previous callback: the top child's offset and the first visible index.
     */
    int mLastScrollY;
    int mPreviousFirstVisibleItem;

    final boolean isSameRow(int firstVisibleItem) {
        return mPreviousFirstVisibleItem == firstVisibleItem;
    }

    int mScrollThreshold = 2;

    /**
     * Top edge of the first visible child relative to the list, 0 or negative as that row scrolls
     * off; 0 when the list or its child is absent.
     */
    final int getTopItemScrollY() {
        if (listView == null || listView.getChildAt(0) == null) return 0;
        View topChild = listView.getChildAt(0);
        return topChild.getTop();
    }

    /**
     * Records which animation last ran; it starts true because a successful load shows the button.
     */
    boolean FAB_VISIBLE = true;

    /**
     * Relies on initAnimation having run, which holds because only the success branch installs the
     * scroll listener.
     */
    final void hideFAB() {
        mHideFAB.start();
    }

    final void showFAB() {
        mShowFAB.start();
    }

    Point point = new Point();

    /**
     * Each ACTION_DOWN stores the raw screen position before normal dispatch, so float menus
     * opened by that tap appear where the finger landed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            point.x = (int) ev.getRawX();
            point.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The position string is parsed as an index into beanList, the praise and comment counts are
     * replaced, and the list redraws; a non-numeric position throws NumberFormatException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PLEvent events) {
        String dz = events.getmContDz();
        String pl = events.getmContPL();
        String pos = events.getmPos();
        int aInt = Integer.parseInt(pos);
        beanList.get(aInt).setPraiseQuantity(dz);
        beanList.get(aInt).setCommentQuantity(pl);
        friendsCirclesAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteEvent events) {
        String pos = events.getmContent();
        int aInt = Integer.parseInt(pos);
        friendsCirclesAdapter.removeList(aInt);
        friendsCirclesAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DianZEvent events) {
        String dz = events.getmMsg();
        String pos = events.getmContent();
        int aInt = Integer.parseInt(pos);
        if (beanList.get(aInt).isPraise()) {
            beanList.get(aInt).setPraise(false);
        } else {
            beanList.get(aInt).setPraise(true);
        }
        beanList.get(aInt).setPraiseQuantity(dz);
        friendsCirclesAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_finish)
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty callbacks passed to the Tencent SDK's result handling in onActivityResult.
     */
    class MyIUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        // LastAreaActivity (mark_where 2) answers 102 with the chosen province and district.
        if (resultCode == 102 && data != null) {
            // The picker's result code is compared with 102 and the district arrives under
            // DistrictId; both ids are parsed, then page 1 reloads for the current scope as a
            // fresh load.
            SfID = Integer.parseInt(data.getStringExtra("provinceSid"));
            QxID = Integer.parseInt(data.getStringExtra("DistrictId"));
            isLoadingMore = false;
            InVIewQuan(Page, Size);
        }
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, mIUiListener);
            }
        }
    }

    /**
     * String events: QieHuanOut closes this screen and XueQuanRemoveList reloads page 1 as a fresh
     * load; others, including the HomeFragment_finish this class posts, are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String msg) {
        if (msg.equals("QieHuanOut")) {
            finish();
        } else if (msg.equals("XueQuanRemoveList")) {
            isLoadingMore = false;
            InVIewQuan(Page, Size);
        }
    }
}
