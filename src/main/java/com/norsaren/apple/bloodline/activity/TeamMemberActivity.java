/*
 * onCreate takes the member from a serialized bean plus the team id. It works out isSelf,
 * canManage and isOwner from the caller's role flags and shows or hides the nickname, mute and
 * removal controls to match. The mute switch is wired only after the team's member list has been
 * queried, so setting its initial state sends no mute request. Every change that succeeds (mute,
 * manager role, nickname, removal) posts the string event "TeamDataActivity" on EventBus. The
 * role, nickname and removal handlers check permissions again, because the views are only hidden
 * or disabled.
 */
package com.norsaren.apple.bloodline.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanTeamiv;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One team member: role, team nickname (editable by the member or a manager above them), mute
 * state, removal and a private chat.
 */
public class TeamMemberActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_team_TeamNick)
    TextView tv_team_TeamNick;
    @BindView(R.id.tv_team_Identity)
    TextView tv_team_Identity;
    @BindView(R.id.iamg_logo)
    ImageView iamg_logo;
    @BindView(R.id.ll_team_Identity)
    LinearLayout ll_team_Identity;
    @BindView(R.id.ll_team_carte)
    LinearLayout ll_team_carte;
    @BindView(R.id.rr_team_Banned)
    RelativeLayout rr_team_Banned;
    @BindView(R.id.but_move)
    Button but_move;
    @BindView(R.id.switch_Banned)
    Switch switch_Banned;
    private BeanTeamiv bean;
    private String Team_ID;
    /**
     * Passed through to the nickname screen. It is 2 when the extra is missing.
     */
    private int AddType;
    private boolean isSelf;
    private boolean canManage;
    /**
     * The caller's owner flag. Only an owner may change manager roles.
     */
    private boolean isOwner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member);
        ButterKnife.bind(this);
        Bundle data = getIntent().getBundleExtra("data");
        bean = data == null ? null : (BeanTeamiv) data.getSerializable("DataBean");
        Team_ID = getIntent().getStringExtra("Team_ID");
        // Without a member or a team id, the screen closes at once.
        if (bean == null || Team_ID == null) {
            finish();
            return;
        }
        AddType = getIntent().getIntExtra("AddType", 2);
        boolean isSelfAdmin = getIntent().getBooleanExtra("isSelfAdmin", false);
        boolean isSelfManager = getIntent().getBooleanExtra("isSelfManager", false);
        // Compares the member's account with AppValue.UserAccID.
        isSelf = bean.getAccid().equals(AppValue.UserAccID);
        // The owner manages everyone else; a manager manages ordinary members only.
        canManage = !isSelf && !bean.isSelfAdmin() && (isSelfAdmin || (isSelfManager && !bean.isSelfManager()));

        tv_title.setText("群名片");
        tv_name.setText(bean.getName());
        tv_team_TeamNick.setText(bean.getTeamNick());
        tv_team_Identity.setText(bean.isSelfAdmin() ? "群主" : bean.isSelfManager() ? "管理员" : "普通成员");
        Glide.with(this).load(bean.getAvatar())
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my))
                .into(iamg_logo);
        // Example: a manager viewing an ordinary member gets canManage true, so nickname, remove
        // and mute all show. Viewing another manager or the owner gives false, and all three are
        // hidden or disabled.
        ll_team_carte.setEnabled(isSelf || canManage);
        but_move.setVisibility(canManage ? View.VISIBLE : View.GONE);
        rr_team_Banned.setVisibility(canManage ? View.VISIBLE : View.GONE);
        isOwner = isSelfAdmin;
        // Looks this member up in the team's member list to set the switch.
        NIMClient.getService(TeamService.class).queryMemberList(Team_ID).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                // If the query fails, the switch stays unchecked and never gets a listener, so it
                // cannot send mute requests.
                if (result == null) {
                    return;
                }
                for (TeamMember m : result) {
                    if (m.getAccount().equals(bean.getAccid())) {
                        switch_Banned.setChecked(m.isMute());
                    }
                }
                // The listener is set after setChecked, so the initial state fires no request.
                switch_Banned.setOnCheckedChangeListener((v, checked) -> mute(checked));
            }
        });
    }

    private void mute(final boolean mute) {
        NIMClient.getService(TeamService.class).muteTeamMember(Team_ID, bean.getAccid(), mute).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // Any code other than 200 counts as failure.
                if (code != 200) {
                    Toast.makeText(TeamMemberActivity.this, "设置失败, code=" + code, Toast.LENGTH_SHORT).show();
                    // The listener is removed around the revert; otherwise setChecked(!mute) would
                    // send the opposite request.
                    switch_Banned.setOnCheckedChangeListener(null);
                    switch_Banned.setChecked(!mute);
                    switch_Banned.setOnCheckedChangeListener((v, checked) -> mute(checked));
                    return;
                }
                // The bean is kept in step only after the server accepts the change.
                bean.setMute(mute);
                Toast.makeText(TeamMemberActivity.this, mute ? "已禁言" : "已解除禁言", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post("TeamDataActivity");
            }
        });
    }

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    /** The owner appoints an ordinary member as manager or dismisses a manager. */
    @OnClick(R.id.ll_team_Identity)
    public void ll_team_Identity() {
        // Only the owner may do this, and not on their own entry.
        if (ButtonUtils.isFastDoubleClick(R.id.ll_team_Identity) || !isOwner || isSelf) {
            return;
        }
        // The dialog offers just the one action opposite to the current role.
        final boolean manager = bean.isSelfManager();
        new AlertDialog.Builder(this)
                .setItems(new String[]{manager ? "取消管理员" : "设为管理员"}, (d, i) -> setManager(!manager))
                .show();
    }

    /**
     * Chooses add or remove by the wanted role and shares one callback for both.
     */
    private void setManager(final boolean manager) {
        List<String> accounts = Collections.singletonList(bean.getAccid());
        TeamService service = NIMClient.getService(TeamService.class);
        (manager ? service.addManagers(Team_ID, accounts) : service.removeManagers(Team_ID, accounts))
                .setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
                    @Override
                    public void onResult(int code, List<TeamMember> result, Throwable exception) {
                        if (code != 200) {
                            Toast.makeText(TeamMemberActivity.this, "设置失败, code=" + code, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The bean and the label change only after the server accepts.
                        bean.setSelfManager(manager);
                        tv_team_Identity.setText(manager ? "管理员" : "普通成员");
                        EventBus.getDefault().post("TeamDataActivity");
                    }
                });
    }

    @OnClick(R.id.ll_team_carte)
    public void ll_team_carte() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_team_carte) || !(isSelf || canManage)) {
            return;
        }
        Intent intent = new Intent(this, TeamSettingActivity.class);
        intent.putExtra("Team_ID", Team_ID);
        intent.putExtra("AddType", AddType);
        // Tag 2 edits one's own nickname, tag 4 another member's.
        intent.putExtra("TinfoTag", isSelf ? 2 : 4);
        intent.putExtra("TeamNick", tv_team_TeamNick.getText().toString());
        intent.putExtra("accid", bean.getAccid());
        // Request code 1. onActivityResult accepts only result code 101 with a "name" extra.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 101 && data != null) {
            // Shows the new nickname returned by the settings screen.
            tv_team_TeamNick.setText(data.getStringExtra("name"));
            EventBus.getDefault().post("TeamDataActivity");
        }
    }

    @OnClick(R.id.but_move)
    public void but_move() {
        // Only shown to, and allowed for, callers who may manage this member.
        if (ButtonUtils.isFastDoubleClick(R.id.but_move) || !canManage) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("确定将" + bean.getName() + "移出群聊？")
                .setPositiveButton("确定", (d, i) -> removeMember())
                .setNegativeButton("取消", null)
                .show();
    }

    private void removeMember() {
        // Serves both as the SDK argument and, printed as text such as [u1], as the server
        // parameter.
        final List<String> accounts = Collections.singletonList(bean.getAccid());
        NIMClient.getService(TeamService.class).removeMembers(Team_ID, accounts).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    Toast.makeText(TeamMemberActivity.this, "移除失败, code=" + code, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(TeamMemberActivity.this, "移除成员成功", Toast.LENGTH_SHORT).show();
                // The server record takes the accounts in the same list form the invite screen sends.
                Client.sendPost("https://api.app.example/chatGroup/member", "number=" + Team_ID + "&accid=" + accounts + "&type=2", "1.1.0", new Handler(msg -> {
                    // The server reply is only logged. Its result does not affect the removal
                    // already done in the team.
                    Log.e("json:", msg.getData().getString("post"));
                    return false;
                }));
                EventBus.getDefault().post("TeamDataActivity");
                // The member is gone, so the screen closes.
                finish();
            }
        });
    }

    @OnClick(R.id.but_send_p2p)
    public void but_send_p2p() {
        if (ButtonUtils.isFastDoubleClick(R.id.but_send_p2p)) {
            return;
        }
        AppValue.Isok = 1;
        // Opens a one-to-one chat with this member, identified by account, name and avatar.
        Intent intent = new Intent(this, P2PChatActivity.class);
        intent.putExtra("UserImag", bean.getAvatar());
        intent.putExtra("UserName", bean.getName());
        intent.putExtra("UserAccId", bean.getAccid());
        startActivity(intent);
    }
}
