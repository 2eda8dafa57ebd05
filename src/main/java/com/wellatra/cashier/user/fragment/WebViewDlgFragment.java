/*
 * Shows web content in a dialog that can't be cancelled, whose only exit is the close view.
 * initView creates the WebView in code, places it inside a SwipeRefreshLayout sized to 46% of the
 * screen height, and then loads the arguments either as a URL or as inline HTML. The WebViewClient
 * keeps ordinary links inside the dialog, sends tel: links to the dialer and drives the loading
 * indicator, while downloads are handed to another app. onDestroy detaches and destroys the
 * WebView and clears both view fields.
 */
package com.wellatra.cashier.user.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseDialogFragment;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.LogUtils;

/**
 * 支持 JS 执行的 WebViewDlgFragment
 */
public class WebViewDlgFragment extends CashierBaseDialogFragment {
    public static final String TAG = WebViewDlgFragment.class.getSimpleName();

    private WebView webView;
    private SwipeRefreshLayout refreshLayout;
    private TextView closeView;

    private String url;
    private boolean loadAsUrl; // true-以url的形式加载

    /**
     * extras should carry load_url and may carry load_type, which loadContent reads; a missing
     * load_type means URL loading.
     */
    public static WebViewDlgFragment newInstance(Bundle extras) {
        WebViewDlgFragment fragment = new WebViewDlgFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_dialog_web_view;
    }

    @Override
    public View getLayoutResIdView() {
        return mInflater.inflate(getLayoutResId(), null);
    }

    @Override
    public void initView(View layoutView) {
        // Back presses and taps outside can't dismiss the dialog; only the close view does.
        setCancelable(false);

        // initWebView must run before initRefreshLayout, which adds webView as the refresh
        // layout's child and wires reload to it.
        initWebView();
        initRefreshLayout();

        closeView = (TextView) findViewById(R.id.tv_close);
        closeView.setOnClickListener(this);

        // Loading starts only after both views are set up, since the client's callbacks use
        // refreshLayout.
        loadContent();
    }

    public final void initRefreshLayout() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.main_red, R.color.main_red, R.color.main_red, R.color.main_red);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the page; this only runs if the layout is enabled again, because it is
                // disabled below.
                webView.reload();
            }
        });
        ViewGroup.LayoutParams params =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout.addView(webView, params);
        // 禁止下来刷新
        refreshLayout.setEnabled(false);

        ViewGroup.LayoutParams lp = refreshLayout.getLayoutParams();
        int screenHeight = DisplayUtils.getScreenHeight(requireContext());
        // The height is truncated to an int: a 1280-pixel screen gives 588.
        lp.height = (int)(screenHeight * 0.46);
        refreshLayout.setLayoutParams(lp);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        webView = new WebView(mBaseActivity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        WebSettings webSettings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用数据库
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // A private app directory named database, which also serves below as the geolocation
        // database path.
        String dir = mBaseActivity.getDir("database", Context.MODE_PRIVATE).getPath();
        // 设置数据库路径
        webSettings.setDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setNeedInitialFocus(true); // 当webview调用requestFocus时为webview设置节点
        webSettings.setUseWideViewPort(true);// 调整到适合webview的大小

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 禁止 Android 5.0 混合内容加载
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条在WebView内侧显示
        webView.requestFocus();
        webView.requestFocusFromTouch();

        webView.setWebViewClient(webViewClient);
        webView.setDownloadListener(new MyWebViewDownLoadListener());
    }

    public final void loadContent() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            // Missing arguments close the dialog at once instead of showing an empty page.
            LogUtils.error(TAG, "Invalid argument: intent is null");
            dismissAllowingStateLoss();
            return;
        }

        url = arguments.getString("load_url");
        loadAsUrl = arguments.getBoolean("load_type", true);

        LogUtils.info(TAG, "webUrl=" + url);

        if (loadAsUrl) {
            webView.loadUrl(url);
        } else {
            // With load_type false, the load_url argument is treated as the HTML text itself and
            // loaded with an empty base URL and an empty history URL.
            webView.loadDataWithBaseURL("", url, "text/html", "UTF-8", "");
        }
    }

    /**
     * 自定义webViewClient, 通过覆盖 WebViewClient.shouldOverrideUrlLoading(WebView view, String url)方法,<br/>
     * 使得在打开新的链接时, 新的页面仍然在当前的WebView显示
     */
    private WebViewClient webViewClient = new WebViewClient() {
        private String lastPageUrl;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open the dialer and return true so the WebView doesn't load them; other
            // links get the default handling, which keeps them in this WebView.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

            this.lastPageUrl = url;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The loading indicator shows only when the URL differs from the last finished page,
            // so reloading the same page shows none.
            if (lastPageUrl == null || !lastPageUrl.equals(url)) {
                showLoading();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops any load that hits a certificate error, so that page is
            // not displayed.
            handler.cancel();
        }
    };

    /**
     * WebView 下载监听器
     */
    public class MyWebViewDownLoadListener implements DownloadListener {
        /**
         * Private, so only the enclosing fragment creates this listener.
         */
        private MyWebViewDownLoadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            // The download URL goes to whatever app handles ACTION_VIEW; if no app does, the
            // exception is printed and the download is dropped.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (R.id.tv_close == v.getId()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before it is destroyed, and then both references
        // are cleared; no webView call may run after this point.
        refreshLayout.removeAllViews();
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        refreshLayout = null;
        super.onDestroy();
    }
}
