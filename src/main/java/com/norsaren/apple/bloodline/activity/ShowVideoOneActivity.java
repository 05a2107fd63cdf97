/*
 * Reads the path from the intent and closes at once when it is missing or empty. Otherwise it
 * attaches a media controller and starts playback. A playback error shows a toast and closes the
 * screen. Pausing the activity pauses the video, and destroying it stops playback.
 */
package com.norsaren.apple.bloodline.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.MediaController;
import android.widget.VideoView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.utils.ToastUtils;

/**
 * Plays the video at the "videoPath" extra (URL or local file) with playback controls.
 */
public class ShowVideoOneActivity extends BaseActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video_one);
        // Found before the path check, so onPause and onDestroy still have a view after an early
        // finish.
        videoView = findViewById(R.id.video_view);
        String videoPath = getIntent().getStringExtra("videoPath");
        if (videoPath == null || videoPath.isEmpty()) {
            finish();
            return;
        }
        MediaController controller = new MediaController(this);
        // The controller's bar is positioned against the video view.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnErrorListener((mp, what, extra) -> {
            ToastUtils.showToast(this, "视频无法播放");
            finish();
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own.
            return true;
        });
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause only. Nothing resumes playback in onResume.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
