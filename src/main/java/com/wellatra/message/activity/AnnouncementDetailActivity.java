/*
 * Shows one announcement in a WebView. It decodes the message JSON from the "msg" extra, titles
 * the screen from the message body and asks the presenter for the detail, whose HTML comes back
 * through showContent. Back presses walk the WebView history before leaving, and the custom client
 * keeps all navigation under the activity's control.
 */
package com.wellatra.message.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.message.R;
import com.wellatra.message.contract.AnnouncementDetailContract;
import com.wellatra.message.presenter.AnnouncementDetailPresenter;
import com.wellatra.message.vo.MsgItemVo;

@PresenterInject(AnnouncementDetailPresenter.class)
public class AnnouncementDetailActivity extends MvpBaseActivity<AnnouncementDetailContract.Presenter> implements AnnouncementDetailContract.View {

    public WebView webView;

    public MsgItemVo msgItem;

    /**
     * Links followed inside the page build WebView history, so back steps through it before
     * closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_activity_announcement);

        webView = (WebView)findViewById(R.id.wv_content);
        //去除滚动条
        webView.setVerticalScrollBarEnabled(false);
        //设置文本编码
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setDomStorageEnabled(true);
        //设置支持JavaScript执行
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);

        webView.getSettings().setAllowFileAccess(true); // 设置允许访问文件数据

        //设置WebView的客户端
        webView.setWebViewClient(new WebViewClientClass());
        // From Lollipop on, lets an HTTPS page load HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//允许加载混合内容
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The extra is the Gson JSON of a MsgItemVo, as ClassifiedMsgListActivity writes it; a
        // missing, unparsable or body-less message closes the screen at once.
        String msgJson = getIntent().getStringExtra("msg");
        if (TextUtils.isEmpty(msgJson)) {
            finish();
            return;
        }

        try {
            Gson gson = new Gson();
            msgItem = gson.fromJson(msgJson, MsgItemVo.class);
            if (msgItem == null || msgItem.getMsgBody() == null) {
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        String title = msgItem.getMsgBody().getTitle();
        // An empty title falls back to the default "公告" label.
        title = TextUtils.isEmpty(title)?"公告":title;

        mNaviBarHelper.setTitle(title);

        presenter.fetchDetail(msgItem.getMsgBody().getDetail());
    }

    /**
     * The navigation bar's back button follows the same rule as the system back key.
     */
    @Override
    public void onNaviLeftClick(View view) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }else {
            super.onNaviLeftClick(view);
        }
    }

    @Override
    public void showContent(String content) {
        // Loads the HTML from a string with no base URL, so relative links and images in it have
        // nothing to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    public class WebViewClientClass extends WebViewClient {

        private WebViewClientClass() {
        }

        /**
         * Every certificate error cancels the request, so resources behind an invalid certificate
         * are not loaded.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        /**
         * Always returns true, so the WebView never navigates by itself. HTTP(S) links reload here
         * in the same view, phone, mail and .apk links go to other apps, and any other scheme is
         * dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            }else if(url.endsWith(".apk")){   //下载
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
            else if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
            }
            else if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(intent);
            }
            return true;
        }
    }
}
