/*
 * Shrinks the activity's root content view to the visible window area on every layout change, so
 * content above the soft keyboard stays reachable when the window itself is not resized.
 */
package com.ixtalor.qingkcloud.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时把页面内容的高度缩到可见区域（API 19、20 上 adjustResize 不生效时用）
 */
public class FixAdjustPan {
    public static void assistActivity(Activity activity) {
        final View content = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                // visible.bottom is the lowest visible pixel in window coordinates. The equality
                // check stops the layout pass that requestLayout triggers from resetting the
                // height again and again.
                if (content.getLayoutParams().height != visible.bottom) {
                    content.getLayoutParams().height = visible.bottom;
                    content.requestLayout();
                }
            }
        });
    }
}
