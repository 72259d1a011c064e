/*
 * BaseAdapter for the photo-contest works grid. It holds the list set by setResultList and builds
 * each cell in code as a vertical layout with a fixed-height image, a title line and an
 * author-and-likes line. Cells are reused through a ViewHolder kept in the view's tag.
 */
package com.ixtalor.qingkcloud.mvc.paike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.WorksBean;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍客作品列表（两列）：作品图片、标题、作者和点赞数
 */
public class WordsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount is 0 before any list is set; setResultList stores the given
     * reference, and the caller must call notifyDataSetChanged afterwards.
     */
    private List<WorksBean> resultList = new ArrayList<WorksBean>();

    public WordsAdapter(Context context) {
        this.context = context;
    }

    public void setResultList(List<WorksBean> resultList) {
        this.resultList = resultList;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is built only when there is no view to recycle; a recycled cell's holder comes
        // back from its tag.
        if (convertView == null) {
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            // 4dp of padding on each side, converted to pixels for the screen density.
            itemLayout.setPadding(CommonUtils.dip2px(context, 4), CommonUtils.dip2px(context, 4), CommonUtils.dip2px(context, 4), CommonUtils.dip2px(context, 4));
            holder = new ViewHolder();
            holder.image = new ImageView(context);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemLayout.addView(holder.image, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, 110)));
            holder.title = new TextView(context);
            holder.title.setSingleLine(true);
            holder.title.setTextColor(context.getResources().getColor(R.color.pkdetail_title_color));
            itemLayout.addView(holder.title);
            holder.info = new TextView(context);
            holder.info.setSingleLine(true);
            holder.info.setTextColor(context.getResources().getColor(R.color.black_more_half));
            itemLayout.addView(holder.info);
            itemLayout.setTag(holder);
            convertView = itemLayout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorksBean bean = resultList.get(position);
        // Picasso is called only when the work has an image address, and the placeholder color
        // shows while the image loads.
        if (!CommonUtils.isEmpty(bean.getWorksImg())) {
            Picasso.with(context).load(bean.getWorksImg()).placeholder(R.color.black_more_half).into(holder.image);
        }
        holder.title.setText(bean.getTitle());
        // Two spaces separate the author from the like count, which numFormat formats for display.
        holder.info.setText(bean.getCustomerName() + "  赞 " + CommonUtils.numFormat(bean.getPraiseCount()));
        return convertView;
    }

    /**
     * Holds the three child views of one cell so getView skips building them on reuse.
     */
    static class ViewHolder {
        ImageView image;
        TextView title;
        TextView info;
    }
}
