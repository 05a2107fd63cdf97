/*
 * Checks where the app starts. With a stored login the splash opens MainActivity, whose tabs
 * switch fragments. Without a readable login it opens the login screen, which still gets its
 * answers from the server.
 */
package com.norsaren.apple.bloodline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norsaren.apple.bloodline.activity.LoginRegisteAcitivity;
import com.norsaren.apple.bloodline.fragment.AHome.FamilyFragment;
import com.norsaren.apple.bloodline.fragment.AHome.HomeFragment;
import com.norsaren.apple.bloodline.net.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends ServerTest {

    @Test
    public void storedLoginStartsAtMainWithItsTabs() throws Exception {
        // A real login answer from the server, stored under the key whose presence decides where
        // the splash goes.
        ACache.get(App.getContext()).put("https://api.vspfire.com/login/token", login("13800000001"), 31104000);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("喜事", ((TextView) main.findViewById(R.id.tab_home)).getText().toString());
        // The home tab's fragment is already in fl_main straight after setup.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_main) instanceof HomeFragment);
        tap(main.findViewById(R.id.tab_family));
        // The family tab's fragment may appear only after queued work runs, so waitFor runs the
        // main looper until a FamilyFragment is visible.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FamilyFragment && f.isVisible()));
    }

    @Test
    public void withoutLoginStartsAtTheLoginScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginRegisteAcitivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadableStoredLoginStartsAtTheLoginScreenAndItsRequestsAnswer() throws Exception {
        // "{" is not valid JSON, so the stored login cannot be read and the splash is expected to
        // go to login.
        ACache.get(App.getContext()).put("https://api.vspfire.com/login/token", "{", 31104000);
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(LoginRegisteAcitivity.class.getName(), next.getComponent().getClassName());

        LoginRegisteAcitivity login = Robolectric.buildActivity(LoginRegisteAcitivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000002");
        tap(login.findViewById(R.id.tv_go));
        // Draws 1100 ms of frames so animations started by the tap can run to their end before the
        // wait for the answer.
        frames(login.getWindow().getDecorView(), 1100);
        waitFor(() -> "手机号未注册".equals(((TextView) login.findViewById(R.id.tv_send_name)).getText().toString()));
    }
}
