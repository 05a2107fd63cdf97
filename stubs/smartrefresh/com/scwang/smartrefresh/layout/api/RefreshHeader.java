// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): a header view that follows the refresh state.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /** Returns how many ms to wait before the header springs back. */
    int onFinish(RefreshLayout layout, boolean success);
}
