package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.FamilyListAdapter;
import com.norsaren.apple.bloodline.bean.BeanFamilyCy;
import com.norsaren.apple.bloodline.bean.BeanFamilyLits;
import com.norsaren.apple.bloodline.bean.BeanFyList;
import com.norsaren.apple.bloodline.comment.Zanlist.CommentListView;
import com.norsaren.apple.bloodline.comment.Zanlist.mvp.CircleContract;
import com.norsaren.apple.bloodline.comment.Zanlist.mvp.CirclePresenter;
import com.norsaren.apple.bloodline.comment.Zanlist.mvp.CommentConfig;
import com.norsaren.apple.bloodline.comment.Zanlist.mvp.CommonUtils;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.Loding.StatusView;
import com.norsaren.apple.bloodline.shared.Loding.StatusViewBuilder;
import com.norsaren.apple.bloodline.shared.PasteEditText;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Fwx_menu.FloatMenu;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.SharedPreferencesUtil.SharedPreferencesUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.ezreal.emojilibrary.EmojiBean;
import com.ezreal.emojilibrary.EmojiUtils;
import com.ezreal.emojilibrary.ExpressLayout;
import com.ezreal.emojilibrary.SystemUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyListActivity extends BaseActivity implements CircleContract.View {
    private static final String TAG = "FamilyListActivity";

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_mr_all)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fab_new)
    FloatingActionButton fab_new;
    @BindView(R.id.tv_btn_send)
    TextView tv_btn_send;

    /**
     * Static, so these values outlive one instance and are shared by all. Page is never changed
     * here and always asks for the first page. Size is 5 items per request. MorePage is the
     * load-more cursor, reset by onRefresh and onResume.
     */
    private static int Page = 1, Size = 5, MorePage = 1;
    private String Number = "", Name = "";

    private StatusView statusView;

    /**
     * False while the emoji panel replaces the keyboard. The layout listener then neither closes
     * the input bar nor scrolls the list when the keyboard disappears.
     */
    private boolean IsEditer = true;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, recorded in dispatchTouchEvent and used as
     * the anchor for every FloatMenu.
     */
    Point point = new Point();
    private boolean isLoadingMore = false;
    private List<BeanFyList.DataBean.FamilyCirclesBean> addList;

    private FamilyListAdapter circleAdapter;

    @BindView(R.id.lin_menu_btn)
    LinearLayout lin_menu_btn;


    private LinearLayoutManager layoutManager;

    private CirclePresenter presenter;

    @BindView(R.id.title_layout)
    LinearLayout title_layout;
    private View mContentView;
    private InputMethodManager mInputManager;
    /**
     * 评论等属性
     **/
    @BindView(R.id.layout_input)
    LinearLayout layout_input;
    @BindView(R.id.lin_menu)
    LinearLayout lin_menu;
    @BindView(R.id.iv_admin_bs)
    ImageView iv_admin_bs;

    @BindView(R.id.bodyLayout)
    CoordinatorLayout bodyLayout;

    private int screenHeight;
    private int editTextBodyHeight;
    private int currentKeyboardH;
    private int selectCircleItemH;
    private int selectCommentItemOffset;


    private CommentConfig commentConfig;

    //相关表情输入布局
    @BindView(R.id.iv_expression)
    ImageView mIvExpress;               //表情面板的开关按钮
    @BindView(R.id.et_chat_message)
    PasteEditText mEtInput;
    @BindView(R.id.layout_express)
    ExpressLayout mExpressLayout;
    /**
     * Index into the cached list of own family groups; read by the info menu and the admin badge.
     */
    private int mposition;
    /**
     * Cleared for good on "GetTongGuo", so later reloads never bring the admin badge back.
     */
    private boolean iv_bs = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_list_item);
        ButterKnife.bind(this);
        setbool(false);

        statusView = StatusView.init(this, R.id.refreshLayout);

        EventBus.getDefault().register(this);

        // Must follow ButterKnife.bind: it reads mExpressLayout and sets mContentView, which
        // lockContentHeight and unLockContentHeight use.
        bindInputLayout(lin_menu);
        setViewTreeObserver();
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        Intent intent = getIntent();
        Number = intent.getStringExtra("Number");
        Name = intent.getStringExtra("Name");
        mposition = intent.getIntExtra("position", 0);
        presenter = new CirclePresenter(this);

        tv_title.setText(Name);

        // The reply comes back through a Handler on the main thread, so it cannot be handled
        // before onCreate returns; the loading view below is always shown first.
        GetFamilylist(Page, Size, Number);
        statusView.showLoadingView();
        statusView.config(
                new StatusViewBuilder.Builder()
                        .setOnEmptyRetryClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                statusView.showLoadingView();
                                // Retry waits one second and always reloads the first page.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        GetFamilylist(Page, Size, Number);
                                    }
                                }, 1 * 1000);

                            }
                        })
                        .build()
        );


        lin_menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final FloatMenu menu = new FloatMenu(FamilyListActivity.this);
                menu.items("家庭圈信息");
                menu.show(point);
                menu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onClick(View v, int position) {
                        if (position == 0) {
                            // Reads the cached group list stored under this URL key. With nothing
                            // cached the menu item does nothing; mposition must be a valid index
                            // into that list.
                            String res = ACache.get(FamilyListActivity.this).getAsString("https://api.family.example/familyGroup/own");
                            if (res != null) {
                                BeanFamilyLits beanFamilyLits = (BeanFamilyLits) Json.toObject(res, BeanFamilyLits.class);
                                Intent intent = new Intent(FamilyListActivity.this, FamilyXqActivity.class);
                                Bundle bundle = new Bundle();
                                // "0" here and "1" in GetLocation tell the target screen which
                                // caller opened it.
                                bundle.putString("Where_up", "0");
                                bundle.putSerializable("DataBean", (Serializable) beanFamilyLits.getData().get(mposition));
                                intent.putExtra("data", bundle);
                                startActivity(intent);
                            }

                        }
                    }
                });
            }
        });

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        // Load more is offered only once the content fills the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Not loading more, so the reply replaces the adapter instead of appending to it.
                isLoadingMore = false;
                MorePage = 1;
                GetFamilylist(Page, Size, Number);
                // The header closes after 500 ms whether or not the reply has arrived.
                refreshlayout.finishRefresh(500);
                // Re-enables load more after an earlier finishLoadMoreWithNoMoreData.
                refreshlayout.resetNoMoreData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isLoadingMore = true;
                // First load more after a reset asks for page 2 with size 5.
                MorePage++;
                GetFamilylist(MorePage, Size, Number);
                // The footer closes at once; the reply appends later in GetFamilylist.
                refreshlayout.finishLoadMore(true);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }
        });

        mEtInput.setOnPasteCallback(new PasteEditText.OnPasteCallback() {
            @Override
            public void onPaste() {

                // The pasted text is inserted by hand so emoji names become image spans.
                final ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                final String paste = clip.getText().toString();
                int cursor = mEtInput.getSelectionStart();
                StringBuilder sb = new StringBuilder(mEtInput.getText().toString());
                sb.insert(cursor, paste);
                SpannableString spannableString = EmojiUtils.text2Emoji(FamilyListActivity.this, sb.toString(), mEtInput.getTextSize());
                // The clipboard stays empty while the text is replaced and is restored 500 ms
                // later, so the user's clipboard content is kept.
                clip.setText("");
                mEtInput.setText(spannableString);
                // Assumes the span conversion keeps the text length: cursor 3 plus a 10-character
                // paste leaves the cursor at 13.
                mEtInput.setSelection(cursor + paste.length());

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clip.setText(paste);
                    }
                }, 500);

            }
        });

        mEtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //隐藏表情面板，并请求开启输入法面板
                if (mExpressLayout.isShown()) {
                    // Pins the content height so it does not grow into the space freed by the
                    // panel before the keyboard appears.
                    lockContentHeight();                //显示软件盘时，锁定界面高度
                    mExpressLayout.setVisibility(View.GONE);

                    mIvExpress.setImageResource(R.mipmap.expression);

                    showSoftInput();

                    //软件盘显示后，释放内容高度
                    unLockContentHeight();
                } else {
                    showSoftInput();
                }

            }
        });

        //添加一些表情选择的监听
        mExpressLayout.setOnExpressSelListener(new ExpressLayout.OnExpressSelListener() {
            @Override
            public void onEmojiSelect(EmojiBean emoji) {

                //在光标处插入所选表情
                int cursor = mEtInput.getSelectionStart();
                StringBuilder sb = new StringBuilder(mEtInput.getText().toString());
                sb.insert(cursor, emoji.getEmojiName());
                SpannableString spannableString = EmojiUtils.text2Emoji(FamilyListActivity.this, sb.toString(), mEtInput.getTextSize());
                mEtInput.setText(spannableString);

                // Cursor goes after the inserted name: cursor 2 plus a 6-character name gives 8.
                mEtInput.setSelection(cursor + emoji.getEmojiName().length());

            }

            //删除一个表情
            @Override
            public void onEmojiDelete() {
                // Sends a DEL key so the field removes the character before the cursor, the same
                // as the keyboard delete key.
                mEtInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // AppValue.finish == 1 asks for a one-time reload of the first page on return; setting it
        // to -1 consumes the request.
        MorePage = 1;
        if (AppValue.finish == 1) {
            isLoadingMore = false;
            GetFamilylist(Page, Size, Number);
            AppValue.finish = -1;
        }
    }

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    @OnClick(R.id.fab_new)
    public void fab_new() {
        // Ignores a second tap in quick succession so the post screen opens only once.
        if (ButtonUtils.isFastDoubleClick(R.id.fab_new)) {
            return;
        }

        Intent intent = new Intent(FamilyListActivity.this, FamilyListFbActivity.class);
        intent.putExtra("UserHerd", AppValue.UserHerd);
        intent.putExtra("Number", Number);
        startActivity(intent);

    }


    /**
     * String events arrive on the main thread; unknown strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String sting) {
        if (sting.equals("FamilyXqActivity")) {
            AppValue.finish = 1;
            finish();
        } else if (sting.equals("FamilyRemoveList")) {
            GetFamilylist(Page, Size, Number);
        } else if (sting.equals("GetTongGuo")) {
            // This activity is also subscribed, so EventBus delivers the re-posted event to it
            // after this handler returns. That sets AppValue.finish and closes this screen once
            // the badge is hidden.
            EventBus.getDefault().post("FamilyXqActivity");

            iv_bs = false;
            iv_admin_bs.setVisibility(View.GONE);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private void GetFamilylist(int page, int size, String number) {

        Client.sendGet("https://api.familyapp.example/familyCircle/query", "page=" + page + "&size=" + size + "&number=" + number, "1.0.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The response body is stored under "get" for GET calls and "post" for POST calls.
                Bundle data = msg.getData();
                String json = data.getString("get");
                LogUtil.e("json:", json);
                final BeanFyList beanFyList = (BeanFyList) Json.toObject(json, BeanFyList.class);
                // A reply that does not parse is shown as the empty view.
                if (beanFyList == null) {
                    if (page > 1) MorePage = page - 1;
                    statusView.showEmptyView();
                    return false;
                }
                if (!beanFyList.isState()) {
                    if (page > 1) MorePage = page - 1;
                    statusView.showEmptyView();
                    ToastUtils.showToast(App.getContext(), beanFyList.getMsg());
                    return false;
                }
                // Only code "000" counts as success; any other code shows the empty view and the
                // server message.
                String msg_zj = beanFyList.getCode();
                switch (msg_zj) {
                    case "000": {
                        // Content is shown first. An empty first page then switches back to the
                        // empty view; an empty later page does not.
                        statusView.showContentView();
                        // Any exception after this point is swallowed. The content view stays
                        // shown and the remaining steps are skipped.
                        try {

                            if (MorePage == 1 && beanFyList.getData().getFamilyCircles().size() == 0) {
                                statusView.showEmptyView();
                            }
                            String res = ACache.get(FamilyListActivity.this).getAsString("https://api.family.example/familyGroup/own");
                            if (res != null) {
                                BeanFamilyLits beanFamilyLits = (BeanFamilyLits) Json.toObject(res, BeanFamilyLits.class);
                                // The badge is handled only for managers. It is shown while
                                // approvals are pending, unless iv_bs was cleared, and hidden at
                                // zero.
                                if (beanFamilyLits.getData().get(mposition).isIsManager()) {
                                    if (beanFamilyLits.getData().get(mposition).getApproveQuantity() > 0) {
                                        if (iv_bs) {
                                            iv_admin_bs.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        iv_admin_bs.setVisibility(View.GONE);
                                    }
                                }

                            }


                            // An empty page while loading more marks the end of data. Items are
                            // appended only to a list that already holds items.
                            if (isLoadingMore) {
                                if (beanFyList.getData().getFamilyCircles().size() == 0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    if (addList != null && addList.size() > 0) {
                                        addList.addAll(beanFyList.getData().getFamilyCircles());
                                        circleAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // A non-empty first page builds a new layout manager and adapter,
                                // which replaces the list and resets scrolling. layoutManager
                                // stays null until this first happens.
                                if (beanFyList.getData().getFamilyCircles() != null && beanFyList.getData().getFamilyCircles().size() > 0) {

                                    addList = beanFyList.getData().getFamilyCircles();

                                    layoutManager = new LinearLayoutManager(FamilyListActivity.this);
                                    recyclerView.setFocusable(true);
                                    recyclerView.setLayoutManager(layoutManager);
                                    recyclerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    circleAdapter = new FamilyListAdapter(beanFyList.getData().getPrecept(), addList, FamilyListActivity.this);
                                    circleAdapter.setCirclePresenter(presenter);
                                    recyclerView.setAdapter(circleAdapter);
                                }
                            }
                            circleAdapter.setOnRecyclerViewItemClickListener(new FamilyListAdapter.OnItemClickListener() {
                                @Override
                                public void onLongClick(int position) {

                                    final FloatMenu menu = new FloatMenu(FamilyListActivity.this);
                                    menu.items("复制");
                                    menu.show(point);
                                    menu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                                        @Override
                                        public void onClick(View v, int position1) {

                                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            // 将文本内容放到系统剪贴板里。
                                            cm.setText(addList.get(position).getTxtContent());

                                        }
                                    });
                                }
                            });

                            // A touch on the list while the input bar is open only closes the bar
                            // and is consumed.
                            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (layout_input.getVisibility() == View.VISIBLE) {
                                        updateEditTextBodyVisible(View.GONE, null);
                                        return true;
                                    }
                                    return false;
                                }
                            });


                        } catch (Exception ignored) {
                        }
                    }
                    break;
                    default: {
                        if (page > 1) MorePage = page - 1;
                        statusView.showEmptyView();
                        ToastUtils.showToast(App.getContext(), beanFyList.getMsg());
                    }
                }
                return false;
            }
        }));
    }


    private void GetDianZan(int position, int sid, String url) {
        // The same handler serves praise and cancel praise; the URL decides which flag is set.
        Client.sendGet(url, "familyCircleSid=" + sid, "1.0.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                String json = data.getString("get");
                Log.e("json:", json);
                BeanFyList beanFyList = (BeanFyList) Json.toObject(json, BeanFyList.class);
                if (beanFyList == null) {
                    return false;
                }
                if (!beanFyList.isState()) {
                    return false;
                }
                String msg_zj = beanFyList.getCode();
                switch (msg_zj) {
                    case "000": {

                        if (url.equals("https://api.familyapp.example/familyCircle/praise")) {

                            // position must still point to the same item of addList. The server's
                            // first circle carries the updated praise users.
                            addList.get(position).setPraise(true);
                            addList.get(position).setPraiseUsers(beanFyList.getData().getFamilyCircles().get(0).getPraiseUsers());
                            circleAdapter.notifyDataSetChanged();

                        } else if (url.equals("https://api.familyapp.example/familyCircle/cancelPraise")) {

                            addList.get(position).setPraise(false);
                            addList.get(position).setPraiseUsers(beanFyList.getData().getFamilyCircles().get(0).getPraiseUsers());
                            circleAdapter.notifyDataSetChanged();
                        }

                    }
                    break;

                    default:
                        ToastUtils.showToast(App.getContext(), beanFyList.getMsg());

                }
                return false;
            }
        }));
    }


    private void PostPLhf(int position, int familyCircleSid, String commentSid, String content) {


        // An empty commentSid posts a comment on the circle; a non-empty one posts a reply to that
        // comment.
        Client.sendPost("https://api.familyapp.example/familyCircleComment/save", "familyCircleSid=" + familyCircleSid + "&commentSid=" + commentSid + "&content=" + Uri.encode(content), "1.0.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                String json = data.getString("post");
                LogUtil.e("json:", json);
                BeanFyList beanFyList = (BeanFyList) Json.toObject(json, BeanFyList.class);
                if (beanFyList == null) {
                    return false;
                }
                if (!beanFyList.isState()) {
                    ToastUtils.showToast(FamilyListActivity.this, beanFyList.getMsg());
                    return false;
                }
                String msg_zj = beanFyList.getCode();
                switch (msg_zj) {
                    case "000": {
                        // The input is cleared and the bar closed only on success, so text that
                        // failed to send is kept.
                        mEtInput.setText("");
                        updateEditTextBodyVisible(View.GONE, null);
                        // The circle's comments are replaced by the list the server returns.
                        addList.get(position).setComments(beanFyList.getData().getFamilyCircles().get(0).getComments());
                        circleAdapter.notifyDataSetChanged();

                    }
                    break;

                    default:
                        ToastUtils.showToast(FamilyListActivity.this, beanFyList.getMsg());
                }
                return false;
            }
        }));
    }

    private void GetDelete(int position, int commentSid) {
        Client.sendGet("https://api.familyapp.example/familyCircleComment/delete", "commentSid=" + commentSid, "1.0.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                String json = data.getString("get");
                Log.e("json:", json);
                BeanFyList beanFyList = (BeanFyList) Json.toObject(json, BeanFyList.class);
                if (beanFyList == null) {
                    return false;
                }
                if (!beanFyList.isState()) {
                    return false;
                }
                String msg_zj = beanFyList.getCode();
                switch (msg_zj) {
                    case "000": {

                        addList.get(position).setComments(beanFyList.getData().getFamilyCircles().get(0).getComments());
                        circleAdapter.notifyDataSetChanged();

                    }
                    break;

                    default:
                        ToastUtils.showToast(App.getContext(), beanFyList.getMsg());

                }
                return false;
            }
        }));
    }


    private void GetListDelete(int familyCircleSid, int position) {
        Client.sendGet("https://api.familyapp.example/familyCircle/delete", "familyCircleSid=" + familyCircleSid, "1.0.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                String json = data.getString("get");
                Log.e("json:", json);
                BeanFyList beanFyList = (BeanFyList) Json.toObject(json, BeanFyList.class);
                if (beanFyList == null) {
                    return false;
                }
                if (!beanFyList.isState()) {
                    return false;
                }
                String msg_zj = beanFyList.getCode();
                switch (msg_zj) {
                    case "000": {
                        // The item is removed locally only after the server confirms the delete.
                        circleAdapter.removeList(position);
                    }
                    break;

                    default:
                        ToastUtils.showToast(App.getContext(), beanFyList.getMsg());

                }
                return false;
            }
        }));
    }

    private void GetLocation(String accid) {
        // Blocks updateUserInfo while this request runs. Any reply, including a failure,
        // re-enables it after 300 ms.
        AppValue.IsEnble = false;
        Client.sendGet("https://api.familyapp.example/user/getUserInfo", "wangyicloudAccid=" + accid + "&arrayData=true", "1.0.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppValue.IsEnble = true;
                    }
                }, 300);

                Bundle data = msg.getData();
                String json = data.getString("get");
                Log.e("json:", json);
                BeanFamilyCy beanFamilyCy = (BeanFamilyCy) Json.toObject(json, BeanFamilyCy.class);
                if (beanFamilyCy == null) {
                    return false;
                }
                if (!beanFamilyCy.isState()) {
                    ToastUtils.showToast(FamilyListActivity.this, beanFamilyCy.getMsg());
                    return false;
                }
                String msg_zj = beanFamilyCy.getCode();
                switch (msg_zj) {
                    case "000":
                        Intent intent = new Intent(FamilyListActivity.this, UserMaterialActivity.class);
                        Bundle bundle = new Bundle();
                        // Only the first user in the reply is passed on.
                        bundle.putSerializable("DataBean", (Serializable) beanFamilyCy.getData().get(0));
                        bundle.putString("Where_up", "1");
                        intent.putExtra("data", bundle);
                        startActivity(intent);

                        break;
                    default:
                        ToastUtils.showToast(FamilyListActivity.this, beanFamilyCy.getMsg());
                }
                return false;
            }
        }));
    }

    /**
     * @Title: setViewTreeObserver
     * @Description: 监听软键盘高度变化
     */
    private void setViewTreeObserver() {
        final ViewTreeObserver swipeRefreshLayoutVTO = bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);

                int statusBarH = Utils.getStatusBarHeight(FamilyListActivity.this);//获取状态栏高度;
                int screenH = bodyLayout.getRootView().getHeight();
                // Forces the top edge to the status bar height so the calculation below is the
                // same with or without an immersive status bar.
                if (r.top != statusBarH) {
                    //在沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }
                // Example: root 1920, frame bottom 1100, top 72 gives 1920 - 1028 = 892. With no
                // keyboard the frame bottom is near 1920, so the result stays near the status bar
                // height.
                int keyboardH = screenH - (r.bottom - r.top);
                Log.e(TAG, "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                if (keyboardH == currentKeyboardH) {//有变化时才处理，否则会陷入死循环
                    return;
                }

                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = layout_input.getHeight();

                // Below 150 px is treated as no keyboard. Closing the input bar here covers the
                // keyboard being dismissed by the system.
                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    if (IsEditer) {
                        updateEditTextBodyVisible(View.GONE, null);
                    }
                }
                //偏移listview
                if (layoutManager != null && commentConfig != null && IsEditer) {
                    // The +1 matches the index shift used in
                    // measureCircleItemHighAndCommentItemOffset.
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition + 1,
                            getListviewOffset(commentConfig));
                }

            }
        });
    }

    /**
     * @Title: getListviewOffset
     * @Description: 计算列表偏移量
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        // Places the selected item's bottom just above the input bar. Example: 1920 - 400 - 800 -
        // 120 - 150 = 450 px from the top of the list.
        if (commentConfig == null)
            return 0;
        //这里如果你的listview上面还有其它占高度的控件，则需要减掉该控件高度，listview的headview除外。
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH
                - editTextBodyHeight - title_layout.getHeight();
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //选择的是评论，则需要向上偏移开始编写布局的高度
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        Log.i(TAG, "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes the input bar and keyboard whenever the screen leaves the foreground.
        updateEditTextBodyVisible(View.GONE, null);
    }

    /**
     * @param commentConfig
     * @Title: updateEditTextBodyVisible
     * @Description: 显示或隐藏键盘
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // A null config also stops the keyboard listener from scrolling the list.
        this.commentConfig = commentConfig;
        layout_input.setVisibility(visibility);

        // Measured before the keyboard opens, so getListviewOffset has the heights when the layout
        // changes.
        measureCircleItemHighAndCommentItemOffset(commentConfig);

        if (View.VISIBLE == visibility) {
            if (commentConfig != null) {
                if (commentConfig.replyUser == null) {
                    mEtInput.setHint("评论");
                } else {
                    mEtInput.setHint("回复" + commentConfig.replyUser.getCommentUser().getName() + ":");
                }  //设置评论或回复
            }

            mEtInput.requestFocus();             //获得焦点
            CommonUtils.showSoftInput(mEtInput.getContext(), mEtInput);        //弹出软键盘
            fab_new.setVisibility(View.INVISIBLE);

            //操作表情面板
            mExpressLayout.setVisibility(View.GONE);
            mIvExpress.setImageResource(R.mipmap.expression);
            IsEditer = true;

            // A new listener is set on each opening. It uses the commentConfig parameter captured
            // here, not the field.
            tv_btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A 3-second guard, so one comment is not posted twice.
                    if (ButtonUtils.isFastDoubleClick(R.id.tv_btn_send, 3000)) {
                        return;
                    }

                    // Only an empty string is rejected; text of spaces is still sent.
                    if (mEtInput.getText().toString().isEmpty()) {
                        return;
                    }

                    if (commentConfig != null) {

                        if (commentConfig.replyUser == null) {
                            PostPLhf(commentConfig.circlePosition, addList.get(commentConfig.circlePosition).getSid(), "", mEtInput.getText().toString());
                        } else {
                            PostPLhf(commentConfig.circlePosition, addList.get(commentConfig.circlePosition).getSid(),
                                    String.valueOf(addList.get(commentConfig.circlePosition).getComments().get(commentConfig.commentPosition).getSid()), mEtInput.getText().toString());
                        }
                    }
                }
            });
        } else if (View.GONE == visibility) {
            fab_new.setVisibility(View.VISIBLE);
            // Hides the keyboard and the panel, and sets the input bar to GONE again.
            hideOverView();
        }
    }

    /**
     * @param circlePosition
     * @param sid
     * @Title: update2AddFavorite
     * @Description: 点赞
     */
    @Override
    public void update2AddFavorite(int circlePosition, int sid) {
        GetDianZan(circlePosition, sid, "https://api.familyapp.example/familyCircle/praise");
    }

    /**
     * @param circlePosition
     * @param sid
     * @Title: update2DeleteFavort
     * @Description: 取消点赞
     */
    @Override
    public void update2DeleteFavort(int circlePosition, int sid) {
        GetDianZan(circlePosition, sid, "https://api.familyapp.example/familyCircle/cancelPraise");
    }

    @Override
    public void updateDeleteList(int position, int sid) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(FamilyListActivity.this);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setMessage("确定删除吗？");
        dialog.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GetListDelete(sid, position);
                    }
                });
        dialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        dialog.show();

    }


    @Override
    public void update2DeleteComment(int commentPosition, int commentSid, int circlePosition) {
        GetDelete(circlePosition, commentSid);
    }

    /**
     * @param accid
     * @Title: updateUserInfo
     * @Description: 用户详情
     */
    @Override
    public void updateUserInfo(String accid) {
        if (AppValue.IsEnble) {
            GetLocation(accid);
        }

    }

    /**
     * @param commentConfig
     * @Title: measureCircleItemHighAndCommentItemOffset
     * @Description: 计算高度Offset
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;

        // getChildAt takes an index among the attached children, so the adapter position is made
        // relative to the first visible item.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项 ,减headview的数量
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + 1 - firstPosition);
        // selectCircleItemH keeps its old value when the item is not attached.
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //选择的是评论,回复的高度不计算在内
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该回复顶部到整个Cicleitem底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距selectCircleItem底部的距离
                    selectCommentItemOffset = 0;
                    View parentView;
                    do {
                        int subItemBottom = selectCommentItem.getBottom();
                        parentView = (View) selectCommentItem.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }
                        selectCommentItem = parentView;
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 监听返回键
         */
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Pressing back first closes an open input bar instead of passing the key on.
            if (layout_input != null && layout_input.getVisibility() == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE, null);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 控制表情布局
     */
    @OnClick(R.id.iv_expression)
    public void clickExpressBtn() {
        if (mExpressLayout.isShown()) {
            IsEditer = true;
            // IsEditer is set before the keyboard state changes, so the layout listener sees the
            // right mode.
            lockContentHeight();                //显示软件盘时，锁定内容高度，防止跳闪。

            mExpressLayout.setVisibility(View.GONE);
            mIvExpress.setImageResource(R.mipmap.expression);

            showSoftInput();

            //软件盘显示后，释放内容高度
            unLockContentHeight();
        } else {
            // With the keyboard up, it is hidden first; the panel appears after the 200 ms the
            // content stays locked.
            if (isSoftInputShow()) {
                IsEditer = false;
                //同上
                lockContentHeight();
                hideSoftInput();
                unLockContentHeight();

                //暂时延迟显示 ,时间不一定要200,保证大于200即可
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mExpressLayout.setVisibility(View.VISIBLE);
                        mIvExpress.setImageResource(R.mipmap.keyboard);
                    }
                }, 200L);


            } else {
                IsEditer = false;

                //两者都没显示，直接显示表情面板
                mExpressLayout.setVisibility(View.VISIBLE);
                mIvExpress.setImageResource(R.mipmap.keyboard);
            }
        }
    }

    /**
     * 锁定内容高度，防止跳闪
     */
    private void lockContentHeight() {
        // mContentView's parent must be a LinearLayout or this cast fails. Weight 0 makes the
        // fixed pixel height take effect.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        params.height = mContentView.getHeight();
        params.weight = 0.0F;
    }

    /**
     * 释放被锁定的内容高度
     */
    private void unLockContentHeight() {
        mEtInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                // Height 0 with weight 1 lets the content fill the remaining space again, 200 ms
                // after locking.
                params.height = 0;
                params.weight = 1.0F;
            }
        }, 200L);
    }

    /**
     * 绑定内容布局，主要为解决底部被软键盘或表情面板遮挡问题
     *
     * @param content 内容布局，即除了表情布局或者软键盘布局以外的布局，用于固定bar的高度，防止跳闪
     */
    public void bindInputLayout(View content) {
        mContentView = content;
        // 0 means no height was stored, so 787 px is used. The emoji panel gets the keyboard's
        // height, so switching between them does not shift the layout.
        keyboardHeight = SharedPreferencesUtil.getIntSharedPreferences(this, "OPTION_TABLE", "OPTION_KEYBOARD_HEIGHT");
        if (keyboardHeight == 0) {
            keyboardHeight = 787;
        }

        ViewGroup.LayoutParams params = mExpressLayout.getLayoutParams();
        params.height = keyboardHeight;
        mExpressLayout.setLayoutParams(params);

        params.height = keyboardHeight;
    }

    private int keyboardHeight = 0;

    /**
     * 开启软键盘
     */
    private void showSoftInput() {
        mEtInput.requestFocus();
        // Posted so the keyboard request runs after focus has been applied.
        mEtInput.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEtInput, 0);
            }
        });
    }

    /**
     * 关闭软键盘
     */
    public void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
    }

    /**
     * 判断软件盘是否弹起
     *
     * @return true则弹起
     */
    private boolean isSoftInputShow() {
        // Any non-zero height reported by the emoji library counts as keyboard shown.
        return SystemUtils.getKeyBoardHeight(this) != 0;
    }

    /**
     * 隐藏掉所有的表情面板，软件盘等
     */
    public void hideOverView() {
        //判断是否有软件盘,有则隐藏
        if (isSoftInputShow()) {
            hideSoftInput();
        }

        //判断表情面板是否显示，有则隐藏，同时切换表情按钮为表情图片样式
        if (mExpressLayout.isShown()) {
            mExpressLayout.setVisibility(View.GONE);
            mIvExpress.setImageResource(R.mipmap.expression);
        }

        layout_input.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep a reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded before the children get the event, so a long press that follows already has
            // its menu anchor.
            point.x = (int) ev.getRawX();
            point.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Releasing back always finishes the activity, whatever onKeyDown did with the
                // press.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    finish();
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }
}
