/*
 * A scroll view whose single child is a vertical column: a hidden status line on top, then the
 * layout that callers fill with bars. Touches are watched in dispatchTouchEvent. A press that
 * starts at the top and is released far enough lower, still at the top, shows the refreshing text
 * and calls the listener. The owner later calls onRefreshComplete, onRefreshNoNet or
 * onRefreshNetError to hide the line or change its text.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.CommonUtils;

/**
 * 首页下拉刷新：
 *      1、内容为竖直的 LinearLayout（getTotalBarLayout），各个bar加在里面
 *      2、在顶部往下拉超过 PULL_DISTANCE 后松开，回调 OnRefreshListener
 *      3、顶部一行状态文字：刷新中、无网络、网络错误；刷新完成后隐藏
 */
public class PullToRefreshScrollView extends ScrollView {
    /**
     * Converted with dip2px on every release before it is compared with the drag distance.
     */
    private static final int PULL_DISTANCE = 80;            // 下拉多少dp触发刷新

    private TextView statusView;
    private LinearLayout totalBarLayout;
    private OnRefreshListener onRefreshListener;
    private float downY = -1;                               // 在顶部按下时的位置，-1 表示不是从顶部开始

    public PullToRefreshScrollView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        statusView = new TextView(context);
        statusView.setGravity(Gravity.CENTER);
        int padding = CommonUtils.dip2px(context, 6);
        statusView.setPadding(padding, padding, padding, padding);
        statusView.setBackgroundColor(context.getResources().getColor(R.color.home_status_bg));
        statusView.setTextColor(context.getResources().getColor(R.color.home_text));
        statusView.setVisibility(GONE);
        contentLayout.addView(statusView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        totalBarLayout = new LinearLayout(context);
        totalBarLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(totalBarLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A ScrollView accepts only one direct child, so the status line and the bar column are
        // wrapped together in contentLayout.
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public LinearLayout getTotalBarLayout() {
        return totalBarLayout;
    }

    public void setonRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * 子 view 也会拿到触摸事件，所以在分发时判断下拉
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Storing -1 when the page is not at the top makes the later up event ignore drags
                // that began mid-page.
                downY = getScrollY() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // Example: a press at y=100 with the page at the top and a release at y=400 gives
                // a difference of 300. That difference must exceed the converted PULL_DISTANCE. If
                // the page has scrolled away or no listener is set, nothing happens.
                if (downY >= 0 && getScrollY() == 0
                        && ev.getY() - downY > CommonUtils.dip2px(getContext(), PULL_DISTANCE)
                        && onRefreshListener != null) {
                    showStatus(R.string.home_refreshing);
                    onRefreshListener.onRefresh();
                }
                // Reset after every release, so a later up event without a fresh press at the top
                // cannot trigger a refresh.
                downY = -1;
                break;
        }
        // The event is passed on in every case, so the scroll view and its children still receive
        // the gesture, including the one that starts a refresh.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only hides the line; the old text stays until the next showStatus replaces it.
     */
    public void onRefreshComplete() {
        statusView.setVisibility(GONE);
    }

    public void onRefreshNoNet() {
        showStatus(R.string.home_refresh_no_net);
    }

    public void onRefreshNetError() {
        showStatus(R.string.home_refresh_net_error);
    }

    private void showStatus(int textId) {
        statusView.setText(textId);
        statusView.setVisibility(VISIBLE);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
