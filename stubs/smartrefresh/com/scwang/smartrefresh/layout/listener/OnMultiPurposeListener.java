// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): refresh, load-more and header-move callbacks.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnMultiPurposeListener {
    void onRefresh(RefreshLayout layout);

    void onLoadMore(RefreshLayout layout);

    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);
}
