package com.norsaren.apple.bloodline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsaren.apple.bloodline.activity.XueQuanActivity;
import com.norsaren.apple.bloodline.bean.BeanXueQuan.DataBean.BloodCirclesBean;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.Json;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CircleTest extends ServerTest {

    private static String token(String login) {
        return Json.toObject(login, BeanYzmLogin.class).getData().getApiToken();
    }

    /** Signs a phone up with a complete profile: nickname, surname, province and district. */
    static String member(String phone, String nick, String surname, String province, String country) throws Exception {
        return call("POST", "/user/register", "nickname=" + nick + "&surnameSid=" + surname
                + "&provinceSid=" + province + "&countrySid=" + country, token(login(phone)));
    }

    static void release(String token, String text, boolean chinese) throws Exception {
        call("POST", "/bloodCircle/release", "txtContent=" + text + "&chineseCircle=" + chinese, token);
    }

    /** Signs me in on this device and opens 血脉圈 from the 我的 menu of the main screen. */
    static XueQuanActivity openFeed(String me) throws Exception {
        ACache.get(App.getContext()).put("https://api.vspfire.com/login/token", me, 31104000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_more).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(XueQuanActivity.class, next).setup().get();
    }

    static ListView list(Activity a) {
        return a.findViewById(R.id.list_pl);
    }

    static String texts(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            s.append(s.length() == 0 ? "" : ",").append(o instanceof BloodCirclesBean ? ((BloodCirclesBean) o).getTxtContent() : "");
        }
        return s.toString();
    }

    @Test
    public void feedShowsMySurnamesCircleAndSwitchesCircle() throws Exception {
        String me = member("13800000711", "王一", "1", "11", "1101");
        String kin = token(member("13800000712", "王二", "1", "11", "1102"));
        String other = token(member("13800000713", "李三", "2", "11", "1101"));
        release(kin, "中华一", true);
        release(kin, "本地", false);
        release(kin, "中华二", true);
        release(other, "李家", true);

        XueQuanActivity feed = openFeed(me);
        TextView title = feed.findViewById(R.id.tv_title);
        waitFor(() -> texts(list(feed)).equals("中华二,中华一"));
        assertEquals("中华圈", title.getText().toString());

        feed.findViewById(R.id.lin_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        waitFor(() -> texts(list(feed)).equals("中华二,本地,中华一"));
        assertEquals("省市圈", title.getText().toString());

        // the sort dialog: 切换本家 reloads my own circle and keeps it as my last record
        feed.findViewById(R.id.lin_menu_btn).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        assertEquals("切换省市", ((TextView) sort.findViewById(R.id.tv_name2)).getText().toString());
        sort.findViewById(R.id.linear_ct).performClick();
        assertTrue(!sort.isShowing());
        waitFor(() -> texts(list(feed)).equals("中华二,本地,中华一"));
    }
}
