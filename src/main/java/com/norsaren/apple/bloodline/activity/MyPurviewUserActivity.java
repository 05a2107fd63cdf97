/*
 * Lets the user pick accounts from the instant-messaging friend list for a cemetery permission, or
 * in direct-setting mode sends the selection to the server. In add mode onCreate reads the mode
 * and account lists from the intent, builds one BeanTeamiv per friend and shows them through a
 * TeaminvAdapter. TeamivEvent messages update the confirm button's text, style and enabled state
 * as the selection changes. The chosen accounts are read from AppValue.TeamivAccId when the button
 * is pressed, and a successful request posts a MyPurviewJtEvent before the screen closes.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.TeaminvAdapter;
import com.norsaren.apple.bloodline.bean.BeanMdPurview;
import com.norsaren.apple.bloodline.bean.BeanTeamiv;
import com.norsaren.apple.bloodline.comment.MyPurviewJtEvent;
import com.norsaren.apple.bloodline.comment.TeamivEvent;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPurviewUserActivity extends BaseActivity {

    private static final String TAG = "MyPurviewUserActivity";
    @BindView(R.id.rcv_message_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_please)
    TextView tv_please;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private List<BeanTeamiv> data = new ArrayList<>();
    /**
     * Accounts that already have the permission; friends found here are marked unavailable.
     */
    private ArrayList<String> TeamUser = new ArrayList<>(); //已经分享过得用户（云账户）
    /**
     * Accounts already checked; friends found here start checked, and the list's size sets the
     * initial button count.
     */
    private ArrayList<String> CheckUser = new ArrayList<>(); //已勾选的用户（云账户）
    private String number;
    private String cemeterySid;  //单个
    /**
     * Mode from the intent, 0 when missing. Only 0 builds the friend list; 0 and 2 give the button
     * the confirm style, and any other value gives it the delete style.
     */
    private int AddOrDle;
    /**
     * When true, the button sends the selection straight to the server instead of only closing the
     * screen.
     */
    private boolean DirectSetting = false;

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_book_item);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Clears the shared selection when the screen is created, so a value left from an earlier
        // visit is not reused.
        AppValue.TeamivAccId = "";
        Intent intent = getIntent();
        TeamUser = intent.getStringArrayListExtra("TeamUser");
        CheckUser = intent.getStringArrayListExtra("CheckUser");
        number = intent.getStringExtra("number");
        cemeterySid = intent.getStringExtra("cemeterySid");
        AddOrDle = intent.getIntExtra("AddOrDle", 0);
        DirectSetting = intent.getBooleanExtra("DirectSetting", false);
        List<String> mAccidList = NIMClient.getService(FriendService.class).getFriendAccounts();
        // With no friends the method stops here, before the adapter is set, so the list stays
        // empty and the button keeps its layout text.
        if (mAccidList == null || mAccidList.isEmpty()) {
            return;
        }
        if (AddOrDle == 0) {
            tv_please.setText("确定");
            tv_title.setText("添加成员");
            // A non-empty checked list shows its count: three checked accounts give "确定(3)". A
            // null list gets the pale style and wider padding, and an empty one keeps the plain
            // text set above.
            if (CheckUser != null) {
                if (CheckUser.size() > 0) {
                    tv_please.setBackgroundResource(R.drawable.but_selector_all_main);
                    tv_please.setPadding(dip2px(10), dip2px(7), dip2px(10), dip2px(7));
                    tv_please.setText("确定(" + CheckUser.size() + ")");
                }
            } else {
                tv_please.setBackgroundResource(R.drawable.but_selector_all_qianlv);
                tv_please.setPadding(dip2px(15), dip2px(7), dip2px(15), dip2px(7));
            }
        }


        //账户添加
        if (AddOrDle == 0) {
            List<String> mAccids = NIMClient.getService(FriendService.class).getFriendAccounts();
            if (mAccids == null || mAccids.isEmpty()) {
                return;
            }
            for (int i = 0; i < mAccids.size(); i++) {
                BeanTeamiv beanTeamiv = new BeanTeamiv();
                //可用账户
                if (TeamUser != null) {
                    if (TeamUser.size() != 0) {
                        for (int j = 0; j < TeamUser.size(); j++) {
                            if (TeamUser.get(j).equals(mAccids.get(i))) {
                                beanTeamiv.setAvailable(false);
                                break;
                            } else {
                                beanTeamiv.setAvailable(true);
                            }
                        }
                    } else {
                        beanTeamiv.setAvailable(true);
                    }
                }

                //已勾选的账户
                if (CheckUser != null) {
                    if (CheckUser.size() != 0) {
                        for (int j = 0; j < CheckUser.size(); j++) {
                            if (CheckUser.get(j).equals(mAccids.get(i))) {
                                beanTeamiv.setCheck(true);
                                break;
                            } else {
                                beanTeamiv.setCheck(false);
                            }
                        }
                    } else {
                        beanTeamiv.setCheck(false);
                    }
                }

                // Without cached user info, the row keeps only its account id, with no name,
                // avatar or extension.
                NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(mAccids.get(i));
                if (nimUserInfo != null) {
                    beanTeamiv.setName(nimUserInfo.getName());
                    beanTeamiv.setAvatar(nimUserInfo.getAvatar());
                    beanTeamiv.setProvince(nimUserInfo.getExtension());
                }
                beanTeamiv.setAccid(mAccids.get(i));
                data.add(beanTeamiv);
            }
        }

        // In any mode other than 0 the data list stays empty, so the adapter starts with no rows.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        TeaminvAdapter adapter = new TeaminvAdapter(data, this);
        mRecyclerView.setAdapter(adapter);

    }

    @OnClick(R.id.tv_please)
    public void tv_please() {
        // Ignores a second press on this button that ButtonUtils treats as too fast.
        if (ButtonUtils.isFastDoubleClick(R.id.tv_please)) {
            return;
        }
        //勾选完成后点击确定
        if (!DirectSetting) {
            // Null is turned into an empty string so that the equals call cannot throw. With
            // nothing selected, the press does nothing and the screen stays open.
            AppValue.TeamivAccId = AppValue.TeamivAccId == null ? "" : AppValue.TeamivAccId;
            if (!AppValue.TeamivAccId.equals("")) {
                finish();
            }
        } else {
            // Direct mode sends the current selection with scope "1". The screen closes only when
            // the server answers with code "000".
            PostMdPurviwSet(number, "1", cemeterySid, AppValue.TeamivAccId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TeamivEvent event) {
        String mCont = event.getmCont();
        // Splitting an empty string yields one empty element, so the size test always passes. The
        // empty-string check below is what detects "no selection". For example, "a,b,c" gives a
        // count of 3.
        List<String> mContList = Arrays.asList(mCont.split(","));
        if (mContList.size() > 0) {
            if (!mCont.equals("")) {
                if (AddOrDle == 0 || AddOrDle == 2) {
                    tv_please.setBackgroundResource(R.drawable.but_selector_all_main);
                    tv_please.setText("确定" + "(" + mContList.size() + ")");
                    //确定（15）
                } else {
                    tv_please.setBackgroundResource(R.drawable.but_selector_all_red);
                    tv_please.setText("删除" + "(" + mContList.size() + ")");
                }
                tv_please.setEnabled(true);
                tv_please.setPadding(dip2px(10), dip2px(7), dip2px(10), dip2px(7));
            } else {
                if (AddOrDle == 0 || AddOrDle == 2) {
                    tv_please.setBackgroundResource(R.drawable.but_selector_all_qianlv);
                    tv_please.setText("确定");
                } else {
                    tv_please.setBackgroundResource(R.drawable.but_selector_all_qianred);
                    tv_please.setText("删除");
                }
                // Disabling the button when nothing is selected blocks presses until another event
                // enables it.
                tv_please.setEnabled(false);
                tv_please.setPadding(dip2px(15), dip2px(7), dip2px(15), dip2px(7));
            }
        }
    }

    private int dip2px(float dpValue) {
        // Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5 = 28.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void PostMdPurviwSet(String number, String scope, String cemeterySid, String accid) {
        Utils.showLoad(MyPurviewUserActivity.this);
        String url = "https://api.familyapp.example/familyCemetery/setScope";
        // Form body with the four parameters; accid carries the selection string exactly as it is
        // held.
        String data = "number=" + number + "&scope=" + scope + "&cemeterySid=" + cemeterySid + "&accid=" + accid; //设置墓地权限
        // The handler is created on the main thread, so the callback runs there and may touch
        // views. It expects the response body under the "post" key of the message data.
        Handler handler = new Handler(msg -> {
            Utils.exitLoad();
            String jsonData = msg.getData().getString("post");
            Log.e("json:", jsonData);
            BeanMdPurview beanAuthority = (BeanMdPurview) Json.toObject(jsonData, BeanMdPurview.class);
            // An unparsable reply, or a code other than "000", only hides the loader; a false
            // state shows the server's message.
            if (beanAuthority != null) {
                if (beanAuthority.isState()) {
                    String code = beanAuthority.getCode();
                    switch (code) {
                        case "000":
                            // MyPurviewJtListActivity receives this event and rebuilds its list
                            // from the returned cemeteries.
                            EventBus.getDefault().
                                    post(new MyPurviewJtEvent(beanAuthority.getData().getCemeteries()));
                            Toast.makeText(MyPurviewUserActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                            MyPurviewUserActivity.this.finish();
                            break;
                        default:
                            break;
                    }

                } else {
                    Toast.makeText(MyPurviewUserActivity.this, beanAuthority.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        });
        Client.sendPost(url, data, "2.4.0", handler);
    }
}
