/*
 * Builds in code a full-size white overlay with a tip text and a retry button. A click on the
 * button takes the overlay out of its parent and then calls the RefreshListener. setErrorTips and
 * setAPPStop only change what the overlay shows.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 网络错误 / 无内容 页面，点击重试后移除自己并回调 RefreshListener
 */
public class NetErrorLayout extends LinearLayout {
    private final TextView tipsView;
    private final Button retryButton;

    public NetErrorLayout(Context context, final RefreshListener listener) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // MATCH_PARENT in both directions, so the overlay covers the content of whatever container
        // it is added to.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tipsView = new TextView(context);
        tipsView.setText("网络不给力，请检查网络后重试");
        tipsView.setTextColor(Color.DKGRAY);
        tipsView.setGravity(Gravity.CENTER);
        addView(tipsView);
        retryButton = new Button(context);
        retryButton.setText("重新加载");
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retry(listener);
            }
        });
        addView(retryButton);
    }

    private void retry(RefreshListener listener) {
        // Removal comes before refresh, so whatever refresh shows is not covered by this overlay;
        // a layout with no parent skips the removal. A null listener is allowed, in which case the
        // overlay just disappears.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        if (listener != null) listener.refresh();
    }

    public void setErrorTips(String tips) {
        tipsView.setText(tips);
    }

    /**
     * APP停止服务：只提示，不能重试
     */
    public void setAPPStop() {
        tipsView.setText("应用已停止服务");
        // With the button gone, nothing in this class can remove the overlay any more.
        retryButton.setVisibility(GONE);
    }
}
