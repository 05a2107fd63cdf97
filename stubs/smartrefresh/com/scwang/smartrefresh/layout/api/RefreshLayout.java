// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishRefresh(boolean success);

    void finishRefresh(int delayed);

    void finishLoadMore();

    void finishLoadMore(boolean success);

    void finishLoadMore(int delayed);

    void finishLoadMoreWithNoMoreData();

    void resetNoMoreData();
}
