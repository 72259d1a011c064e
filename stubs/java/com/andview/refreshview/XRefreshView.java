// 替身：XRefreshView 库（com.andview.refreshview，下拉刷新/上拉加载控件）。
// 包住一个列表/网格/滚动子视图：子视图在顶部时手指下拉超过阈值，回调 onRefresh()、onRefresh(true)；
// 子视图在底部时上拉超过阈值（自动加载时只需越过 touch slop），回调 onLoadMore(false)。不画头部和尾部。
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class XRefreshView extends FrameLayout {
    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true, pullLoadEnable = true, autoLoadMore, loadComplete, moveForHorizontal;
    private boolean refreshing, loading, gestureDone;
    private int pinnedTime; // 没有头部可停留，只记下
    private float downX, downY;
    private final int pullDistance, touchSlop;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Every event still goes on to the child. This stub only watches the moves, whereas the real
     * view drags its content down under its header while pulling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            gestureDone = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !gestureDone) {
            checkPull(ev.getX() - downX, ev.getY() - downY);
        }
        // 接下按下事件，后续的移动事件才会送到这里
        return super.dispatchTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    private void checkPull(float dx, float dy) {
        if (moveForHorizontal && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            gestureDone = true; // 横向滑动：这次手势不当作上下拉
            return;
        }
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null || listener == null) return;
        if (dy > pullDistance && !child.canScrollVertically(-1)) {
            gestureDone = true;
            startRefresh();
        } else if (-dy > (autoLoadMore ? touchSlop : pullDistance) && pullLoadEnable && !loadComplete
                && !loading && !child.canScrollVertically(1)) {
            gestureDone = true;
            loading = true;
            listener.onLoadMore(false);
        }
    }

    private void startRefresh() {
        if (listener == null || !pullRefreshEnable || refreshing) return;
        refreshing = true;
        listener.onRefresh();
        listener.onRefresh(true);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        // Only clears the flag, so a later pull can refresh again. Nothing is animated back here.
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
    }

    public void netErrorStopRefresh() {
        stopRefresh();
    }

    public void netErrorStopLoad() {
        stopLoadMore();
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** true 时在下一帧自行开始一次刷新 */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    /** true：没有更多数据，不再触发加载更多 */
    public void setLoadComplete(boolean complete) {
        // This stub only stops further load-more calls, whereas the real view also shows a
        // no-more-data footer.
        loadComplete = complete;
        if (complete) loading = false;
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
