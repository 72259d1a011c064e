package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalor.qingkcloud.R;

import butterknife.ButterKnife;

/**
 * Activity 基类
 *      1、标题栏（hasToolBar）+ 内容布局（getLayoutId）
 *      2、ButterKnife 绑定后调用 initView()、initData()
 *      3、加载中 showLoadingDialog、提示 showToast
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    protected LayoutInflater mInflater;
    protected View titleBarLayout;
    protected TextView titleTextView;
    protected TextView backButton;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = getLayoutInflater();
        onBeforeSetContentLayout();
        if (hasToolBar()) {
            setContentView(R.layout.base_title_layout);
            titleBarLayout = findViewById(R.id.base_title_bar);
            titleTextView = (TextView) findViewById(R.id.base_title_text);
            backButton = (TextView) findViewById(R.id.base_title_back);
            titleTextView.setText(setTitle());
            backButton.setVisibility(hasBackButton() ? View.VISIBLE : View.GONE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            mInflater.inflate(getLayoutId(), (ViewGroup) findViewById(R.id.base_content), true);
        } else {
            setContentView(getLayoutId());
        }
        mCenterTitleView = titleTextView; // TEMP until news lands
        shareButton = serachButton = userInfoButton = new View(this); // TEMP until news lands
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected void onBeforeSetContentLayout() {
    }

    protected boolean hasToolBar() {
        return true;
    }

    protected boolean hasBackButton() {
        return true;
    }

    protected String setTitle() {
        return "";
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 显示/隐藏 加载中
     */
    public void showLoadingDialog(boolean show) {
        showLoadingDialog(show, (ViewGroup) findViewById(android.R.id.content));
    }

    public void showLoadingDialog(boolean show, ViewGroup parent) {
        if (loadingView != null && loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        if (show && parent != null) {
            if (loadingView == null) loadingView = mInflater.inflate(R.layout.loading_layout, null);
            parent.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isLoadingShow() {
        return loadingView != null && loadingView.getParent() != null;
    }

    /**
     * 带图标的提示
     */
    public void showToast(String msg, int icon, int gravity) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    // ---- news ----

    // ---- works and comments ----

    // TEMP until news lands: the title-bar members RegistActivity uses
    public TextView mCenterTitleView;
    public View shareButton, serachButton, userInfoButton;

}
