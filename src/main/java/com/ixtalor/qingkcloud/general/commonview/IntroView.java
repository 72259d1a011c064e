/*
 * A vertical LinearLayout that inflates the intro_view layout into itself and keeps its three text
 * views, which setData fills with title, time and body text in one call.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;

/**
 * 详情页的简介：标题、时间、简介文字（pageType 为所在页面）
 */
public class IntroView extends LinearLayout {
    private final TextView titleView;
    private final TextView timeView;
    private final TextView textView;

    public IntroView(Context context, String pageType) {
        super(context);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated children become children of this view, and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.intro_view, this, true);
        titleView = (TextView) findViewById(R.id.intro_title);
        timeView = (TextView) findViewById(R.id.intro_time);
        textView = (TextView) findViewById(R.id.intro_text);
    }

    public void setData(String title, String time, String text) {
        titleView.setText(title);
        timeView.setText(time);
        textView.setText(text);
    }
}
