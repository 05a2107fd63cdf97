/*
 * Sends JPush's notification broadcasts to the app and checks its response on Robolectric's main
 * looper, with no server. A received notification is expected to create exactly one MediaPlayer,
 * and an opened one to start the page its extra JSON names, or none.
 */
package com.norsaren.apple.bloodline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norsaren.apple.bloodline.activity.FamilyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aReceivedNotificationPlaysTheOrderSound() {
        AtomicInteger players = new AtomicInteger();
        // Counts each MediaPlayer created from here on, whatever it plays.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.incrementAndGet());
        App.getContext().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        // Broadcasts are delivered on the main looper, so nothing is received until it runs.
        ShadowLooper.idleMainLooper();
        assertEquals(1, players.get());
    }

    @Test
    public void anOpenedNotificationOpensThePageItNames() {
        // pageType 3 is expected to open FamilyListActivity, with number carried over as the
        // Number extra.
        App.getContext().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"pageType\":\"3\",\"number\":\"F100\"}"));
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(App.getContext()).getNextStartedActivity();
        assertEquals(FamilyListActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("F100", page.getStringExtra("Number"));
    }

    @Test
    public void aNotificationWithoutAPageOpensNothing() {
        App.getContext().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"pageType\":\"9\"}"));
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(App.getContext()).getNextStartedActivity());
    }
}
