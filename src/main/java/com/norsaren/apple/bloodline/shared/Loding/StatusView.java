/*
 * init finds the container view, and wrap puts a StatusView in its place at the same index with
 * the same layout params. The StatusView holds the content, a loading layer and a message layer,
 * stacked full-size, and show leaves exactly one of them visible. The message layer serves the
 * empty, error and no-network states, taking texts and retry actions from the StatusViewBuilder
 * set by config. init needs the container to be already inflated and attached to a parent.
 */
package com.norsaren.apple.bloodline.shared.Loding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Takes the place of a content view in its parent and shows either that content or a loading,
 * empty, error or no-network view over the same area.
 */
public class StatusView extends FrameLayout {

    private static final int COLOR_TEXT = 0xFF999999;
    private static final int COLOR_RETRY = 0xFFD84315;

    private final View mContentView;
    private final View mLoadingView;
    private final LinearLayout mMessageView;
    private final TextView mMessageText;
    private final TextView mRetryText;
    /**
     * Until config is called, the empty view uses this default builder; null texts in it fall back
     * to built-in defaults.
     */
    private StatusViewBuilder mBuilder = new StatusViewBuilder.Builder().build();

    public static StatusView init(Activity activity, int containerId) {
        return wrap(activity.findViewById(containerId));
    }

    public static StatusView init(View root, int containerId) {
        return wrap(root.findViewById(containerId));
    }

    private static StatusView wrap(View content) {
        // Throws when the id is not found or the view has no ViewGroup parent.
        if (content == null || !(content.getParent() instanceof ViewGroup)) {
            throw new IllegalArgumentException("StatusView needs a container view that has a parent");
        }
        ViewGroup parent = (ViewGroup) content.getParent();
        // Index and params are read before removal so the StatusView takes exactly the old slot;
        // removal comes first because a view can have only one parent.
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        parent.removeViewAt(index);
        StatusView statusView = new StatusView(content.getContext(), content);
        parent.addView(statusView, index, params);
        return statusView;
    }

    private StatusView(Context context, View content) {
        super(context);
        mContentView = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout loading = new FrameLayout(context);
        loading.addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLoadingView = loading;
        // All three layers match the parent and overlap; only visibility decides which shows.
        addView(loading, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mMessageView = new LinearLayout(context);
        mMessageView.setOrientation(LinearLayout.VERTICAL);
        mMessageView.setGravity(Gravity.CENTER);
        mMessageText = text(context, COLOR_TEXT);
        mRetryText = text(context, COLOR_RETRY);
        int pad = dp(12);
        mRetryText.setPadding(pad, pad, pad, pad);
        mMessageView.addView(mMessageText);
        mMessageView.addView(mRetryText);
        addView(mMessageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A freshly wrapped view starts on its content.
        showContentView();
    }

    /**
     * Affects the next empty or error view shown; a message already on screen keeps its texts and
     * listener.
     */
    public void config(StatusViewBuilder builder) {
        mBuilder = builder;
    }

    public void showContentView() {
        show(mContentView);
    }

    public void showLoadingView() {
        show(mLoadingView);
    }

    public void showEmptyView() {
        showMessage(mBuilder.emptyTip != null ? mBuilder.emptyTip : "暂无数据",
                mBuilder.emptyRetryText != null ? mBuilder.emptyRetryText : "点击重试",
                mBuilder.onEmptyRetryClickListener);
    }

    public void showErrorView() {
        // Error texts are fixed; only the retry listener comes from the builder.
        showMessage("加载失败", "点击重试", mBuilder.onErrorRetryClickListener);
    }

    /** The no-network view; its retry runs the error retry action. */
    public void setNullNetwork() {
        showMessage("网络不可用，请检查网络设置", "点击重试", mBuilder.onErrorRetryClickListener);
    }

    private void showMessage(String message, String retry, OnClickListener retryListener) {
        mMessageText.setText(message);
        mRetryText.setText(retry);
        // Without a listener the retry text is hidden, leaving only the message.
        mRetryText.setVisibility(retryListener != null ? VISIBLE : GONE);
        mRetryText.setOnClickListener(retryListener);
        show(mMessageView);
    }

    private void show(View view) {
        // GONE rather than INVISIBLE, so hidden layers take no part in layout.
        mContentView.setVisibility(view == mContentView ? VISIBLE : GONE);
        mLoadingView.setVisibility(view == mLoadingView ? VISIBLE : GONE);
        mMessageView.setVisibility(view == mMessageView ? VISIBLE : GONE);
    }

    private TextView text(Context context, int color) {
        TextView tv = new TextView(context);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.TRANSPARENT);
        return tv;
    }

    /**
     * Rounds to the nearest pixel using this view's own resources.
     */
    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
