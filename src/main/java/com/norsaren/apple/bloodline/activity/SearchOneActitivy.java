/*
 * Runs a single-category search screen. The category comes from the SearchType extra, and an
 * optional Title extra pre-fills the box and searches at once. Later typing is debounced through a
 * Handler, so only text left unchanged for 300 ms is sent. Each search posts the category code and
 * the URL-encoded keyword with Client.sendPost. The reply Handler drops replies for stale
 * keywords, parses the JSON into a bean and fills rcy_search_view with a SearchOneUserAdapter or
 * SearchOneHappyAdapter. Row taps open UserP2PActivity or HappyDetailsActivity, and the back key
 * and back row both leave through a transition-aware finish.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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
import com.norsaren.apple.bloodline.adapter.SearchOneHappyAdapter;
import com.norsaren.apple.bloodline.adapter.SearchOneUserAdapter;
import com.norsaren.apple.bloodline.bean.BeanSearchOneUser;
import com.norsaren.apple.bloodline.bean.BeanSearehOneHappy;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.LogUtil;

import java.util.List;

public class SearchOneActitivy extends BaseActivity {
    @BindView(R.id.ll_clear)
    LinearLayout ll_clear;
    @BindView(R.id.edit_Search)
    EditText edit_Search;
    @BindView(R.id.rcy_search_view)
    RecyclerView rcy_search_view;

    /**
     * Selects the category. 0, 1 and 3 map to request types "1", "2" and "4", which are answered
     * with the user bean. 2 maps to "3", which is answered with the other bean. Any other value
     * sets no hint and never sends a request.
     */
    private int SearchType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_search_one);
        ButterKnife.bind(this);
        // The default of 0 means a missing extra selects the first category.
        SearchType = getIntent().getIntExtra("SearchType", 0);
        Title = getIntent().getStringExtra("Title");

        if (SearchType == 0) {
            edit_Search.setHint("搜索我的好友");
        } else if (SearchType == 1) {
            edit_Search.setHint("搜索系统用户");
        } else if (SearchType == 2) {
            edit_Search.setHint("搜索来否");
        } else if (SearchType == 3) {
            edit_Search.setHint("搜索同乡");
        }
        // A prefilled title is searched immediately rather than after the delay. The watcher is
        // added only after this setText, so the prefill does not also schedule a second, debounced
        // request.
        if (Title != null && !Title.equals("")) {
            edit_Search.setText(Title);
            // This type mapping is repeated in delayRun, so both places must change together.
            if (SearchType == 0) {
               GetClassItem("1",Title);
            } else if (SearchType == 1) {
                GetClassItem("2",Title);
            } else if (SearchType == 2) {
                GetClassOneItem("3",Title);
            } else if (SearchType == 3) {
                GetClassItem("4",Title);
            }

        }

        edit_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "a" and then "b" within 300 ms cancels the first run and
                // yields one request for "ab", sent 300 ms after the last key.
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
    }

    /**
     * Clearing the text fires the watcher, so 300 ms later delayRun sees an empty box and hides
     * the same views again. Any reply still in flight is dropped because its keyword no longer
     * matches the empty box.
     */
    @OnClick(R.id.ll_clear)
    public void ll_clear() {
        edit_Search.setText("");
        ll_clear.setVisibility(View.GONE);
        rcy_search_view.setVisibility(View.GONE);

    }

    /**
     * Filled from the intent in onCreate. It may be null or empty, and either value skips the
     * prefill search.
     */
    private String Title;
    /**
     * Created when the activity is constructed, so it posts to the main thread's looper. delayRun
     * is a field initialized at construction as well, so it already exists when onCreate adds the
     * watcher.
     */
    private Handler handler = new Handler();
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            // Reads the box when the run fires, not the text from the change event, so the request
            // carries whatever is there once typing pauses.
            if (edit_Search.getText().toString().length() > 0 ) {
                if (SearchType == 0) {
                   GetClassItem("1",edit_Search.getText().toString());
                } else if (SearchType == 1) {
                    GetClassItem("2",edit_Search.getText().toString());
                } else if (SearchType == 2) {
                    GetClassOneItem("3",edit_Search.getText().toString());
                } else if (SearchType == 3) {
                    GetClassItem("4",edit_Search.getText().toString());
                }
            } else {
                // An empty box hides the clear row and the list without sending a request.
                ll_clear.setVisibility(View.GONE);
                rcy_search_view.setVisibility(View.GONE);

            }
        }
    };


    /**
     * Sends type and keyword as a form body. Uri.encode escapes the keyword so characters such as
     * & or spaces cannot split the body; for example, "a&b" is sent as "a%26b".
     */
    private void GetClassItem(String type,String keyword) {
        // The reply is delivered through this Handler on the calling (UI) thread. A reply for a
        // keyword that is no longer in the box is dropped.
        Client.sendPost("https://api.app.example/overall/search", "type="+type+"&keyword="+Uri.encode(keyword), "1.1.0", new Handler(msg -> {
            if (!keyword.equals(edit_Search.getText().toString())) {
                return false;
            }
            // The reply body arrives in the message's Bundle under the key "post".
            String json = msg.getData().getString("post");
            LogUtil.e("json:", json);
            BeanSearchOneUser getType = (BeanSearchOneUser) Json.toObject(json, BeanSearchOneUser.class);
            // A reply that fails to parse is ignored without telling the user. A false state shows
            // the server's message instead of results.
            if (getType == null) return false; {
                if (!getType.isState()) {
                    Toast.makeText(this, getType.getMsg(), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Only code "000" shows the results. Any other code just toasts the server message
                // and leaves the current list and its visibility as they were.
                switch (getType.getCode()) {
                    case "000":
                        ll_clear.setVisibility(View.VISIBLE);
                        rcy_search_view.setVisibility(View.VISIBLE);
                        InViewUSer(getType.getData().getRecord());
                        break;

                    default:
                        Toast.makeText(this, getType.getMsg(), Toast.LENGTH_SHORT).show();

                }
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }));

    }

    /**
     * Builds a new layout manager and adapter on every reply, replacing earlier results. An empty
     * list still gets an adapter, so the list empties and a toast reports that nothing was found.
     */
    private void InViewUSer(List<BeanSearchOneUser.DataBean.RecordBean> userArr) {
        if (userArr.size() == 0) {
            Toast.makeText(this,"没有找到你搜索的内容",Toast.LENGTH_LONG).show();
        }
        rcy_search_view.setFocusable(false);
        rcy_search_view.setNestedScrollingEnabled(false);
        rcy_search_view.setLayoutManager(new LinearLayoutManager(this));
        SearchOneUserAdapter LawAdapter = new SearchOneUserAdapter(userArr, this);
        rcy_search_view.setAdapter(LawAdapter);


        // The click lambda indexes the same userArr that was given to the adapter, so position
        // maps straight onto the record whose account is passed as FromAccount.
        LawAdapter.buttonSetOnclick((view, position) -> {
            Intent mIntent = new Intent(SearchOneActitivy.this, UserP2PActivity.class);
            mIntent.putExtra("FromAccount", userArr.get(position).getWangyicloudAccid());
            startActivity(mIntent);
        });
    }


    /**
     * Same request and reply checks as GetClassItem, but this parses into BeanSearehOneHappy and
     * fills the list through InViewHappy. It is called only for SearchType 2.
     */
    private void GetClassOneItem(String type,String keyword) {
        Client.sendPost("https://api.app.example/overall/search", "type="+type+"&keyword="+Uri.encode(keyword), "1.1.0", new Handler(msg -> {
            if (!keyword.equals(edit_Search.getText().toString())) {
                return false;
            }
            String json = msg.getData().getString("post");
            LogUtil.e("json:", json);
            BeanSearehOneHappy getType = (BeanSearehOneHappy) Json.toObject(json, BeanSearehOneHappy.class);
            if (getType == null) return false; {
                if (!getType.isState()) {
                    Toast.makeText(this, getType.getMsg(), Toast.LENGTH_SHORT).show();
                    return false;
                }
                switch (getType.getCode()) {
                    case "000":
                        ll_clear.setVisibility(View.VISIBLE);
                        rcy_search_view.setVisibility(View.VISIBLE);
                        InViewHappy(getType.getData().getRecord());
                        break;

                    default:
                        Toast.makeText(this, getType.getMsg(), Toast.LENGTH_SHORT).show();

                }
            }
            return false;
        }));

    }

    /**
     * Like InViewUSer, this replaces the list on each reply and still installs an empty adapter
     * when nothing is found.
     */
    private void InViewHappy(List<BeanSearehOneHappy.DataBean.RecordBean> happyArr) {
        if (happyArr.size() == 0) {
            Toast.makeText(this,"没有找到你搜索的内容",Toast.LENGTH_LONG).show();
        }
        rcy_search_view.setFocusable(false);
        rcy_search_view.setNestedScrollingEnabled(false);
        rcy_search_view.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the text currently in the box, the keyword that was sent.
        SearchOneHappyAdapter LawAdapter = new SearchOneHappyAdapter(happyArr, edit_Search.getText().toString());
        rcy_search_view.setAdapter(LawAdapter);


        // The details screen gets the record's sid, the row position, the item kind reported by
        // the adapter, and expanded set to true.
        LawAdapter.buttonSetOnclick((view, position, ItemType) -> {

            Intent mintent = new Intent(SearchOneActitivy.this, HappyDetailsActivity.class);
            mintent.putExtra("HappySid", happyArr.get(position).getSid());
            mintent.putExtra("position", position);
            mintent.putExtra("expanded", true);
            mintent.putExtra("ItemType", ItemType);
            startActivity(mintent);

        });
    }

    @OnClick(R.id.lly_back)
    public void finishActivity() {
        InVIewfinish();
    }

    /**
     * Consumes the back key so the default back handling never runs. All other keys fall through
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
               InVIewfinish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void InVIewfinish() {
        // On API 21 and later the window background is set to white with alpha 0, which is fully
        // transparent, before finishAfterTransition runs. This lets the reverse activity
        // transition play over a see-through window. Older versions just finish.
        if (Build.VERSION.SDK_INT >= 21) {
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
