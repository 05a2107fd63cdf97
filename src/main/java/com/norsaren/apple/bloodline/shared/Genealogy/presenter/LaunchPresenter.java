package com.norsaren.apple.bloodline.shared.Genealogy.presenter;

import android.os.Handler;
import android.os.Looper;

import com.norsaren.apple.bloodline.shared.Genealogy.view.ILaunchView;

/**
 * Moves a launch screen on to the main screen after a delay.
 */
public class LaunchPresenter {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ILaunchView mView;

    public LaunchPresenter(ILaunchView view) {
        mView = view;
    }

    public void start(long delayMillis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.startMainActivity();
                }
            }
        }, delayMillis);
    }

    /**
     * Cancels a pending start; call from the view's onDestroy.
     */
    public void detach() {
        mHandler.removeCallbacksAndMessages(null);
        mView = null;
    }
}
