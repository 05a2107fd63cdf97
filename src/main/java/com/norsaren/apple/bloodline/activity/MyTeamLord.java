/*
 * Lists the user's IM teams, split by their extension field into family teams and ordinary groups,
 * and opens a chat or a family tree when a row's button is tapped. The launch extra type picks the
 * title, whether ll_top_send shows and which half of the split is listed: 1 lists ordinary groups,
 * 2 and 3 list family teams. InView does the query, the split and the adapter setup. It runs on
 * create, on the empty-view retry after a one-second delay, and whenever the EventBus posts
 * "MyTeamLord" between registering in onCreate and unregistering in onDestroy.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.MyTeamInfoAdapter;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.shared.Loding.StatusView;
import com.norsaren.apple.bloodline.shared.Loding.StatusViewBuilder;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 家谱和群组的首界面
 */
public class MyTeamLord extends BaseActivity {

    @BindView(R.id.rcv_message_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_top_send)
    LinearLayout ll_top_send;

    private MyTeamInfoAdapter mViewAdapter;
    /**
     * Set only in onCreate; InView and the row click handler read it again on every reload and
     * tap.
     */
    private int type = 1;//进来的类型，决定标题和列表
    private StatusView statusView;


    @OnClick(R.id.lly_back)
    public void lly_back(){
        finish();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_team_lord);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type",1);

        if (type==1)
        {
            ll_top_send.setVisibility(View.GONE);
            tv_title.setText("我的群组");
        }
        else if (type==2){
            ll_top_send.setVisibility(View.VISIBLE);
            tv_title.setText("我的家谱");
        }
        else if (type==3){
            ll_top_send.setVisibility(View.GONE);
            tv_title.setText("我的家庭");
        }

        // The status view takes over the RecyclerView's area and starts on loading until InView
        // picks content, empty or no-network.
        statusView = StatusView.init(this, R.id.rcv_message_list);
        statusView.showLoadingView();

        statusView.config(new StatusViewBuilder.Builder()
                .setOnEmptyRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusView.showLoadingView();
                        // The retry shows loading at once and queries again after one second; the
                        // Handler posts to the main thread because onClick runs there.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InView();
                            }
                        }, 1000);
                    }
                })
                .build());
        InView();
    }

    @OnClick(R.id.tv_add_team)
    public void tv_add_team(){
        AppValue.isFamliy = false;
        Intent intent = new Intent(this,TeaminviteActivity.class);
        intent.putExtra("AddOrDle",2);
        intent.putExtra("AddOrBool",false);
        intent.putExtra("AddType","1");
        startActivity(intent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String s) {
        // Any String posted on the default bus reaches this method; only the exact text MyTeamLord
        // triggers a reload, on the main thread.
        if (s.equals("MyTeamLord"))
        {
            InView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void InView(){

        // Blocking query; every caller of InView is on the main thread.
        List<Team> teamList = NIMClient.getService(TeamService.class).queryTeamListBlock();

        // On null the method returns before any status change, so whatever status view is showing
        // stays.
        if (teamList==null)
            return;
        List<Team> teamGroup = new ArrayList<>();
        List<Team> teamfamily = new ArrayList<>();

        // 扩展字段为 "1" 的是家族群，其余为普通群组
        for (int i =0;i<teamList.size();i++)
        {
            // Comparing from the literal side puts a team with a null extension among ordinary
            // groups; extensions "1", null and "2" give one family team and two groups.
            if ("1".equals(teamList.get(i).getExtension()))
            {
                teamfamily.add(teamList.get(i));
            }
            else
            {
                teamGroup.add(teamList.get(i));
            }
        }


        // Content is shown before the emptiness check; the empty or no-network view below replaces
        // it when the chosen list has no items.
        statusView.showContentView();
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (type==1)
        {
            if (teamGroup.size()==0)
            {
                // An empty list shows the empty view when a network is connected and the
                // no-network view otherwise, then returns without replacing the previous adapter.
                if (NetUtil.isNetworkConnected(MyTeamLord.this)) {
                    statusView.showEmptyView();
                } else {
                    statusView.setNullNetwork();
                }
                return;
            }
            else
                mViewAdapter = new MyTeamInfoAdapter(teamGroup, this,type);
        }
        else if (type==2||type==3)
        {
            if (teamfamily.size()==0)
            {
                if (NetUtil.isNetworkConnected(MyTeamLord.this)) {
                    statusView.showEmptyView();
                } else {
                    statusView.setNullNetwork();
                }
                return;
            }
            mViewAdapter = new MyTeamInfoAdapter(teamfamily, this,type);
        }

        mRecyclerView.setAdapter(mViewAdapter);

        // The listener captures this call's teamGroup and teamfamily, so position indexes the same
        // list the adapter was built from.
        mViewAdapter.buttonSetOnclick(new  MyTeamInfoAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                if (type==1)
                {

                    // Both chat branches reset the static AppValue.Isok to -1 and pass the Team
                    // under TeamInfo with SessionType Team; only the source list differs.
                    AppValue.Isok = -1;
                    Intent intent =new Intent(MyTeamLord.this, P2PChatActivity.class);
                    intent.putExtra("TeamInfo",(Serializable) teamGroup.get(position));
                    intent.putExtra("SessionType","Team");
                    startActivity(intent);

                }
                else if (type==2)//家谱
                {
                    Intent intent =new Intent(MyTeamLord.this, FamilyTreeActivity.class);

                    // The family tree screen gets only the team id as number and the team name as
                    // quadrangName, not the Team object.
                    intent.putExtra("number",teamfamily.get(position).getId());
                    intent.putExtra("quadrangName", teamfamily.get(position).getName());
                    startActivity(intent);
                }
                else if (type==3)//我的家庭 进入群聊
                {
                    AppValue.Isok = -1;
                    Intent intent =new Intent(MyTeamLord.this, P2PChatActivity.class);
                    intent.putExtra("TeamInfo",(Serializable) teamfamily.get(position));
                    intent.putExtra("SessionType","Team");
                    startActivity(intent);
                }
            }
        });
}

}
