/*
 * Runs the home-screen search: typing in edit_Search is debounced by 300 ms, then GetClassItem
 * posts the keyword and a comma-separated type list to the search endpoint, and the response fills
 * up to four result sections (users, buddies, happy events, villages). The debounce Runnable, the
 * response callback and the click handlers all run on the main thread, and they share
 * edit_Search's text as the current keyword. InViewTitleOrContent switches between the default
 * shortcut panel and the results panel. Shortcut and "more" buttons open SearchOneActitivy with a
 * numeric kind, and row clicks open UserP2PActivity or HappyDetailsActivity.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.SearchHappyAdapter;
import com.norsaren.apple.bloodline.adapter.SearchLxrAdapter;
import com.norsaren.apple.bloodline.adapter.SearchUserAdapter;
import com.norsaren.apple.bloodline.adapter.SearchVillageAdapter;
import com.norsaren.apple.bloodline.bean.BeanAllSearch;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.List;

/**
 * 首页的搜索
 */
public class SearchAllActitivy extends BaseActivity {
    /**
     * Each RecyclerView sits inside an ll_search_* wrapper that is shown only when its list from
     * the last response is non-empty, and each ll_more_* button is shown only when that section
     * reports isMore().
     */
    @BindView(R.id.rcy_search_user)
    RecyclerView rcy_search_user;
    @BindView(R.id.rcy_search_lxr)
    RecyclerView rcy_search_lxr;
    @BindView(R.id.rcy_search_happy)
    RecyclerView rcy_search_happy;
    @BindView(R.id.rcy_search_village)
    RecyclerView rcy_search_village;
    @BindView(R.id.ll_search_user)
    LinearLayout ll_search_user;
    @BindView(R.id.ll_search_lxr)

    LinearLayout ll_search_lxr;
    @BindView(R.id.ll_search_village)
    LinearLayout ll_search_village;
    @BindView(R.id.ll_search_happy)
    LinearLayout ll_search_happy;
    @BindView(R.id.ll_more_happy)
    LinearLayout ll_more_happy;
    @BindView(R.id.ll_more_village)
    LinearLayout ll_more_village;
    @BindView(R.id.ll_more_lxr)
    LinearLayout ll_more_lxr;
    @BindView(R.id.ll_more_user)
    LinearLayout ll_more_user;
    /**
     * The only source of the keyword. It is also the shared element for transitions and is
     * compared against each response's keyword so that stale replies are dropped.
     */
    @BindView(R.id.edit_Search)
    EditText edit_Search;

    /**
     * ll_search_title is the default shortcut panel and ll_search_content holds the result
     * sections; InViewTitleOrContent normally toggles them as a pair with ll_clear.
     */
    @BindView(R.id.ll_search_title)
    LinearLayout ll_search_title;
    @BindView(R.id.ll_search_content)
    LinearLayout ll_search_content;
    /**
     * These two shortcut buttons have their visibility set once in onCreate from SearchType.
     */
    @BindView(R.id.ll_search_k_village)
    LinearLayout ll_search_k_village;
    @BindView(R.id.ll_search_k_happy)
    LinearLayout ll_search_k_happy;
    @BindView(R.id.ll_clear)
    LinearLayout ll_clear;
    //搜索列表
    private SearchHappyAdapter mJoyousAdapter;
    private SearchLxrAdapter mBuddyAdapter;
    private SearchUserAdapter mUserAdapter;
    private SearchVillageAdapter mVillageAdapter;

    /**
     * Read from the launching intent in onCreate (default 0). It picks which shortcuts are visible
     * and which type list delayRun sends.
     */
    private int SearchType = 0;

    /**
     * Created while the activity is constructed on the main thread, so delayRun and everything it
     * triggers run on the main looper.
     */
    private Handler handler = new Handler();
    /**
     * Fires 300 ms after the last text change. Empty text returns to the default panel without a
     * request. Otherwise SearchType 0 sends "1,2,3", 1 sends "1,2,4" and 2 sends "1,2"; any other
     * value sends nothing.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            if (edit_Search.getText().toString().length() > 0) {
                if (SearchType == 0) {
                    GetClassItem("1,2,3", edit_Search.getText().toString());
                } else if (SearchType == 1) {
                    GetClassItem("1,2,4", edit_Search.getText().toString());
                } else if (SearchType == 2) {
                    GetClassItem("1,2", edit_Search.getText().toString());
                }
            } else {
                InViewTitleOrContent(false);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_search_all);
        ButterKnife.bind(this);


        //获取好友列表
        NIMClient.getService(FriendService.class).getFriendAccounts();

        // SearchType 0 shows the happy shortcut and hides the village one, 2 hides both, and any
        // other value (including 1) shows only the village shortcut.
        SearchType = getIntent().getIntExtra("SearchType", 0);
        if (SearchType == 0) {
            ll_search_k_happy.setVisibility(View.VISIBLE);
            ll_search_k_village.setVisibility(View.GONE);
        } else if (SearchType == 2) {
            ll_search_k_happy.setVisibility(View.GONE);
            ll_search_k_village.setVisibility(View.GONE);
        } else {
            ll_search_k_happy.setVisibility(View.GONE);
            ll_search_k_village.setVisibility(View.VISIBLE);
        }

        edit_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Cancelling the pending run before reposting is the debounce. For example, typing
                // "a" then "b" 100 ms apart cancels the first run, so only one request, with "ab",
                // goes out 300 ms after the "b".
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                //延迟300ms，如果不再输入字符，则执行该线程的run方法
                handler.postDelayed(delayRun, 300);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The field is normally empty on launch, so the shortcut panel shows and the clear button
        // and results stay hidden until text arrives.
        if (TextUtils.isEmpty(edit_Search.getText())) {
            InViewTitleOrContent(false);
        }

    }

    /**
     * setText("") itself fires onTextChanged, which schedules delayRun to reset the panel again
     * 300 ms later. The direct call hides the results at once instead of waiting.
     */
    @OnClick(R.id.ll_clear)
    public void ll_clear() {
        edit_Search.setText("");
        InViewTitleOrContent(false);
    }

    /**
     * Each shortcut passes an empty title and a kind number: book 0, user 1, happy 2, village 3.
     * ButtonUtils.isFastDoubleClick, keyed by view id, drops rapid repeat taps.
     */
    @OnClick(R.id.ll_search_k_book)
    public void ll_search_k_book() {

        if (!ButtonUtils.isFastDoubleClick(R.id.ll_search_k_book)) {
            InViewStart(0, "");
        }
    }

    @OnClick(R.id.ll_search_k_user)
    public void ll_search_k_user() {

        if (!ButtonUtils.isFastDoubleClick(R.id.ll_search_k_user)) {
            InViewStart(1, "");
        }
    }

    @OnClick(R.id.ll_search_k_happy)
    public void ll_search_k_happy() {

        if (!ButtonUtils.isFastDoubleClick(R.id.ll_search_k_happy)) {
            InViewStart(2, "");
        }
    }

    @OnClick(R.id.ll_search_k_village)
    public void ll_search_k_village() {

        if (!ButtonUtils.isFastDoubleClick(R.id.ll_search_k_village)) {
            InViewStart(3, "");
        }
    }

    /**
     * The "more" buttons pass the current keyword as the title. The lxr section uses kind 0, the
     * same kind the book shortcut sends.
     */
    @OnClick(R.id.ll_more_lxr)
    public void ll_more_lxr() {

        if (!ButtonUtils.isFastDoubleClick(R.id.ll_more_lxr)) {
            InViewStart(0, edit_Search.getText().toString());
        }
    }

    @OnClick(R.id.ll_more_user)
    public void ll_more_user() {

        if (!ButtonUtils.isFastDoubleClick(R.id.ll_more_user)) {
            InViewStart(1, edit_Search.getText().toString());
        }
    }

    @OnClick(R.id.ll_more_happy)
    public void ll_more_happy() {

        if (!ButtonUtils.isFastDoubleClick(R.id.ll_more_happy)) {
            InViewStart(2, edit_Search.getText().toString());
        }
    }

    @OnClick(R.id.ll_more_village)
    public void ll_more_village() {

        if (!ButtonUtils.isFastDoubleClick(R.id.ll_search_village)) {
            InViewStart(3, edit_Search.getText().toString());
        }
    }

    /**
     * 启动搜索页面
     */
    private void InViewStart(int InSearchType, String Title) {
        // On Lollipop and later, edit_Search is paired with the transition name "CONTENT", so the
        // target page must use that same name for the shared-element animation. Older builds start
        // the activity plainly with the same two extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(this,
                            new Pair<View, String>(edit_Search, "CONTENT"));
            Intent intent = new Intent(this, SearchOneActitivy.class);
            intent.putExtra("SearchType", InSearchType);
            intent.putExtra("Title", Title);
            ActivityCompat.startActivity(this, intent, options.toBundle());
        } else {
            Intent intent = new Intent(this, SearchOneActitivy.class);
            intent.putExtra("SearchType", InSearchType);
            intent.putExtra("Title", Title);
            startActivity(intent);
        }
    }

    /**
     * 控制默认页面还是内容页面
     */
    private void InViewTitleOrContent(boolean InViEwContent) {
        // true shows the results and the clear button and hides the shortcuts; false does the
        // reverse.
        if (InViEwContent) {
            ll_search_title.setVisibility(View.GONE);
            ll_clear.setVisibility(View.VISIBLE);
            ll_search_content.setVisibility(View.VISIBLE);
        } else {
            ll_search_title.setVisibility(View.VISIBLE);
            ll_clear.setVisibility(View.GONE);
            ll_search_content.setVisibility(View.GONE);
        }
    }

    private void GetClassItem(String type, String keyword) {
        // Only the keyword is URI-encoded; the type list goes in as is. For example, SearchType 1
        // with "a b" gives "type=1,2,4&keyword=a%20b".
        String data = "type=" + type + "&" + "keyword=" + Uri.encode(keyword);
        // The Handler is created on the main thread here, so the callback can touch views
        // directly. The callback returns false on every path.
        Client.sendPost("https://api.search-service.example/overall/search", data, "1.1.0", new Handler(message -> {
            // The lambda captures the keyword that was sent. If the field has changed since, for
            // example the reply for "ab" arrives after the user typed "abc", the reply is ignored
            // so older results never overwrite newer ones.
            if (!keyword.equals(edit_Search.getText().toString())) {
                return false;
            }
            Bundle bundle = message.getData();
            String json = bundle.getString("post");


            LogUtil.e("json:", json);
            BeanAllSearch homePageInfo = (BeanAllSearch) Json.toObject(json, BeanAllSearch.class);//解析对象
            // An unparseable or null reply falls back to the shortcut panel with no message.
            if (homePageInfo == null) {
                InViewTitleOrContent(false);
                return false;
            }
            if (homePageInfo.isState()) {
                // Only state true with code "000" is treated as success. Any other code, or state
                // false, resets to the shortcut panel and toasts the server's message.
                switch (homePageInfo.getCode()) {
                    case "000":
                        // The results panel is made visible before the sections are filled, and
                        // the checks at the end may hide it again.
                        InViewTitleOrContent(true);
                        if (homePageInfo.getData() != null) {
                            // Each section follows the same pattern: a null or empty list hides
                            // its wrapper, and otherwise the list is rebuilt and the "more" button
                            // follows isMore(). The user list is filled by InViewBuddyArr and the
                            // buddy list by InViewUSer.
                            if (homePageInfo.getData().getUserArr() != null) {
                                if (homePageInfo.getData().getUserArr().getList().size() > 0) {
                                    InViewBuddyArr(homePageInfo.getData().getUserArr().getList());
                                    ll_search_user.setVisibility(View.VISIBLE);
                                    if (homePageInfo.getData().getUserArr().isMore()) {
                                        ll_more_user.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_more_user.setVisibility(View.GONE);
                                    }
                                } else {
                                    ll_search_user.setVisibility(View.GONE);
                                }
                            } else {
                                ll_search_user.setVisibility(View.GONE);
                            }
                            if (homePageInfo.getData().getBuddyArr() != null) {//联系人
                                if (homePageInfo.getData().getBuddyArr().getList().size() > 0) {
                                    InViewUSer(homePageInfo.getData().getBuddyArr().getList());
                                    ll_search_lxr.setVisibility(View.VISIBLE);
                                    if (homePageInfo.getData().getBuddyArr().isMore()) {
                                        ll_more_lxr.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_more_lxr.setVisibility(View.GONE);
                                    }
                                } else {
                                    ll_search_lxr.setVisibility(View.GONE);
                                }
                            } else {
                                ll_search_lxr.setVisibility(View.GONE);
                            }
                            if (homePageInfo.getData().getJoyousArr() != null) {//喜事
                                if (homePageInfo.getData().getJoyousArr().getList().size() > 0) {
                                    InViewHappy(homePageInfo.getData().getJoyousArr().getList());
                                    ll_search_happy.setVisibility(View.VISIBLE);
                                    if (homePageInfo.getData().getJoyousArr().isMore()) {
                                        ll_more_happy.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_more_happy.setVisibility(View.GONE);
                                    }
                                } else {
                                    ll_search_happy.setVisibility(View.GONE);
                                }
                            } else {
                                ll_search_happy.setVisibility(View.GONE);
                            }
                            if (homePageInfo.getData().getVillageArr() != null) {//村庄
                                if (homePageInfo.getData().getVillageArr().getList().size() > 0) {
                                    InViewgetVillage(homePageInfo.getData().getVillageArr().getList());
                                    ll_search_village.setVisibility(View.VISIBLE);
                                    if (homePageInfo.getData().getVillageArr().isMore()) {
                                        ll_more_village.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_more_village.setVisibility(View.GONE);
                                    }
                                } else {
                                    ll_search_village.setVisibility(View.GONE);
                                }
                            } else {
                                ll_search_village.setVisibility(View.GONE);
                            }

                            // Only when all four sections are present and all empty does the "not
                            // found" toast show, with the shortcuts restored and the results
                            // hidden. ll_clear stays visible in that case because only these two
                            // views change. If any section is null, the shortcuts are just hidden.
                            if (homePageInfo.getData().getUserArr() != null &&
                                    homePageInfo.getData().getBuddyArr() != null &&
                                    homePageInfo.getData().getJoyousArr() != null &&
                                    homePageInfo.getData().getVillageArr() != null) {
                                if (homePageInfo.getData().getUserArr().getList().size() == 0 &&
                                        homePageInfo.getData().getBuddyArr().getList().size() == 0 &&
                                        homePageInfo.getData().getJoyousArr().getList().size() == 0 &&
                                        homePageInfo.getData().getVillageArr().getList().size() == 0) {
                                    Toast.makeText(SearchAllActitivy.this, "没有找到你搜索的内容", Toast.LENGTH_LONG).show();
                                    ll_search_title.setVisibility(View.VISIBLE);
                                    ll_search_content.setVisibility(View.GONE);
                                } else {
                                    ll_search_title.setVisibility(View.GONE);
                                }
                            } else {
                                ll_search_title.setVisibility(View.GONE);
                            }
                        } else {
                            // With no data object, only the toast shows. The results panel stays
                            // visible from the step above, and each section keeps whatever
                            // visibility the previous reply left.
                            Toast.makeText(SearchAllActitivy.this, "没有找到你搜索的内容", Toast.LENGTH_LONG).show();
                        }

                        break;
                    default:
                        InViewTitleOrContent(false);
                        Toast.makeText(SearchAllActitivy.this, homePageInfo.getMsg(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                InViewTitleOrContent(false);
                Toast.makeText(SearchAllActitivy.this, homePageInfo.getMsg(), Toast.LENGTH_SHORT).show();
            }

            return false;
        }));
    }

    /**
     * 初始化联系人列表
     */
    private void InViewUSer(final List<BeanAllSearch.DataBean.BuddyArrBean.ListBean> buddyArr) {

        // Despite its name, this fills the buddy (lxr) list. Each response builds a new layout
        // manager and adapter, and a row click opens UserP2PActivity through InViewStartInfo with
        // that row's wangyicloudAccid.
        rcy_search_lxr.setFocusable(false);
        rcy_search_lxr.setNestedScrollingEnabled(false);
        rcy_search_lxr.setLayoutManager(new LinearLayoutManager(this));
        mBuddyAdapter = new SearchLxrAdapter(buddyArr, this);
        rcy_search_lxr.setAdapter(mBuddyAdapter);
        mBuddyAdapter.buttonSetOnclick(new SearchLxrAdapter.ButtonInterface() {

            @Override
            public void onclick(View view, int position) {
                InViewStartInfo(buddyArr.get(position).getWangyicloudAccid());
            }
        });
    }

    /**
     * 初始化用户列表
     */
    private void InViewBuddyArr(final List<BeanAllSearch.DataBean.UserArrBean.ListBeanX> userArr) {
        // Despite its name, this fills the user list; row clicks go through InViewStartInfo the
        // same way as the buddy list.
        rcy_search_user.setFocusable(false);
        rcy_search_user.setNestedScrollingEnabled(false);
        rcy_search_user.setLayoutManager(new LinearLayoutManager(this));
        mUserAdapter = new SearchUserAdapter(userArr, this);
        rcy_search_user.setAdapter(mUserAdapter);
        mUserAdapter.buttonSetOnclick(new SearchUserAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                InViewStartInfo(userArr.get(position).getWangyicloudAccid());
            }
        });
    }

    /**
     * 初始化喜事列表
     */
    private void InViewHappy(final List<BeanAllSearch.DataBean.JoyousArrBean.ListBeanXX> joyousArr) {
        // Unlike the other three lists, this one keeps focus and nested scrolling enabled. Its
        // adapter gets the current keyword instead of a context.
        rcy_search_happy.setFocusable(true);
        rcy_search_happy.setNestedScrollingEnabled(true);
        rcy_search_happy.setLayoutManager(new LinearLayoutManager(this));

        mJoyousAdapter = new SearchHappyAdapter(joyousArr, edit_Search.getText().toString());

        rcy_search_happy.setAdapter(mJoyousAdapter);

        mJoyousAdapter.buttonSetOnclick(new SearchHappyAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position, int ItemType) {
                // The details page gets the item's sid, its row position, expanded = true and the
                // item type reported by the adapter's click.
                Intent intent = new Intent(SearchAllActitivy.this, HappyDetailsActivity.class);
                intent.putExtra("HappySid", joyousArr.get(position).getSid());
                intent.putExtra("position", position);
                intent.putExtra("expanded", true);
                intent.putExtra("ItemType", ItemType);
                startActivity(intent);//启动
            }
        });
    }

    /**
     * 初始化村庄列表
     */
    private void InViewgetVillage(final List<BeanAllSearch.DataBean.VillageArrBean.ListBeanXXX> villageArr) {
        // Village rows also route clicks to InViewStartInfo, using each row's wangyicloudAccid.
        rcy_search_village.setFocusable(false);
        rcy_search_village.setNestedScrollingEnabled(false);
        rcy_search_village.setLayoutManager(new LinearLayoutManager(this));

        mVillageAdapter = new SearchVillageAdapter(villageArr, this);

        rcy_search_village.setAdapter(mVillageAdapter);

        mVillageAdapter.buttonSetOnclick(new SearchVillageAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                InViewStartInfo(villageArr.get(position).getWangyicloudAccid());
            }
        });
    }

    private void InViewStartInfo(String account_id) {
        // Shared target for user, buddy and village rows; the account id travels as the
        // "FromAccount" extra.
        Intent intent = new Intent(SearchAllActitivy.this, UserP2PActivity.class);
        intent.putExtra("FromAccount", account_id);
        startActivity(intent);//启动
    }

    @OnClick(R.id.finish_click)
    public void finishActivity() {
        // The on-screen close button and the back key both use InVIewfinish, so both exits play
        // the same transition.
        InVIewfinish();
    }

    //实现按键监听 重写onkeydown方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back press, so the default handling cannot finish the
        // activity without the exit transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InVIewfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void InVIewfinish() {
        // On Lollipop and later, the window background is swapped for a fully transparent white
        // drawable before finishAfterTransition, so the window background is transparent while the
        // reverse shared-element transition runs. Older builds simply finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorDrawable colorDrawable = new ColorDrawable();
            colorDrawable.setColor(getResources().getColor(R.color.white));
            colorDrawable.setAlpha(0);
            getWindow().setBackgroundDrawable(colorDrawable);
            finishAfterTransition();
        } else {
            finish();
        }
    }
}
