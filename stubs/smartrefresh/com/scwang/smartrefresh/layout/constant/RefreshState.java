// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): the states of a pull to refresh.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish
}
