/*
 * Shows a list of family genealogies in a RecyclerView, filled from one of three sources chosen by
 * the ViewType argument: the signed-in user's IM teams whose extension is "1", a POST by user ID,
 * or a GET by jurisdiction code. Each source clears and refills the shared mDatas list and then
 * calls inViewRecycler, which sets the status view and attaches a fresh adapter whose item click
 * opens FamilyTreeActivity. The first onResume does the initial load. Later loads come from
 * visibility changes or from the retry button on the empty view.
 */
package com.norsaren.apple.bloodline.fragment.MyJiaPu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.FamilyTreeActivity;
import com.norsaren.apple.bloodline.adapter.MyTeamNewAdapter;
import com.norsaren.apple.bloodline.bean.BeanJtGenea;
import com.norsaren.apple.bloodline.bean.BeanNewTeam;
import com.norsaren.apple.bloodline.fragment.BaseFragment;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.Loding.StatusView;
import com.norsaren.apple.bloodline.shared.Loding.StatusViewBuilder;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.Team.SimpleCallback;
import com.norsaren.apple.bloodline.utils.Team.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//我的家谱

public class MyJtJpFragment extends BaseFragment {
    /**
     * Set from rcy_message_list by MyJtJpFragment_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.rcy_message_list)
    RecyclerView mRecyclerView;
    private MyTeamNewAdapter mViewAdapter;

    /**
     * Set on the first onResume. Until then setUserVisibleHint does not load, because the view and
     * statusView may not exist yet.
     */
    private boolean isPrepared = false;

    private StatusView statusView;

    private ArrayList<String> teamAdd = new ArrayList<>();
    private boolean isSelfAdmin = false;

    /**
     * Any value outside 0 to 2 makes every load dispatch in this class do nothing.
     */
    private int ViewType = 0;/*0：内部调用  1：按用户ID获取  2：按管辖区码获取*/


    private String accid;//用户ID
    private String messageId; //管辖区码

    /**
     * Teams kept by InView. A team's index in this list is the i later passed to refreshMembers,
     * and it becomes part of that row's sort tag.
     */
    List<Team> teamfamily = new ArrayList<>(); //家谱列表


    /**
     * Backing list for the adapter. Every load path clears and refills it, and item clicks index
     * into it by adapter position.
     */
    private List<BeanNewTeam> mDatas = new ArrayList<>();

    /**
     * Stores the arguments with putSerializable. initView reads them back with getInt and
     * getString, which works because the Bundle keeps the Integer and String objects as they are.
     */
    public static MyJtJpFragment newInstance(int type,String accid, String messageId) {
        MyJtJpFragment fragment = new MyJtJpFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_PARAM1", type);
        args.putSerializable("ARG_PARAM2", accid);
        args.putSerializable("ARG_PARAM3", messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_jtjp_rcy;
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        // Without arguments the fragment falls back to the internal team source (0) and to empty
        // IDs.
        ViewType = getArguments() != null ? getArguments().getInt("ARG_PARAM1") : 0;
        accid = getArguments() != null ? getArguments().getString("ARG_PARAM2") : "";
        messageId = getArguments() != null ? getArguments().getString("ARG_PARAM3") : "";

        // The loading view stays up until one of the load paths switches statusView to content,
        // empty, error or no-network.
        statusView = StatusView.init(view, R.id.refreshLayout);
        statusView.showLoadingView();
        statusView.config(new StatusViewBuilder.Builder()
                .setEmptyip("没有家庭家谱")
                .setEmptyRetryText("点我刷新")
                .setOnEmptyRetryClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      statusView.showLoadingView();
                      // Waits one second (1000L) and then repeats the same ViewType dispatch that
                      // onResume uses.
                      new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        if(ViewType==0){
                                                            InView();
                                                        }else if(ViewType==1){
                                                            Postgenealogy(accid);
                                                        }else if(ViewType==2){
                                                            getgenealogy( messageId);
                                                        }

                                                    }
                                                }
                              , 1000L);
                  }
                })
                .build());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calls that arrive before the first onResume are ignored. After that, the page reloads
        // from its source each time it becomes visible.
        if (isPrepared) {
            if (isVisibleToUser) {
                if(ViewType==0){
                    InView();
                }else if(ViewType==1){
                    Postgenealogy(accid);
                }else if(ViewType==2){
                    getgenealogy( messageId);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //重置选择状态
        AppValue.SiMNumberId = "";
        AppValue.JiaTNumberId = "";
        // The first resume loads at once. Later resumes pass the current hint back through
        // setUserVisibleHint, so they reload only if the page is visible to the user.
        if (!isPrepared) {
            isPrepared = true;
            if(ViewType==0){
                InView();
            }else if(ViewType==1){
                Postgenealogy(accid);
            }else if(ViewType==2){
                getgenealogy( messageId);
            }
        } else {
            setUserVisibleHint(getUserVisibleHint());
        }
    }


    //内部调用
    private void InView() {

        // Cleared first so that repeated loads do not append the same teams twice.
        teamfamily.clear();

        // Synchronous query to the IM SDK's team service. A null result leaves nothing to show.
        List<Team> teams = NIMClient.getService(TeamService.class).queryTeamListBlock();

        if (teams == null) {
            statusView.showEmptyView();
            return;
        }
        for (int i = 0; i < teams.size(); i++) {
            // Only teams whose extension string is exactly "1" count here; any other value,
            // including null, is skipped.
            if ("1".equals(teams.get(i).getExtension())) {
                teamfamily.add(teams.get(i));
            }
        }
        if (teamfamily.size() == 0) {
            statusView.showEmptyView();
            return;
        }

        mDatas.clear();
        //获取各群成员
        final int[] pending = {teamfamily.size()};

        for (int i = 0; i < teamfamily.size(); i++) {
            // Captured copy of the loop index. The callback's own int parameter is not used for
            // the row position.
            int finalI = i;
            fetchTeamMemberList(teamfamily.get(i).getId(), new SimpleCallback<List<TeamMember>>() {
                @Override
                public void onResult(boolean success, List<TeamMember> members, int i) {
                    if (success && members != null && !members.isEmpty()) {
                        refreshMembers(members, teamfamily, finalI);
                    }
                    if (--pending[0] == 0 && mDatas.isEmpty()) {
                        statusView.showEmptyView();
                    }
                }
            });

        }

    }

    /**
     * 刷新聊天室列表
     */
    private void refreshMembers(List<TeamMember> members, List<Team> teamslist, int i) {

        // Builds one row for team i from its member list. The tag is 0 if the current user
        // (AppValue.UserAccID) is the owner, and i+1 if they are another member, so owned teams
        // sort first and the rest keep team-list order. Example: for teams 0, 1 and 2 where the
        // user owns team 2, the tags are 1, 2 and 0, and the rows show as 2, 0, 1 whatever order
        // the fetches return in.
        BeanNewTeam beanNewTeam1 = new BeanNewTeam();
        for (int j = 0; j < members.size(); j++) {
            if (members.get(j).getAccount().equals(AppValue.UserAccID)) {
                if (members.get(j).getType() == TeamMemberType.Owner) {
                    beanNewTeam1.setSelfAdmin(true);
                    beanNewTeam1.setTag(0);
                    break;
                } else {
                    beanNewTeam1.setTag(i+1);
                    beanNewTeam1.setSelfAdmin(false);
                }
            }

        }

        beanNewTeam1.setId(teamslist.get(i).getId());
        beanNewTeam1.setName(teamslist.get(i).getName());
        beanNewTeam1.setAvatar((teamslist.get(i).getIcon()));
        beanNewTeam1.setTeamInviteMode(teamslist.get(i).getTeamInviteMode());
        beanNewTeam1.setMemberCount(teamslist.get(i).getMemberCount());

        // Each fetch result adds its row, re-sorts the list and rebuilds the adapter, so the list
        // grows on screen as results arrive.
        mDatas.add(beanNewTeam1);

        sortRecentContacts(mDatas);

        inViewRecycler();
    }
    /**
     * Switches the status view to empty or content according to the size of mDatas, then sets up
     * the RecyclerView from scratch with a new MyTeamNewAdapter over mDatas. It runs once per
     * server load, and once per fetched team in the team path.
     */
    private  void inViewRecycler(){

        if (mDatas.size() == 0) {
            statusView.showEmptyView();
        } else {
            statusView.showContentView();
        }

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mViewAdapter = new MyTeamNewAdapter(mDatas, getActivity(),ViewType);
        mRecyclerView.setAdapter(mViewAdapter);
        mViewAdapter.buttonSetOnclick(new MyTeamNewAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {

                // The position indexes mDatas directly, which lines up because the adapter was
                // built over that same list. The row id travels as "number" and the name as
                // "quadrangName".
                Intent intent = new Intent(getActivity(), FamilyTreeActivity.class);
                intent.putExtra("number", mDatas.get(position).getId());
                intent.putExtra("quadrangName", mDatas.get(position).getName());
                startActivity(intent);

            }
        });
    }
    /**
     * 联系人列表; 排序
     */

    private void sortRecentContacts(List<BeanNewTeam> list) {
        if (list.size() == 0) {
            return;
        }
        // Sorts ascending by tag. Collections.sort is stable, so rows with equal tags keep their
        // insertion order.
        Collections.sort(list, new Comparator<BeanNewTeam>() {
            @Override
            public int compare(final BeanNewTeam bean, BeanNewTeam bean1) {
                int tmMessage;
                int tmMessage1;

                tmMessage = bean.getTag();
                tmMessage1 = bean1.getTag();

                return tmMessage - tmMessage1;
            }
        });
    }

    /**
     * Delegates to the TeamDataCache singleton, whose callback reports success, the member list
     * and an int.
     */
    public void fetchTeamMemberList(String teamId, final SimpleCallback<List<TeamMember>> callback) {
        TeamDataCache.getInstance().fetchTeamMemberList(teamId, callback);
    }


    //获取家谱列表
    private void Postgenealogy(String accid) {
        // Form body carrying the user ID, with type fixed at 1.
        String params = "accid=" + accid + "&type=" + 1;
        // The Handler's callback runs on the looper of the thread that built it, and the response
        // text arrives in the message data under the key "post".
        Client.sendPost("https://api.family-app.example/user/genealogy", params, "2.4.0", new Handler(msg -> {
            String json = msg.getData().getString("post");
            Log.e("json:", json);
            BeanJtGenea beanJtGenea = Json.toObject(json, BeanJtGenea.class);
            // When parsing yields null, connectivity decides the page shown: the error view when
            // online, the no-network view when offline.
            if (beanJtGenea == null) {
                if (NetUtil.isNetworkConnected(App.getContext())) {
                    //网络已连接但数据为空，显示错误页面
                    statusView.showErrorView();
                } else {
                    //空网络情况下，进入无网页面点击刷新
                    statusView.setNullNetwork();
                }
                // Returning false lets the Handler's own handleMessage run too; it is not
                // overridden here.
                return false;
            }

            // A false state flag shows the empty view and toasts the server message. The toast is
            // skipped once the fragment has no activity.
            if (!beanJtGenea.isState()) {
                statusView.showEmptyView();
                if (getActivity() != null) Toast.makeText(getActivity(), beanJtGenea.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            switch (beanJtGenea.getCode()) {
                // "000" is the only code that fills the list; any other code shows the empty view
                // and the server message.
                case "000":

                    mDatas.clear();
                    for (int i = 0; i < beanJtGenea.getData().size(); i++) {
                        BeanNewTeam beanTeamPeople = new BeanNewTeam();
                        beanTeamPeople.setId(beanJtGenea.getData().get(i).getNumber());
                        beanTeamPeople.setName(beanJtGenea.getData().get(i).getName());
                        beanTeamPeople.setAvatar(beanJtGenea.getData().get(i).getAvatar());
                        // The quantity arrives as a string, and Integer.parseInt throws
                        // NumberFormatException if it is null or not a number.
                        beanTeamPeople.setMemberCount(Integer.parseInt(beanJtGenea.getData().get(i).getQuantity()));
                        beanTeamPeople.setMember(beanJtGenea.getData().get(i).isMember());
                        mDatas.add(beanTeamPeople);
                    }

                    inViewRecycler();

                    break;

                default:
                    statusView.showEmptyView();
                    if (getActivity() != null) Toast.makeText(getActivity(), beanJtGenea.getMsg(), Toast.LENGTH_SHORT).show();

                    break;
            }
            return false;
        }));
    }


    //获取家谱
    private void getgenealogy(String sid) {
        // Same flow as Postgenealogy, but it sends a GET by jurisdiction code and reads the reply
        // under the key "get".
        String params = "jurSid="+ sid+"&type="+1;
        Client.sendGet("https://api.family-app.example/jurisdiction/inquire", params, "2.4.0", new Handler(msg -> {
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanJtGenea beanJtGenea = Json.toObject(json, BeanJtGenea.class);
            if (beanJtGenea == null) {
                if (NetUtil.isNetworkConnected(App.getContext())) {
                    //网络已连接但数据为空，显示错误页面
                    statusView.showErrorView();
                } else {
                    //空网络情况下，进入无网页面点击刷新
                    statusView.setNullNetwork();
                }
                return false;
            }

            if (!beanJtGenea.isState()) {
                statusView.showEmptyView();
                if (getActivity() != null) Toast.makeText(getActivity(), beanJtGenea.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            switch (beanJtGenea.getCode()) {
                case "000":
                    mDatas.clear();
                    for (int i = 0; i < beanJtGenea.getData().size(); i++) {
                        BeanNewTeam beanTeamPeople = new BeanNewTeam();
                        beanTeamPeople.setId(beanJtGenea.getData().get(i).getNumber());
                        beanTeamPeople.setName(beanJtGenea.getData().get(i).getName());
                        beanTeamPeople.setAvatar(beanJtGenea.getData().get(i).getAvatar());
                        // Unlike the user-ID path, this path also copies ratify, scopeLabel and
                        // scope into each row.
                        beanTeamPeople.setRatify(beanJtGenea.getData().get(i).isRatify());
                        beanTeamPeople.setScopeLabel(beanJtGenea.getData().get(i).getScopeLabel());
                        beanTeamPeople.setScope(beanJtGenea.getData().get(i).getScope());
                        beanTeamPeople.setMemberCount(Integer.parseInt(beanJtGenea.getData().get(i).getQuantity()));
                        beanTeamPeople.setMember(beanJtGenea.getData().get(i).isMember());
                        mDatas.add(beanTeamPeople);
                    }

                    inViewRecycler();
                    break;

                default:
                    statusView.showEmptyView();
                    if (getActivity() != null) Toast.makeText(getActivity(), beanJtGenea.getMsg(), Toast.LENGTH_SHORT).show();

                    break;
            }
            return false;
        }));
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }
}
