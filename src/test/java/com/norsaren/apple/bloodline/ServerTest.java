package com.norsaren.apple.bloodline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norsaren.apple.bloodline.utils.ButtonUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;

/**
 * Base of the app's tests: starts the server stand-in in-process on a free port, points the app
 * at it with the bloodline.server setting, and lets a test wait for the app's background requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start(0);
        System.setProperty("bloodline.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("bloodline.server");
    }

    /**
     * Each test is a new app process: screens that an earlier test left subscribed to the
     * process-wide EventBus must not receive this test's events.
     */
    @Before
    public void newEventBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Runs what the test's last clicks posted: ButterKnife's click debouncer re-enables clicks
     * from a posted runnable, and its flag is static, so it must run before the next test.
     */
    @After
    public void settle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * A user's tap, through which every test taps: the view must be shown, laid out with a width and
     * a height, and on the screen once its screen is scrolled to it. A view that takes clicks is
     * clicked, a list's row is picked, one that takes touches is pressed and released at its middle.
     * The tap is never a fast repeat of the last one (ButtonUtils drops those), as a user's taps are slower.
     */
    protected static void tap(View v) {
        ShadowLooper.idleMainLooper();
        String name = name(v);
        assertTrue(name + " is not shown", v.isShown());
        assertTrue(name + " is laid out " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        ShadowLooper.idleMainLooper();
        assertTrue(name + " is off the screen", v.getGlobalVisibleRect(new Rect()));
        ButtonUtils.isFastDoubleClick(View.NO_ID);
        if (!v.hasOnClickListeners() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
            return;
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
            return;
        }
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // at the view's middle on the screen (raw), as the view sees it (its own coordinates)
            MotionEvent e = MotionEvent.obtain(t, t + action * 10, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0);
            e.offsetLocation(-at[0], -at[1]);
            v.dispatchTouchEvent(e);
        }
    }

    /** The view's id name, or the view itself where its id is none or no resource's (as a library numbers its views). */
    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return v.toString();
        }
    }

    /** Runs the main looper for that many milliseconds, drawing the view at each frame, as a slide runs (Robolectric draws nothing itself). */
    protected static void frames(View root, int ms) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        for (int t = 0; t < ms; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    /** Waits until the list's rows show these texts (joined by ",") in the views with that id. */
    protected static void rows(View root, int list, int id, String expected) throws Exception {
        RecyclerView rv = root.findViewById(list);
        String[] last = {null};
        try {
            waitFor(() -> {
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < rv.getChildCount(); i++) {
                    b.append(i == 0 ? "" : ",").append(((TextView) rv.getChildAt(i).findViewById(id)).getText());
                }
                last[0] = b.toString();
                return expected.equals(last[0]);
            });
        } catch (AssertionError e) {
            assertEquals(expected, last[0]);
        }
    }

    protected static void rows(Activity a, int list, int id, String expected) throws Exception {
        rows(a.getWindow().getDecorView(), list, id, expected);
    }

    /** A user's tap on a list's row, once the list is scrolled to it. */
    protected static void tapItem(AdapterView<?> list, int position) {
        list.setSelection(position);
        ShadowLooper.idleMainLooper();
        tap(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /** The text view inside a view that reads that text, or null. */
    protected static View textView(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = textView(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Row i of a list as its screen lays it out, once the list is scrolled to it as a user scrolls:
     * no size is forced on the list, so a list the screen gives no room shows no row.
     */
    protected static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        try {
            waitFor(() -> list.findViewHolderForAdapterPosition(position) != null && !list.isLayoutRequested());
        } catch (AssertionError e) {
            throw new AssertionError("row " + position + " of " + name(list) + " is not laid out; the list is laid out "
                    + list.getWidth() + "x" + list.getHeight() + (list.isShown() ? "" : ", not shown"));
        }
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertTrue("row " + position + " of " + name(list) + " is laid out " + row.getWidth() + "x" + row.getHeight(),
                row.getWidth() > 0 && row.getHeight() > 0);
        return row;
    }

    /** Waits until an answer is queued on the main looper, then runs it (for a screen already closed). */
    protected static void runNextAnswer() throws Exception {
        for (long end = System.currentTimeMillis() + 30000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, as the app's handlers answer on it. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Sends a request to the server stand-in, as a second device would. */
    protected static String call(String method, String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("api-token", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** Signs a phone number up on the server with its captcha and returns the login answer. */
    protected static String login(String phone) throws Exception {
        call("GET", "/captcha/send?phone=" + phone + "&verify=false", null, null);
        return call("POST", "/login/captcha", "phone=" + phone + "&captcha=" + ApiServer.captcha(phone), null);
    }
}
