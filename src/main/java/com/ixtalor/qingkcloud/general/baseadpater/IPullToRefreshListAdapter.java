package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.listener.ItemLongClickListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页适配器的基类。keyList 的每一项为 "位置_字段"，如 "firstName_newsTitle" 把数据的
 * newsTitle 显示在第一行文字，"img_icon" 把 icon 地址的图片显示在图片位。
 * 无内容时（setShowNoContent(true)）只显示一个无内容提示，高度为 setNoContentViewHeight 的值。
 */
public abstract class IPullToRefreshListAdapter<T> extends BaseAdapter {
    public List<T> viewList = new ArrayList<T>();
    protected Context context;
    protected LayoutInflater inflater;
    protected String pageType;
    protected List<String> keyList = new ArrayList<String>();
    protected boolean isHaveMore, isHaveAd, isListPage, isShowNoContent;
    protected int noContentViewHeight;
    protected ItemLongClickListener deleteListener;

    public IPullToRefreshListAdapter(Context context, String pageType) {
        this.context = context;
        this.pageType = pageType;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 列表项的布局
     */
    protected abstract int getItemLayoutId();

    public void setResultList(List<T> list) {
        viewList = list;
    }

    public void setIsHaveMore(boolean isHaveMore) {
        this.isHaveMore = isHaveMore;
    }

    public void setIsHaveAd(boolean isHaveAd) {
        this.isHaveAd = isHaveAd;
    }

    public void setListPage(boolean isListPage) {
        this.isListPage = isListPage;
    }

    public void setKeyList(List<String> keyList) {
        this.keyList = keyList;
    }

    public void setShowNoContent(boolean isShowNoContent) {
        this.isShowNoContent = isShowNoContent;
    }

    public void setNoContentViewHeight(int noContentViewHeight) {
        this.noContentViewHeight = noContentViewHeight;
    }

    public void setDeleteListener(ItemLongClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public Object getItem(int position) {
        return viewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isShowNoContent ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isShowNoContent) {
            if (convertView == null)
                convertView = inflater.inflate(R.layout.list_no_content, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, noContentViewHeight));
            return convertView;
        }
        if (convertView == null)
            convertView = inflater.inflate(getItemLayoutId(), parent, false);
        showItem(convertView, viewList.get(position));
        return convertView;
    }

    /**
     * 按 keyList 把数据的字段放到各个位置
     */
    protected void showItem(View view, T item) {
        for (String key : keyList) {
            String slot = key.substring(0, key.indexOf("_"));
            String value = fieldValue(item, key.substring(key.indexOf("_") + 1));
            if ("firstName".equals(slot)) {
                setText(view, R.id.list_item_first_name, value);
            } else if ("thirdName".equals(slot)) {
                setText(view, R.id.list_item_third_name, value);
            } else if ("img".equals(slot)) {
                showImage((ImageView) view.findViewById(R.id.list_item_img), value);
            }
        }
    }

    protected void setText(View view, int id, String text) {
        TextView textView = (TextView) view.findViewById(id);
        if (textView != null)
            textView.setText(text);
    }

    protected void showImage(ImageView imageView, String url) {
        if (imageView == null)
            return;
        if (CommonUtils.isEmpty(url))
            imageView.setImageResource(R.drawable.home_item_default);
        else
            Picasso.with(context).load(url).placeholder(R.drawable.home_item_default).into(imageView);
    }

    /**
     * 数据的字段值（读 getXxx()），没有该字段时为空
     */
    private static String fieldValue(Object item, String field) {
        try {
            Object value = item.getClass().getMethod("get" + field.substring(0, 1).toUpperCase() + field.substring(1)).invoke(item);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }
}
