/*
 * Builds a white horizontal row of equal-width text entries, one for each comma-separated item in
 * the bar's items string. Tapping an entry opens the page named after that item's "|" through the
 * page navigator.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.LayoutBar;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;

/**
 * 布局bar：一行入口按钮，items 为 "名称|页面名" 以逗号分隔，点击打开对应页面
 */
public class IndexLayoutBar extends LinearLayout {
    private final String adType;                     // 首页广告样式

    public IndexLayoutBar(Context ctx, LayoutBar layoutBar, String adType) {
        super(ctx);
        this.adType = adType;
        setOrientation(HORIZONTAL);
        setBackgroundColor(ctx.getResources().getColor(R.color.white));
        int padding = CommonUtils.dip2px(ctx, 12);
        // Each item must have the form "name|page". For example, "News|newsPage,Live|livePage"
        // gives two entries labelled "News" and "Live". An item with no "|" makes the [1] index
        // below throw.
        for (String item : layoutBar.getItems().split(",")) {
            String[] nameAndPage = item.split("\\|");
            final String pageName = nameAndPage[1].trim();
            TextView entryView = new TextView(ctx);
            entryView.setText(nameAndPage[0].trim());
            entryView.setGravity(Gravity.CENTER);
            entryView.setTextColor(ctx.getResources().getColor(R.color.theme_color));
            entryView.setPadding(0, padding, 0, padding);
            entryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pageName is captured per entry as a final local, so each listener opens its
                    // own page rather than the last one built.
                    PageNavigator.openPage(getContext(), pageName, null, true);
                }
            });
            // Width 0 with weight 1 shares the row evenly, so three items each take a third of it.
            addView(entryView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
