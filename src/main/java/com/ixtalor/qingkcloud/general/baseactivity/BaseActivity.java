/*
 * Base for screens. onCreate first runs onBeforeSetContentLayout. It then builds either a title
 * bar frame with the subclass layout inside base_content or the bare subclass layout. Next it
 * binds views with ButterKnife, and only after that calls initView and initData, so both can use
 * bound views. Subclasses override hooks for the layout id, the title bar, the back button and the
 * title. The class also provides a loading overlay added on top of a chosen container, toasts, a
 * detail opener that picks its page by pageType, and a bottom share popup built from saved
 * platform names.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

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
    /**
     * A single inflated overlay reused across shows. It is attached to at most one parent at a
     * time.
     */
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = getLayoutInflater();
        // Runs before any setContentView call, so a subclass can request window features here,
        // since Android requires them before content is set.
        onBeforeSetContentLayout();
        if (hasToolBar()) {
            setContentView(R.layout.base_title_layout);
            titleBarLayout = findViewById(R.id.base_title_bar);
            titleTextView = (TextView) findViewById(R.id.base_title_text);
            backButton = (TextView) findViewById(R.id.base_title_back);
            // This calls the class's own String hook, not Activity.setTitle(CharSequence). The
            // empty default leaves the title blank.
            titleTextView.setText(setTitle());
            backButton.setVisibility(hasBackButton() ? View.VISIBLE : View.GONE);
            // The default back action is onBackPressed, and toolbar.setNavigationOnClickListener
            // later replaces this listener.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Inflating with base_content as root and attaching in one step applies the subclass
            // layout's own layout params inside that container.
            mInflater.inflate(getLayoutId(), (ViewGroup) findViewById(R.id.base_content), true);
            // The title buttons are looked up only in this branch. Without a title bar, they,
            // titleTextView and backButton stay null.
            initTitleButtons();
        } else {
            setContentView(getLayoutId());
        }
        // Binding must come after setContentView so that ButterKnife finds views from either
        // branch.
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
        // The default parent is the window's content view, so the overlay also covers the title
        // bar.
        showLoadingDialog(show, (ViewGroup) findViewById(android.R.id.content));
    }

    public void showLoadingDialog(boolean show, ViewGroup parent) {
        // Detaches the overlay from any earlier parent first. Calling again with show true
        // therefore moves it instead of adding it twice, which would throw IllegalStateException.
        if (loadingView != null && loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        // When show is false or the parent is null, the overlay is only removed, and the view is
        // kept for reuse.
        if (show && parent != null) {
            if (loadingView == null) loadingView = mInflater.inflate(R.layout.loading_layout, null);
            parent.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isLoadingShow() {
        // True while the overlay is attached to any parent.
        return loadingView != null && loadingView.getParent() != null;
    }

    /**
     * 带图标的提示
     */
    public void showToast(String msg, int icon, int gravity) {
        // Uses the short duration, and gravity places the toast with no offset.
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public TextView mCenterTitleView;
    public View shareButton, serachButton, userInfoButton, moreButton, closeButton, feedBackButton;
    /**
     * Inner instance tied to this activity. It works only after the title bar branch has set
     * backButton.
     */
    public final TitleToolbar toolbar = new TitleToolbar();
    public PopupWindow sharePop;

    /**
     * 标题栏右侧的按钮（默认隐藏，各页面按需显示）；标题文字即 mCenterTitleView
     */
    private void initTitleButtons() {
        // The title text view doubles as mCenterTitleView.
        mCenterTitleView = titleTextView;
        serachButton = findViewById(R.id.base_title_search);
        userInfoButton = findViewById(R.id.base_title_user);
        shareButton = findViewById(R.id.base_title_share);
        moreButton = findViewById(R.id.base_title_more);
        closeButton = findViewById(R.id.base_title_close);
        feedBackButton = findViewById(R.id.base_title_feedback);
    }

    /**
     * 标题栏的导航（返回）键
     */
    public class TitleToolbar {
        /**
         * Replaces the default onBackPressed listener set in onCreate.
         */
        public void setNavigationOnClickListener(View.OnClickListener listener) {
            backButton.setOnClickListener(listener);
        }
    }

    public void showMsg(String msg, int duration) {
        // Delegates to ToaskShow with the caller's duration.
        ToaskShow.showToast(this, msg, duration);
    }

    /**
     * 打开列表项的详情页：列表项取自被点的网格/列表，按列表的 pageType 选详情页
     */
    public void skipToDetailAty(View view, int position, String pageType) {
        // The clicked view must be a direct child of an AdapterView, or this cast throws
        // ClassCastException.
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        // The item is found from the view's actual position through getPositionForView.
        Object item = list.getItemAtPosition(list.getPositionForView(view));
        Map<String, String> params = new HashMap<>();
        // Only newsList opens a page; any other pageType passes through with no action.
        switch (pageType) {
            case "newsList":
                // The item must be a NewsBlogBean here. newsBlogDetail receives its id under the
                // key newsID and its title under title.
                params.put("newsID", ((NewsBlogBean) item).getNewsId());
                params.put("title", ((NewsBlogBean) item).getNewsTitle());
                PageNavigator.openPage(this, "newsBlogDetail", params, true);
                break;
        }
    }

    /**
     * 分享弹窗：列出 share_patform_names 中记录的平台（分享 SDK 为替身，点平台只关闭弹窗）
     */
    public void shareAction(Activity activity, View parent, String title, String content, String imgUrl, String url, String shareType) {
        View popView = mInflater.inflate(R.layout.share_pop_layout, null);
        LinearLayout platformLayout = (LinearLayout) popView.findViewById(R.id.share_pop_platforms);
        // One listener shared by every platform row and the cancel button; each of them just
        // closes the popup.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePop.dismiss();
            }
        };
        // The platform names are joined by underscores, so a value such as weixin_qq gives two
        // rows.
        String members = SharedPreUtils.getPreStringInfo(activity, "fxbxseqovcorsxsvxvcfbbqquoedwdds2.0.0.0share_patform_names");
        for (String platform : members.split("_")) {
            // weixin, sina and qq map to their label resources. Any other name maps to 0 and is
            // skipped below.
            int name = "weixin".equals(platform) ? R.string.share_weixin : "sina".equals(platform) ? R.string.share_sina : "qq".equals(platform) ? R.string.share_qq : 0;
            if (name == 0) continue;
            // Inflated against platformLayout without attaching, so its XML layout params apply
            // before addView.
            TextView platformView = (TextView) mInflater.inflate(R.layout.share_pop_item, platformLayout, false);
            platformView.setText(name);
            platformView.setOnClickListener(dismiss);
            platformLayout.addView(platformView);
        }
        popView.findViewById(R.id.share_pop_cancel).setOnClickListener(dismiss);
        // The popup is focusable, so it takes key input and the back key closes it.
        sharePop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Shown at the bottom of parent's window across the full width.
        sharePop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
