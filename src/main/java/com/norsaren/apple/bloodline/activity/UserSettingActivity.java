/*
 * Edits either the user's nickname or their name, depending on the TinfoTag extra: 1 (also the
 * default) edits the nickname, and 2 edits a surname picked in LastNameActivity plus a given name
 * typed into edit_team_name. Intent extras prefill the fields. The submit view tv_please gets a
 * click listener in two cases: from the text watcher once the text is non-empty, or from
 * onActivityResult once a different surname comes back. GetUpUserInfo posts the change. On code
 * "000" it copies the returned user fields into the cached login response, posts three EventBus
 * string events and closes the screen.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.Genealogy.utlis.DisplayUtil;
import com.norsaren.apple.bloodline.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class UserSettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.edit_team_name)
    EditText edit_team_name;

    @BindView(R.id.tv_please)
    TextView tv_please;

    @BindView(R.id.tv_team_tip)
    TextView tv_team_tip;

    @BindView(R.id.tv_user_xing)
    TextView tv_user_xing;

    @BindView(R.id.rr_view)
    RelativeLayout rr_view;

    private int TinfoTag;

    private String Signature;

    private int Sex = 0;

    private String birthday;

    private String getId, getName, suffixName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_setting);
        ButterKnife.bind(this);
        // When no TinfoTag extra is present this falls back to 1, so nickname mode is the default;
        // any value other than 1 or 2 skips both branches below and shows the layout's own texts.
        TinfoTag = getIntent().getIntExtra("TinfoTag", 1);
        Signature = getIntent().getStringExtra("Signature");
        Sex = getIntent().getIntExtra("getSex", 0);
        birthday = getIntent().getStringExtra("birthday");


        if (TinfoTag == 1) {   //昵称
            tv_title.setText("修改昵称");
            tv_team_tip.setText("请填写昵称");

            // Only nickname mode hides rr_view; name mode leaves it visible so tv_user_xing can be
            // tapped to pick a surname.
            rr_view.setVisibility(View.GONE);

            edit_team_name.setText(getIntent().getStringExtra("nickname"));


        } else if (TinfoTag == 2) {  //姓名
            tv_title.setText("修改姓名");
            tv_team_tip.setText("选择姓氏,填写名称");


            // getId is later sent as surnameSid and is replaced when a new surname is picked.
            // getName is kept unchanged so onActivityResult can tell whether the pick differs from
            // the starting surname.
            getId = getIntent().getStringExtra("getId");
            getName = getIntent().getStringExtra("getName");
            suffixName = getIntent().getStringExtra("suffixName");

            tv_user_xing.setText(getName);           //姓氏
            edit_team_name.setText(suffixName);     //姓名

            tv_user_xing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(UserSettingActivity.this, LastNameActivity.class);
                    intent.putExtra("mark_where", "3");
                    // REQUEST_CODE is an instance field declared further down; it already holds 1
                    // when this click runs, and onActivityResult matches on the same value.
                    startActivityForResult(intent, REQUEST_CODE);
                }
            });


        }


        // The watcher is added after the fields are prefilled, so the prefilled text does not
        // trigger it. tv_please gets a click listener here only once the user edits and leaves
        // non-empty text, and loses it when the text is emptied.
        edit_team_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s,int start, int count, int after){
            }

            @Override
            public void onTextChanged (CharSequence s,int start, int before, int count){
            }

            @Override
            public void afterTextChanged (Editable s){
                // The field is read directly, not through s; both hold the same text once the edit
                // is done.
                if (edit_team_name.getText().toString().isEmpty()) {
                    // Removing the listener means a tap on tv_please does nothing while the field
                    // is empty.
                    tv_please.setOnClickListener(null);
                    tv_please.setBackgroundResource(R.drawable.but_selector_all_qianlv);
                    // Setting a background can replace the view's padding with the drawable's own
                    // padding, so the 15dp by 5dp padding is applied again after each background
                    // change.
                    tv_please.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(5), DisplayUtil.dip2px(15), DisplayUtil.dip2px(5));
                } else {
                    tv_please.setBackgroundResource(R.drawable.but_selector_all_main);
                    tv_please.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(5), DisplayUtil.dip2px(15), DisplayUtil.dip2px(5));
                    // Each non-empty edit installs a fresh listener that replaces the previous
                    // one, so the text is read when the tap happens, not when the listener is
                    // made.
                    tv_please.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TinfoTag == 1) {             //昵称
                                // Nickname mode sends an empty surnameSid and name and puts the
                                // text in nickname.
                                GetUpUserInfo("", "", edit_team_name.getText().toString());

                            } else if (TinfoTag == 2) {    //姓名
                                // Name mode sends the current getId, which may have been changed
                                // by onActivityResult, plus the typed given name, and leaves
                                // nickname empty.
                                GetUpUserInfo(getId, edit_team_name.getText().toString(), "");
                            }

                        }
                    });
                }

            }
        });


    }

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }


    /**
     * Only a result with request code 1 and result code 101 is handled; other combinations leave
     * the screen as it was.
     */
    private final int REQUEST_CODE = 1;
    private final int RESULT_CODE = 101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == RESULT_CODE) {
                    // The surname id is stored at once, so a later submit from either listener
                    // sends the new id.
                    getId = data.getStringExtra("getId");
                    tv_user_xing.setText(data.getStringExtra("getName"));
                    // Example: the screen opened with getName "A". Picking "A" again only restores
                    // the dimmed background. Picking "B" arms a submit listener even if the
                    // given-name text was never edited.
                    if (data.getStringExtra("getName").equals(getName)) {
                        tv_please.setBackgroundResource(R.drawable.but_selector_all_qianlv);
                        tv_please.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(5), DisplayUtil.dip2px(15), DisplayUtil.dip2px(5));
                    } else {
                        tv_please.setBackgroundResource(R.drawable.but_selector_all_main);
                        tv_please.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(5), DisplayUtil.dip2px(15), DisplayUtil.dip2px(5));
                        tv_please.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This listener only acts in mode 2, because the surname picker is
                                // only wired up in that mode.
                                if (TinfoTag == 2) {    //姓名
                                    GetUpUserInfo(getId, edit_team_name.getText().toString(), "");
                                }
                            }
                        });
                    }

                }
                break;
        }
    }


    /**
     * 编辑个人信息
     */
    private void GetUpUserInfo(String surnameSid, String name, String nickname) {
        // The loading indicator shown here is closed first thing in the reply callback, before any
        // parsing.
        Utils.showLoad(UserSettingActivity.this);
        String url = "https://api.app-backend.example/user/updatePerson";
        // name and nickname are URI-encoded into the form body, but surnameSid is inserted as is.
        // The Handler is built on the calling UI thread, so the callback below runs on that
        // thread.
        Client.sendPost(url, "surnameSid=" + surnameSid + "&name=" + Uri.encode(name)
                + "&nickname=" + Uri.encode(nickname), "2.0.0", new Handler(msg -> {
            String jsonstr = msg.getData().getString("post");
            Utils.exitLoad();
            Log.e("json:", jsonstr);
            // If the reply cannot be parsed into a BeanYzmLogin, the callback returns without a
            // message; the loading indicator has already been closed.
            BeanYzmLogin beanYzmLogin = (BeanYzmLogin) Json.toObject(jsonstr, BeanYzmLogin.class);
            if (beanYzmLogin == null)
                return false;
            // When state is false, the server's msg is shown and the code field is not checked.
            if (!beanYzmLogin.isState()) {
                Toast.makeText(this, beanYzmLogin.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }

            // Only code "000" counts as success; any other code just shows the server's msg and
            // the screen stays open.
            switch (beanYzmLogin.getCode()) {
                case "000":
                    Toast.makeText(UserSettingActivity.this, "设置成功", Toast.LENGTH_LONG).show();
                    ACache aCache = ACache.get(App.getContext());
                    // The login response cached under this key is updated in place: lastRecord,
                    // person and surname are copied from this reply, and the result is written
                    // back under the same key with 31104000 as the third argument. If nothing is
                    // cached, this step is skipped.
                    String jsonstr_cache = aCache.getAsString("https://api.vspfire.com/login/token");
                    if (jsonstr_cache != null) {
                        BeanYzmLogin beanYzmLogin_cache = (BeanYzmLogin) Json.toObject(jsonstr_cache,
                                BeanYzmLogin.class);
                        beanYzmLogin_cache.getData().getUser().setLastRecord(beanYzmLogin.getData().getUser().getLastRecord());
                        beanYzmLogin_cache.getData().getUser().setPerson(beanYzmLogin.getData().getUser().getPerson());
                        beanYzmLogin_cache.getData().getUser().setSurname(beanYzmLogin.getData().getUser().getSurname());
                        aCache.put("https://api.vspfire.com/login/token", Json.toJson(beanYzmLogin_cache),
                                31104000);
                    }

                    // These three string events go to the default EventBus for subscribers
                    // elsewhere to react to, before the activity finishes.
                    EventBus.getDefault().post("GroupFragmentUpadata");
                    EventBus.getDefault().post("HomeFragment_finish");
                    EventBus.getDefault().post("Update_system");

                    UserSettingActivity.this.finish();
                    break;

                default:
                    Toast.makeText(UserSettingActivity.this, beanYzmLogin.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; a Handler built
            // only with a callback does nothing there.
            return false;
        }));
    }


}
