package com.ixtalor.qingkcloud.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 全屏（透明状态栏）时 adjustPan/adjustResize 不起作用：软键盘弹出、收起时把内容的高度设为可见区域的高度
 */
public class FixAdjustPan {
    private final View content;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new FixAdjustPan(activity);
    }

    private FixAdjustPan(Activity activity) {
        content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                content.getWindowVisibleDisplayFrame(r);
                int usableHeight = r.bottom;
                if (usableHeight != usableHeightPrevious) {
                    content.getLayoutParams().height = usableHeight;
                    content.requestLayout();
                    usableHeightPrevious = usableHeight;
                }
            }
        });
    }
}
