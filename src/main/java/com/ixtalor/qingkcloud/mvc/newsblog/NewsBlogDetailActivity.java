/*
 * Shows one news article in a web view. initView sets up the toolbar buttons and turns on cookie
 * acceptance. initData reads newsID and title from the intent and sends a news detail request;
 * DetailLoadCallback turns the reply into item and temContentString and loads the page into
 * webView. temContentString is shared state: the page is reloaded from it after a RESULT_OK return
 * from login, or on resume after registration. The back key first closes the share popup, then
 * walks the web view history. It finishes the activity when there is no history or when the
 * previous entry has the same URL.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.RelativeLayout;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import java.util.HashMap;

/**
 * 新闻资讯详情页面
 */
public class NewsBlogDetailActivity extends BaseActivity{
    private static final String TAG = "NewsBlogDetailActivity";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_blog_detail;
    }

    @Override
    protected String setTitle() {
        return "资讯详情";
    }

    @Override
    public void initView() {
        showLoadingDialog(true);
        // FixAdjustPan is applied only on API levels 19 and 20, from KitKat up to but not
        // including Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            FixAdjustPan.assistActivity(this);
        }
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new ShareClickListener(this));
        serachButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

    }

    @Override
    public void initData() {
        // The close button only gets its click listener in the else branch. The first branch shows
        // close and hides share when the web view already has history.
        if (webView!=null && webView.canGoBack()){
            shareButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }else{
            closeButton.setVisibility(View.GONE);
            closeButton.setOnClickListener(new BackClickListener(this));
        }
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        PrintLog.printError(TAG, "获取新闻资讯详情信息");
        String newsId = getIntent().getStringExtra("newsID");
        title = getIntent().getStringExtra("title");
        PrintLog.printError(TAG,"NEWSID -----:"+newsId);
        mCenterTitleView.setText("资讯详情");
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "news");
        params.put("method", "detail");
        params.put("newsId", newsId);
        params.put("addFlag",	"true");
        // On success DetailLoadCallback fills item and temContentString; on failure it adds a
        // retry view to newsblogDetailLayout.
        new ApiRequest<>(params,NewsBlogDetailActivity.this).loadData(new DetailLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Null until a detail reply is parsed, and ShareClickListener reads it, so sharing depends on
     * a successful load.
     */
    NewsBlogBean item;

    public static final int INTENT_REQUEST_CODE = 1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // This flag marks a return from login. It is cleared after use so that a later
            // RESULT_OK does not reload the page again.
            boolean isFromLogin = SharedPreUtils.getPreBooleanInfo(this, "fxbxseqovcorsxsvxvcfbbqquoedwddsfromLogin");
            if (CommonUtils.isLogin(this)&& isFromLogin) {
                CommonUtils.setWebViewCookie(NewsBlogDetailActivity.this, temContentString);
                // 更新webview内容
                webView.loadUrl(temContentString);
                SharedPreUtils.setBooleanToPre(this, "fxbxseqovcorsxsvxvcfbbqquoedwddsfromLogin", false);
            } else {
                // Only RESULT_OK results reach the base handler, and only when the login reload
                // did not take place.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @butterknife.Bind(R.id.newsblog_content)
    BaseWebView webView;
    @butterknife.Bind(R.id.newsblog_detailLayout)
    RelativeLayout newsblogDetailLayout;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Dismissing the popup also clears the reference, so the next back press goes on to
            // the history handling.
            if (sharePop != null && sharePop.isShowing()) {
                sharePop.dismiss();
                sharePop = null;
                return false;
            }
            PrintLog.printError(TAG, "返回之前url:" + webView.getUrl());
            preUrl = webView.getUrl();
            if (webView.canGoBack()) {
                PrintLog.printError(TAG, "返回之后url:" + webView.getUrl());
                // The URL one step back in history is compared with the current one. If both are
                // the same page, the activity finishes instead of stepping back to an identical
                // page.
                currentUrl = webView.copyBackForwardList().getItemAtIndex(webView.copyBackForwardList().getCurrentIndex() - 1).getUrl();
                if (preUrl.equals(currentUrl)) {
                    finish();
                } else {
                    webView.goBack();
                }
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Written only by onKeyDown, to compare the current URL with the previous history entry.
     */
    String preUrl,currentUrl;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView!=null){
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView!=null){
            webView.onResume();
        }
        boolean isFromRegist = SharedPreUtils.getPreBooleanInfo(this,
                "fxbxseqovcorsxsvxvcfbbqquoedwddsisFromRegist");
        PrintLog.printError(TAG,"zhixing  onResume"+isFromRegist);
        // After registration the page is reloaded from temContentString. The cookie is refreshed
        // first only if the user is now logged in, and the flag is cleared so the reload happens
        // once. An empty temContentString, as before any detail reply, skips all of this.
        if (isFromRegist
                && !CommonUtils.isEmpty(temContentString)) {
            if (CommonUtils.isLogin(this)) {
                PrintLog.printError(TAG,"hasLogin");
                CommonUtils.setWebViewCookie(NewsBlogDetailActivity.this,temContentString);
            }
            webView.loadUrl(temContentString);
            SharedPreUtils.setBooleanToPre(this,
                    "fxbxseqovcorsxsvxvcfbbqquoedwddsisFromRegist", false);
        }
    }
    private long time;
    private String title;
    /**
     * Starts empty and holds the detail URL with app_flag appended once DetailLoadCallback
     * succeeds.
     */
    String temContentString = "";
    @Override
    public void onPause() {
        super.onPause();
        if (webView!=null){
            webView.onPause();
            webView.removeAudioFocus();
        }
    }
}
