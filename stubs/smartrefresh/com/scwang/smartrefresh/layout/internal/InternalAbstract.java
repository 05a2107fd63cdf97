// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): base of custom headers, a plain FrameLayout.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public abstract class InternalAbstract extends FrameLayout {
    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
    }

    public int onFinish(RefreshLayout layout, boolean success) {
        return 0;
    }
}
