package com.ixtalor.qingkcloud.mvc.paike.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Snap;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;

/**
 * 拍客活动列表：活动图片、标题和状态
 */
public class SnapAdapter<T> extends IPullToRefreshListAdapter<T> {
    public SnapAdapter(Context context) {
        super(context, "snapListPage");
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_single_pic;
    }

    @Override
    protected void showItem(View view, T snap) {
        Snap item = (Snap) snap;
        showImage((ImageView) view.findViewById(R.id.list_item_img), item.getSnapImg());
        setText(view, R.id.list_item_first_name, item.getSnapTitle());
        String status;
        if ("notStart".equals(item.getSnapStatus())) {
            status = "未开始";
        } else if ("processing".equals(item.getSnapStatus())) {
            status = "进行中";
        } else {
            status = "已结束";
        }
        setText(view, R.id.list_item_third_name, status);
    }
}
