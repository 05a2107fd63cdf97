/*
 * Provides a member-picking screen for an IM team that, depending on the integer mode in the
 * launching intent, invites friends into an existing team (0), removes team members (1) or creates
 * a new advanced team (2). On create it fetches the friend list and fills a RecyclerView. A
 * TeamivEvent posted over EventBus carries the comma-separated selection and drives the confirm
 * button, while the selected accounts and names are read from static AppValue fields when the
 * button is pressed. After the IM SDK call succeeds, the activity rebuilds the team icon as a grid
 * of member avatars, uploads it and sets it on the team, reports the change to the app's backend
 * and, unless the backend says the name was revised, renames the team after its members.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.TeaminvAdapter;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.bean.BeanTeamiv;
import com.norsaren.apple.bloodline.bean.BeanTeanIs;
import com.norsaren.apple.bloodline.bean.BeanZongQin;
import com.norsaren.apple.bloodline.comment.TeamivEvent;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Team.SimpleCallback;
import com.norsaren.apple.bloodline.utils.Team.TeamDataCache;
import com.norsaren.apple.bloodline.utils.Utils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Expects the extras Team_ID, teamAccid, AddOrDle and AddType; in create mode GetFriend also reads
 * AddOrBool from the stored intent.
 */
public class TeaminviteActivity extends BaseActivity {
    private static final String TAG = "TeaminviteActivity";

    @BindView(R.id.tv_please)
    TextView tv_please;
    @BindView(R.id.rcv_message_list)
    RecyclerView mRecyclerView;

    /**
     * Rows handed to TeaminvAdapter, filled only in GetFriend's "000" branch.
     */
    private List<BeanTeamiv> data = new ArrayList<>();
    /**
     * Id of the team being edited; in create mode the new team's id comes from CreateTeamResult
     * instead.
     */
    private String Team_ID;
    /**
     * Mode from the intent, default 0: 0 invites into Team_ID, 1 removes from it, 2 creates a
     * team; it picks the branch in inViewName and GetFriend and the button style in
     * onEventMainThread.
     */
    private int AddOrDle;
    /**
     * Overwritten in onCreate by the AddType extra, which is null if absent; sent as the team
     * Extension on create and as the type parameter to chatGroup/save, and "1" selects the
     * family-group title.
     */
    private String AddType = "2";//判断type
    /**
     * Kept so GetFriend can read the AddOrBool extra after the network reply arrives.
     */
    private Intent intent;//Intent
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Allows one icon retry per activity instance: the first failed icon update calls inScImagHerd
     * again with eq 0 and flips this to false.
     */
    private boolean boolRetry=true;


    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_book_item);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; onEventMainThread receives the selection
        // changes.
        EventBus.getDefault().register(this);
        intent = getIntent();
        Team_ID = intent.getStringExtra("Team_ID");
        // Accounts already in the team; mode 0 marks matching friends unavailable and mode 1 lists
        // these accounts as the removable rows.
        ArrayList<String> accounts = intent.getStringArrayListExtra("teamAccid");
        AddOrDle = intent.getIntExtra("AddOrDle", 0);
        AddType = intent.getStringExtra("AddType");
        GetFriend(accounts);
    }

    @OnClick(R.id.tv_please)
    public void tv_please() {
        // Ignores repeated taps in quick succession so one selection is not submitted twice.
        if (ButtonUtils.isFastDoubleClick(R.id.tv_please))
            return;
        Utils.showLoad(this);
        // An empty TeamivAccId splits into one empty string, not an empty list, so the get(0)
        // check below is what detects nothing selected; the size-0 branch only occurs when the
        // string holds nothing but commas.
        List<String> strings = Arrays.asList(AppValue.TeamivAccId.split(","));
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(AppValue.UserAccID);
        // The team is looked up locally; when it is not found, for example in create mode without
        // Team_ID, the current name is taken as empty.
        Team team = getTeamUserAccount(Team_ID);
        String teamName = "";
        if (team == null) {
            teamName = "";
        } else {
            teamName = team.getName();
        }

        // inViewName receives the name to apply after adding, the selected names, the current team
        // name, and the user's own name followed by the selected names for a new team.
        if (strings.size() > 0) {
            if (strings.get(0).equals("")) {
                List<String> stringList = new ArrayList<>();
                stringList.add(AppValue.UserAccID);
                inViewName(teamName, AppValue.TeamivName, teamName, userInfo.getName(), stringList);
            } else {
                // Selected names longer than 20 characters are cut to their first 19 before being
                // joined with "、"; a 25-character string contributes 19 characters. Only the
                // proposed names are shortened, the full string still goes in as s2.
                if (AppValue.TeamivName.length() > 20) {
                    String substring = AppValue.TeamivName.substring(0, 19);
                    inViewName(teamName + "、" + substring, AppValue.TeamivName, teamName, userInfo.getName() + "、" + substring, strings);
                } else {
                    inViewName(teamName + "、" + AppValue.TeamivName, AppValue.TeamivName, teamName, userInfo.getName() + "、" + AppValue.TeamivName, strings);
                }
            }
        } else {
            // With no parsed accounts the call goes ahead with only the current user's account in
            // the list.
            List<String> stringList = new ArrayList<>();
            stringList.add(AppValue.UserAccID);
            inViewName(teamName, AppValue.TeamivName, teamName, userInfo.getName(), stringList);
        }

    }

    //子方法
    private void inViewName(String s1, String s2, String s3, String s4, List<String> stringList) {
        // Mode 0 passes s1 on as the name to apply after the invite; the fixed text is the
        // postscript sent with the invitation.
        if (AddOrDle == 0) {
            inviteMembers(stringList, Team_ID, "邀请你加入群聊！", s1);
        } else if (AddOrDle == 1) {
            // Builds the remaining name by splitting the current team name on "、" and dropping
            // every part equal to a selected name: team "A、B、C" with selection "B" gives "A、C".
            // Parts that do not match exactly are kept.
            Utils.exitLoad();
            List<String> s1Name = Arrays.asList(s3.split("、"));
            List<String> s2Name = Arrays.asList(s2.split("、"));
            LinkedList<String> set1 = new LinkedList<>(s1Name);
            LinkedList<String> set2 = new LinkedList<>(s2Name);
            set1.removeAll(set2);
            Log.e(TAG, "set1: " + set1);
            // Rejoins the kept parts with "、" and no leading separator; if nothing is left the
            // name passed on is empty.
            String s = "";
            for (String dizi : set1) {
                if (!s.equals("")) {
                    s = s + "、";
                }
                s = s + dizi;
            }
            Log.e(TAG, "set1: " + s);
            onRemoveMember(stringList, Team_ID, s);
        } else if (AddOrDle == 2) {
            // Creation uses the user's name plus the selected names as the new team's name.
            createAdvancedTeam(s4, stringList);
        }
    }

    // 指定账号移除群成员
    private void onRemoveMember(List<String> stringList, final String s1, String s2) {
        // s1 is the team id and s2 the name to apply. On success the icon is rebuilt, the backend
        // is told which accounts left, the screen is asked to finish, and then the rename query
        // starts; finish() only requests closing, so the later callbacks still run.
        NIMClient.getService(TeamService.class).removeMembers(s1, stringList).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                Toast.makeText(TeaminviteActivity.this, "移除成员成功", Toast.LENGTH_SHORT).show();
                //修改群头像
                inScImagHerd(s1, 1);
                //删除群到自己后台
                PostTeamDelete(Team_ID, stringList);
                Utils.exitLoad();
                finish();
                //修改群名称
                PostTeamYaoqin(Team_ID, s2);
            }

            @Override
            public void onFailed(int code) {
                // On failure the screen stays open so the selection can be changed; onException
                // only closes the loading dialog.
                Toast.makeText(TeaminviteActivity.this, "移除失败, code=" + code, Toast.LENGTH_SHORT).show();
                Utils.exitLoad();
            }

            @Override
            public void onException(Throwable exception) {
                Utils.exitLoad();
            }
        });
    }

    /**
     * Adds stringList to team s1 with s2 as the invitation postscript and an empty extension; s3
     * is the name applied once the add succeeds.
     */
    private void inviteMembers(List<String> stringList, final String s1, String s2, String s3) {
        NIMClient.getService(TeamService.class).addMembersEx(s1, stringList, s2, "")
                .setCallback(new RequestCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> failedAccounts) {
                        // Success counts only when no account failed; any partial failure shows
                        // the generic error and skips the icon, backend and rename steps.
                        if (failedAccounts == null || failedAccounts.isEmpty()) {
                            Toast.makeText(TeaminviteActivity.this, "添加群成员成功", Toast.LENGTH_SHORT).show();
                            //修改群头像
                            inScImagHerd(s1, 1);
                            //添加群到自己后台
                            PostTeamAdd(Team_ID);
                            // The PostTeamAdd(Team_ID) call above sends AppValue.TeamivAccId, so
                            // that field must still hold the selection when this callback runs.
                            finish();
                            Utils.exitLoad();
                            //修改群名称
                            PostTeamYaoqin(Team_ID, s3);
                        } else {
                            Toast.makeText(TeaminviteActivity.this, "邀请失败", Toast.LENGTH_SHORT).show();
                            Utils.exitLoad();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Code 810 is shown as the invitation having been sent rather than as an
                        // error; either way the screen closes.
                        if (code == 810) {
                            Toast.makeText(TeaminviteActivity.this, "群成员邀请已发出", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(TeaminviteActivity.this, "邀请失败, code=" + code, Toast.LENGTH_SHORT).show();
                        }
                        finish();
                        Utils.exitLoad();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Utils.exitLoad();
                    }
                });
    }
    //以下为创建群聊
    /**
     * 创建群
     */
    public void createAdvancedTeam(String s, List<String> stringList) {
        final String teamName = s;
        TeamTypeEnum type = TeamTypeEnum.Advanced;
        // 创建时即设置相关群资料
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, teamName);//群名称
        // Any member may invite, invitees join without approval and others must apply to join; the
        // Extension field stores AddType on the team.
        fields.put(TeamFieldEnum.InviteMode, TeamInviteModeEnum.All);
        fields.put(TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.NoAuth);
        fields.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Apply);
        fields.put(TeamFieldEnum.Extension, AddType);
        // The empty string is the invitation postscript and stringList the accounts invited at
        // creation; the result, not Team_ID, carries the new team.
        NIMClient.getService(TeamService.class).createTeam(fields, type, "", stringList).setCallback(new RequestCallback<CreateTeamResult>() {
            @Override
            public void onSuccess(CreateTeamResult param) {
                Utils.exitLoad();
                onCreateSuccess(param, teamName);
            }

            @Override
            public void onFailed(int code) {
                // 404 is reported to the user as an attempt to invite a disabled account.
                if (code == 404) {
                    Toast.makeText(TeaminviteActivity.this, "不能邀请被禁用账户", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TeaminviteActivity.this, "创建失败", Toast.LENGTH_SHORT).show();
                }
                //不管接口通不通都结束
                Utils.exitLoad();
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("onException", exception.toString());
                Utils.exitLoad();
            }
        });
    }



    //修改群头像
    private void inScImagHerd(final String s1, int eq) {
        //修改头像
        fetchTeamMemberList(s1, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result, int code) {
                // Chooses the avatars for the grid: fewer than 9 members use all of them; 9 or
                // more use the first 9 only when eq is 0 (creation or the retry) or when there are
                // exactly 9. With eq 1 and, say, 12 members nothing is rebuilt and the icon stays
                // as it was.
                if (success && result != null && !result.isEmpty()) {
                    List<String> s=new ArrayList();
                    if (result.size() < 9) {
                        for (int i = 0; i < result.size(); i++) {
                            BeanTeamiv beanTeamiv = new BeanTeamiv();
                            String account = result.get(i).getAccount();
                            //通过account查找信息
                            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
                            // Only the avatar URL from the locally cached user info is used; the
                            // BeanTeamiv filled here goes nowhere else.
                            beanTeamiv.setAvatar(userInfo.getAvatar());
                            s.add(userInfo.getAvatar());
                        }
                        String[] ss = s.toArray(new String[s.size()]);
                        // The count passed always equals the number of URLs collected, which
                        // getUrls relies on.
                        loadWechatBitmap(result.size(),ss, s1);
                    } else if (eq==0){
                        //这个是创建群的时候
                        for (int i = 0; i < 9; i++) {
                            BeanTeamiv beanTeamiv = new BeanTeamiv();
                            String account = result.get(i).getAccount();
                            //通过account查找信息
                            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
                            beanTeamiv.setAvatar(userInfo.getAvatar());
                            s.add(userInfo.getAvatar());
                        }
                        String[] ss = s.toArray(new String[s.size()]);
                        loadWechatBitmap(9,ss, s1);
                    }else if(result.size()==9){
                        for (int i = 0; i < 9; i++) {
                            BeanTeamiv beanTeamiv = new BeanTeamiv();
                            String account = result.get(i).getAccount();
                            //通过account查找信息
                            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
                            beanTeamiv.setAvatar(userInfo.getAvatar());
                            s.add(userInfo.getAvatar());
                        }
                        String[] ss = s.toArray(new String[s.size()]);
                        loadWechatBitmap(9,ss, s1);
                    }
                }
            }
        });
    }

    /**
     * Delegates to the shared TeamDataCache, which calls back with a success flag, the member list
     * and a code.
     */
    public void fetchTeamMemberList(String tid, SimpleCallback<List<TeamMember>> callback) {
        TeamDataCache.getInstance().fetchTeamMemberList(tid, callback);
    }

    /**
     * Returns the first size entries of ss; ss must hold at least size elements or arraycopy
     * throws IndexOutOfBoundsException. Every caller passes a size equal to ss.length.
     */
    private String[] getUrls(String[] ss, int size) {
        String[] s = new String[size];
        System.arraycopy(ss, 0, s, 0, size);
        return s;
    }

    /**
     * Builds a composite of size 180 with a gap of 3, using the placeholder for avatars that fail
     * to load; s1 is the team id, used as the file name and as the team whose icon is set.
     */
    private void loadWechatBitmap(int size,String[] ss, final String s1) {
        //加载默认图片
        //加载远程图片
        CombineBitmap.init(this)
                .setLayoutManager(new WechatLayoutManager())
                .setSize(180)
                .setGap(3)
                .setGapColor(getResources().getColor(R.color.white))
                .setPlaceholder(R.drawable.icon_the_default_my)
                .setGapColor(Color.parseColor("#E8E8E8"))
                .setUrls(getUrls(ss,size))
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(Bitmap bitmap) {
                        //生成一个本地图片
                        //保存到本地
                        String lj = saveBitmap(bitmap, s1);
                        // The composite is written to disk first because the upload takes a File;
                        // ".png" is passed as the file type.
                        File imgFile = new File(lj);
                        NIMClient.getService(NosService.class).upload(imgFile, ".png").setCallback(new RequestCallbackWrapper<String>() {
                            @Override
                            public void onResult(int code, final String url, Throwable exception) {
                                // Only a 200 code with a non-empty URL changes the icon; other
                                // upload results are dropped without a message.
                                if (code == 200 && !TextUtils.isEmpty(url)) {
                                    // 修改群头像
                                    NIMClient.getService(TeamService.class).updateTeam(s1, TeamFieldEnum.ICON, url).setCallback(new RequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void param) {
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            // A failed icon update reruns the whole rebuild once
                                            // with eq 0, so teams of more than nine members also
                                            // get a grid on the retry; boolRetry then stays false.
                                            if (boolRetry) {
                                                inScImagHerd(s1, 0);
                                                boolRetry=!boolRetry;
                                            }
                                        }

                                        @Override
                                        public void onException(Throwable exception) {
                                        }
                                    });
                                }
                            }
                        });

                    }
                }).build();
    }

    //保存图片到本地
    public String saveBitmap(Bitmap mBitmap, String teamName) {
        // The file is named after the id passed in, so each rebuild for the same team replaces the
        // previous image. An existing file is deleted and recreated by FileOutputStream; otherwise
        // missing parent folders are made first.
        String path = "/sdcard/BloodSource/file/Huancun/TeamImage/" + teamName + ".png";
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        } else {
            File parentFile = new File(f.getParent());
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Writes the bitmap as JPEG at quality 20; IO errors are only printed, and the path is
        // returned even when nothing was written.
        try (FileOutputStream out = new FileOutputStream(f)) {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 20, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 群建立成功。
     */
    private void onCreateSuccess(final CreateTeamResult result, final String ss) {
        // Both the result and its team must be present; otherwise no icon, backend record or tip
        // message is produced.
        if (result == null) {
            Log.e(TAG, "onCreateSuccess exception: team is null");
            return;
        }

        final Team t = result.getTeam();
        if (t == null) {
            Log.e(TAG, "onCreateSuccess exception: team is null");
            return;
        }

        // eq 0 makes the first nine members form the icon even for large teams.
        inScImagHerd(t.getId(), 0);

        // Registers the team with the backend; its reply handler decides whether to close or open
        // the family tree.
        PostTeamAdd(t.getId(), ss, result);

        // The success toast appears only when every invite went through; failed invitees are not
        // reported here.
        ArrayList<String> uu = result.getFailedInviteAccounts();
        if (uu == null || uu.isEmpty()) {
            Toast.makeText(TeaminviteActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
        }

        // Adds a tip message, with its text in the remote extension, to the new team's session; it
        // is only saved locally, marked as sent, and does not count as unread.
        Map<String, Object> content = new HashMap<>(1);
        content.put("content", "新建群成功");
        IMMessage msg = MessageBuilder.createTipMessage(t.getId(), SessionTypeEnum.Team);
        msg.setRemoteExtension(content);
        CustomMessageConfig _customMessageConfig = new CustomMessageConfig();
        _customMessageConfig.enableUnreadCount = false;
        msg.setConfig(_customMessageConfig);
        msg.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(msg, true);

        // After 50 ms on the main looper, opens TeamFamilyActivity when the static isFamliy flag
        // is set; this runs independently of the backend reply, which may also start
        // FamilyTreeActivity or finish.
        Handler he = new Handler(getMainLooper());
        he.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppValue.isFamliy) {
                    Intent intent = new Intent(TeaminviteActivity.this, TeamFamilyActivity.class);
                    startActivity(intent);
                }
            }
        }, 50);
    }

    //以上为创建群聊

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared selection each time the screen comes to the front, so tv_please sees
        // no accounts until new ones are picked.
        AppValue.TeamivAccId = "";
        AppValue.TeamivName = "";
    }

    /**
     * 注销EventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TeamivEvent event) {
        // mCont is the comma-separated selection; an empty string still splits into one element,
        // so mCont.equals("") is what separates empty from non-empty. Example: "a,b" in add mode
        // shows 确定(2) and enables the button.
        String mCont = event.getmCont();
        List<String> strings = Arrays.asList(mCont.split(","));
        if (strings.size() > 0) {
            if (!mCont.equals("")) {
                if (AddOrDle == 0 || AddOrDle == 2) {
                    tv_please.setBackgroundResource(R.drawable.but_selector_all_main);
                    tv_please.setText("确定(" + strings.size() + ")");
                } else {
                    tv_please.setBackgroundResource(R.drawable.but_selector_all_red);
                    tv_please.setText("删除(" + strings.size() + ")");
                }
                tv_please.setEnabled(true);
                // Padding is 10dp sideways while a count is shown and 15dp for the bare label.
                tv_please.setPadding(dip2px(10), dip2px(7), dip2px(10), dip2px(7));
            } else {
                if (AddOrDle == 0 || AddOrDle == 2) {
                    tv_please.setBackgroundResource(R.drawable.but_selector_all_qianlv);
                    tv_please.setText("确定");
                } else {
                    tv_please.setBackgroundResource(R.drawable.but_selector_all_qianred);
                    tv_please.setText("删除");
                }
                tv_please.setEnabled(false);
                tv_please.setPadding(dip2px(15), dip2px(7), dip2px(15), dip2px(7));
            }
        }
    }

    private int dip2px(float dpValue) {
        // Converts dp to pixels rounding half up: 7dp at density 2.75 gives 19.25 + 0.5 = 19.75,
        // truncated to 19.
        final float scale = TeaminviteActivity.this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 添加群聊到自己后台
     * @param number      群Id
     * @param s           群名称
     * @param createTeamResult 创建群结果
     */
    private void PostTeamAdd(final String number, final String s, final CreateTeamResult createTeamResult) {
        // Sends the team id, its name, operate=1 and AddType as type; the reply text arrives in
        // the message Bundle under "post".
        Client.sendPost("https://api.app.example/chatGroup/save", "number=" + number + "&name=" + s + "&operate=1&type=" + AddType, "1.1.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                String post = data.getString("post");
                Log.e("json:", post);
                BeanDzOk beanOk = Json.toObject(post, BeanDzOk.class);
                // An unparsable reply closes the screen; a reply with state false only shows its
                // message and leaves the screen open.
                if (beanOk == null) {
                    finish();
                    return false;
                }
                if (!beanOk.isState()) {
                    Toast.makeText(TeaminviteActivity.this, beanOk.getMsg(), Toast.LENGTH_SHORT).show();
                    return false;
                }
                String code = beanOk.getCode();
                //000成功
                switch (code) {
                    case "000":
                        //发起群聊直接关闭，家谱跳转到树状图
                        if (AppValue.AddOrBool) {
                            finish();
                        } else {
                            Intent intent = new Intent(TeaminviteActivity.this, FamilyTreeActivity.class);
                            intent.putExtra("number", createTeamResult.getTeam().getId());
                            intent.putExtra("quadrangName", createTeamResult.getTeam().getName());
                            startActivity(intent);
                            finish();
                        }
                        // Members are registered only after the save returns "000", using
                        // AppValue.TeamivAccId, so the selected accounts must still be in that
                        // field.
                        PostTeamAdd(number);
                        break;
                }
                return false;
            }
        }));
    }

    /**
     * 添加群聊成员
     */
    private void PostTeamAdd(final String string) {
        // Uses the same endpoint as PostTeamDelete with type=1 instead of 2; the accounts go as
        // the comma-separated selection string and the reply is only logged.
        Client.sendPost("https://api.app.example/chatGroup/member", "number=" + string + "&accid=" + AppValue.TeamivAccId + "&type=1", "1.1.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                String post = data.getString("post");
                Log.e("json:", post);
                return false;
            }
        }));
    }

    /**
     * 删除群聊成员
     */
    private void PostTeamDelete(final String string, final List<String> stringList) {
        // stringList is appended through its toString, so accounts a and b are sent as accid=[a,
        // b], unlike the plain comma-separated string PostTeamAdd sends.
        Client.sendPost("https://api.app.example/chatGroup/member", "number=" + string + "&accid=" + stringList + "&type=2", "1.1.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                String post = data.getString("post");
                Log.e("json:", post);
                return false;
            }
        }));
    }

    /**
     * 查询群聊，群名称未修改过时更新群名称
     */
    private void PostTeamYaoqin(final String string, final String string2) {
        // Queries with API version 2.2.0; the rename happens only on code "000" with isRevised
        // false, and an unparsable reply closes the screen.
        Client.sendPost("https://api.app.example/chatGroup/query", "number=" + string, "2.2.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                String post = data.getString("post");
                Log.e("json:", post);
                BeanTeanIs beanOk = Json.toObject(post, BeanTeanIs.class);
                if (beanOk == null) {
                    finish();
                    return false;
                }
                if (!beanOk.isState()) {
                    Toast.makeText(TeaminviteActivity.this, beanOk.getMsg(), Toast.LENGTH_SHORT).show();
                    return false;
                }
                String code = beanOk.getCode();
                //000成功
                switch (code) {
                    case "000":
                        if (!beanOk.getData().isRevised()) {
                            setTeamName(string, string2);
                        }
                        break;
                }
                return false;
            }
        }));
    }

    /**
     * 查询群信息
     */
    private Team getTeamUserAccount(final String string) {
        // Blocking local lookup; a null result is turned into an empty name by tv_please.
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(string);
        return team;
    }

    /**
     * 修改群聊名称
     */
    private void setTeamName(final String string, String string2) {
        // 修改群名称
        NIMClient.getService(TeamService.class).updateTeam(string, TeamFieldEnum.Name, string2).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // Closes the screen after a successful rename; in the add and remove flows finish
                // has already been requested before this.
                Toast.makeText(TeaminviteActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailed(int code) {
                // 802 is reported as needing the owner's permission; on any failure the team keeps
                // its old name.
                if (code == 802) {
                    Toast.makeText(TeaminviteActivity.this, "需要群主授权", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TeaminviteActivity.this, "保存失败" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * 获取好友列表
     */
    private void GetFriend(final ArrayList<String> accounts) {
        // Fetches up to 150 friends. The list and button text depend on AddOrDle, and the adapter
        // is attached only when code is "000" and, except for removal, the list is non-empty.
        Client.sendGet("https://api.app.example/user/buddyList", "size=150", "1.0.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                // The reply comes under "get" here, not "post" as for the POST calls; a null parse
                // or false state leaves the list empty with no message.
                String post = bundle.getString("get");
                Log.e("json:", post);
                BeanZongQin beanBuyi = Json.toObject(post, BeanZongQin.class);
                if (beanBuyi == null) {
                    return false;
                }
                if (!beanBuyi.isState()) {
                    return false;
                }
                String code = beanBuyi.getCode();
                //000成功
                switch (code) {
                    case "000":
                        // Account ids keep the order of beanBuyi.getData(), so index i in both
                        // lists refers to the same friend.
                        List<String> accountList = new ArrayList<>();
                        for (int i = 0; i < beanBuyi.getData().size(); i++) {
                            String wangyicloudAccid = beanBuyi.getData().get(i).getWangyicloudAccid();
                            accountList.add(wangyicloudAccid);
                        }
                        // Outside removal mode an empty friend list stops here, leaving the title,
                        // button and adapter unset.
                        if (accountList.isEmpty() && AddOrDle != 1) {
                            return false;
                        }
                        if(AddOrDle==0){
                            tv_please.setBackgroundResource(R.drawable.but_selector_all_main);
                            tv_please.setText("确定");
                            tv_title.setText("添加成员");
                        }else if(AddOrDle==1){
                            tv_please.setBackgroundResource(R.drawable.but_selector_all_qianred);
                            tv_please.setText("删除");
                            tv_title.setText("删除成员");
                        }else if(AddOrDle==2){
                            // Stores AddOrBool globally, default true, for PostTeamAdd's reply
                            // handler to choose between closing and opening the family tree.
                            AppValue.AddOrBool = intent.getBooleanExtra("AddOrBool", true);
                            tv_please.setBackgroundResource(R.drawable.but_selector_all_main);
                            tv_please.setText("确定");
                            if (AppValue.AddOrBool) {
                                // AddType is read from the intent, so in create mode it must be
                                // present for this equals call.
                                if(AddType.equals("1")){
                                    tv_title.setText("新建家庭群");
                                }else{
                                    tv_title.setText("发起群聊");
                                }
                            } else {
                                tv_title.setText("一起创建家谱");
                            }
                        }

                        if (AddOrDle == 0) {
                            for (int i = 0; i < accountList.size(); i++) {
                                BeanTeamiv beanTeamiv = new BeanTeamiv();
                                //判断Accid是否和该群成员中的Accid相同
                                if (accounts.size() != 0) {
                                    for (int j = 0; j < accounts.size(); j++) {
                                        if (accounts.get(j).equals(accountList.get(i))) {
                                            beanTeamiv.setAvailable(false);
                                            break;
                                        } else {
                                            beanTeamiv.setAvailable(true);
                                        }
                                    }
                                } else {
                                    beanTeamiv.setAvailable(true);
                                }
                                beanTeamiv.setName(beanBuyi.getData().get(i).getName());
                                beanTeamiv.setAvatar(beanBuyi.getData().get(i).getAvatar());
                                beanTeamiv.setAccid(accountList.get(i));
                                // Province and country are joined with a space; a null part is
                                // printed as "null" by String.format.
                                beanTeamiv.setProvince(String.format("%s %s", beanBuyi.getData().get(i).getProvince(), beanBuyi.getData().get(i).getCountry()));
                                data.add(beanTeamiv);
                            }
                        } else if (AddOrDle == 1) {
                            // The rows are the team's members (accounts), not the buddies at the same index.
                            for (int i = 0; i < accounts.size(); i++) {
                                BeanTeamiv beanTeamiv = new BeanTeamiv();
                                NimUserInfo member = NIMClient.getService(UserService.class).getUserInfo(accounts.get(i));
                                beanTeamiv.setName(member.getName());
                                beanTeamiv.setAvatar(member.getAvatar());
                                beanTeamiv.setAccid(accounts.get(i));
                                beanTeamiv.setAvailable(true);
                                // For team members the location line shows the user's IM extension
                                // field instead.
                                beanTeamiv.setProvince(member.getExtension());
                                data.add(beanTeamiv);
                            }
                        } else if (AddOrDle == 2) {
                            for (int i = 0; i < accountList.size(); i++) {
                                BeanTeamiv beanTeamiv = new BeanTeamiv();
                                beanTeamiv.setName(beanBuyi.getData().get(i).getName());
                                beanTeamiv.setAvatar(beanBuyi.getData().get(i).getAvatar());
                                beanTeamiv.setAccid(accountList.get(i));
                                beanTeamiv.setAvailable(true);
                                beanTeamiv.setProvince(String.format("%s %s", beanBuyi.getData().get(i).getProvince(), beanBuyi.getData().get(i).getCountry()));
                                data.add(beanTeamiv);
                            }
                        }
                        //设置adapter
                        mRecyclerView.setFocusable(false);
                        // The adapter is created only here, after data is filled, so the list
                        // stays empty until the reply arrives.
                        mRecyclerView.setNestedScrollingEnabled(false);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(TeaminviteActivity.this));
                        TeaminvAdapter teaminvAdapter = new TeaminvAdapter(data, TeaminviteActivity.this);
                        mRecyclerView.setAdapter(teaminvAdapter);
                        break;
                }
                return false;
            }
        }));
    }
}
