/*
 * Grid rows with an image above text. On each bind the image height is set to three quarters of
 * the grid's column width before the slots are filled.
 */
package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.ixtalor.qingkcloud.R;

/**
 * 两列：上图下文字，图片高为列宽的 3/4
 */
public class TwoPicAdapter<T> extends IPullToRefreshListAdapter<T> {
    private final GridView gridView;

    public TwoPicAdapter(Context context, String pageType, GridView gridView) {
        super(context, pageType);
        this.gridView = gridView;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_grid_pic;
    }

    @Override
    protected void showItem(View view, T item) {
        // Integer math: a 360 px column gives a 270 px image. Recomputed on every bind, so it
        // follows the grid's current column width.
        view.findViewById(R.id.list_item_img).getLayoutParams().height = gridView.getColumnWidth() * 3 / 4;
        super.showItem(view, item);
    }
}
