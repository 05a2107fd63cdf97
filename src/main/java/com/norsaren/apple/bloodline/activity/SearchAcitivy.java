/*
 * Search screen that sends the text in edi_name_phone to a remote user query and lists the users
 * it returns. tv_search checks the input and calls GetSearch, which shows a loading indicator and
 * posts the encoded name. A Handler callback parses the reply into BeanSearch and either shows the
 * server message or passes the result to inView. inView builds a new adapter each time; tapping a
 * row opens UserP2PActivity with that user's account id. The back button and the back key both
 * leave through InVIewfinish.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.MySearchAdapter;
import com.norsaren.apple.bloodline.bean.BeanSearch;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAcitivy extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rcv_search_list)
    RecyclerView rcv_search_list;//查询出来的亲友
    @BindView(R.id.edi_name_phone)
    EditText edi_name_phone;
    @BindView(R.id.tv_logding)
    TextView tv_logding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_clan);
        // Binding must follow setContentView so the annotated views exist when they are looked up.
        ButterKnife.bind(this);
        tv_title.setText("查找亲友");


    }

    @OnClick(R.id.lly_back)
    public void lly_back() {
        InVIewfinish();
    }

    @OnClick(R.id.tv_search)
    public void tv_search() {
        // ButtonUtils tracks taps per view id and drops a tap it counts as a fast double click, on
        // top of the binding's own debounce.
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_search)) {
            if (edi_name_phone.getText().toString().length() != 0) {//查询条件不能为空

                String s = edi_name_phone.getText().toString();
                // With matches(), "[0-9]*" accepts only input made entirely of digits. For example
                // "1380" is numeric and long enough to search, "138" is numeric and rejected by
                // the four-character minimum, and "Li3" is not numeric, so it is searched at any
                // length.
                Pattern pattern = Pattern.compile("[0-9]*");
                Matcher isNum = pattern.matcher(s);
                if (isNum.matches()) {//为数字
                    if (edi_name_phone.getText().toString().length() >= 4) {
                        //查询接口
                        GetSearch(edi_name_phone.getText().toString());
                    } else {
                        ToastUtils.showToast(this,"号码查询不能小于4位");
                    }
                } else {
                    //查询接口
                    GetSearch(edi_name_phone.getText().toString());
                }
            }
        }
    }

    /**
     * 查询接口
     */
    private void GetSearch(String mame) {
        Utils.showLoad(this);
        // The value is URL-encoded because it travels as a "name=..." form body; for example a
        // space becomes %20 and non-ASCII characters become percent-encoded UTF-8.
        final String data = "name=" + Uri.encode(mame);
        Log.e("111", "" + data);
        // Captured so the anonymous callback can pass the activity to ToastUtils.
        final SearchAcitivy acitivy = this;
        // The Handler is created here on the main thread, so its callback runs on that thread's
        // looper, where touching views is allowed.
        Client.sendPost("https://api.service.example/user/query", data, "1.0.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Closing the loader first means it disappears on every outcome, including a reply
                // that fails to parse.
                Utils.exitLoad();
                String post = msg.getData().getString("post");
                Log.e("json:", post);
                final BeanSearch beanSearch = (BeanSearch) Json.toObject(post, BeanSearch.class);
                // An unparsable reply is dropped silently, with no message to the user.
                if (beanSearch == null) {
                    return false;
                } else if (!beanSearch.isState()) {//state == false 查询异常
                    ToastUtils.showToast(acitivy, beanSearch.getMsg());
                    return false;
                } else {
                    String code = beanSearch.getCode();
                    // Only code "000" counts as success; any other code shows the server's message
                    // and leaves the current list unchanged.
                    switch (code) {
                        case "000"://code=000为正常
                            // tv_logding is visible only when the user list is empty, and the list
                            // is rebound in both cases, so an empty result replaces the rows from
                            // an earlier search.
                            if (beanSearch.getData().getUsers().size() > 0) {//查询的结果为空不显示
                                tv_logding.setVisibility(View.GONE);
                            } else {
                                tv_logding.setVisibility(View.VISIBLE);
                            }
                            //处理新数据
                            inView(beanSearch);
                            break;
                        default:
                            ToastUtils.showToast(acitivy, beanSearch.getMsg());
                            break;
                    }
                    return false;
                }
            }
        }));
    }

    private void inView(final BeanSearch beanSearch) {
        // Runs on every successful search and replaces the layout manager and adapter rather than
        // updating existing ones.
        rcv_search_list.setNestedScrollingEnabled(false);
        rcv_search_list.setFocusable(false);
        rcv_search_list.setLayoutManager(new LinearLayoutManager(this));
        MySearchAdapter mySearchAdapter = new MySearchAdapter(beanSearch.getData().getUsers(), this);
        rcv_search_list.setAdapter(mySearchAdapter);
        mySearchAdapter.buttonSetOnclick(new MySearchAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                Intent intent = new Intent(SearchAcitivy.this, UserP2PActivity.class);
                // position indexes the same users list given to the adapter, so the extra
                // FromAccount carries the clicked row's account id.
                intent.putExtra("FromAccount", beanSearch.getData().getUsers().get(position).getWangyicloudAccid());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up event triggers leaving, so one press does not run InVIewfinish twice;
        // the event is still passed on to super afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            InVIewfinish();
        }
        return super.dispatchKeyEvent(event);
    }

    private void InVIewfinish() {
        // finishAfterTransition exists only from Lollipop (API 21) onward; older versions simply
        // finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A fully transparent window background is set before the exit transition so the
            // window background does not show behind the animating views.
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
