package com.norsaren.apple.bloodline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsaren.apple.bloodline.activity.HappyDetailsActivity;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;

import apiserver.ApiServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class FeedTest extends ServerTest {
    private static int phones = 0;
    private final List<ActivityController<?>> open = new ArrayList<>();

    @Before
    public void reset() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> e.printStackTrace(System.out));
        server.stop();
        server = ApiServer.start(0);
        System.setProperty("bloodline.server", server.url());
        AppValue.TitleIS = true;
        AppValue.RegionIS = true;
        AppValue.checkAll = false;
        AppValue.joyousCircleType = 1;
        AppValue.TouristMode = false;
        AppValue.NewNumber = "0";
    }

    @After
    public void close() {
        for (ActivityController<?> c : open) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** A signed-up account with a surname and region; returns its token. */
    static String[] account(String name, String surname) throws Exception {
        String phone = "139" + String.format("%08d", (int) (System.nanoTime() % 100000000L) + (++phones));
        String token = data(login(phone)).get("apiToken").getAsString();
        String reg = call("POST", "/user/register", "nickname=" + name + "&sex=1&surnameSid=" + surname + "&provinceSid=11&countrySid=1101", token);
        return new String[]{token, reg, data(reg).getAsJsonObject("user").getAsJsonObject("wangyicloud").get("accid").getAsString()};
    }

    static JsonObject data(String json) {
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
    }

    /** Posts an event as another device would; returns its sid. */
    static int post(String token, String scene, String text) throws Exception {
        call("POST", "/joyous/release", "sceneSid=" + scene + "&txtContent=" + text + "&areaSid=1101", token);
        String feed = call("POST", "/joyous/query", "page=1&size=1&accid=", token);
        return data(feed).getAsJsonArray("record").get(0).getAsJsonObject().get("sid").getAsInt();
    }

    <T extends Activity> T start(Class<T> c, Intent i) {
        ActivityController<T> ctl = Robolectric.buildActivity(c, i);
        open.add(ctl);
        return ctl.setup().get();
    }

    MainActivity main(String[] me) {
        ACache.get(App.getContext()).put("https://api.vspfire.com/login/token", me[1], 31104000);
        return start(MainActivity.class, null);
    }

    /** Scrolls the list to its end and drags up, as a user asks for the next page. */
    static void pullUp(View v, RecyclerView rv) throws Exception {
        while (rv.canScrollVertically(1)) {
            rv.scrollBy(0, 2000);
            waitFor(() -> true);
        }
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsEventsAndPagesOn() throws Exception {
        String[] poster = account("张三", "3");
        for (int i = 1; i <= 7; i++) {
            post(poster[0], "6", "喜事" + i);
        }
        MainActivity main = main(account("李四", "2"));
        RecyclerView rv = main.findViewById(R.id.rv_togo_all);
        waitFor(() -> count(rv) == 5);
        pullUp(main.findViewById(R.id.refreshLayout), rv);
        waitFor(() -> count(rv) == 7);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        assertEquals("喜事7", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_content_2));
        assertEquals("喜事1", text(rv.findViewHolderForAdapterPosition(6).itemView, R.id.tv_content_2));
    }
}
