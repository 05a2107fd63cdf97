/*
 * Shows and edits the settings of one group chat, whose id arrives as the "ToAccID" extra.
 * UpdataInfo reads the team record from TeamService and fills the text views, then fetches the
 * members through TeamDataCache. refreshMembers turns them into a sorted BeanTeamiv list for a
 * five-column grid and works out whether the current user is owner or manager; those flags decide
 * which rows are enabled and which extras the next screens receive. Row clicks either open another
 * activity or fill mMenuItems and call ActionSixDialog, whose group index picks one of four
 * updateBeInvitedMode overloads; a label is rewritten only after the server accepts the change.
 * UpdataInfo runs again on onRestart and on the "TeamDataActivity" EventBus event, which works
 * only between register in onCreate and unregister in onDestroy.
 */
package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.TeamDataAdapter;
import com.norsaren.apple.bloodline.bean.BeanTeamiv;
import com.norsaren.apple.bloodline.dialog.bottom.ActionSheetDialog;
import com.norsaren.apple.bloodline.dialog.bottom.DialogMenuItems;
import com.norsaren.apple.bloodline.dialog.bottom.OnOperItemClickL;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Team.CommonUtil;
import com.norsaren.apple.bloodline.utils.Team.SimpleCallback;
import com.norsaren.apple.bloodline.utils.Team.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊设置
 */
public class TeamDataActivity extends BaseActivity {

    /**
     * Tag value passed to the CommonUtil tag helpers and to createEmptyRecentContact; the switch
     * reads and writes this one value, so its checked state matches the tag stored on the team's
     * recent contact.
     */
    public static final long RECENT_TAG_STICKY = 1;
    @BindView(R.id.tv_team_name)//群名称
            TextView tv_team_name;
    @BindView(R.id.tv_name_number)//群成员数量
            TextView tv_name_number;
    @BindView(R.id.tv_team_bulletin)//群公告
            TextView tv_team_bulletin;
    @BindView(R.id.tv_team_number)//群号
            TextView tv_team_number;
    @BindView(R.id.tv_team_verification)//进群验证
            TextView tv_team_verification;
    @BindView(R.id.tv_team_remind)//群消息提醒
            TextView tv_team_remind;
    @BindView(R.id.tv_team_Authentication)//群邀请认证
            TextView tv_team_Authentication;
    @BindView(R.id.tv_team_Invitation)//群邀请授权
            TextView tv_team_Invitation;
    @BindView(R.id.tv_team_TeamNick)//我在本群昵称
            TextView tv_team_TeamNick;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_all_user)//查看所有成员
            TextView tv_all_user;
    @BindView(R.id.tv_team_out)//退群/解散群聊
            TextView tv_team_out;
    @BindView(R.id.ll_admin_yes)//群管理员
            LinearLayout ll_admin_yes;
    @BindView(R.id.ll_team_info)//群资料
            LinearLayout ll_team_info;
    @BindView(R.id.ll_all_range)//群宗族权限(暂无权限)
            LinearLayout ll_all_range;
    @BindView(R.id.ll_team_all)//是否显示族群总控
            LinearLayout ll_team_all;
    @BindView(R.id.ll_team_name)//群聊名称
            RelativeLayout ll_team_name;
    @BindView(R.id.rr_team_bulletin)//群公告
            RelativeLayout rr_team_bulletin;
    @BindView(R.id.rv_mr_all)
    RecyclerView rv_mr_all;
    @BindView(R.id.switch_Topping)
    Switch switch_Topping;
    /**
     * 1 when AppValue.isFamliyAll is set and 2 otherwise, fixed in onCreate and forwarded
     * unchanged as the "AddType" extra to the settings, member and member-list screens.
     */
    private int AddType;
    private String Team_ID;
    /**
     * Set in refreshMembers from the current user's member record, falling back to the user name
     * when the team nickname is empty; stays null until the member fetch has succeeded once.
     */
    private String TeamNick;
    /**
     * Null until UpdataInfo finds the team locally, which is why the handlers that read its id
     * check it first.
     */
    private Team teamInfo; // 群资料
    /**
     * Rebuilt on each refreshMembers call and handed to the adapter as is; a grid position in the
     * click callback is used as an index into this same list.
     */
    private List<BeanTeamiv> mDatas = new ArrayList<>();
    /**
     * The invite-mode label already resolved to text, passed to TeamDataAdapter and to
     * TeamUserDataActivity.
     */
    private String isTeamInviteMode;
    /**
     * Accounts of every member except the current user, sent to the invite screen in add mode.
     */
    private ArrayList<String> teamAccAdd = new ArrayList<>();
    /**
     * Like teamAccAdd but also without the owner, so the delete screen never offers to remove the
     * owner or oneself.
     */
    private ArrayList<String> teamAccDle = new ArrayList<>();
    /**
     * The order of the entries in each of these four arrays matters: ActionSixDialog maps the
     * tapped row position straight to an enum value, so reordering an array without changing that
     * switch sets the wrong mode.
     */
    private String[] mStringItems1 = {"需要验证", "不需要验证"};
    private String[] mStringItems2 = {"提醒所有消息", "只提醒管理员消息", "不提醒任何消息"};
    private String[] mStringItems3 = {"允许任何人加入", "需要身份验证", "不允许任何人申请加入"};
    private String[] mStringItems4 = {"管理员邀请", "所有人邀请"};
    /**
     * Shared by the four settings rows; each clears it and fills it from its own array before the
     * sheet is built from it.
     */
    private ArrayList<DialogMenuItems> mMenuItems = new ArrayList();
    /**
     * Both role flags are reset and then set again in refreshMembers, so they reflect the latest
     * member fetch, not the team record.
     */
    private boolean isSelfAdmin = false;// 自身是否为群主
    private boolean isSelfManager = false;// 自身是否为管理员

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and the bind must come before
        // UpdataInfo, which writes to the bound views.
        setContentView(R.layout.team_item);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Team_ID = getIntent().getStringExtra("ToAccID");
        UpdataInfo();
        if (AppValue.isFamliyAll) {
            AddType = 1;
            ll_team_all.setVisibility(View.VISIBLE);
        } else {
            AddType = 2;
            ll_team_all.setVisibility(View.GONE);
        }
        // The recent contact is read once here; if none exists yet, the switch keeps its layout
        // default.
        final RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(Team_ID, SessionTypeEnum.Team);
        if (recentContact != null) {
            if (CommonUtil.isTagSet(recentContact, RECENT_TAG_STICKY)) {
                switch_Topping.setChecked(true);
            } else {
                switch_Topping.setChecked(false);
            }
        }
        // The listener is attached only after the initial setChecked above, so restoring the state
        // from the stored tag does not write it back to the SDK.
        switch_Topping.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The contact captured at creation is reused when present; otherwise it is looked
                // up on every toggle, so a contact created by an earlier toggle is found when the
                // switch is turned off.
                RecentContact current = recentContact != null ? recentContact : NIMClient.getService(MsgService.class).queryRecentContact(Team_ID, SessionTypeEnum.Team);
                if (isChecked) {
                    // With no recent contact to tag, turning the switch on creates an empty one
                    // that already carries the sticky tag. Turning it off afterwards removes the
                    // tag from the created one.
                    if (current == null) {
                        NIMClient.getService(MsgService.class).createEmptyRecentContact(Team_ID, SessionTypeEnum.Team, RECENT_TAG_STICKY, System.currentTimeMillis(), true);
                    } else {
                        CommonUtil.addTag(current, RECENT_TAG_STICKY);
                        // Changing the tag only alters the local object; updateRecentAndNotify
                        // stores it and tells listeners that the recent contact changed.
                        NIMClient.getService(MsgService.class).updateRecentAndNotify(current);
                    }
                } else {
                    if (current != null) {
                        CommonUtil.removeTag(current, RECENT_TAG_STICKY);
                        NIMClient.getService(MsgService.class).updateRecentAndNotify(current);
                    }
                }
            }
        });
    }

    @OnClick(R.id.rr_team_genealogy)// 家族族群族谱
    public void rr_team_genealogy() {
        // Each handler first asks ButtonUtils whether this view id was tapped again too quickly
        // and ignores the repeat.
        if (ButtonUtils.isFastDoubleClick(R.id.rr_team_genealogy)) {
            return;
        }
        if (teamInfo != null) {
            Intent intent = new Intent(TeamDataActivity.this, FamilyTreeActivity.class);
            intent.putExtra("number", teamInfo.getId());
            intent.putExtra("quadrangName", teamInfo.getName());
            startActivity(intent);
        }
    }

    @OnClick(R.id.rr_team_gravesweep)// 家族族群扫墓名单
    public void rr_team_gravesweep() {
        if (ButtonUtils.isFastDoubleClick(R.id.rr_team_gravesweep)) {
            return;
        }
        if (teamInfo != null) {
            Intent intent = new Intent(TeamDataActivity.this, SihyNamelistActitivy.class);
            intent.putExtra("number", teamInfo.getId());
            // Owners and managers both open the list with "isManager" true; every other member
            // gets false.
            if (isSelfAdmin | isSelfManager) {
                intent.putExtra("isManager", true);
            } else {
                intent.putExtra("isManager", false);
            }
            startActivity(intent);
        }
    }

    @OnClick(R.id.rr_team_photoalbum)// 家族族群相册
    public void rr_team_photoalbum() {
        if (ButtonUtils.isFastDoubleClick(R.id.rr_team_photoalbum)) {
            return;
        }
        if (teamInfo != null) {
            Intent intent = new Intent(TeamDataActivity.this, SiheyAlbumActivity.class);
            intent.putExtra("number", teamInfo.getId());
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_Jp_range)// 家谱权限设置
    public void ll_Jp_range() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_Jp_range)) {
            return;
        }
        if (teamInfo != null) {
            Intent intent = new Intent(TeamDataActivity.this, MyPurviewActivity.class);
            intent.putExtra("number", teamInfo.getId());
            // OrType 0 with JpType 0 opens the permission screen for the first kind of setting;
            // the next handler sends OrType 1 with MdType 0 for the second kind.
            intent.putExtra("OrType", 0);
            intent.putExtra("JpType", 0);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_Sm_range)// 四名权限设置
    public void ll_Sm_range() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_Sm_range)) {
            return;
        }
        if (teamInfo != null) {
            Intent intent = new Intent(TeamDataActivity.this, MyPurviewActivity.class);
            intent.putExtra("number", teamInfo.getId());
            intent.putExtra("OrType", 1);
            intent.putExtra("MdType", 0);
            // Here only the owner counts as manager; a team manager gets false, unlike the
            // grave-sweep list.
            intent.putExtra("isManager", isSelfAdmin);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_team_name)// 群聊名称
    public void ll_team_name() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_team_name)) {
            return;
        }
        if (Team_ID != null) {
            Intent intent = new Intent(TeamDataActivity.this, TeamSettingActivity.class);
            intent.putExtra("Team_ID", Team_ID);
            intent.putExtra("AddType", AddType);
            // TinfoTag selects which field TeamSettingActivity edits: 1 for the group name, 2 for
            // the user's nickname in this group, 3 for the announcement.
            intent.putExtra("TinfoTag", 1);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_team_carte)// 我在本群的昵称
    public void ll_team_carte() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_team_carte)) {
            return;
        }
        if (Team_ID != null) {
            Intent intent = new Intent(TeamDataActivity.this, TeamSettingActivity.class);
            intent.putExtra("Team_ID", Team_ID);
            intent.putExtra("AddType", AddType);
            intent.putExtra("TinfoTag", 2);
            // TeamNick is null if the member list has not loaded yet.
            intent.putExtra("TeamNick", TeamNick);
            startActivity(intent);
        }
    }

    @OnClick(R.id.rr_team_bulletin)// 群公告
    public void rr_team_bulletin() {
        if (ButtonUtils.isFastDoubleClick(R.id.rr_team_bulletin)) {
            return;
        }
        if (Team_ID != null) {
            Intent intent = new Intent(TeamDataActivity.this, TeamSettingActivity.class);
            intent.putExtra("Team_ID", Team_ID);
            intent.putExtra("AddType", AddType);
            intent.putExtra("TinfoTag", 3);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_team_code)// 群二维码
    public void ll_team_code() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_team_code)) {
            return;
        }
        if (Team_ID != null) {
            Intent intent = new Intent(TeamDataActivity.this, TeamQrcodeAcititvy.class);
            intent.putExtra("Team_ID", Team_ID);
            intent.putExtra("CodeType", false);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_team_verification)// 进群验证
    public void ll_team_verification() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_team_verification)) {
            return;
        }
        if (Team_ID != null) {
            mMenuItems.clear();
            for (int t = 0; t < mStringItems1.length; t++) {
                mMenuItems.add(new DialogMenuItems(mStringItems1[t], 0));
            }
            // Group index 0 makes ActionSixDialog map a tapped row to TeamBeInviteModeEnum; the
            // next three handlers use 1, 2 and 3 for the notify type, the verify type and the
            // invite mode.
            ActionSixDialog(0);
        }
    }

    @OnClick(R.id.ll_team_remind)//群消息提醒
    public void ll_team_remind() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_team_remind)) {
            return;
        }
        if (Team_ID != null) {
            mMenuItems.clear();
            for (int t = 0; t < mStringItems2.length; t++) {
                mMenuItems.add(new DialogMenuItems(mStringItems2[t], 0));
            }
            ActionSixDialog(1);
        }
    }

    @OnClick(R.id.ll_team_Authentication)// 群邀请认证
    public void ll_team_Authentication() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_team_Authentication)) {
            return;
        }
        if (Team_ID != null) {
            mMenuItems.clear();
            for (int t = 0; t < mStringItems3.length; t++) {
                mMenuItems.add(new DialogMenuItems(mStringItems3[t], 0));
            }
            ActionSixDialog(2);
        }
    }

    @OnClick(R.id.ll_team_Invitation)// 群邀请授权
    public void ll_team_Invitation() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_team_Invitation)) {
            return;
        }
        if (Team_ID != null) {
            mMenuItems.clear();
            for (int t = 0; t < mStringItems4.length; t++) {
                mMenuItems.add(new DialogMenuItems(mStringItems4[t], 0));
            }
            ActionSixDialog(3);
        }
    }

    @OnClick(R.id.ll_delete_out)// 退出群聊、解散群聊
    public void ll_delete_out() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_delete_out)) {
            return;
        }
        if (Team_ID != null) {
            if (isSelfAdmin) {
                // Both texts use dialog type 0; whether the group is dismissed or left is decided
                // again from isSelfAdmin when the confirm button is tapped.
                ViewFDialog("解散后，将不会再接收此群聊信息", "确定", 0);
            } else {
                ViewFDialog("退出后，将不会再接收此群聊信息", "确定", 0);
            }
        }
    }

    @OnClick(R.id.ll_delete_p2p)// 删除聊天记录
    public void ll_delete_p2p() {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_delete_p2p)) {
            return;
        }
        if (Team_ID != null) {
            ViewFDialog("确认删除群聊的聊天记录吗？", "确定", 1);
        }
    }

    /**
     * 查询群成员信息
     */
    public void fetchTeamMemberList(final String teamId, final SimpleCallback<List<TeamMember>> callback) {
        // Delegates to the shared TeamDataCache; the callback reports success, the list and a
        // code, and UpdataInfo uses it only when success comes with a non-empty list.
        TeamDataCache.getInstance().fetchTeamMemberList(teamId, callback);
    }

    /**
     * 根据群Tid查询群资料
     */
    private Team getTeamUserAccount(String tid) {
        // Synchronous lookup of the team record; a null result makes UpdataInfo stop before
        // touching any view.
        return NIMClient.getService(TeamService.class).queryTeamBlock(tid);
    }

    /**
     * Orders members by ascending tag, with ties reported as equal; Collections.sort is stable, so
     * several managers keep their fetch order among themselves.
     */
    private static Comparator<BeanTeamiv> comp = new Comparator<BeanTeamiv>() {
        @Override
        public int compare(BeanTeamiv d1, BeanTeamiv d2) {
            if (d1.getTag() > d2.getTag()) {
                return 1;
            } else if (d1.getTag() == d2.getTag()) {
                return 0;
            } else {
                return -1;
            }
        }
    };

    /**
     * Sorts in place, so mDatas itself is reordered before the adapter gets it.
     */
    private void sortRecentContacts(List<BeanTeamiv> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }

    /**
     * 获取群成员更新列表
     */
    private void refreshMembers(List<TeamMember> list) {
        // All derived state is cleared first so that repeated refreshes from onRestart or the
        // EventBus event replace the lists and role flags instead of adding to them.
        mDatas.clear();
        teamAccAdd.clear();
        teamAccDle.clear();
        isSelfManager = false;
        isSelfAdmin = false;
        for (int i = 0; i < list.size(); i++) {
            BeanTeamiv teamIv = new BeanTeamiv();
            String account = list.get(i).getAccount();
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
            // Only the current user's own row sets TeamNick, the role flags and the owner or
            // manager controls; every other row only feeds the add and delete account lists.
            if (list.get(i).getAccount().equals(AppValue.UserAccID)) {
                TeamNick = list.get(i).getTeamNick().equals("") ? userInfo.getName() : list.get(i).getTeamNick();
                tv_team_TeamNick.setText(TeamNick);
                if (list.get(i).getType() == TeamMemberType.Manager) {
                    isSelfManager = true;
                    ll_admin_yes.setVisibility(View.VISIBLE);
                    rr_team_bulletin.setEnabled(true);
                    ll_team_name.setEnabled(true);
                } else if (list.get(i).getType() == TeamMemberType.Owner) {
                    isSelfAdmin = true;
                    ll_admin_yes.setVisibility(View.VISIBLE); //群主可以查看一些信息
                    rr_team_bulletin.setEnabled(true);
                    ll_team_name.setEnabled(true);
                    // Only the owner and plain-member branches set the label of the leave row; the
                    // manager branch leaves it as it is.
                    tv_team_out.setText("解散群聊");
                } else {
                    ll_admin_yes.setVisibility(View.GONE);
                    rr_team_bulletin.setEnabled(false);
                    ll_team_name.setEnabled(false);
                    tv_team_out.setText("退出群聊");
                }
            } else {
                if (list.get(i).getType() != TeamMemberType.Owner) {
                    teamAccDle.add(userInfo.getAccount());
                }
                teamAccAdd.add(userInfo.getAccount());
            }
            // Tags start as position plus two and are then overwritten: owner -1, manager 0, and
            // the current user 1 when neither. Example: fetch order A, owner B, self C, manager D
            // gives tags 2, -1, 1, 0, so the sorted grid shows B, D, C, A.
            teamIv.setTag(i + 2);
            teamIv.setName(userInfo.getName());
            teamIv.setAvatar(userInfo.getAvatar());
            teamIv.setAccid(list.get(i).getAccount());
            teamIv.setMute(list.get(i).isMute());   //群组禁言
            if (list.get(i).getType() == TeamMemberType.Owner) {
                teamIv.setSelfAdmin(true);
                teamIv.setTag(-1);
            } else {
                teamIv.setSelfAdmin(false);
            }
            if (list.get(i).getType() == TeamMemberType.Manager) {
                teamIv.setTag(0);
                teamIv.setSelfManager(true);
            } else {
                teamIv.setSelfManager(false);
            }
            if (list.get(i).getAccount().equals(AppValue.UserAccID)) {
                // An owner or manager who is also the current user keeps the -1 or 0 set above;
                // only a plain member's own row is moved to tag 1.
                if (list.get(i).getType() == TeamMemberType.Owner | list.get(i).getType() == TeamMemberType.Manager) {
                } else {
                    teamIv.setTag(1);   // 本人排在群主和管理员之后、其他成员之前
                }
                teamIv.setTeamNick(TeamNick);

            } else {
                // Other members show their team nickname, or their user name when it is empty.
                String tName = list.get(i).getTeamNick().equals("") ? userInfo.getName() : list.get(i).getTeamNick();
                teamIv.setTeamNick(tName);
            }
            mDatas.add(teamIv);
        }
        if (isSelfAdmin) {
            ll_all_range.setVisibility(View.VISIBLE);
        } else {
            ll_all_range.setVisibility(View.GONE);
        }
        sortRecentContacts(mDatas);
        rv_mr_all.setFocusable(true);
        rv_mr_all.setNestedScrollingEnabled(false);
        // A new layout manager and adapter are created on each refresh; nested scrolling is turned
        // off so the grid scrolls with the surrounding page instead of on its own.
        rv_mr_all.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));//控制每行几个
        TeamDataAdapter adapter = new TeamDataAdapter(mDatas, TeamDataActivity.this, isTeamInviteMode, false);
        rv_mr_all.setAdapter(adapter);
        adapter.buttonSetOnclick(new TeamDataAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position, int type) {
                // Type 0 and type 1 open the same invite screen and differ only in the account
                // list sent and in "AddOrDle" 0 or 1.
                if (type == 0) {// 加人
                    Intent intent2 = new Intent(TeamDataActivity.this, TeaminviteActivity.class);
                    intent2.putExtra("Team_ID", Team_ID);
                    intent2.putExtra("teamAccid", teamAccAdd);
                    intent2.putExtra("AddOrDle", 0);
                    startActivity(intent2);
                } else if (type == 1) {// 删人
                    Intent intent2 = new Intent(TeamDataActivity.this, TeaminviteActivity.class);
                    intent2.putExtra("Team_ID", Team_ID);
                    intent2.putExtra("teamAccid", teamAccDle);
                    intent2.putExtra("AddOrDle", 1);
                    startActivity(intent2);
                } else if (type == 2) {// 个人
                    Intent intent = new Intent(TeamDataActivity.this, TeamMemberActivity.class);
                    Bundle args = new Bundle();
                    // The BeanTeamiv is passed as a Serializable inside a Bundle nested under the
                    // "data" extra, together with the viewer's role flags so the member screen can
                    // limit what it offers.
                    args.putSerializable("DataBean", (Serializable) mDatas.get(position));
                    intent.putExtra("data", args);
                    intent.putExtra("Team_ID", Team_ID);
                    intent.putExtra("isSelfAdmin", isSelfAdmin);
                    intent.putExtra("isSelfManager", isSelfManager);
                    intent.putExtra("AddType", AddType);
                    startActivity(intent);
                }
            }
        });
        // The link to the full member list appears only above 20 entries: 21 members show it, 20
        // hide it.
        if (mDatas.size() > 20) {
            tv_all_user.setVisibility(View.VISIBLE);
            tv_all_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TeamDataActivity.this, TeamUserDataActivity.class);
                    // Uses teamInfo, which is set by the time members are shown, because
                    // refreshMembers runs only from the fetch that UpdataInfo starts after its
                    // null check.
                    intent.putExtra("teamId", teamInfo.getId());
                    intent.putExtra("AddType", AddType);
                    intent.putExtra("isTeamInviteMode", isTeamInviteMode);
                    startActivity(intent);
                }
            });
        } else {
            tv_all_user.setVisibility(View.GONE);
        }

    }

    /**
     * 群设置选项弹框
     */
    private void ActionSixDialog(final int IsOut) {
        // IsOut names the setting group (0 join verification, 1 message notification, 2 join
        // verify type, 3 who may invite), and the tapped position is the row index in mMenuItems.
        // Example: IsOut 2 with position 1 calls updateBeInvitedMode(VerifyTypeEnum.Apply).
        // Position 2 exists only for the three-row groups 1 and 2. The overload that runs is
        // picked from the argument's enum type.
        final ActionSheetDialog dialog = new ActionSheetDialog(this, mMenuItems, null);
        dialog.title("请选择").titleTextSize_SP(14.5f).isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet closes before the request is sent; the new label appears only when the
                // server reports success.
                dialog.dismiss();
                switch (position) {
                    case 0:
                        if (IsOut == 0) {
                            updateBeInvitedMode(TeamBeInviteModeEnum.NeedAuth);
                        } else if (IsOut == 1) {
                            updateBeInvitedMode(TeamMessageNotifyTypeEnum.All);
                        } else if (IsOut == 2) {
                            updateBeInvitedMode(VerifyTypeEnum.Free);
                        } else if (IsOut == 3) {
                            updateBeInvitedMode(TeamInviteModeEnum.Manager);
                        }
                        break;
                    case 1:
                        if (IsOut == 0) {
                            updateBeInvitedMode(TeamBeInviteModeEnum.NoAuth);
                        } else if (IsOut == 1) {
                            updateBeInvitedMode(TeamMessageNotifyTypeEnum.Manager);
                        } else if (IsOut == 2) {
                            updateBeInvitedMode(VerifyTypeEnum.Apply);
                        } else if (IsOut == 3) {
                            updateBeInvitedMode(TeamInviteModeEnum.All);
                        }
                        break;
                    case 2:
                        if (IsOut == 1) {
                            updateBeInvitedMode(TeamMessageNotifyTypeEnum.Mute);
                        } else if (IsOut == 2) {
                            updateBeInvitedMode(VerifyTypeEnum.Private);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Confirmation dialog for two actions: type 0 leaves or dismisses the group, type 1 clears its
     * local chat history.
     */
    private void ViewFDialog(String ShowText, String ButtonText, final int type) {
        final Dialog mDialog = new Dialog(this, R.style.dialog1);
        View mView = LayoutInflater.from(this).inflate(R.layout.retum_dialog1, null);
        TextView contentView = mView.findViewById(R.id.contentView);
        TextView negativeView = mView.findViewById(R.id.negativeView);
        TextView positiveView = mView.findViewById(R.id.positiveView);
        contentView.setText(ShowText);
        positiveView.setText(ButtonText);
        negativeView.setText("取消");
        //确定
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (type == 0) {
                    if (isSelfAdmin) {//群主
                        dismissTeam(Team_ID);// 解散群聊
                    } else {
                        quitTeam(Team_ID);// 退群
                    }
                    // 清空聊天记录
                } else if (type == 1) {
                    // After clearing, the "P2PChatActivity_Clear" event is posted on EventBus so
                    // any open chat screen subscribed to it can empty its own view.
                    NIMClient.getService(MsgService.class).clearChattingHistory(Team_ID, SessionTypeEnum.Team);
                    EventBus.getDefault().post("P2PChatActivity_Clear");
                }
            }
        });
        //取消
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // The no-title feature is requested before setContentView, as Android requires window
        // features to be set before content is added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both cancel flags off, only the two buttons can close the dialog.
        mDialog.setCancelable(false);
        mDialog.setContentView(mView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

    }

    private void updateBeInvitedText(TeamBeInviteModeEnum tbime) {
        // Each overload writes to the label of its own setting;
        // TeamDataCache.getBeInvitedModeString is overloaded on the same enum types and returns a
        // string resource id, as UpdataInfo's getString call on it shows.
        tv_team_verification.setText(TeamDataCache.getBeInvitedModeString(tbime));
    }

    private void updateBeInvitedText(TeamMessageNotifyTypeEnum tmnte) {
        tv_team_remind.setText(TeamDataCache.getBeInvitedModeString(tmnte));
    }

    private void updateBeInvitedText(VerifyTypeEnum vte) {
        tv_team_Authentication.setText(TeamDataCache.getBeInvitedModeString(vte));
    }

    private void updateBeInvitedText(TeamInviteModeEnum time) {
        tv_team_Invitation.setText(TeamDataCache.getBeInvitedModeString(time));
    }

    /**
     * 退群
     */
    private void quitTeam(final String teamId) {
        // On success the activity finishes before the server is told through PostTeamClose;
        // failures only show a toast, with the code when one is given.
        NIMClient.getService(TeamService.class).quitTeam(teamId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Toast.makeText(TeamDataActivity.this, "您已退群", Toast.LENGTH_SHORT).show();
                finish();
                PostTeamClose(teamId);
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(TeamDataActivity.this, "退群失败 code:" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(TeamDataActivity.this, "退群失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 解散群
     */
    private void dismissTeam(final String teamId) {
        NIMClient.getService(TeamService.class).dismissTeam(teamId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Toast.makeText(TeamDataActivity.this, "群聊已解散", Toast.LENGTH_SHORT).show();
                // After a successful dismiss the same close notice is posted to the server as
                // after leaving.
                PostTeamClose(teamId);
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(TeamDataActivity.this, "解散失败 code:" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * 修改加入群模式(邀请)
     */
    private void updateBeInvitedMode(final TeamBeInviteModeEnum mode) {
        // Writes the BeInviteMode field of the team; the other update overloads follow the same
        // pattern with another TeamFieldEnum field.
        NIMClient.getService(TeamService.class).updateTeam(Team_ID, TeamFieldEnum.BeInviteMode, mode).
                setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        updateBeInvitedText(mode);
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure the label is left unchanged and the error code is shown.
                        Toast.makeText(TeamDataActivity.this, "设置失败：" + code, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * 修改群消息提醒(禁言)
     */
    private void updateBeInvitedMode(final TeamMessageNotifyTypeEnum mode) {
        // The notification setting goes through muteTeam rather than updateTeam.
        NIMClient.getService(TeamService.class).muteTeam(Team_ID, mode).
                setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        updateBeInvitedText(mode);
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(TeamDataActivity.this, "设置失败：" + code, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * 修改加群认证类型
     */
    private void updateBeInvitedMode(final VerifyTypeEnum mode) {
        // Writes the VerifyType field, which controls how join applications are handled.
        NIMClient.getService(TeamService.class).updateTeam(Team_ID, TeamFieldEnum.VerifyType, mode).
                setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        updateBeInvitedText(mode);
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(TeamDataActivity.this, "设置失败：" + code, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * 修改群邀请类型
     */
    private void updateBeInvitedMode(final TeamInviteModeEnum mode) {
        // Writes the InviteMode field, which controls who may invite new members.
        NIMClient.getService(TeamService.class).updateTeam(Team_ID, TeamFieldEnum.InviteMode, mode).
                setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        updateBeInvitedText(mode);
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(TeamDataActivity.this, "设置失败：" + code, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * Runs on the main thread because both branches touch the UI; other string events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String event) {
        if (event.equals("TeamDataActivity")) {
            // Reloads only when an id was received; "TeamDataActivity_out" instead closes this
            // screen.
            if (!Team_ID.isEmpty()) {
                UpdataInfo();
            }
        } else if ((event.equals("TeamDataActivity_out"))) {
            finish();
        }
    }

    private void UpdataInfo() {
        // Reads the team record again on each call, so labels follow any change made on other
        // screens.
        teamInfo = getTeamUserAccount(Team_ID);
        if (teamInfo == null) {
            return;
        }
        tv_team_number.setText(teamInfo.getId());
        tv_team_name.setText(teamInfo.getName());
        tv_title.setText(teamInfo.getName());
        tv_name_number.setText("(" + teamInfo.getMemberCount() + ")");
        // An empty announcement is replaced with the placeholder text instead of leaving the row
        // blank.
        tv_team_bulletin.setText(teamInfo.getAnnouncement().equals("") ? "暂无公告~" : teamInfo.getAnnouncement());
        tv_team_verification.setText(TeamDataCache.getBeInvitedModeString(teamInfo.getTeamBeInviteMode()));
        tv_team_remind.setText(TeamDataCache.getBeInvitedModeString(teamInfo.getMessageNotifyType()));
        tv_team_Authentication.setText(TeamDataCache.getBeInvitedModeString(teamInfo.getVerifyType()));
        tv_team_Invitation.setText(TeamDataCache.getBeInvitedModeString(teamInfo.getTeamInviteMode()));
        // The invite mode is kept as resolved text because the adapter and TeamUserDataActivity
        // receive a String rather than the enum.
        isTeamInviteMode = getResources().getString(TeamDataCache.getBeInvitedModeString(teamInfo.getTeamInviteMode()));
        // The member fetch finishes later; until it succeeds with members, the member section
        // stays in its current visibility state and the role-dependent rows keep their previous
        // state.
        fetchTeamMemberList(teamInfo.getId(), new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result, int code) {
                if (success && (result != null) && (!result.isEmpty())) {
                    ll_team_info.setVisibility(View.VISIBLE);
                    refreshMembers(result);   // 刷新成员列表UI
                }
            }
        });
    }

    // Back from the name, notice, nickname or member screens: show what they changed.
    @Override
    protected void onRestart() {
        super.onRestart();
        UpdataInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep delivering
        // events to, and holding a reference to, the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void PostTeamClose(String Intids) {
        // Sends the team id as a form parameter "number" to the server's dissolve endpoint, with
        // "1.1.0" as the further argument Client.sendPost takes.
        String param = "number=" + Intids;
        Client.sendPost("https://api.clanchat.example/chatGroup/dissolve", param, "1.1.0", new Handler(msg -> {
            // The reply is read from the "post" entry of the message data and only logged;
            // returning false lets the Handler's own handleMessage run as well.
            String data = msg.getData().getString("post");
            Log.e("json:", data);
            return false;
        }));
    }
}
