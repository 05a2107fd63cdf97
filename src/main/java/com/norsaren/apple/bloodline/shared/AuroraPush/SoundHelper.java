package com.norsaren.apple.bloodline.shared.AuroraPush;

import android.media.MediaPlayer;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;

/**
 * Plays the order sound (raw/order_accept) when a push notification arrives.
 */
public class SoundHelper {

    private static SoundHelper sInstance;

    public static synchronized SoundHelper get() {
        if (sInstance == null) {
            sInstance = new SoundHelper();
        }
        return sInstance;
    }

    private SoundHelper() {
    }

    /**
     * Plays the sound once; each call uses its own player, released when it ends.
     */
    public void palyOrder() {
        MediaPlayer player = MediaPlayer.create(App.getContext(), R.raw.order_accept);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
