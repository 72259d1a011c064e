/*
 * Home screen that shows the loading dialog and then adds IndexFragment to homeContainer. Through
 * public methods it can restyle, show or hide the title bar that BaseActivity provides. A static
 * field exposes the live instance to other code and is cleared on destroy.
 */
package com.ixtalor.qingkcloud.mvc.homepage;

import android.graphics.Color;
import android.view.View;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ThemeBar;
import com.ixtalor.qingkcloud.bean.TitleBar;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.IndexFragment;

/**
 * 首页：标题栏由首页布局的 themeBar、titleBar 设置，内容为 IndexFragment
 */
public class HomePageActivity extends BaseActivity {
    /**
     * Set in initView. onDestroy clears it only if it still points to this activity, so an older
     * instance's teardown does not wipe a newer one.
     */
    public static HomePageActivity homePageActivityInstance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected String setTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public void initView() {
        homePageActivityInstance = this;
        showLoadingDialog(true);
        getFragmentManager().beginTransaction().add(R.id.homeContainer, IndexFragment.newInstance()).commit();
    }

    /**
     * 主题色：标题栏背景色、标题文字颜色
     */
    public void setThemeBar(ThemeBar themeBar) {
        // Each colour is applied only when non-empty. Color.parseColor accepts forms like #RRGGBB
        // and throws on malformed text.
        if (!CommonUtils.isEmpty(themeBar.getThemeColor()))
            titleBarLayout.setBackgroundColor(Color.parseColor(themeBar.getThemeColor()));
        if (!CommonUtils.isEmpty(themeBar.getHeaderColor()))
            titleTextView.setTextColor(Color.parseColor(themeBar.getHeaderColor()));
    }

    public void setTitleBar(TitleBar titleBar) {
        // Makes the bar visible again even after removeTitleBar. An empty title keeps the current
        // text.
        titleBarLayout.setVisibility(View.VISIBLE);
        if (!CommonUtils.isEmpty(titleBar.getTitle())) titleTextView.setText(titleBar.getTitle());
    }

    public void removeTitleBar() {
        titleBarLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (homePageActivityInstance == this) homePageActivityInstance = null;
        super.onDestroy();
    }
}
