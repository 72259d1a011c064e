package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 列表页的网格。列表页的广告条不放进网格头部，网格没有头部视图
 */
public class HeaderGridView extends GridView {
    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getHeaderViewCount() {
        return 0;
    }
}
