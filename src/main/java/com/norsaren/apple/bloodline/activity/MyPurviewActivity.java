/*
 * Lets the user choose who may see a genealogy (OrType 0) or a cemetery (any other OrType), using
 * scope codes "1" to "4": the member row sets "1", and the ll_family, ll_all and ll_stranger rows
 * set "2", "3" and "4". onCreate reads the family or personal variant from the intent. Family
 * variants load the saved scope from the server and fetch the team's member accounts for the
 * picker screens; the personal cemetery takes its saved scope from the intent. inVisibility stores
 * the scope and updates the check marks, and the static AppValue.TeamivAccId carries the
 * comma-joined chosen accounts, which onResume reads back. The confirm button posts the result to
 * the matching setScope endpoint and closes the screen on code "000".
 */
package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.MySmTombContsAdapter;
import com.norsaren.apple.bloodline.bean.BeanMdPurview;
import com.norsaren.apple.bloodline.bean.BeanPurview;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Team.SimpleCallback;
import com.norsaren.apple.bloodline.utils.Team.TeamDataCache;
import com.norsaren.apple.bloodline.utils.Utils;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every view field is bound by ButterKnife in onCreate, so none of them may be touched before bind
 * runs.
 */
public class MyPurviewActivity extends BaseActivity {

    private static final String TAG = "MyPurviewActivity";
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.image_all)
    ImageView image_all;
    @BindView(R.id.image_family)
    ImageView image_family;
    @BindView(R.id.image_stranger)
    ImageView image_stranger;
    @BindView(R.id.ll_section)
    LinearLayout ll_section;
    @BindView(R.id.tv_Jp_name)
    TextView tv_Jp_name;
    @BindView(R.id.tv_tip_name)
    TextView tv_tip_name;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_please)
    TextView tv_please;
    @BindView(R.id.rv_shy_sm_list)
    RecyclerView rv_shy_sm_list;
    /**
     * Only 0 means genealogy; inVisibility also reads it to keep the cemetery list hidden on
     * genealogy screens.
     */
    private int OrType = 0;//0Jp 1Md
    /**
     * 0 selects the family-genealogy query, member fetch and setScope endpoint; any other value
     * selects the personal ones.
     */
    int JpType = 0;
    /**
     * 0 selects the family-cemetery query and member fetch; any other value selects the
     * intent-driven personal-cemetery flow.
     */
    private int MdType = 0;
    /**
     * Taken from the "number" extra; sent as the number parameter of every request and used as the
     * team id for the member fetch.
     */
    private String number;
    /**
     * Accounts of all team members, rebuilt by refreshMembers and handed to both picker screens.
     */
    private ArrayList<String> TeamUser = new ArrayList<>();
    /**
     * Chosen accounts; the field is reassigned from server data or intent extras, so it may not be
     * the list created here.
     */
    private ArrayList<String> CheckUser = new ArrayList<>();
    /**
     * Visible keys from the family-cemetery query; the adapter receives them straight from the
     * response instead.
     */
    private ArrayList<String> CheckMdId = new ArrayList<>();
    private Intent intent;
    /**
     * Cemeteries from the family-cemetery query, passed to the cemetery-list picker; null until
     * that query succeeds.
     */
    private List<BeanMdPurview.DataBean.CemeteriesBean> JtlistData;
    private MyPurviewActivity activity = MyPurviewActivity.this;
    /**
     * Current scope code; written by inVisibility and by the member-row clicks, read when
     * confirming.
     */
    String scope;
    /**
     * Read from the intent only in the family-cemetery flow and handed to the list adapter.
     */
    private boolean isManager = false;
    /**
     * True after the member row opened the cemetery-list picker. It hides the member count in
     * onResume and makes the family-cemetery confirm close without posting. Every scope row resets
     * it.
     */
    boolean isTypes = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_purvivw_set);
        ButterKnife.bind(this);
        intent = getIntent();
        number = intent.getStringExtra("number");
        OrType = intent.getIntExtra("OrType", 0);
        // Both ids live in static fields shared with other screens; clearing them stops a previous
        // visit's choice from being shown as selected by onResume.
        AppValue.TeamivAccId = "";
        AppValue.PurviewMdId = "";
        // OrType decides whether JpType or MdType is read; the other stays 0.
        if (OrType == 0) {
            JpType = intent.getIntExtra("JpType", 0);
            infoJpView();
        } else {
            MdType = intent.getIntExtra("MdType", 0);
            infoMdView();
        }
    }

    private void infoJpView() {
        // The family variant fetches members before wiring the member row. The personal variant
        // wires it at once with TeamUser, which is still empty here.
        if (JpType == 0) {
            tv_Jp_name.setText("仅家庭成员可见");
            tv_tip_name.setText("所有选项家庭成员均可见");
            // The reply arrives later through a Handler and sets the scope and the confirm action.
            GetPurviw(number, "https://api.genealogy-app.example/familyGenealogy/queryScope");
            // Runs alongside the scope query; the member-row listener is installed only when a
            // non-empty member list comes back.
            fetchTeamMemberList(number, new SimpleCallback<List<TeamMember>>() {
                @Override
                public void onResult(boolean success, List<TeamMember> result, int code) {
                    if (success && result != null && !result.isEmpty()) {
                        isTypes = false;
                        refreshMembers(result, true);
                    }
                }
            });
        } else {
            tv_Jp_name.setText("仅自己可见");
            tv_tip_name.setText("所有选项自己均可见");
            GetPurviw(number, "https://api.genealogy-app.example/personalGenealogy/queryScope");
            ll_section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.ll_section)) {
                        // Sets scope "1" without calling inVisibility, so the check marks change
                        // only in onResume once a selection exists.
                        scope = "1";
                        // Reseeds CheckUser from the shared string so the picker opens with the
                        // latest choice; an empty string leaves the list as loaded.
                        if (!AppValue.TeamivAccId.equals("")) {
                            CheckUser.clear();
                            AppValue.TeamivAccId = AppValue.TeamivAccId == null ? "" : AppValue.TeamivAccId;
                            // Example: "a1,b2" splits into two accounts; addAll copies the
                            // fixed-size list from Arrays.asList into CheckUser.
                            List<String> strList = Arrays.asList(AppValue.TeamivAccId.split(","));
                            CheckUser.addAll(strList);
                        }
                        Intent intent = new Intent(activity, MyPurviewUserActivity.class);
                        intent.putExtra("TeamUser", TeamUser);
                        intent.putExtra("CheckUser", CheckUser);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    private void infoMdView() {
        if (MdType == 0) {
            tv_Jp_name.setText("仅家庭成员可见");
            tv_tip_name.setText("所有选项家庭成员均可见");
            // isManager is read only in this flow and later passed to the cemetery list adapter.
            isManager = intent.getBooleanExtra("isManager", false);
            GetMdPurviw(number);
            fetchTeamMemberList(number, new SimpleCallback<List<TeamMember>>() {
                @Override
                public void onResult(boolean success, List<TeamMember> result, int code) {
                    if (success && result != null && !result.isEmpty()) {
                        refreshMembers(result, false);
                    }
                }
            });
        } else {
            tv_Jp_name.setText("仅自己可见");
            tv_tip_name.setText("所有选项自己均可见");
            // This flow takes the saved scope and members from the caller's extras instead of a
            // query; a missing scope falls back to "2".
            scope = intent.getStringExtra("scope") == null ? "2" : intent.getStringExtra("scope");
            CheckUser = intent.getStringArrayListExtra("CheckUser");
            inVisibility(scope);
            // With scope "1" and no new pick, the saved members are kept as the selection.
            if (scope.equals("1") && CheckUser != null && "".equals(AppValue.TeamivAccId)) {
                AppValue.TeamivAccId = TextUtils.join(",", CheckUser);
            }
            // Normalises both shared ids to non-null, then posts the current scope and the chosen
            // accounts.
            tv_please.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppValue.PurviewMdId = AppValue.PurviewMdId == null ? "" : AppValue.PurviewMdId;
                    AppValue.TeamivAccId = AppValue.TeamivAccId == null ? "" : AppValue.TeamivAccId;
                    PostSmPurviwSet(scope, number, AppValue.TeamivAccId);
                }
            });

            // Same member-row handling as the personal genealogy: scope "1", reseed CheckUser,
            // open the account picker.
            ll_section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.ll_section)) {
                        scope = "1";
                        if (!AppValue.TeamivAccId.equals("")) {
                            CheckUser.clear();
                            AppValue.TeamivAccId = AppValue.TeamivAccId == null ? "" : AppValue.TeamivAccId;
                            List<String> strList = Arrays.asList(AppValue.TeamivAccId.split(","));
                            CheckUser.addAll(strList);
                        }
                        Intent intent = new Intent(activity, MyPurviewUserActivity.class);
                        intent.putExtra("TeamUser", TeamUser);
                        intent.putExtra("CheckUser", CheckUser);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Copies each member's account into TeamUser, then installs the member-row listener. isJp
     * selects the account picker for genealogies or the cemetery-list picker for family
     * cemeteries. Each call replaces the listener, so the latest member result wins.
     */
    private void refreshMembers(List<TeamMember> result, boolean isJp) {
        TeamUser.clear();
        for (int i = 0; i < result.size(); i++) {
            String accID = result.get(i).getAccount();
            TeamUser.add(accID);
        }
        ll_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.ll_section)) {
                    scope = "1";
                    if (isJp) {
                        isTypes = false;
                        if (!AppValue.TeamivAccId.equals("")) {
                            CheckUser.clear();
                            AppValue.TeamivAccId = AppValue.TeamivAccId == null ? "" : AppValue.TeamivAccId;
                            List<String> strList = Arrays.asList(AppValue.TeamivAccId.split(","));
                            CheckUser.addAll(strList);
                        }
                        Intent intent = new Intent(activity, MyPurviewUserActivity.class);
                        intent.putExtra("TeamUser", TeamUser);
                        intent.putExtra("CheckUser", CheckUser);
                        startActivity(intent);
                    } else {
                        // Marks that the cemetery-list picker is in use, which suppresses the
                        // member count and the post on confirm.
                        isTypes = true;
                        Intent intent = new Intent(activity, MyPurviewJtListActivity.class);
                        intent.putExtra("TeamUser", TeamUser);
                        intent.putExtra("CheckUser", CheckUser);
                        intent.putExtra("number", number);
                        // The cast requires the runtime list to implement Serializable; JtlistData
                        // is still null if the cemetery query has not answered.
                        intent.putExtra("JtlistData", (Serializable) JtlistData);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppValue.TeamivAccId = AppValue.TeamivAccId == null ? "" : AppValue.TeamivAccId;
        if (!AppValue.TeamivAccId.equals("")) {
            List<String> strList = Arrays.asList(AppValue.TeamivAccId.split(","));
            if (!isTypes) {
                tv_number.setVisibility(View.VISIBLE);
                tv_number.setText("选中:" + strList.size());
            }
            // Scope "1" only hides the marks and list, so TeamivAccId stays intact, unlike the
            // other scopes.
            inVisibility("1");
        } else {
            // With no accounts, only the count is hidden and the scope stays as it was.
            tv_number.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Queries the saved genealogy scope at jpApi. On code "000" it applies the scope, seeds the
     * shared account string and wires the confirm button to the family or personal setScope
     * endpoint, chosen by JpType.
     */
    private void GetPurviw(final String number, String jpApi) {
        @SuppressLint("HandlerLeak") Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The reply body comes in the message bundle under "get". A failed parse ends the
                // handler silently, and a false state ends it after showing the server message.
                String desurl = msg.getData().getString("get");
                Log.e("json:", desurl);
                BeanPurview ssid = Json.toObject(desurl, BeanPurview.class);
                if (ssid == null) {
                    return false;
                }
                if (!ssid.isState()) {
                    Toast.makeText(activity, ssid.getMsg(), Toast.LENGTH_SHORT).show();
                    return false;
                }
                String code = ssid.getCode();
                switch (code) {
                    case "000":
                        // A missing scope defaults to "2", the family scope.
                        scope = ssid.getData().getScope() == null ? "2" : ssid.getData().getScope();
                        CheckUser = ssid.getData().getRatifyUser();
                        inVisibility(scope);
                        // With scope "1" and no new pick, the saved members are kept as the selection.
                        if (scope.equals("1") && CheckUser != null && "".equals(AppValue.TeamivAccId)) {
                            AppValue.TeamivAccId = TextUtils.join(",", CheckUser);
                        }
                        // Installed only after a successful query, so before that this code gives
                        // the genealogy confirm button no action.
                        tv_please.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppValue.TeamivAccId = AppValue.TeamivAccId == null ? "" : AppValue.TeamivAccId;
                                if (JpType == 0) {
                                    PostPurviwSet(number, scope, AppValue.TeamivAccId, "https://api.genealogy-app.example/familyGenealogy/setScope");
                                } else {
                                    PostPurviwSet(number, scope, AppValue.TeamivAccId, "https://api.genealogy-app.example/personalGenealogy/setScope");
                                }
                            }
                        });

                }
                // Returning false lets the Handler fall through to its own handleMessage.
                return false;
            }
        });
        // The Handler is built on the calling thread's looper, so the reply is handled on the UI
        // thread and may update views.
        Client.sendGet(jpApi, "number=" + number, "2.4.0", mHandler);
    }

    /**
     * MD获取查看可见性
     */
    private void GetMdPurviw(final String number) {
        @SuppressLint("HandlerLeak") Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Same parsing as the genealogy query, but into BeanMdPurview, which also carries
                // cemeteries and visible keys.
                String desurl = msg.getData().getString("get");
                Log.e("json:", desurl);
                BeanMdPurview ssid = Json.toObject(desurl, BeanMdPurview.class);
                if (ssid == null) {
                    return false;
                }
                if (!ssid.isState()) {
                    Toast.makeText(activity, ssid.getMsg(), Toast.LENGTH_SHORT).show();
                    return false;
                }
                String code = ssid.getCode();
                switch (code) {
                    case "000":
                        scope = ssid.getData().getScope() == null ? "2" : ssid.getData().getScope();
                        CheckMdId = ssid.getData().getVisibleKey();
                        JtlistData = ssid.getData().getCemeteries();
                        inVisibility(scope);
                        // The list and adapter are built only when cemeteries exist; inVisibility
                        // decides whether the list is shown.
                        if (JtlistData.size() > 0) {
                            rv_shy_sm_list.setNestedScrollingEnabled(false);
                            rv_shy_sm_list.setFocusable(true);
                            rv_shy_sm_list.setLayoutManager(new LinearLayoutManager(activity));
                            MySmTombContsAdapter mySmTombContsAdapter = new MySmTombContsAdapter(isManager,ssid.getData().getCemeteries(), ssid.getData().getVisibleKey(), activity);
                            rv_shy_sm_list.setAdapter(mySmTombContsAdapter);
                        }
                        tv_please.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppValue.PurviewMdId = AppValue.PurviewMdId == null ? "" : AppValue.PurviewMdId;
                                AppValue.TeamivAccId = AppValue.TeamivAccId == null ? "" : AppValue.TeamivAccId;
                                // Scopes "3" and "4" need at least one cemetery id in the shared
                                // PurviewMdId, otherwise a toast and no request; scopes "1" and
                                // "2" post even with none.
                                if (scope.equals("3") || scope.equals("4")) {
                                    if (AppValue.PurviewMdId.equals("")) {
                                        Toast.makeText(activity, "至少选择一个可见墓地", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // After the cemetery-list picker was used, confirming just
                                        // closes the screen.
                                        if (!isTypes) {
                                            PostMdPurviwSet(number, scope, AppValue.PurviewMdId, AppValue.TeamivAccId);
                                        } else {
                                            finish();
                                        }
                                    }
                                } else {
                                    if (!isTypes) {
                                        PostMdPurviwSet(number, scope, AppValue.PurviewMdId, AppValue.TeamivAccId);
                                    } else {
                                        finish();
                                    }
                                }
                            }
                        });
                }
                return false;
            }
        });
        // Family cemeteries use a fixed query endpoint with the same number parameter as the
        // genealogy queries.
        Client.sendGet("https://api.genealogy-app.example/familyCemetery/queryScope", "number=" + number, "2.4.0", mHandler);
    }

    @OnClick(R.id.ll_family)
    public void ll_family() {
        // A tap is ignored when ButtonUtils.isFastDoubleClick reports true for this id. Each scope
        // row then clears isTypes and applies its scope.
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_family)) {
            isTypes = false;
            inVisibility("2");
        }
    }

    @OnClick(R.id.ll_all)
    public void ll_all() {
        // Scope "3" also shows the cemetery list on cemetery screens.
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_all)) {
            isTypes = false;
            inVisibility("3");
        }
    }

    //陌生人可见
    @OnClick(R.id.ll_stranger)
    public void ll_stranger() {
        // Scope "4" also shows the cemetery list on cemetery screens.
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_stranger)) {
            isTypes = false;
            inVisibility("4");
        }
    }

    /**
     * Stores the scope and shows its check mark. "1" hides all three marks. "2" to "4" show one
     * mark and clear the shared account string and its count, so any of them discards a member
     * selection. Other codes change only the field.
     */
    private void inVisibility(String scope) {
        this.scope = scope;
        if (scope.equals("1")) {
            image_family.setVisibility(View.INVISIBLE);
            image_all.setVisibility(View.INVISIBLE);
            image_stranger.setVisibility(View.INVISIBLE);
            rv_shy_sm_list.setVisibility(View.GONE);
        } else if (scope.equals("2")) {
            image_family.setVisibility(View.VISIBLE);
            image_all.setVisibility(View.INVISIBLE);
            image_stranger.setVisibility(View.INVISIBLE);
            rv_shy_sm_list.setVisibility(View.GONE);
            AppValue.TeamivAccId = "";
            tv_number.setVisibility(View.INVISIBLE);
        } else if (scope.equals("3")) {
            image_family.setVisibility(View.INVISIBLE);
            image_all.setVisibility(View.VISIBLE);
            image_stranger.setVisibility(View.INVISIBLE);
            // The cemetery list appears only for scopes "3" and "4" on cemetery screens.
            if (OrType == 0) {
                rv_shy_sm_list.setVisibility(View.GONE);
            } else {
                rv_shy_sm_list.setVisibility(View.VISIBLE);
            }
            AppValue.TeamivAccId = "";
            tv_number.setVisibility(View.INVISIBLE);
        } else if (scope.equals("4")) {
            image_family.setVisibility(View.INVISIBLE);
            image_all.setVisibility(View.INVISIBLE);
            image_stranger.setVisibility(View.VISIBLE);
            if (OrType == 0) {
                rv_shy_sm_list.setVisibility(View.GONE);
            } else {
                rv_shy_sm_list.setVisibility(View.VISIBLE);
            }
            AppValue.TeamivAccId = "";
            tv_number.setVisibility(View.INVISIBLE);
        }
    }

    public void fetchTeamMemberList(String number, SimpleCallback<List<TeamMember>> callback) {
        // Delegates to the TeamDataCache singleton with the number as team id; the callback
        // receives success, the members and a code.
        TeamDataCache.getInstance().fetchTeamMemberList(number, callback);
    }

    //家谱可见范围设置
    final void PostPurviwSet(String number, final String basiType, String TeamivAccId, String setScopeJp) {
        // 等待动画
        Utils.showLoad(activity);
        // Shows a loading indicator first; the handler dismisses it as its first step, so it
        // closes on every reply.
        @SuppressLint("HandlerLeak") Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Utils.exitLoad();
                // POST replies come in the bundle under "post" rather than "get".
                String desurl = msg.getData().getString("post");
                Log.e("json:", desurl);
                BeanPurview ssid = Json.toObject(desurl, BeanPurview.class);
                if (ssid == null) {
                    return false;
                }
                if (!ssid.isState()) {
                    Toast.makeText(activity, ssid.getMsg(), Toast.LENGTH_SHORT).show();
                    return false;
                }
                String code = ssid.getCode();
                switch (code) {
                    // Only code "000" confirms with a toast and closes; other codes leave the
                    // screen open with no message.
                    case "000":
                        Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
                        finish();
                }
                return false;
            }
        });
        // Example: number N, scope "1" and accounts "a1,b2" give number=N&scope=1&accid=a1,b2.
        Client.sendPost(setScopeJp, "number=" + number + "&scope=" + basiType + "&accid=" + TeamivAccId, "2.4.0", mHandler);
    }

    //墓地家庭可见设置
    final void PostMdPurviwSet(String number, final String basiType, String cemeterySid, String adminIds) {
        // 等待动画
        Utils.showLoad(activity);
        // Same reply handling as the genealogy post.
        @SuppressLint("HandlerLeak") Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Utils.exitLoad();
                String desurl = msg.getData().getString("post");
                Log.e("json:", desurl);
                BeanPurview ssid = Json.toObject(desurl, BeanPurview.class);
                if (ssid == null) {
                    return false;
                }
                if (!ssid.isState()) {
                    Toast.makeText(activity, ssid.getMsg(), Toast.LENGTH_SHORT).show();
                    return false;
                }
                String code = ssid.getCode();
                switch (code) {
                    case "000":
                        Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
                        finish();
                }
                return false;
            }
        });
        // Example: scope "3", cemetery ids "c1" and no accounts give
        // number=N&scope=3&cemeterySid=c1&accid=.
        Client.sendPost("https://api.genealogy-app.example/familyCemetery/setScope", "number=" + number + "&scope=" + basiType + "&cemeterySid=" + cemeterySid + "&accid=" + adminIds, "2.4.0", mHandler);
    }

    //个人墓地可见设置
    private void PostSmPurviwSet(String basiType, String cemeterySid, String adminIds) {
        // 等待动画
        Utils.showLoad(activity);
        // Same reply handling as the other posts: close the loader, parse, toast and finish on
        // "000".
        @SuppressLint("HandlerLeak") Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Utils.exitLoad();
                String desurl = msg.getData().getString("post");
                Log.e("json:", desurl);
                BeanPurview ssid = Json.toObject(desurl, BeanPurview.class);
                if (ssid == null) {
                    return false;
                }
                if (!ssid.isState()) {
                    Toast.makeText(activity, ssid.getMsg(), Toast.LENGTH_SHORT).show();
                    return false;
                }
                String code = ssid.getCode();
                switch (code) {
                    case "000":
                        Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
                        finish();
                }
                return false;
            }
        });
        // number comes from the field; the confirm button also passes that number as the
        // cemeterySid argument.
        Client.sendPost("https://api.genealogy-app.example/personalCemetery/setScope", "number=" + number + "&scope=" + basiType + "&cemeterySid=" + cemeterySid + "&accid=" + adminIds, "2.4.0", mHandler);
    }
}
