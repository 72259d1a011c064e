/*
 * Shows the HTML from the paike_content intent extra as styled text under a fixed title.
 */
package com.ixtalor.qingkcloud.mvc.announcement;

import android.text.Html;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;

/**
 * 活动详情：显示传入的 paike_content
 */
public class AnnouncementDetailsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_announcement_details;
    }

    @Override
    protected String setTitle() {
        return "活动详情";
    }

    @Override
    public void initData() {
        String content = getIntent().getStringExtra("paike_content");
        TextView contentView = (TextView) findViewById(R.id.announcement_content);
        // A missing extra is replaced by an empty string before HTML parsing, so the view shows
        // nothing.
        contentView.setText(Html.fromHtml(content == null ? "" : content));
    }
}
