/*
 * Receives a RecyclerView row's clicked view and its adapter position.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.view.View;

/**
 * RecyclerView 列表项点击
 */
public interface MyItemClickListener {
    void onItemClick(View view, int postion);
}
