/*
 * Finds a NIM team by typed text or by an ID passed in the intent, shows it as a single card with
 * a join action, and also queries the server's family-group search and lists the results in a
 * RecyclerView. onCreate binds the views and registers with EventBus before any search can start,
 * and onDestroy unregisters. The TeamIsinfo flag links the search callbacks to the back handling.
 * While it is true, which is the case after an intent launch, a failed lookup closes the screen
 * and back finishes it. tv_search sets it false, so a failed lookup brings the search views back
 * and back only restores them. FyEvent posts mark one listed row as applied, by its position in
 * beanList.
 */
package com.norsaren.apple.bloodline.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.FamilySearchAdapter;
import com.norsaren.apple.bloodline.bean.BeanFamilySearch;
import com.norsaren.apple.bloodline.comment.FyEvent;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Searches for a team by ID through the NIM TeamService and lets the user apply to join it. When
 * opened with a "TeamID" extra, it runs that search at once. A typed search also lists the families
 * whose number or name matches, each with a button to ask to join.
 */
public class FamilySearchAcitivy extends BaseActivity {

    /**
     * Rows from the most recent successful family search. It stays null until inView runs, and
     * onFyEvent checks for that null before indexing into it.
     */
    private List<BeanFamilySearch.DataBean.FamilyGroupsBean> beanList;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rcv_search_list)
    RecyclerView rcv_search_list;
    @BindView(R.id.edi_name_phone)
    EditText edi_name_phone;
    @BindView(R.id.tv_logding)
    TextView tv_logding;
    @BindView(R.id.ll_team)
    LinearLayout ll_team;
    @BindView(R.id.ll_add_team)
    LinearLayout ll_add_team;
    @BindView(R.id.iv_head_picture)
    ImageView iv_head_picture;
    @BindView(R.id.tv_TeamName)
    TextView tv_TeamName;
    @BindView(R.id.tv_team_number)
    TextView tv_team_number;
    @BindView(R.id.tv_add_team)
    TextView tv_add_team;
    /**
     * A new adapter is built on every inView call, so this always belongs to the current beanList.
     */
    private FamilySearchAdapter mViewAdapter;
    /**
     * Read from the "TeamID" intent extra; when present, onCreate runs the team lookup before the
     * user types anything.
     */
    private String TeamID;
    /**
     * Starts true. tv_search sets it false. onFailed, lly_back and dispatchKeyEvent flip it back
     * to true after they restore the search views, so a later back or failure finishes the screen.
     */
    private boolean TeamIsinfo = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_search);
        ButterKnife.bind(this);
        // Registration must happen before any search so that onFyEvent can receive row updates;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        tv_title.setText("搜索群组");
        TeamID = getIntent().getStringExtra("TeamID");
        // With no extra the screen waits for a typed search. With an extra, TeamIsinfo is still
        // true, so a failed lookup closes the activity.
        if (TeamID != null) {
            TeamSearch(TeamID);
        }
    }

    @OnClick(R.id.tv_search)
    public void tv_search() {
        // Ignores repeated taps on the search button so that the two searches don't fire twice.
        if (ButtonUtils.isFastDoubleClick(R.id.tv_search)) {
            return;
        }
        // Blank input shows a toast and starts neither search.
        if (edi_name_phone.getText().toString().isEmpty()) {
            Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared before the lookup so that its onFailed restores the search views instead of
        // finishing the activity.
        TeamIsinfo = false;
        // The NIM team lookup and the server family search run independently, and their callbacks
        // may arrive in either order.
        TeamSearch(edi_name_phone.getText().toString());
        GetFamilySearch(edi_name_phone.getText().toString());
    }

    /**
     * 搜索家庭圈：按家庭号或名称
     */
    private void GetFamilySearch(String keyword) {
        try {
            // Percent-encodes the keyword for the query string; for example, "a b" becomes "a+b",
            // and non-ASCII text becomes %XX UTF-8 byte sequences.
            keyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return;
        }
        // The Handler binds to the calling thread's Looper. Because tv_search runs on the main
        // thread, this callback can update views in inView. The response body is read from the
        // "get" key of the message bundle.
        Client.sendGet("https://api.family-app.example/familyGroup/search", "keyword=" + keyword, "1.0.0", new Handler(msg -> {
            String json = msg.getData().getString("get");
            BeanFamilySearch bean = Json.toObject(json, BeanFamilySearch.class);
            if (bean != null) {
                // A result counts as success only when state is true and the code is "000"; any
                // other result shows the server's msg. An unparseable body (a null bean) is
                // silently ignored.
                if (bean.isState() && "000".equals(bean.getCode())) {
                    inView(bean);
                } else {
                    ToastUtils.showToast(App.getContext(), bean.getMsg());
                }
            }
            return false;
        }));
    }

    /**
     * 申请成功后，该行显示已申请
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFyEvent(FyEvent event) {
        // The event's position must fall inside beanList. notifyItemChanged rebinds just that row,
        // so its applied state shows without rebuilding the list.
        if (beanList != null) {
            beanList.get(event.getmPos()).setIsApply(true);
            mViewAdapter.notifyItemChanged(event.getmPos());
        }
    }

    /**
     * 申请加入群组
     */
    private void applyJoinTeam(String teamId) {
        // Sends a join request with no postscript. The outcome only shows a toast and may close
        // the screen.
        NIMClient.getService(TeamService.class).applyJoinTeam(teamId, null)
                .setCallback(new RequestCallback<Team>() {
                    public void onSuccess(Team res) {
                        // Puts the joined team's name into the success string, then closes the
                        // screen.
                        String performance = getString(R.string.team_join_success, res.getName());
                        Toast.makeText(FamilySearchAcitivy.this, performance, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    public void onFailed(int code) {
                        // Code 808 shows the application-sent string and closes the screen, the
                        // same as success. Codes 809 and 806 show their own strings and leave the
                        // screen open. Any other code is shown raw.
                        if (code == 808) {
                            Toast.makeText(FamilySearchAcitivy.this, R.string.team_apply_to_join_send_success,
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (code == 809) {
                            Toast.makeText(FamilySearchAcitivy.this, R.string.has_exist_in_team,
                                    Toast.LENGTH_SHORT).show();
                        } else if (code == 806) {
                            Toast.makeText(FamilySearchAcitivy.this, R.string.team_num_limit, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(FamilySearchAcitivy.this, "failed, error code =" + code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    public void onException(Throwable exception) {
                    }
                });
    }

    private void TeamSearch(String strsearch) {
        // Looks up one team whose ID matches the text. The same call serves both intent launches
        // and typed searches.
        NIMClient.getService(TeamService.class).searchTeam(strsearch)
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        // Hides the status text, the title and ll_team so that the team card
                        // stands alone. Back, or a later failure, makes them visible again.
                        tv_logding.setVisibility(View.GONE);
                        tv_title.setVisibility(View.GONE);
                        ll_team.setVisibility(View.GONE);
                        tv_TeamName.setText(team.getName());
                        // For example, a team of 12 members renders as "(共12人)".
                        tv_team_number.setText("(共" + team.getMemberCount() + "人)");
                        // Loads through the application context with center-crop. If the icon
                        // can't load, the default drawable is shown instead.
                        Glide.with(App.getContext()).load(team.getIcon()).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(iv_head_picture);
                        if (team.isMyTeam()) {
                            tv_add_team.setText("已在该群聊");
                        } else {
                            tv_add_team.setText("确认加入群聊");
                        }

                        // The listener is replaced on each successful lookup and captures that
                        // team. Members get a toast, and everyone else sends a join request.
                        ll_add_team.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (team.isMyTeam()) {
                                    Toast.makeText(FamilySearchAcitivy.this, "已是该群成员", Toast.LENGTH_SHORT).show();
                                } else {
                                    applyJoinTeam(team.getId());
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code) {
                        // When the flag is true the activity finishes, but the code check below
                        // still runs and shows its message.
                        if (TeamIsinfo) {
                            finish();
                        } else {
                            tv_logding.setVisibility(View.VISIBLE);
                            tv_title.setVisibility(View.VISIBLE);
                            ll_team.setVisibility(View.VISIBLE);
                            // Flipped to true after restoring the views, so the next back or
                            // failed lookup finishes the screen.
                            TeamIsinfo = !TeamIsinfo;
                        }
                        // Code 803 puts a not-found message in tv_logding; every other code shows
                        // a toast that includes the number.
                        if (code == 803) {
                            tv_logding.setText("未找到群，请检查群号是否输入正确");
                        } else {
                            Toast.makeText(FamilySearchAcitivy.this, "search team failed: " + code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * 绘制界面
     */
    private void inView(BeanFamilySearch beanfamily) {
        // Replaces the previous result list, so onFyEvent positions always refer to the list now
        // shown.
        beanList = beanfamily.getData().getFamilyGroups();
        // Stops the list from taking part in nested scrolling and from taking focus.
        rcv_search_list.setNestedScrollingEnabled(false);
        rcv_search_list.setFocusable(false);
        rcv_search_list.setLayoutManager(new LinearLayoutManager(this));
        mViewAdapter = new FamilySearchAdapter(beanList, this);
        rcv_search_list.setAdapter(mViewAdapter);
        mViewAdapter.buttonSetOnclick(new FamilySearchAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that FyEvent posts no longer reach this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.lly_back)
    public void lly_back() {
        // Same branching as dispatchKeyEvent, so the on-screen back button and the hardware back
        // key behave identically.
        if (TeamIsinfo) {
            InVIewfinish();
        } else {
            tv_title.setVisibility(View.VISIBLE);
            ll_team.setVisibility(View.VISIBLE);
            TeamIsinfo = !TeamIsinfo;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-up of back is consumed. Default back handling also acts on key-up, so consuming
        // it here stops the system from finishing the activity on its own.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (TeamIsinfo) {
                InVIewfinish();
            } else {
                tv_title.setVisibility(View.VISIBLE);
                ll_team.setVisibility(View.VISIBLE);
                TeamIsinfo = !TeamIsinfo;
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }

    }

    private void InVIewfinish() {
        // On API 21 and above, the window gets a fully transparent (alpha 0) background and the
        // activity uses finishAfterTransition so that a return transition can play. Older versions
        // simply finish.
        if (Build.VERSION.SDK_INT >= 21) {

            ColorDrawable cd = new ColorDrawable();
            cd.setColor(getResources().getColor(R.color.white));
            cd.setAlpha(0);
            getWindow().setBackgroundDrawable(cd);
            finishAfterTransition();
        } else {
            finish();
        }
    }
}
