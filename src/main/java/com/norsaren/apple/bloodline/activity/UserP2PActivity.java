/*
 * Shows another user's profile for the IM account given in the intent and offers chat and adding
 * as a friend. onCreate wires the buttons and calls GetUserInfo, whose reply handler passes the
 * first record of the server's data to inView. inView stores it in user and fills the views.
 * Unless the record is the viewer's own, it also shows both actions and sets the add button from
 * the local friend check. chat needs that record, while addFriend uses only the account; its IM
 * callback marks the button added, reports the new buddy to the server and saves a local tip
 * message.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanFamilyCy;
import com.norsaren.apple.bloodline.handler.NimFriendHandler;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A user's page, for the IM account in "FromAccount": profile from the server, then chat or add
 * as a friend.
 */
public class UserP2PActivity extends BaseActivity {
    /**
     * Required: the page closes at once when the intent carries no account.
     */
    private String account;
    /**
     * Null until the server reply arrives; chat does nothing before then.
     */
    private BeanFamilyCy.DataBean user;
    private TextView tv_send;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_p2p);
        account = getIntent().getStringExtra("FromAccount");
        if (account == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText("个人资料");
        findViewById(R.id.lly_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_Fsx).setOnClickListener(v -> chat());
        tv_send = findViewById(R.id.tv_send);
        tv_send.setOnClickListener(v -> addFriend());
        GetUserInfo();
    }

    private void GetUserInfo() {
        // The account and a request for array data form the query, and the reply comes back to the
        // handler under the "get" key.
        Client.sendGet("https://api.familyapp.example/user/getUserInfo", "wangyicloudAccid=" + account + "&arrayData=true", "1.0.0", new Handler(msg -> {
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanFamilyCy bean = Json.toObject(json, BeanFamilyCy.class);
            // A page closed before the answer shows nothing; Glide refuses a destroyed activity.
            if (bean == null || isDestroyed()) {
                return false;
            }
            // A failed or empty reply shows the server's message; when data holds several records,
            // only the first is shown.
            if (!bean.isState() || !"000".equals(bean.getCode()) || bean.getData() == null || bean.getData().isEmpty()) {
                ToastUtils.showToast(this, bean.getMsg());
                return false;
            }
            inView(bean.getData().get(0));
            return false;
        }));
    }

    private void inView(BeanFamilyCy.DataBean data) {
        user = data;
        Glide.with(this).load(data.getAvatar())
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my))
                .into((ImageView) findViewById(R.id.iamg_logo));
        ((TextView) findViewById(R.id.tv_name)).setText(data.getName());
        ((TextView) findViewById(R.id.tv_sex)).setText(data.getSex());
        ((TextView) findViewById(R.id.tv_time)).setText(data.getBirthday());
        ((TextView) findViewById(R.id.tv_province)).setText(data.getProvince());
        ((TextView) findViewById(R.id.tv_country)).setText(data.getCountry());
        // Neither action is offered on one's own page.
        if (!data.isSelf()) {
            findViewById(R.id.tv_Fsx).setVisibility(View.VISIBLE);
            tv_send.setVisibility(View.VISIBLE);
            // The button starts from the local friend check, so an existing friend sees "已添加" on a
            // disabled button.
            setAdded(NimFriendHandler.getInstance().CheckIsMyFriend(account));
        }
    }

    /**
     * Disabling the button once added stops a second add request for the same account.
     */
    private void setAdded(boolean added) {
        tv_send.setText(added ? "已添加" : "加好友");
        tv_send.setEnabled(!added);
    }

    private void chat() {
        if (ButtonUtils.isFastDoubleClick(R.id.tv_Fsx) || user == null) {
            return;
        }
        AppValue.Isok = 1;
        // The chat screen gets the avatar and name from the loaded record, and the account from
        // the intent.
        Intent intent = new Intent(this, P2PChatActivity.class);
        intent.putExtra("UserImag", user.getAvatar());
        intent.putExtra("UserName", user.getName());
        intent.putExtra("UserAccId", account);
        startActivity(intent);
    }

    /** Direct add, as in the search list: the IM friend first, then the server's buddy record. */
    private void addFriend() {
        if (ButtonUtils.isFastDoubleClick(R.id.tv_send)) {
            return;
        }
        // DIRECT_ADD adds without a verification request, so no message is passed.
        AddFriendData data = new AddFriendData(account, VerifyType.DIRECT_ADD, null);
        NIMClient.getService(FriendService.class).addFriend(data).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // Any code other than 200 counts as failure and shows that code; the button stays
                // enabled for another try.
                if (code != 200) {
                    ToastUtils.showToast(UserP2PActivity.this, "添加失败 code:" + code);
                    return;
                }
                setAdded(true);
                // The server record is sent only after the IM friend exists; its reply is just
                // logged, so a failure here does not undo the IM add or the button state.
                Client.sendPost("https://api.service.example/user/addBuddy", "wangyicloudAccid=" + account, "1.0.0", new Handler(msg -> {
                    Log.e("json:", msg.getData().getString("post"));
                    return false;
                }));
                // The tip is saved only on this device, so the peer never receives it; it marks
                // the start of the conversation with a friend notice.
                IMMessage tip = MessageBuilder.createTipMessage(account, SessionTypeEnum.P2P);
                tip.setContent("你们已经是好友,现在可以开始聊天了");
                tip.setStatus(MsgStatusEnum.success);
                NIMClient.getService(MsgService.class).saveMessageToLocal(tip, false);
            }
        });
    }
}
