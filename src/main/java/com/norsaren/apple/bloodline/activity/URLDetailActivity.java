/*
 * Shows a web page passed in the starting intent inside a WebView built in code, under a title
 * also taken from the intent. onCreate stops early with a toast when the address is empty, which
 * leaves mWebView null, so the back key and onDestroy both check for null before using it. The
 * back key walks back through the page history before the activity itself closes. onDestroy
 * detaches and destroys the WebView so its resources end with the page.
 */
package com.norsaren.apple.bloodline.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.net.ServerUrl;
import com.norsaren.apple.bloodline.utils.ToastUtils;

/**
 * 网页详情：extra "WebUrl" 的页面，标题为 extra "title"。
 */
public class URLDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.article_detail_web_view)
    FrameLayout articleDetailWebView;

    /**
     * Null until a non-empty address arrives in onCreate, and set back to null in onDestroy.
     */
    private WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_detail);
        ButterKnife.bind(this);
        tv_title.setText(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("WebUrl");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(this, "暂无内容");
            return;
        }
        // The WebView is added in code with the application context so it does not hold this activity.
        mWebView = new WebView(getApplicationContext());
        articleDetailWebView.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = mWebView.getSettings();
        // Script and DOM storage are turned on so pages that build themselves with script can run;
        // wide viewport with overview mode fits a wide page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Only web links stay in this page; other schemes are not opened.
                return !(link.startsWith("http://") || link.startsWith("https://"));
            }
        });
        // The app's own pages (api.* hosts) follow the server setting; outside links load as given.
        mWebView.loadUrl(url.matches("https?://api\\.[^/]+/.*") ? ServerUrl.of(url) : url);
    }

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when there is no earlier page, or no WebView at all, does the key fall through to
        // the normal handling that closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The view leaves its parent before destroy so the layout holds no destroyed WebView.
            articleDetailWebView.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
