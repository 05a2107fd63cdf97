/*
 * Lets the user pick one team member to @-mention and returns the choice to the caller. onCreate
 * reads the team id, the text typed so far ("Team_test") and the ids already mentioned
 * ("pushList"), then asks TeamDataCache for the member list. The callback fills mDatas with every
 * member except the current user and shows it. Each change in the search box rebuilds the list
 * from mDatas filtered by name. Tapping a row appends that member's account id to pushList,
 * returns result 101 with the new text and the list, and closes the screen.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.TeamRemindAdapter;
import com.norsaren.apple.bloodline.bean.BeanTeamiv;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Team.SimpleCallback;
import com.norsaren.apple.bloodline.utils.Team.TeamDataCache;
import com.norsaren.apple.bloodline.utils.a_z.PinyinUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *    编辑 @信息
 */

public class TeamRemindActivity extends BaseActivity {
    @BindView(R.id.rcv_message_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.edit_search)
    EditText edit_search;   //搜索框

    @BindView(R.id.card_search)
    CardView card_search;   //搜索布局
    @BindView(R.id.card_title)
    CardView card_title;    //标题布局
    private List<BeanTeamiv> mDatas = new ArrayList<>();
    private String Team_ID;
    private String Team_test;
    /**
     * The pick handlers pass the literal 101 to setResult, the same value held here.
     */
    private final int RESULT_CODE = 101;
    /**
     * Replaced in onCreate by the caller's list; each pick appends to it, so ids mentioned earlier
     * are sent back with the new one.
     */
    private ArrayList<String> pushList = new ArrayList<>();  //@人ID列表
    private boolean ISView = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_remind_item);
        ButterKnife.bind(this);
        Team_ID = getIntent().getStringExtra("Team_ID");
        Team_test = getIntent().getStringExtra("Team_test");
        pushList = getIntent().getStringArrayListExtra("pushList");   //@的人员列表
        // On failure or an empty result nothing is shown, and mDatas stays empty, so later
        // searches also find nothing.
        fetchTeamMemberList(Team_ID, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result, int code) {

                if (success && result != null && !result.isEmpty()) {
                    refreshMembers(result);
                }
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every keystroke, and each run installs a new adapter.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 根据关键词，过滤数据
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<BeanTeamiv> mSearchList = new ArrayList<>();
        // An empty query shows mDatas itself rather than a copy, so clearing the box restores the
        // full list.
        if (TextUtils.isEmpty(filterStr)) {
            mSearchList = mDatas;
        } else {
            mSearchList.clear();
            for (BeanTeamiv userModel : mDatas) {
                String name = userModel.getName();
                Log.e("====", "filterData: " + name);
                // A member matches when the query appears anywhere in the name, ignoring case, or
                // when the name's pinyin starts with it. For example, the query "nn" matches
                // "Anna" through the substring test.
                if (name.toUpperCase().indexOf(
                        filterStr.toUpperCase()) != -1 || PinyinUtils.getPingYin(name).toUpperCase()
                        .startsWith(filterStr.toUpperCase())) {
                    mSearchList.add(userModel);
                }
            }
        }
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        TeamRemindAdapter mAdapter = new TeamRemindAdapter(mSearchList, this);
        mRecyclerView.setAdapter(mAdapter);
        // The handler must index this filtered list, because a row's position here differs from
        // its position in mDatas once a filter is applied.
        final List<BeanTeamiv> shownList = mSearchList;
        mAdapter.buttonSetOnclick(new TeamRemindAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                pushList.add(shownList.get(position).getAccid());     //获取被@人id
                Intent mIntent = new Intent();
                // For typed text "hi @" and member "Li" the returned text is "hi @Li ", with the
                // trailing space ending the mention.
                mIntent.putExtra("TextName", Team_test + shownList.get(position).getName() + " ");
                mIntent.putExtra("pushList", pushList);
                // The caller reads "TextName" and "pushList" under result code 101, then this
                // screen closes.
                setResult(101, mIntent);
                finish();
            }
        });
    }

    @OnClick({R.id.lly_back})
    public void lly_back() {
        finish();
    }

    @OnClick({R.id.ll_search})
    public void ll_search() {
        // Skipped when ButtonUtils reports a fast repeat click on this id.
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_search)) {
            // Swaps the title bar for the search bar; tv_cancel swaps them back.
            card_title.setVisibility(View.GONE);
            card_search.setVisibility(View.VISIBLE);
        }
    }
    @OnClick({R.id.tv_cancel})
    public void tv_cancel() {  //退出搜索
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_cancel)) {
            // Only the bars are swapped; the search text and the filtered list stay as they are.
            card_title.setVisibility(View.VISIBLE);
            card_search.setVisibility(View.GONE);
        }
    }

    private void refreshMembers(List<TeamMember> roster) {
        mDatas.clear();
        for (int i = 0; i < roster.size(); i++) {
            // The current user is left out, so they cannot mention themselves.
            if (!roster.get(i).getAccount().equals(AppValue.UserAccID)) {
                BeanTeamiv mBeanTeamiv = new BeanTeamiv();
                String userId = roster.get(i).getAccount();
                // Name, avatar and extension come from the NIM UserService for each account; the
                // extension is stored as the province.
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(userId);
                mBeanTeamiv.setName(userInfo.getName());
                mBeanTeamiv.setAvatar(userInfo.getAvatar());
                mBeanTeamiv.setProvince(userInfo.getExtension());
                mBeanTeamiv.setAccid(roster.get(i).getAccount());
                mDatas.add(mBeanTeamiv);
            }
        }
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        TeamRemindAdapter mAdapter = new TeamRemindAdapter(mDatas, this);
        mRecyclerView.setAdapter(mAdapter);
        // With no filter applied the adapter shows mDatas, so positions map directly into it.
        mAdapter.buttonSetOnclick(new TeamRemindAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                pushList.add(mDatas.get(position).getAccid());     //获取被@人id
                Intent mIntent = new Intent();
                mIntent.putExtra("TextName", Team_test + mDatas.get(position).getName() + " ");
                mIntent.putExtra("pushList", pushList);
                setResult(101, mIntent);
                finish();
            }
        });
    }

    public void fetchTeamMemberList(String tid, SimpleCallback<List<TeamMember>> callback) {
        // Delegates to the TeamDataCache singleton, which delivers the members to the callback.
        TeamDataCache.getInstance().fetchTeamMemberList(tid, callback);
    }
}
