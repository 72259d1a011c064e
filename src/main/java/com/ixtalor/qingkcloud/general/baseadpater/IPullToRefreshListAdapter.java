package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：数据为 viewList
 */
public abstract class IPullToRefreshListAdapter<T> extends BaseAdapter {
    protected LayoutInflater inflater;
    public List<T> viewList = new ArrayList<T>();

    public IPullToRefreshListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setResultList(List<T> list) {
        viewList = list;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public T getItem(int position) {
        return viewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
