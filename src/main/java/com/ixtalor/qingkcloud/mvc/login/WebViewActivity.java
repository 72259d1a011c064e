/*
 * Shows one of two static pages in a WebView. The intent extra web_page_style picks both the title
 * and the file name, and the page is fetched from the /files/ folder on the same host as the API
 * address.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.net.Uri;
import android.webkit.WebView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.helper.AppConfig;

/**
 * 网页：web_page_style 为 registXieYi（注册协议）或 registPrivacy（隐私条款），
 * 页面是服务器 /files/ 下的 web_page_style.html
 */
public class WebViewActivity extends BaseActivity {
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected String setTitle() {
        // Only the exact value registPrivacy gives the privacy title; any other value, or none,
        // gives the registration agreement title.
        return "registPrivacy".equals(getIntent().getStringExtra("web_page_style")) ? "隐私条款" : "注册协议";
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webView_content);
        Uri api = Uri.parse(AppConfig.REQUEST_URL);
        webView.loadUrl(api.getScheme() + "://" + api.getEncodedAuthority() + "/files/"
                + getIntent().getStringExtra("web_page_style") + ".html");
    }
}
