/*
 * Shows one team's members as a grid. onCreate reads the team id and flags from the launching
 * Intent. UpdataInfo loads the team and asks TeamDataCache for its members. refreshMembers turns
 * each TeamMember into a BeanTeamiv with a sort tag, sorts the list and hands it to a five-column
 * TeamDataAdapter. While it builds the list, it also records the current user's role and nickname
 * and collects two account lists, which the adapter's button callback passes to TeaminviteActivity
 * for adding or removing members. A String posted on EventBus reruns the whole load, so the
 * registration in onCreate is paired with the unregister in onDestroy.
 */
package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.TeamDataAdapter;
import com.norsaren.apple.bloodline.bean.BeanTeamiv;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Team.SimpleCallback;
import com.norsaren.apple.bloodline.utils.Team.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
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

public class TeamUserDataActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name_number)
    TextView tv_name_number;
    @BindView(R.id.rv_mr_all)
    RecyclerView rv_mr_all;
    @BindView(R.id.ll_team)
    LinearLayout ll_team;
    /**
     * isSelfAdmin means the current user is the Owner and isSelfManager means a Manager; both are
     * reset on each refresh and forwarded to TeamMemberActivity.
     */
    private boolean isTeam, isSelfAdmin, isSelfManager;
    /**
     * isTeamInviteMode is passed unchanged to the adapter; TeamNick ends up as the current user's
     * team nickname, or their profile name when that nickname is empty.
     */
    private String 				teamId,isTeamInviteMode,TeamNick;
    private Team					teamInfo;
    /**
     * Comes from the "AddType" extra, defaulting to 2, and is only forwarded to
     * TeamSettingActivity.
     */
    private int AddType;
    /**
     * Rebuilt in place on every refresh; the tag-2 click reads mDatas.get(position), so positions
     * refer to the sorted order.
     */
    private List<BeanTeamiv> mDatas = new ArrayList<>();
    /**
     * teamAccAdd gets every member except the current user; teamAccDle gets the same accounts
     * minus the Owner.
     */
    private ArrayList<String> teamAccAdd = new ArrayList<>();
    private ArrayList<String> teamAccDle = new ArrayList<>();

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    @OnClick(R.id.ll_team_name)
    public void ll_team_name() {
        // A repeated tap on this same view id, as judged by ButtonUtils, is dropped before any
        // navigation.
        if (ButtonUtils.isFastDoubleClick(R.id.ll_team_name)) {
            return;                      //防止快速点击
        }
        // Without a "teamId" extra the tap does nothing.
        if (teamId != null) {
            Intent intent = new Intent(TeamUserDataActivity.this, TeamSettingActivity.class);
            intent.putExtra("Team_ID", teamId);
            intent.putExtra("AddType", AddType);
            intent.putExtra("TinfoTag", 1);
            startActivity(intent);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_item_userdata);
        ButterKnife.bind(this);
        // Registered before the first load so a refresh event posted right away is not missed;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        final Intent intent = getIntent();
        teamId = intent.getStringExtra("teamId");
        teamId = intent.getStringExtra("teamId");
        // Defaults to 2 when the launching Intent carries no "AddType".
        AddType = getIntent().getIntExtra("AddType",2);
        isTeam= intent.getBooleanExtra("isTeam",false);
        isTeamInviteMode= intent.getStringExtra("isTeamInviteMode");
        UpdataInfo();
    }
    private void UpdataInfo() {
        teamInfo = getTeamUserAccount(teamId);
        // When the team lookup returns null, the title, count and grid stay as inflated, and the
        // null teamInfo also makes onDataSynEvent ignore refresh events.
        if (teamInfo == null) {
            return;
        }
        tv_title.setText(teamInfo.getName());
        // Shows the count in parentheses, e.g. a team of 12 members shows "(12)".
        tv_name_number.setText("(" + teamInfo.getMemberCount() + ")");
        // 请求群成员
        fetchTeamMemberList(teamInfo.getId(), new SimpleCallback<List<TeamMember>>() {

            @Override
            public void onResult(boolean success, List<TeamMember> result, int code) {
                // A failed fetch or an empty member list leaves the grid as it was; only a
                // non-empty result rebuilds it.
                if (success) {
                    if (result != null && !result.isEmpty()) {
                        refreshMembers(result);
                    }
                }
            }
        });
    }

    /**
     * 刷新群成员列表
     */
    private void refreshMembers(List<TeamMember> members) {
        // All three lists are cleared first, so repeated refreshes replace the data rather than
        // appending duplicates.
        mDatas.clear();
        teamAccAdd.clear();
        teamAccDle.clear();
        isSelfManager = false;
        isSelfAdmin = false;
        BeanTeamiv data;
        for (int i = 0; i < members.size(); i++) {
            data = new BeanTeamiv();
            String accid = members.get(i).getAccount();
            NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(accid);
            // For the current user, the team nickname is kept, falling back to the profile name,
            // and the user's role flags are set; the user is left out of both account lists.
            if (members.get(i).getAccount().equals(AppValue.UserAccID)){
                if (!members.get(i).getTeamNick().equals("")){
                    TeamNick =  members.get(i).getTeamNick();
                }else {
                    TeamNick =  user.getName();
                }
                if (members.get(i).getType() == TeamMemberType.Manager) {
                    isSelfManager = true;
                } else if (members.get(i).getType() == TeamMemberType.Owner) {
                    isSelfAdmin = true;
                }
            }else{
                if (members.get(i).getType()!=TeamMemberType.Owner){
                    teamAccDle.add(user.getAccount());
                }
                teamAccAdd.add(user.getAccount());
            }
            // Tags drive the sort: i+2 keeps plain members in fetch order, and the checks below
            // override it with -1 for the Owner, 0 for Managers and 1 for the current user with no
            // role. Example: [A plain, B owner, C self, D manager] gets tags 2, -1, 1, 0 and sorts
            // to B, D, C, A.
            data.setTag(i+2);
            data.setName(user.getName());
            data.setAvatar(user.getAvatar());
            data.setAccid(members.get(i).getAccount());
            data.setMute(members.get(i).isMute());
            if(members.get(i).getType()== TeamMemberType.Owner){ //群主
                data.setSelfAdmin(true);
                data.setTag(-1);
            }else {
                data.setSelfAdmin(false);
            }
            if(members.get(i).getType() == TeamMemberType.Manager){ //管理员
                data.setTag(0);
                data.setSelfManager(true);
            }else {
                data.setSelfManager(false);
            }
            if (members.get(i).getAccount().equals(AppValue.UserAccID)) {
                if (members.get(i).getType()!=TeamMemberType.Owner&&members.get(i).getType()!= TeamMemberType.Manager){
                    data.setTag(1);
                }
                data.setTeamNick(TeamNick);
            }else {
                // Other members show their team nickname, or their profile name when it is empty.
                if (members.get(i).getTeamNick().equals("")){
                    data.setTeamNick(user.getName());
                }else {
                    data.setTeamNick(members.get(i).getTeamNick());
                }
            }
            mDatas.add(data);
        }
        // 判断是否为管理员
        if (isTeam) {
            if (isSelfManager || isSelfAdmin) {//管理员可邀请
                ll_team.setVisibility(View.VISIBLE);
            } else {//普通人只能看
                ll_team.setVisibility(View.GONE);
            }
        } else {
            ll_team.setVisibility(View.GONE);
        }
        sortRecentContacts(mDatas);
        rv_mr_all.setFocusable(true);
        rv_mr_all.setNestedScrollingEnabled(false);
        // A new layout manager and adapter are created on each refresh, replacing the previous
        // ones on the same RecyclerView.
        rv_mr_all.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));//创建布局管理
        final TeamDataAdapter AllAdapter = new TeamDataAdapter(mDatas, TeamUserDataActivity.this,isTeamInviteMode,true);
        rv_mr_all.setAdapter(AllAdapter);
        AllAdapter.buttonSetOnclick(new TeamDataAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position, int tag) {
                if (tag == 0){
                    Intent intent = new Intent(TeamUserDataActivity.this, TeaminviteActivity.class);
                    intent.putExtra("Team_ID",teamId);
                    intent.putExtra("teamAccid",teamAccAdd);
                    intent.putExtra("AddOrDle",0);
                    startActivity(intent);
                }else if (tag == 1){
                    Intent intent = new Intent(TeamUserDataActivity.this, TeaminviteActivity.class);
                    intent.putExtra("Team_ID",teamId);
                    intent.putExtra("teamAccid",teamAccDle);
                    intent.putExtra("AddOrDle",1);
                    startActivity(intent);
                }else if(tag == 2){
                    Intent intent        = new Intent(TeamUserDataActivity.this, TeamMemberActivity.class);
                    Bundle dataBean      = new Bundle();
                    // The cast throws ClassCastException unless BeanTeamiv implements
                    // Serializable.
                    dataBean.putSerializable("DataBean", (Serializable) mDatas.get(position));
                    intent.putExtra("data", dataBean);
                    intent.putExtra("Team_ID",teamId);
                    intent.putExtra("isSelfAdmin",isSelfAdmin);
                    intent.putExtra("isSelfManager",isSelfManager);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * 获取群成员
     */
    public void fetchTeamMemberList(String tid, SimpleCallback<List<TeamMember>> callback) {
        // Delegates to the shared TeamDataCache singleton, which delivers the result through the
        // callback.
        TeamDataCache.getInstance().fetchTeamMemberList(tid, callback);
    }

    private Team getTeamUserAccount(String tid) {
        // Looks up the team by id through the NIM TeamService; UpdataInfo treats a null result as
        // "nothing to show".
        return NIMClient.getService(TeamService.class).queryTeamBlock(tid);
    }
    /**
     * 对群成员进行排序：群主，管理员，自己，其他成员
     */
    private static Comparator<BeanTeamiv> comp = new Comparator<BeanTeamiv>() {
        @Override
        public int compare(BeanTeamiv lhs, BeanTeamiv rhs) {
            if (lhs.getTag() > rhs.getTag()) {
                return 1;
            } else if (lhs.getTag() < rhs.getTag()) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    private void sortRecentContacts(List<BeanTeamiv> list) {
        // An empty list returns before sorting.
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }

    /**
     * Receives every String posted on the default EventBus, on the main thread. Only
     * "TeamDataActivity" triggers a reload, and only after a team has been loaded once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String obj) {
        if (obj.equals("TeamDataActivity")){
            if (teamInfo==null) {
                return;
            }

            UpdataInfo();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
