/*
 * Web view for detail pages. Setting a plain WebViewClient makes page links load inside this view
 * rather than in a browser.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 详情页的网页视图：页内链接在本视图中打开（返回键可逐页后退）
 */
public class BaseWebView extends WebView {
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }

    /**
     * 放弃音频焦点，页面里的音视频不再占用
     */
    public void removeAudioFocus() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Passes a null listener, as given, to the system audio manager.
        audioManager.abandonAudioFocus(null);
    }
}
