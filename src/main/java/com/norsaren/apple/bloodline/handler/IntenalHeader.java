/*
 * Custom pull-to-refresh header for the SmartRefreshLayout library that inflates a caller-chosen
 * layout into itself and drives a ContentLoadingProgressBar from the refresh state. The shorter
 * constructors pass null attributes and a zero default style to the full constructor, which
 * inflates the layout and looks up the bar and the title view. The layout must contain views with
 * ids header and tv_title, because onStateChanged uses the bar without a null check.
 */
package com.norsaren.apple.bloodline.handler;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class IntenalHeader extends InternalAbstract implements RefreshHeader {

    public static  String REFRESH_HEADER_PULLING = "下拉刷新";
    public static  String REFRESH_HEADER_RELEASE = "释放刷新";
    public static  String REFRESH_HEADER_LOADING = "正在加载...";
    public static  String REFRESH_HEADER_FINISH = "刷新成功";
    public static  String REFRESH_HEADER_FAILED = "刷新失败";

    private TextView mTitleText;
    private ContentLoadingProgressBar header;
    public IntenalHeader(Context context, @LayoutRes int layoutId) {
        this(context, null,layoutId);
    }

    public IntenalHeader(Context context, AttributeSet attrs,@LayoutRes int layoutId) {
        this(context, attrs, 0,layoutId);
    }

    public IntenalHeader(Context context, AttributeSet attrs, int defStyleAttr, @LayoutRes int layoutId) {
        super(context, attrs, defStyleAttr);

        // Passing this as the root attaches the inflated views to the header itself; the lookups
        // then go through the returned view.
        View view = inflate(context, layoutId, this);
        header = (ContentLoadingProgressBar)view.findViewById(R.id.header);

        mTitleText=(TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        super.onFinish(refreshLayout, success);
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Pulling down calls the bar's detach hook, while Refreshing and ReleaseToRefresh call its
        // attach hook. Any other state, such as finishing, leaves the bar as it is.
        switch (newState) {
            case PullDownToRefresh:
                header.onDetachedFromWindow();
                break;
            case Refreshing:
                header.onAttachedToWindow();
                break;
            case ReleaseToRefresh:
                header.onAttachedToWindow();
                break;
        }
    }
}
