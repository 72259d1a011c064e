/*
 * Shows channel tabs from a list of ProgramTypeBean, coloring the tab at index forcused with the
 * theme color and the others with the channel text color. Clicks go to MyItemClickListener with
 * the row's current adapter position. changeSelect moves the highlight and returns the chosen
 * tab's type id.
 */
package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.baseactivity.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页顶部的频道标签，选中的标签用主题色显示
 */
public class ChannelRecylerAdapter extends RecyclerView.Adapter<ChannelRecylerAdapter.ChannelHolder> {
    private final Context context;
    private List<ProgramTypeBean> dataList = new ArrayList<ProgramTypeBean>();
    /**
     * Highlighted index. It is 0 until set, so the first tab starts highlighted; an index outside
     * the list highlights no tab.
     */
    private int forcused;
    private MyItemClickListener myItemClickListener;

    public ChannelRecylerAdapter(Context context) {
        this.context = context;
    }

    public List<ProgramTypeBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ProgramTypeBean> dataList) {
        // Keeps the given list reference and does not notify, so callers refresh the view
        // themselves.
        this.dataList = dataList;
    }

    public void setForcused(int forcused) {
        // Unlike changeSelect, this does not rebind rows.
        this.forcused = forcused;
    }

    /**
     * 选中第 position 个标签，返回它的类型 id
     */
    public String changeSelect(int position) {
        forcused = position;
        // Every row is rebound so the old tab loses its color. position must be inside dataList,
        // or get throws IndexOutOfBoundsException.
        notifyDataSetChanged();
        return dataList.get(position).getProgramTypeId();
    }

    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelHolder(LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChannelHolder holder, int position) {
        holder.nameView.setText(dataList.get(position).getItemsName());
        holder.nameView.setTextColor(context.getResources().getColor(position == forcused ? R.color.theme_color : R.color.news_channel_text));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myItemClickListener != null)
                    myItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        ChannelHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.channel_item_name);
        }
    }
}
