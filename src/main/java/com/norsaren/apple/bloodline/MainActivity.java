package com.norsaren.apple.bloodline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norsaren.apple.bloodline.activity.BaseActivity;
import com.norsaren.apple.bloodline.activity.BookListActivity;
import com.norsaren.apple.bloodline.activity.CheckSihyAcititvy;
import com.norsaren.apple.bloodline.activity.ClanLbActivity;
import com.norsaren.apple.bloodline.activity.LoginRegisteAcitivity;
import com.norsaren.apple.bloodline.activity.MyBookInviteActivity;
import com.norsaren.apple.bloodline.activity.MyFamilyTabActivity;
import com.norsaren.apple.bloodline.activity.MySystemActitivy;
import com.norsaren.apple.bloodline.activity.MyTrackActivity;
import com.norsaren.apple.bloodline.activity.NearbyMapAcitivty;
import com.norsaren.apple.bloodline.activity.SettingActivity;
import com.norsaren.apple.bloodline.activity.UserInfoActivity;
import com.norsaren.apple.bloodline.activity.XueQuanActivity;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.fragment.AHome.FamilyFragment;
import com.norsaren.apple.bloodline.fragment.AHome.GroupFragment;
import com.norsaren.apple.bloodline.fragment.AHome.HomeFragment;
import com.norsaren.apple.bloodline.fragment.AHome.TeamFragment;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.comment.MyTeamEvent;
import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;
import com.norsaren.apple.bloodline.bean.BeanYzPhone;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：喜事、家庭、宗亲、消息四个标签
 */
public class MainActivity extends BaseActivity {

    public interface MyTouchListener {
        void onTouchEvent(MotionEvent event);
    }

    private final List<MyTouchListener> myTouchListeners = new ArrayList<>();
    private final Fragment[] fragments = new Fragment[4];
    private final int[] tabIds = {R.id.tab_home, R.id.tab_family, R.id.tab_group, R.id.tab_team};
    private int current = -1;
    private Badge teamBadge;
    /** “我的”菜单：没有别的入口的页面 */
    private static final String[] MORE_NAMES = {"个人资料", "设置", "血脉圈", "通讯录", "邀请好友", "我的足迹", "系统消息", "附近", "我的家谱", "我的墓地", "宗亲列表", "四合院相册", "四合院排名"};
    private static final Class<?>[] MORE_PAGES = {UserInfoActivity.class, SettingActivity.class, XueQuanActivity.class,
            BookListActivity.class, MyBookInviteActivity.class, MyTrackActivity.class, MySystemActitivy.class, NearbyMapAcitivty.class,
            MyFamilyTabActivity.class, MyFamilyTabActivity.class, ClanLbActivity.class, CheckSihyAcititvy.class, CheckSihyAcititvy.class};

    /**
     * 游客操作需要登录时进入登录页，finish 为 true 时关闭当前页面
     */
    public static void InViewLogin(Context context, boolean finish) {
        Intent intent = new Intent(context, LoginRegisteAcitivity.class).putExtra("mark_Login", "2");
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (finish && context instanceof android.app.Activity) {
            ((android.app.Activity) context).finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSwipeBackEnable(false);
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            findViewById(tabIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        findViewById(R.id.tv_main_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MainActivity.this).setItems(MORE_NAMES, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        if (MORE_PAGES[which] == SettingActivity.class) {
                            openSetting();
                            return;
                        }
                        Intent page = MORE_PAGES[which] == XueQuanActivity.class ? circleIntent() : new Intent(MainActivity.this, MORE_PAGES[which]);
                        page.putExtra("ItemType", MORE_NAMES[which].equals("我的墓地") ? 1 : 0);
                        if (MORE_PAGES[which] == CheckSihyAcititvy.class) {
                            page.putExtra("type", MORE_NAMES[which].endsWith("相册") ? 2 : 3);
                        }
                        startActivity(page);
                    }
                }).show();
            }
        });
        showTab(0);
        EventBus.getDefault().register(this);
    }

    /** 设置页需要知道账号是否已设密码（HasPwd），先向服务器查询 */
    private void openSetting() {
        Client.sendGet("https://api.service-host.example/user/inspect", "phone=" + AppValue.UserPhone, "1.0.0", new Handler(msg -> {
            BeanYzPhone bean = Json.toObject(msg.getData().getString("get"), BeanYzPhone.class);
            boolean hasPwd = bean != null && bean.isState() && bean.getData() != null && bean.getData().isHasPwd();
            startActivity(new Intent(this, SettingActivity.class).putExtra("HasPwd", hasPwd));
            return false;
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** 血脉圈：我的血脉（本人姓氏与所在省市、区县），从中华圈开始 */
    private Intent circleIntent() {
        Intent intent = new Intent(this, XueQuanActivity.class).putExtra("qiehuan_where", "1");
        String json = ACache.get(this).getAsString("https://api.vspfire.com/login/token");
        BeanYzmLogin login = json == null ? null : Json.toObject(json, BeanYzmLogin.class);
        if (login != null && login.getData() != null) {
            BeanYzmLogin.DataBean.UserBean user = login.getData().getUser();
            int surname = user.getSurname() == null ? 0 : user.getSurname().getSid();
            String p = user.getPerson().getProvinceSid(), c = user.getPerson().getCountrySid();
            int province = p == null || p.isEmpty() ? 0 : Integer.parseInt(p), country = c == null || c.isEmpty() ? 0 : Integer.parseInt(c);
            intent.putExtra("XsID", surname).putExtra("SurnameSid", surname).putExtra("SfID", province).putExtra("mySfID", province)
                    .putExtra("QxID", country).putExtra("myQxID", country)
                    .putExtra("UserCtXqProvince", user.getPerson().getProvince()).putExtra("UserCtXqCountry", user.getPerson().getCountry());
        }
        return intent;
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new HomeFragment() : index == 1 ? new FamilyFragment()
                    : index == 2 ? new GroupFragment() : new TeamFragment();
            ft.add(R.id.fl_main, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commitAllowingStateLoss();
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == index);
        }
        current = index;
    }

    /** 消息 tab badge: the total unread count the chat lists report. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamUnread(MyTeamEvent event) {
        if (teamBadge == null) {
            teamBadge = new QBadgeView(this).bindTarget(findViewById(R.id.tab_team));
        }
        teamBadge.setBadgeNumber(event.getmMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String event) {
        if (event.equals("lin_jiatingquan")) {
            showTab(1);
        }
    }

    public void registerMyTouchListener(MyTouchListener listener) {
        myTouchListeners.add(listener);
    }

    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (MyTouchListener listener : new ArrayList<>(myTouchListeners)) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
