/*
 * Adapter for recommended items. Each row is built in code as a 90dp-high image above a
 * single-line centred name, and is reused through a ViewHolder kept in the view tag. Images load
 * through Picasso with a placeholder. A tap on a liveVideo item goes to
 * RecommendLiveClickListener, which receives this adapter. Any other item opens its own page
 * through PageNavigator.
 */
package com.ixtalor.qingkcloud.mvc.homepage.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.RecommendItem;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 标签推荐：图片 + 名称；直播点击走 RecommendLiveClickListener，其余打开各自的 pageName 页面
 */
public class RecommendAdapter extends BaseAdapter {
    Context context;
    /**
     * Replaced wholesale by setList. It must not be null, because getCount calls size on it.
     */
    private List<RecommendItem> list;

    public RecommendAdapter(Context context, List<RecommendItem> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps the backing list and redraws every visible row.
     */
    public void setList(List<RecommendItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are built once per recycled slot. Later binds reuse the holder stored in the tag.
        if (convertView == null) {
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            holder = new ViewHolder();
            holder.image = new ImageView(context);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemLayout.addView(holder.image, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, 90)));
            holder.name = new TextView(context);
            holder.name.setSingleLine(true);
            holder.name.setGravity(Gravity.CENTER);
            holder.name.setTextColor(context.getResources().getColor(R.color.home_text));
            holder.name.setPadding(0, CommonUtils.dip2px(context, 4), 0, 0);
            itemLayout.addView(holder.name);
            itemLayout.setTag(holder);
            convertView = itemLayout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RecommendItem item = list.get(position);
        // Picasso cancels any earlier pending load for the same ImageView, so a reused row does
        // not end up with the previous item's image.
        Picasso.with(context).load(item.getProgramImg()).placeholder(R.drawable.home_item_default).into(holder.image);
        holder.name.setText(item.getProgramName());
        // A listener is set on every bind because a recycled view may still carry the listener
        // from the other branch.
        if ("liveVideo".equals(item.getProgramType())) {
            convertView.setOnClickListener(new RecommendLiveClickListener(this));
        } else {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is final, so each anonymous listener captures the item for its own
                    // position.
                    PageNavigator.openPage(context, item.getPageName(), item.getPageParams(), true);
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView name;
    }
}
