/*
 * Wraps the grid's adapter so that each added header view fills a whole row above the items. When
 * headers exist, setAdapter installs a HeaderAdapter that reserves one row of cells per header. In
 * that row the first cell holds the header inside a HeaderCell measured to the grid's full content
 * width, and the other cells are Spacers of the header's height. Item positions, ids and clicks
 * are shifted by the reserved cell count, so callers keep seeing item indexes. That count depends
 * on columns, which only setNumColumns updates.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页的网格，可加头部视图（列表页的广告条）：每个头部占满一行，排在条目之前。
 * 点击条目时交给监听的位置不含头部；点在头部上的由头部自己处理
 */
public class HeaderGridView extends GridView {
    private final List<HeaderCell> headers = new ArrayList<>();
    /** setNumColumns 设置的列数（构造时由 numColumns 属性设置） */
    private int columns;
    /**
     * The caller's adapter, kept unwrapped so addHeaderView can wrap it again.
     */
    private ListAdapter items;

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        // The view moves into a new HeaderCell; a view that already has a parent makes addView
        // throw IllegalStateException.
        headers.add(new HeaderCell(view));
        // Re-setting the adapter creates the wrapper when the first header arrives and refreshes
        // the cell count.
        if (items != null)
            setAdapter(items);
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    /** 头部占的格数：每个头部一整行 */
    private int headerCells() {
        // For example, one header in 3 columns takes cells 0 to 2, so item 0 sits at position 3.
        return headers.size() * columns;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        items = adapter;
        // Without headers, or with a null adapter, the grid uses the adapter unwrapped.
        super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter());
    }

    @Override
    public void setNumColumns(int numColumns) {
        columns = numColumns;
        super.setNumColumns(numColumns);
        // The header rows' size changed, so the wrapper's positions are recomputed.
        if (getAdapter() instanceof HeaderAdapter)
            ((HeaderAdapter) getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With 2 columns and one header, a click at position 5 reaches the listener as
                // item 3. Header cells are ignored, and the id is passed on unchanged.
                if (position >= headerCells())
                    listener.onItemClick(parent, view, position - headerCells(), id);
            }
        });
    }

    /** 先是头部的行（第一格放头部，其余是与头部同高的空格），再是条目 items */
    private class HeaderAdapter extends BaseAdapter {
        HeaderAdapter() {
            // Forwards the wrapped adapter's change events so the grid redraws when its items
            // change.
            items.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return headerCells() + items.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCells() ? null : items.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            // Header cells report -1.
            return position < headerCells() ? -1 : items.getItemId(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Tells the grid that some positions are disabled, so it checks isEnabled for each
            // cell.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header cells are disabled, so the grid does not select or click them.
            return position >= headerCells() && items.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            // Header cells use a separate type outside this count; see getItemViewType.
            return items.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // ITEM_VIEW_TYPE_HEADER_OR_FOOTER is negative and the list does not recycle such
            // views, so header cells are never handed to items as convertView.
            return position < headerCells() ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : items.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells())
                return items.getView(position - headerCells(), convertView, parent);
            // Assumes columns is positive. With 3 columns, positions 0 to 2 use header 0 and 3 to
            // 5 use header 1; positions 0 and 3 return the header cell, and the rest get new
            // spacers.
            HeaderCell header = headers.get(position / columns);
            return position % columns == 0 ? header : new Spacer(header);
        }
    }

    /** 头部的格子：不论列宽，和网格的内容一样宽 */
    private class HeaderCell extends FrameLayout {
        HeaderCell(View header) {
            super(HeaderGridView.this.getContext());
            addView(header);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Grid width minus padding: in a 1080 px grid with no padding and 3 columns, the cell
            // gets 1080 instead of 360. The larger of the two widths is applied exactly.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(width, MeasureSpec.getSize(widthMeasureSpec)), MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** 头部一行里其余的空格：与头部同高，网格按一行最后一格排下一行 */
    private static class Spacer extends View {
        final View header;

        Spacer(View header) {
            super(header.getContext());
            this.header = header;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Copies the header's last measured height; the header is the row's first cell and is
            // measured before its spacers.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
        }
    }
}
