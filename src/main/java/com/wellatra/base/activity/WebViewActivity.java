/*
 * Shows either a web address or an inline HTML string in a WebView that is built in code and
 * placed inside the pull-to-refresh layout. startWebView packs the title, the content and a
 * URL-or-HTML flag into the Intent, and onCreate reads them back, configures the WebView and loads
 * the content. The shared WebViewClient updates the navigation-bar title and progress bar, hands
 * tel: links to the dialer and calls the overrideUrl hook. The system back key steps through
 * WebView history first, while the navigation bar's left button jumps to the newest history entry
 * whose URL equals loadUrl.
 */
package com.wellatra.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellatra.base.R;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StringUtils;

/**
 * @Description : 通用Webview界面
 */
public class WebViewActivity extends BaseActivity {

    public static final String TAG = WebViewActivity.class.getSimpleName();

    public static final String KEY_NAVI_BACKGROUND_RES_ID = "naviBackgroundResId";      // 导航栏背景色Key

    public SwipeRefreshLayout refreshLayout;  // 下拉刷新

    public static final String TITLE = "title";     // 标题
    public static final String SHOW_NAV_BAR = "is_show_nav"; // 是否显示导航栏
    public static final String LOAD_URL = "load_url";   // 加载url
    public static final String LOAD_TYPE = "load_type";            // 是URL还是H5内容: true网络地址，false H5内容
    public String mTitle; // 标题
    /**
     * True means loadUrl is an address to load; false means loadUrl holds HTML markup. onCreate
     * defaults it to true when the extra is missing.
     */
    public boolean mIsURL;

    /**
     * Besides being loaded, this is the URL that getBackIndex searches for in the history.
     */
    public String loadUrl;        // 目标网页地址

    public WebView mWebView;

    /**
     * 加载Webview界面
     *
     * @param act       启动界面
     * @param title     标题
     * @param webUrl    网络地址或H5内容
     * @param isURL     是URL还是H5内容:true网络地址，false H5内容
     **/
    public static void startWebView(final Activity act, String title, String webUrl, boolean isURL) {
        // The flag decides later, in onCreate, whether webUrl goes to loadUrl or to
        // loadDataWithBaseURL.
        Intent intent = new Intent(act, WebViewActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(LOAD_URL, webUrl);
        intent.putExtra(LOAD_TYPE, isURL);
        act.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        getWindow().setBackgroundDrawable(null);

        // Created with this Activity as context and added to refreshLayout below; onDestroy
        // removes it and destroys it.
        mWebView = new WebView(this);
        // webview使用软件绘制
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // webview设置下拉刷新
        initRefreshLayout();
        // initRefreshLayout must already have run, because it is what assigns refreshLayout;
        // addView would otherwise dereference null.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout.addView(mWebView, layoutParams);
        // Needs mWebView to exist, since every setting and the client are applied to it.
        initWebView();
        // 设置WebView滚动冲突
        refreshLayout.setEnabled(false);

        // :3:根据Intent取值
        Intent intent = getIntent();
        if (null == intent) {
            LogUtils.error(TAG, "Invalid argument: intent is null");
            finish();
        }

        // :4:初始化相互参数
        loadUrl = intent.getStringExtra(LOAD_URL);
        // A missing LOAD_TYPE extra falls back to true, so the content is treated as an address.
        mIsURL = intent.getBooleanExtra(LOAD_TYPE, true);
        mTitle = intent.getStringExtra(TITLE);

        // Empty hook called after the extras are read and before anything loads, so an override
        // can still change loadUrl or mIsURL.
        setWebAndMapUrl(intent);

        LogUtils.error(TAG, "webUrl=" + loadUrl);
        if (mIsURL) { // 网络地址
            mWebView.loadUrl(loadUrl);
        } else { // 文本内容
            mWebView.loadDataWithBaseURL("", loadUrl, "text/html", "UTF-8", "");
        }
    }

    public void setWebAndMapUrl(Intent intent) {

    }

    /**
     * 初始化下拉刷新控件
     * <p>
     * 设置刷新颜色、监听下拉刷新
     * </p>
     */
    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // All four colours are the same, so the refresh spinner keeps one colour while it cycles.
        refreshLayout.setColorSchemeResources(R.color.main_red, R.color.main_red, R.color.main_red,
                R.color.main_red);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner started by the swipe is stopped in onPageFinished, which calls
                // setRefreshing(false).
                mWebView.reload();
            }
        });
    }


    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void initWebView() {

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // A single private app directory named "database" backs both the web database and the
        // geolocation database.
        String dbPath = getDir("database", MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dbPath);
        webSettings.setGeolocationEnabled(true);  // 设置定位数据库，以便定位功能可用
        webSettings.setGeolocationDatabasePath(dbPath);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
        // 启用网络图片访问
        webSettings.setBlockNetworkImage(false);
        // 禁用网络资源差加载 True表示网络资源加载禁用 false表示启用网络资源加载
        webSettings.setBlockNetworkLoads(false);
        webSettings.setNeedInitialFocus(true);
        // 设置宽视口
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load some HTTP subresources under the platform's compatibility
            // rules; this setting exists only from Lollipop.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 滚动条线的风格
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        //令触屏事件在后加载的WebView视图中生效
        mWebView.requestFocus();
        mWebView.requestFocusFromTouch();
        // 设置WebViewClient，使网页跳转在WebView内部进行，而不是调用系统浏览器或者其它浏览器
        setWebViewClient();
        // Downloads are not saved in the app; the listener below passes them to another app.
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
    }

    /**
     * An override that installs a different client also drops the title, progress and tel:
     * handling in mWebViewclient.
     */
    public void setWebViewClient() {
        mWebView.setWebViewClient(mWebViewclient);
    }


    /**
     * An inner class so it can call the Activity's startActivity; its private constructor leaves
     * only this Activity able to create it.
     */
    public class MyWebViewDownLoadListener implements DownloadListener {

        private MyWebViewDownLoadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // The download URL is sent as is in an ACTION_VIEW intent; if no app can handle it,
            // the exception is printed and nothing else happens.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    // WebViewClient
    public WebViewClient mWebViewclient = new WebViewClient() {

        // Holds the last finished URL. After "a" finishes, starting "a" again (a reload) shows no
        // progress bar, while starting "b" shows it.
        public String lastLoadFinishUrl;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A non-empty title from the Intent wins; otherwise the page's own title is shown.
            mNaviBarHelper.setTitle(StringUtils.isEmpty(mTitle) ? view.getTitle() : mTitle);
            hideProgressBar();

            // 移除下拉刷新
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            lastLoadFinishUrl = url;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (lastLoadFinishUrl == null || !lastLoadFinishUrl.equals(url)) {
                showProgressBar();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels that load instead of proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mNaviBarHelper.setTitle(StringUtils.isEmpty(mTitle) ? view.getTitle() : mTitle);

            // Runs before the tel: check, so the hook sees every URL, tel: ones included.
            overrideUrl(url);
            // tel: links open the dialer with the number filled in, and returning true keeps the
            // WebView from loading them.
            if (url.startsWith("tel:")) {
                //  启动activity，直接拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;

            } else {
                // The default returns false, so the WebView loads every other URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    };

    /**
     * Hook for URL changes; here it only forwards to the empty setRightButton.
     */
    public void overrideUrl(String url) {
        setRightButton(url);
    }

    private void setRightButton(String url) {

    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history one page at a time, and the Activity closes only when
        // there is no page to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            try {
                // An IllegalStateException from the default back handling is printed instead of
                // ending the app.
                super.onBackPressed();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the WebView from its parent before stopLoading and destroy, then clears both
        // references so they are not used after this point.
        refreshLayout.removeAllViews();
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
        refreshLayout = null;

        super.onDestroy();
    }

    @Override
    public void onNaviLeftClick(View v) {
        // Unlike the system back key, this jumps straight to the history entry that matches
        // loadUrl, not one page back.
        if (mWebView.canGoBack()) {
            goBack();
        } else {
            // Calls the superclass directly, skipping this class's onBackPressed and its exception
            // catch.
            super.onBackPressed();
        }
    }

    private void goBack() {
        try {
            Integer backIndex = getBackIndex();
            if (backIndex == null) {
                finish();
            }
            WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
            LogUtils.debug(TAG, "going " + (backIndex - webBackForwardList.getCurrentIndex()));
            // The offset is target minus current. With history [A(0), B(1), C(2)], loadUrl A and C
            // current, it goes back by -2 straight to A.
            mWebView.goBackOrForward(backIndex - webBackForwardList.getCurrentIndex());
        } catch (Exception e) {
            // Any exception while reading or moving through the history ends the Activity.
            e.printStackTrace();

            finish();
        }


    }

    /**
     * Scans from the newest entry down to the oldest and returns the first match. If nothing
     * matches, or loadUrl is null or was redirected to another URL, it returns 0, the oldest
     * entry.
     */
    private Integer getBackIndex() {
        WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
        Integer backIndex = 0;
        for (int i = webBackForwardList.getSize() - 1; i >= 0; i--) {

            String nowUrl = webBackForwardList.getItemAtIndex(i).getUrl();
            if (loadUrl != null && loadUrl.equals(nowUrl)) {

                backIndex = i;
                break;
            }
        }
        return backIndex;
    }

}
