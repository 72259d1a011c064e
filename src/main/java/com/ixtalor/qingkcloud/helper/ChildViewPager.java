/*
 * A ViewPager for use inside a scrolling parent. On touch down it remembers the point and asks its
 * parent not to intercept. On touch up it reports a tap to OnSingleTouchListener when the finger
 * moved less than the touch slop on both axes. Every event still reaches ViewPager, so swiping
 * keeps working.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 放在可滚动父布局里的 ViewPager：
 *      1、触摸时不让父布局拦截左右滑动
 *      2、按下、抬起之间移动不超过 touchSlop 时算一次点击，回调 OnSingleTouchListener
 */
public class ChildViewPager extends ViewPager {
    private OnSingleTouchListener onSingleTouchListener;
    private float downX;
    private float downY;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction is not masked, so pointer events from a second finger match neither case.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Without this, a scrolling parent could take over the gesture once the finger
                // drifts along its scroll direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // With a touch slop of 24 px, moving 10 px across and 5 px down counts as a tap,
                // while 30 px across does not.
                if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
                        && onSingleTouchListener != null) {
                    onSingleTouchListener.onSingleTouch();
                }
                break;
        }
        // The tap check does not consume the event, so a tap is also passed on to ViewPager.
        return super.onTouchEvent(ev);
    }

    public interface OnSingleTouchListener {
        void onSingleTouch();
    }
}
