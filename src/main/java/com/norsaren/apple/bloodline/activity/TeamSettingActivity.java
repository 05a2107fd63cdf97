/*
 * Edits one text value of a chat team or a private genealogy, chosen by the TinfoTag intent extra,
 * and saves it through the NIM team service, the app's HTTP API, or both. onCreate reads the
 * extras, looks the team up synchronously, and fills the title, hint and starting text. It then
 * installs a TextWatcher that arms or disarms the tv_please button as the text changes. When
 * armed, the button's click routes by TinfoTag to setTeamName, setNickname or one of the Post
 * methods. The delete icon, shown only for tag 6, asks for confirmation through SingleButDialog
 * before PostDeleteGenealogy runs.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.bean.BeanSmGenealogy;
import com.norsaren.apple.bloodline.dialog.SingleButDialog;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.Genealogy.utlis.DisplayUtil;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;

public class TeamSettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.edit_team_name)
    EditText edit_team_name;
    @BindView(R.id.tv_please)
    TextView tv_please;
//    TinfoTag 1代表群名片  2代表群昵称  3代表群公告  4代表成员群昵称  5代表创建私密家谱  6代表家谱管理
    private int TinfoTag;
    @BindView(R.id.tv_team_tip)
    TextView tv_team_tip;
    /**
     * Team_Name is the starting text that the watcher compares against to detect a change; tag 5
     * never sets it, and the tag-5 branch never reads it. accid is set only for tag 4.
     */
    private String Team_Name, Team_ID,accid;
    /**
     * Defaults to 2 when the extra is absent and is sent as the type parameter in PostTeamAdd.
     */
    private int AddType;
    @BindView(R.id.image_delete)
    ImageView image_delete;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_setting);
        ButterKnife.bind(this);
        Team_ID = getIntent().getStringExtra("Team_ID");
        TinfoTag = getIntent().getIntExtra("TinfoTag", 1);
        AddType = getIntent().getIntExtra("AddType",2);
        // Queried for every tag, though only the tag 1 and tag 3 branches read it.
        Team team = getTeamUserAccount(Team_ID);
        if (TinfoTag == 1) {
            tv_title.setText("群名片");
            tv_team_tip.setText("群聊名称");
            Team_Name = team.getName();
        } else if (TinfoTag == 2) {
            tv_title.setText("群昵称");
            tv_team_tip.setText("我在本群的昵称");
            Team_Name = getIntent().getStringExtra("TeamNick");
        } else if(TinfoTag == 3) {
            // setFilters replaces any filters already on the EditText, so announcements are capped
            // at 150 characters.
            edit_team_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
            tv_title.setText("群公告");
            tv_team_tip.setText("群公告");
            // An empty announcement puts the placeholder into both the field and Team_Name, so the
            // button stays disarmed until the text differs from the placeholder.
            Team_Name = team.getAnnouncement().equals("") ? "暂无公告~" : team.getAnnouncement();
        }else if(TinfoTag == 4) {
            tv_title.setText("群昵称");
            tv_team_tip.setText("设置成员在本群的昵称");
            Team_Name = getIntent().getStringExtra("TeamNick");
            accid = getIntent().getStringExtra("accid");
        }else if(TinfoTag == 5) {
            tv_title.setText("创建私密家谱");
            tv_team_tip.setText("设置私密家谱的名称");
            // Tag 5 leaves the field empty and relabels the button, which becomes active on the
            // first non-empty text.
            tv_please.setText("创建");
        }else if(TinfoTag == 6) {
            tv_title.setText("家谱管理");
            tv_team_tip.setText("设置私密家谱的名称");
            image_delete.setVisibility(View.VISIBLE);
            Team_Name = getIntent().getStringExtra("TeamNick");
        }
        // Set before the watcher is added, so this initial fill does not run afterTextChanged and
        // the button keeps its layout state until the user types.
        edit_team_name.setText(Team_Name);

        //添加文本监听
        edit_team_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Creating only requires a non-empty name, since there is no previous value to
                // compare with.
                if (TinfoTag == 5) {
                    //创建
                    if (edit_team_name.getText().toString().isEmpty()) {
                        tv_please.setBackgroundResource(R.drawable.but_selector_all_qianlv);
                        tv_please.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(5), DisplayUtil.dip2px(15), DisplayUtil.dip2px(5));
                        // With the listener removed, taps do nothing while the name is empty.
                        tv_please.setOnClickListener(null);
                    } else {
                        tv_please.setBackgroundResource(R.drawable.but_selector_all_main);
                        tv_please.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(5), DisplayUtil.dip2px(15), DisplayUtil.dip2px(5));
                        tv_please.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The text is read at click time, so any edits made after the
                                // listener was attached are included.
                                PostSmgenealogy(edit_team_name.getText().toString());
                            }
                        });
                    }

                } else {
                    //判断是否已修改且不为空
                    if (!Team_Name.equals(s.toString()) && !edit_team_name.getText().toString().isEmpty()) {
                        tv_please.setBackgroundResource(R.drawable.but_selector_all_main);
                        tv_please.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(5), DisplayUtil.dip2px(15), DisplayUtil.dip2px(5));
                        //修改群资料
                        tv_please.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tag 5 never reaches here. Tags 1 and 3 update both the SDK team
                                // and the server. Tag 2 renames the current user
                                // (AppValue.UserAccID), and tag 4 renames the member passed in the
                                // accid extra.
                                if (TinfoTag == 1) {
                                    setTeamName(TeamFieldEnum.Name);
                                    // Sent straight after starting the SDK update rather than from
                                    // its callback, so the server request goes out whatever the
                                    // SDK result.
                                    PostTeamAdd(Team_ID, edit_team_name.getText().toString());
                                } else if (TinfoTag == 2) {
                                    setNickname(edit_team_name.getText().toString(), AppValue.UserAccID);
                                } else if(TinfoTag == 3) {
                                    setTeamName(TeamFieldEnum.Announcement);
                                    PostTeamUpdata(Team_ID, edit_team_name.getText().toString());
                                }else if(TinfoTag == 4) {
                                    setNickname(edit_team_name.getText().toString(),accid);
                                }else if(TinfoTag == 6) {
                                    PostUpadataGenealogy(Team_ID, edit_team_name.getText().toString());
                                }

                            }
                        });

                    } else {
                        tv_please.setBackgroundResource(R.drawable.but_selector_all_qianlv);
                        tv_please.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(5), DisplayUtil.dip2px(15), DisplayUtil.dip2px(5));
                        tv_please.setOnClickListener(null);
                    }
                }
            }
        });
    }

    /**
     * 根据群ID同步查询群资料
     *
     * @param tid 群id
     * @return 群资料
     */
    private Team getTeamUserAccount(String tid) {
        // Blocks the calling thread, here the UI thread in onCreate, until the team record is
        // returned.
        return NIMClient.getService(TeamService.class).queryTeamBlock(tid);
    }

    /**
     * URL-encodes a form value, for example "a b&c" becomes "a+b%26c", so an ampersand in user
     * text cannot split the request body. UTF-8 is always supported, so the catch only falls back
     * to the raw value.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    @OnClick(R.id.image_delete)
    public void image_delete(){
        // Ignores a second tap on the same id within 500 ms, so only one confirmation dialog
        // opens.
        if(!ButtonUtils.isFastDoubleClick(R.id.image_delete,500)){
            // The static instance is replaced on each open. Both listeners go through that static
            // field, so they act on whichever dialog is current.
            SingleButDialog.instance = null;
            SingleButDialog.instance = new SingleButDialog(this);
            SingleButDialog.instance.loadDialog("请确认", "确认删除私人家谱 " + Team_Name + " 吗？", "取消", "确定");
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
                    PostDeleteGenealogy(Team_ID);
                }
            });
        }
    }

    private void setTeamName(TeamFieldEnum teamName) {
        // Writes the current field text to the given team field and closes the screen only on
        // success. Error 802 is reported as needing owner permission; onException reports the
        // failure and leaves the screen open.
        NIMClient.getService(TeamService.class).updateTeam(Team_ID, teamName,
                edit_team_name.getText().toString()).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Toast.makeText(TeamSettingActivity.this, "保存成功", Toast.LENGTH_SHORT)
                        .show();
                // Only the success path closes the screen.
                finish();
            }

            @Override
            public void onFailed(int code) {
                if (code == 802) {
                    Toast.makeText(TeamSettingActivity.this, "需要群主授权", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(TeamSettingActivity.this, "保存失败" + code, Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(TeamSettingActivity.this, "保存失败", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    private void setNickname(String nickName, final String account) {
        NIMClient.getService(TeamService.class).updateMemberNick(Team_ID, account,
                nickName).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Toast.makeText(TeamSettingActivity.this, "保存成功", Toast.LENGTH_SHORT)
                        .show();
                        // Returns result code 101 with the new nick under "name" so the caller can
                        // show it. Failures set no result.
                        Intent intent = new Intent();
                        intent.putExtra("name", nickName);
                        setResult(101, intent);
                        finish();
            }
            @Override
            public void onFailed(int code) {
                Toast.makeText(TeamSettingActivity.this, "保存失败" + code, Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(TeamSettingActivity.this, "保存失败", Toast.LENGTH_SHORT)
                        .show();
            }
        });

    }

    private void PostTeamUpdata(String number, String content) {
        // The response is only logged. For tag 3, closing the screen is left to setTeamName's
        // success callback.
        Client.sendPost("https://api.genealogy-app.example/chatGroup/notice",
                "number=" + number + "&content=" + encode(content), "1.1.0", new Handler(msg -> {
            Bundle get = msg.getData();
            String json = get.getString("post");
            Log.e("json:", json);
            return false;
        }));
    }


    /*群资料/编辑*/

    private void PostTeamAdd(String number, String name) {
        // Example body: "number=T1&name=My+Team&operate=1&type=2" for team T1, name "My Team" and
        // the default AddType.
        Client.sendPost("https://api.genealogy-app.example/chatGroup/save", "number=" + number +
                "&name=" + encode(name) + "&operate=1&type=" + AddType, "1.1.0", new Handler(msg -> {
            Bundle get = msg.getData();
            String json = get.getString("post");
            Log.e("json:", json);
            BeanDzOk beanDzOk = (BeanDzOk) Json.toObject(json, BeanDzOk.class);
            // An unparsable response closes the screen. A response with false state shows the
            // server message and keeps the screen open. A successful response does nothing here,
            // because setTeamName handles closing.
            if (beanDzOk == null) {
                finish();
                return false;
            }
            if (!beanDzOk.isState()) {
                Toast.makeText(this, beanDzOk.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            return false;
        }));
    }

    /*私人家谱创建*/
    private void PostSmgenealogy(String Name) {
        Client.sendPost("https://api.genealogy-app.example/personalGenealogy/catalogue/create",
                "name=" + encode(Name), "2.4.0", new Handler(msg -> {
                    Bundle get = msg.getData();
                    String json = get.getString("post");
                    Log.e("json:", json);
                    BeanSmGenealogy beanDzOk = (BeanSmGenealogy) Json.toObject(json, BeanSmGenealogy.class);
                    if (beanDzOk == null) {
                        return false;
                    }
                    if (!beanDzOk.isState()) {
                        Toast.makeText(this, beanDzOk.getMsg(), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // Only code "000" counts as success; any other code with a true state leaves
                    // the screen open without a message.
                    switch (beanDzOk.getCode()) {
                        case "000":
                            Toast.makeText(this, "私密家谱创建成功", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                    }
                    return false;
                }));
    }

    /*修改私人家谱名称*/
    private void PostUpadataGenealogy(String Number, String Name) {
        Client.sendPost("https://api.genealogy-app.example/personalGenealogy/catalogue/update",
                "number=" + Number + "&name=" + encode(Name), "2.4.0", new Handler(msg -> {
                    Bundle get = msg.getData();
                    String json = get.getString("post");
                    Log.e("json:", json);
                    // Same handling as creation: null stops silently, false state shows the server
                    // message, and code "000" confirms and closes.
                    BeanSmGenealogy beanDzOk = (BeanSmGenealogy) Json.toObject(json, BeanSmGenealogy.class);
                    if (beanDzOk == null) {
                        return false;
                    }
                    if (!beanDzOk.isState()) {
                        Toast.makeText(this, beanDzOk.getMsg(), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    switch (beanDzOk.getCode()) {
                        case "000":
                            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                    }
                    return false;
                }));
    }

    /*删除私人家谱*/
    private void PostDeleteGenealogy(String Number) {
        // This delete is sent as a GET, so the response body arrives under the "get" key rather
        // than "post".
        Client.sendGet("https://api.genealogy-app.example/personalGenealogy/catalogue/delete",
                "number=" + Number, "2.4.0", new Handler(msg -> {
                    Bundle get = msg.getData();
                    String json = get.getString("get");
                    Log.e("json:", json);
                    BeanSmGenealogy beanDzOk = (BeanSmGenealogy) Json.toObject(json, BeanSmGenealogy.class);
                    if (beanDzOk == null) {
                        return false;
                    }
                    if (!beanDzOk.isState()) {
                        Toast.makeText(this, beanDzOk.getMsg(), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    switch (beanDzOk.getCode()) {
                        case "000":
                            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                    }
                    return false;
                }));
    }


}
