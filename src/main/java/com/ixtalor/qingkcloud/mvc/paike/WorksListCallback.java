/*
 * Receives the snap's works list for the tab named by activity.type, stores it in hotList or
 * newList, and shows it in the grid or in the no-content view. It then stops both the refresh and
 * the load-more spinners, and marks loading complete once the list reaches the data source's total
 * count. On failure it swaps any earlier work-list error layout for a new NetErrorLayout built
 * with a WorksListRefreshListener, and disables pulling while that layout is attached.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.view.View;
import android.widget.RelativeLayout;

import com.ixtalor.qingkcloud.bean.WorksBean;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.List;

import okhttp3.Request;

class WorksListCallback implements DataCallBack<WorksBean> {
    final PaiKeDetailActivity activity;

    WorksListCallback( PaiKeDetailActivity paikedetailactivity )
    {
        activity = paikedetailactivity;
    }

    @Override
    public void loadList( List<WorksBean> list )
    {
        PrintLog.printDebug("PaiKeDetailActivity", "list\u957F\u5EA6\uFF1A" + list.size());
        // Any type other than hot, null included, is stored in newList.
        if("hot".equals(activity.type)) {
            activity.hotList = list;
        } else {
            activity.newList = list;
        }
        // An empty result shows the no-content view and hides the grid.
        if(list.size() <= 0) {
            activity.pkDeitalNoContent.setVisibility(View.VISIBLE);
            activity.worksGridView.setVisibility(View.GONE);
        } else {
            activity.pkDeitalNoContent.setVisibility(View.GONE);
            activity.worksGridView.setVisibility(View.VISIBLE);
            activity.adapter.setResultList(list);
            activity.adapter.notifyDataSetChanged();
        }
        activity.xRefreshView.stopLoadMore();
        activity.xRefreshView.stopRefresh();
        // For example, 20 items against a total of 20 marks loading complete, while 10 of 20
        // leaves it open.
        if(list != null && list.size() >= activity.mDataSource.getTotalCount()) {
            activity.xRefreshView.setLoadComplete(true);
        } else {
            activity.xRefreshView.setLoadComplete(false);
        }
        if(activity.workListNetErrorLayout != null) {
            activity.workListNetErrorLayout.setVisibility(View.GONE);
            // The view is detached from paikeWorkListContent, but the field still points at it, so
            // the refresh listener's null check still passes.
            activity.paikeWorkListContent.removeView(activity.workListNetErrorLayout);
        }
        activity.showLoadingDialog(false);
    }

    @Override
    public void loadString( String json )
    {
    }

    @Override
    public void retLoad( String json )
    {
    }

    @Override
    public void systemError( Request request, String message, Exception exception )
    {
        activity.pkDeitalNoContent.setVisibility(View.GONE);
        activity.worksGridView.setVisibility(View.GONE);
        activity.xRefreshView.netErrorStopRefresh();
        if(activity.workListNetErrorLayout != null) {
            // The earlier error layout is taken out first, so repeated failures do not stack
            // layouts.
            activity.paikeWorkListContent.removeView(activity.workListNetErrorLayout);
        }
        activity.workListNetErrorLayout = new NetErrorLayout(activity, new WorksListRefreshListener(this));
        if(activity.paikeWorkListContent != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The top margin is 50 pixels, and pulling is disabled only when a container exists to
            // hold the error view.
            params.setMargins(0, 50, 0, 0);
            activity.workListNetErrorLayout.setLayoutParams(params);
            activity.xRefreshView.setPullLoadEnable(false);
            activity.xRefreshView.setPullRefreshEnable(false);
            activity.paikeWorkListContent.addView(activity.workListNetErrorLayout);
        }
        activity.showLoadingDialog(false);
    }

}
