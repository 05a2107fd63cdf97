/*
 * Shows the surname list from the server, either as a four-column grid or as an alphabetical list
 * with a letter side bar, and acts on the picked surname according to the mark_where extra.
 * onCreate first fills the views from the ACache copy of the query response, then refreshes over
 * the network when connected. GetLastName stores each successful response and calls inView, which
 * builds SourceDateList through filledData and hands it to instrView. Px_style, switched from the
 * sort dialog, picks which adapter instrView builds and which one filterData updates as the search
 * box changes. In mode "4", GetSurnameSid posts the choice, patches the cached login record and
 * finishes; EventBus strings can also close the screen.
 */
package com.norsaren.apple.bloodline.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.LastNameAdapter;
import com.norsaren.apple.bloodline.adapter.LastNameAdapter2;
import com.norsaren.apple.bloodline.bean.BeanLast;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.a_z.ContactSortModel;
import com.norsaren.apple.bloodline.utils.a_z.PinyinComparator;
import com.norsaren.apple.bloodline.utils.a_z.PinyinUtils;
import com.norsaren.apple.bloodline.utils.a_z.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 姓氏
 */


public class LastNameActivity extends BaseActivity {

    @BindView(R.id.tv_qh_login)//姓氏查找框（模糊搜索查询）
            EditText tv_qh_login;
    @BindView(R.id.rv_xs_all)
    RecyclerView rv_xs_all;
    @BindView(R.id.lv_contact)
    ListView sortListView;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.fram_is)
    FrameLayout fram_is;
    @BindView(R.id.sidrbar)
    SideBar sideBar;

    private String mark_where;//标记：1跳转到LastUserActivity，2、3返回所选姓氏，4提交所选姓氏后关闭
    private int XueQuan;
    /**
     * Every surname model built by filledData, used by filterData as the unfiltered source;
     * setAdapter and filterData sort it in place, so the order changes for both views. It stays
     * null until inView runs, which the sort dialog checks before switching styles.
     */
    private List<ContactSortModel> SourceDateList;

    LastNameAdapter2 adapter;//字母排序列表
    LastNameAdapter bookAdapter;//网格列表
    /**
     * Parallel arrays in server order: index i of both refers to the same entry of
     * beanLast.getData().
     */
    String[] stringId, stringName;

    private boolean Px_style = true;//展示样式标记，true为网格展示，false为字母排序列表
    /**
     * Passed to setResult in modes "2" and "3", and when backing out of mode "2".
     */
    private final int RESULT_CODE = 101;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_lastname);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // The window is not resized when the keyboard opens for the search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        Intent intent = getIntent();
        mark_where = intent.getStringExtra("mark_where");
        // Defaults to -1 when the caller did not supply it.
        XueQuan = intent.getIntExtra("XueQuan",-1);

        // The cached response is drawn at once, so the list appears without waiting for the
        // network; when online, a fresh request follows and its handler redraws.
        ACache aCache = ACache.get(this);
        String jsonLast = aCache.getAsString("https://api.bloodline.example/surname/query");
        if (jsonLast != null) {
            BeanLast beanLast = Json.toObject(jsonLast, BeanLast.class);
            inView(beanLast);
            if (NetUtil.isNetworkConnected(LastNameActivity.this)) {
                GetLastName();
            }
        } else {
            if (NetUtil.isNetworkConnected(LastNameActivity.this)) {
                GetLastName();
            } else {
                // With neither a cache nor a network, the screen stays empty apart from this
                // toast.
                ToastUtils.showToast(LastNameActivity.this, "请检查网络,网络连接异常~");
            }
        }

    }

    /**
     * 获取姓氏
     */
    private void GetLastName() {
        final Context mContext = this;
        // The Handler is built on the main thread, where onCreate runs, so handleMessage runs
        // there too and may touch views.
        Client.sendGet("https://api.bloodline.example/surname/query", "", "1.0.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String json = msg.getData().getString("get");
                Log.e("json:", json);
                BeanLast beanLast = Json.toObject(json, BeanLast.class);
                // A body that Json cannot parse gives null and is ignored, leaving whatever the
                // cache showed.
                if (beanLast == null) {
                    return false;
                }
                if (!beanLast.isState()) {
                    ToastUtils.showToast(App.getContext(), beanLast.getMsg());
                    return false;
                }
                switch (beanLast.getCode()) {
                    case 0:
                        ACache aCache = ACache.get(mContext);
                        // Only code 0 is cached and drawn; the lifetime 12*30*24*60*60 is
                        // 31,104,000 seconds, that is 360 days, counted from this put.
                        aCache.put("https://api.bloodline.example/surname/query", json, 12 * 30 * 24 * 60 * 60);
                        inView(beanLast);
                        break;
                    default:
                        ToastUtils.showToast(App.getContext(), beanLast.getMsg());
                        break;
                }
                return false;
            }
        }));
    }
    /**
     * 提交所选姓氏Sid并更新缓存中的最后记录
     */
    private void GetSurnameSid(String ancestralSurnameid) {
        final Context mContext = this;
        // The request body is a single form field carrying the chosen surname id.
        String lspNumber = "ancestralSurnameSid="+ancestralSurnameid;
        Client.sendPost("https://api.bloodline.example/user/lastRecord",lspNumber, "2.1.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String json = msg.getData().getString("post");
                Log.e("json:", json);
                BeanYzmLogin beanYzmLogin = Json.toObject(json, BeanYzmLogin.class);
                if (beanYzmLogin == null) {
                    return false;
                }
                if (!beanYzmLogin.isState()) {
                    ToastUtils.showToast(App.getContext(), beanYzmLogin.getMsg());
                    return false;
                }
                switch (beanYzmLogin.getCode()) {
                    // Success here is the string "000", unlike the integer 0 of the surname query.
                    case "000":
                        ACache aCache = ACache.get(mContext);
                        // The stored login response is loaded so that only its lastRecord is
                        // replaced with the one the server returned; everything else is written
                        // back unchanged.
                        String jsonTokenAcache = aCache.getAsString("https://api.vspfire.com/login/token");
                        if (jsonTokenAcache != null) {
                            BeanYzmLogin bean_Acache = Json.toObject(jsonTokenAcache, BeanYzmLogin.class);
                            bean_Acache.getData().getUser().setLastRecord(beanYzmLogin.getData().getUser().getLastRecord());
                            //重新存入，但ACache存储的时间又从新计算了,以下存放时间以当前系统时间为起点。
                            String jsonToken = Json.toJson(bean_Acache);
                            aCache.put("https://api.vspfire.com/login/token", jsonToken, 12 * 30 * 24 * 60 * 60);
                            // Two EventBus strings ask other screens to close before this one
                            // finishes. If no login record is cached, nothing is posted and this
                            // screen stays open.
                            EventBus.getDefault().post("HomeFragment_finish");
                            EventBus.getDefault().post("TempleActivity_finish");
                            finish();
                        }
                        break;
                    default:
                        ToastUtils.showToast(App.getContext(), beanYzmLogin.getMsg());
                        break;
                }
                return false;
            }
        }));
    }

    /**
     * 数据填充
     * @param beanLast
     */
    private void inView(BeanLast beanLast) {
        List<String> StringId = new ArrayList<>();
        List<String> StringName = new ArrayList<>();
        for (int i = 0; i < beanLast.getData().size(); i++) {
            StringId.add((beanLast.getData().get(i)).getSid());
            StringName.add((beanLast.getData().get(i)).getPrefixName());
        }
         stringId = StringId.toArray(new String[StringId.size()]);
         stringName = StringName.toArray(new String[StringName.size()]);

        // 填充源数据
        SourceDateList = filledData(stringName,stringId,beanLast);
        // Each call rebuilds the adapter for the current style from the new list.
        instrView();

    }

    /**
     * 展示视图
     */
    private void instrView() {
        // true shows the grid and hides the frame holding the list and side bar; false does the
        // reverse.
        if (Px_style) {
            rv_xs_all.setVisibility(View.VISIBLE);
            fram_is.setVisibility(View.GONE);
            setRecycView();
        } else {
            rv_xs_all.setVisibility(View.GONE);
            fram_is.setVisibility(View.VISIBLE);
            setAdapter();
        }

        // 根据输入框输入值的改变来过滤搜索
        tv_qh_login.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * RecycleView列表赋值
     */
    private void setRecycView(){

        // The RecyclerView does not take part in nested scrolling with a scrolling parent.
        rv_xs_all.setNestedScrollingEnabled(false);
        StaggeredGridLayoutManager layoutManager1 = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        rv_xs_all.setLayoutManager(layoutManager1);
        //设置适配器
        bookAdapter = new LastNameAdapter(SourceDateList, this);
        rv_xs_all.setAdapter(bookAdapter);

        // 条目点击
        bookAdapter.buttonSetOnclick(new LastNameAdapter.ButtonInterface() {
                                         @Override
                                         public void onclick(View view, int position) {
                                             // Dispatch by mode: "1" opens LastUserActivity with
                                             // id, name and mode; "2" and "3" return id and name
                                             // through setResult and finish; "4" posts the choice
                                             // and finishes only when that reply succeeds. Any
                                             // other value does nothing.
                                             if (mark_where.equals("1")) {
                                                 bookAdapter.notifyDataSetChanged();
                                                 Intent intent = new Intent(LastNameActivity.this, LastUserActivity.class);
                                                 intent.putExtra("getId", bookAdapter.getItem(position).getId());
                                                 intent.putExtra("getName", bookAdapter.getItem(position).getName());
                                                 intent.putExtra("mark_where", mark_where);
                                                 startActivity(intent);
                                             } else if (mark_where.equals("2")) {
                                                 Intent intent = new Intent();
                                                 intent.putExtra("getId", bookAdapter.getItem(position).getId());
                                                 intent.putExtra("getName", bookAdapter.getItem(position).getName());
                                                 setResult(RESULT_CODE, intent);
                                                 finish();
                                             } else if (mark_where.equals("3")) {
                                                 Intent intent = new Intent();
                                                 intent.putExtra("getId", bookAdapter.getItem(position).getId());
                                                 intent.putExtra("getName", bookAdapter.getItem(position).getName());
                                                 setResult(RESULT_CODE, intent);
                                                 finish();
                                             }else if (mark_where.equals("4")){
                                                 //提交所选姓氏
                                                 GetSurnameSid(bookAdapter.getItem(position).getId());

                                             }
                                         }
                                     }
        );

    }
    /**
     * ListView列表赋值
     */
    private void setAdapter() {

        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, new PinyinComparator());
        adapter = new LastNameAdapter2(this, SourceDateList);
        sortListView.setAdapter(adapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Same mode dispatch as the grid click in setRecycView.
                if (mark_where.equals("1")) {
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent(LastNameActivity.this, LastUserActivity.class);
                    intent.putExtra("getId", adapter.getItem(position).getId());
                    intent.putExtra("getName", adapter.getItem(position).getName());
                    intent.putExtra("mark_where", mark_where);
                    startActivity(intent);
                } else if (mark_where.equals("2")) {
                    Intent intent = new Intent();
                    intent.putExtra("getId", adapter.getItem(position).getId());
                    intent.putExtra("getName", adapter.getItem(position).getName());
                    setResult(RESULT_CODE, intent);
                    finish();
                } else if (mark_where.equals("3")) {
                    Intent intent = new Intent();
                    intent.putExtra("getId", adapter.getItem(position).getId());
                    intent.putExtra("getName", adapter.getItem(position).getName());
                    setResult(RESULT_CODE, intent);
                    finish();
                }else if (mark_where.equals("4")){
                    //提交所选姓氏
                    GetSurnameSid(adapter.getItem(position).getId());
                }
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The first character of the touched letter is looked up in the list's sections;
                // -1 means no surname starts with it, and the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                    // The overlay TextView is attached only once a letter has matched.
                    sideBar.setTextView(dialog);
                }
            }
        });

    }

    // 为ListView填充数据
    private List<ContactSortModel> filledData(String[] date,String[] id,BeanLast beanLast) {
        // Each kept model gets its id, name and, when the first character of the first letter
        // uppercases to A–Z, that letter as sort key; each new letter enters letterStr once.
        // Example: first letters "w", "Li", "w" give sort letters W, L, W and a side-bar index of
        // [L, W]. Entries whose first letter is null are dropped; entries starting with anything
        // outside A–Z are kept without a sort letter.
        List<ContactSortModel> mSortList = new ArrayList<>();
        List<String> letterStr = new ArrayList<>();// 排序的字母集
        for (int i = 0; i < id.length; i++) {
            ContactSortModel sortModel = new ContactSortModel();
            sortModel.setId(id[i]);
            sortModel.setName(date[i]);
            //获取拼音首字母
            String letter = beanLast.getData().get(i).getFirstLetter();
            if (letter != null) {
                //大写
                String words = letter.substring(0, 1).toUpperCase();
                if (words.matches("[A-Z]")) {
                    sortModel.setSortLetters(words.toUpperCase());
                    if (!letterStr.contains(words)) {
                        letterStr.add(words);
                    }
                }
                mSortList.add(sortModel);
            }
        }
        // 排序字母表
        Collections.sort(letterStr);
        // The side bar offers only the letters that actually occur, in alphabetical order.
        sideBar.setIndexText(letterStr);
        return mSortList;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<ContactSortModel> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // Empty text reuses SourceDateList itself, so the sort below reorders the source list.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (ContactSortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                // An item matches when its name contains the text ignoring case, or when
                // PinyinUtils.getPingYin of the name starts with it; for example "L" matches any
                // name whose getPingYin form begins with "l" or "L".
                if (name.toUpperCase().contains(filterStr.toUpperCase()) || PinyinUtils.getPingYin(name).toUpperCase()
                        .startsWith(filterStr.toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, new PinyinComparator());
        // Only the adapter for the shown style is updated; the other one is not built until that
        // style is chosen.
        if (Px_style) {
            bookAdapter.updateListView(filterDateList);
        } else {
            adapter.updateListView(filterDateList);
        }
    }

    @OnClick(R.id.tv_xs_sort)
    public void tv_xs_sort() {
        // A tap that ButtonUtils.isFastDoubleClick reports as too quick after the previous one on
        // this id is ignored.
        if (ButtonUtils.isFastDoubleClick(R.id.tv_xs_sort)) {
        } else {
            dalogshezhi();
        }

    }

    /**
     * 从右侧弹出的Dialog 是排序方式
     */
    public void dalogshezhi() {
        // The dialog slides in from the right with AnimationRightFade; tapping its outer layout
        // dismisses it.
        final Dialog dalog = dalog();
        View view = inflater.inflate(R.layout.dialog_sort, null);
        RelativeLayout RL_ContentItem = (RelativeLayout) view
                .findViewById(R.id.dialog_layout);
        LinearLayout ll_ct = (LinearLayout) view.findViewById(R.id.linear_ct);
        LinearLayout ll_zm = (LinearLayout) view.findViewById(R.id.linear_zm);
        dalog.getWindow().setContentView(view);
        dalog.getWindow().setWindowAnimations(R.style.AnimationRightFade);

        RL_ContentItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dalog.dismiss();
            }
        });


        ll_ct.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Neither choice does anything until SourceDateList exists; then it sets Px_style,
                // rebuilds the views, closes the dialog and clears the search text, which through
                // the watcher refilters with empty text and shows the full list.
                if (SourceDateList != null) {
                    Px_style = true;
                    instrView();
                    dalog.dismiss();
                    tv_qh_login.setText("");
                }

            }
        });

        ll_zm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (SourceDateList != null) {
                    Px_style = false;
                    instrView();
                    dalog.dismiss();
                    tv_qh_login.setText("");
                }

            }

        });

    }

    /**
     * Delivered on the main thread; the strings "LastNameActivity" and "QieHuanOut" both close
     * this screen, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String message) {
        if (message.equals("LastNameActivity")) {
            finish();
        }else if (message.equals("QieHuanOut")){
            finish();
        }
    }

    /**
     * Only mode "2" returns a result, with getId set to an empty string; modes "1", "3" and "4"
     * just finish, and any other mark_where leaves the screen open.
     */
    @OnClick(R.id.lly_back)
    public void lly_back() {
        if (mark_where.equals("1")) {
            finish();
        } else if (mark_where.equals("2")) {
            Intent intent = new Intent();
            intent.putExtra("getId", "");
            setResult(RESULT_CODE, intent);
            finish();
        } else if (mark_where.equals("3")){
            finish();
        }else if (mark_where.equals("4")){
            finish();
        }
    }

    //返回键的点击监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors lly_back and consumes the back key by returning true, even when no mode matches
        // and the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mark_where.equals("1")) {
                finish();
            } else if (mark_where.equals("2")) {
                Intent intent = new Intent();
                intent.putExtra("getId", "");
                setResult(RESULT_CODE, intent);
                finish();
            } else if (mark_where.equals("3")){
                finish();
            }else if (mark_where.equals("4")){
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so events stop reaching a destroyed screen.
        super.onDestroy();
        //注销
        EventBus.getDefault().unregister(this);
    }


}
