/*
 * Shows one work's detail page: a header presenter with the work's details sits above a list of
 * its comments inside a pull-to-refresh view. initView wires the views, reads the works id from
 * the intent and starts the comment model's first load. initData sets the title and requests the
 * details, and WorkDetailLoadCallback stores the reply in worksBean and topPresenter. The model
 * reports back through the IComment methods here, which toggle an empty-state footer against the
 * filled list and stop the refresh indicators. Helper classes in this package read and call its
 * package-private fields directly.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.WorksBean;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.baseadpater.CommentListItemAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.paike.model.WorkCommentModel;
import com.ixtalor.qingkcloud.mvc.paike.presenter.WorksDetailTopPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 拍客作品详情页
 */
public class WorkDetailActivity extends BaseDetailActivity implements WorkCommentModel.IComment {
    private final static String TAG = "WorkDetailActivity....";
    /**
     * Shared with CommentDeleteListener, which reads the size of its viewList after a delete to
     * update the count and detect an empty list.
     */
    CommentListItemAdapter commentAdapter;
    @Bind(R.id.workComment_listView)
    ListView workCommentListView;
    @Bind(R.id.workDetails_scrollViewLayout)
    XRefreshView xRefreshView;
    @Bind(R.id.workDetail_layout)
    RelativeLayout workLayout;
    /**
     * The list's header view. It also receives the comment count and is passed along when the
     * reply input is opened.
     */
    WorksDetailTopPresenter topPresenter;
    /**
     * Set by WorkDetailLoadCallback when the detail reply parses. It is null until then, which
     * ShareClickListener checks before sharing.
     */
    WorksBean worksBean;
    private String workId;
    /**
     * The empty-state footer. It is non-null exactly while attached to the list, so noDataListener
     * adds it at most once and hasDataListener removes and clears it.
     */
    private View footView;
    /**
     * This page's own model, created in initView; WorkDetailRefreshListener and addComment reach
     * it through the page.
     */
    WorkCommentModel model;//这个类关联了下拉列表上需要的评论Model 比如更新数据，获取数据加载数据等操作都在这里

    public WorkDetailActivity() {
        // reference to the hotfix Hack class
        Class<Hack> hack = Hack.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_detail;
    }

    @Override
    public void initData() {
        String snapTitle = getIntent().getStringExtra("snapTitle");
        // Uses a default heading when the caller passed no title or an empty one.
        if (CommonUtils.isEmpty(snapTitle))
            snapTitle = "作品详情";
        mCenterTitleView.setText(snapTitle);
        getDetails();
    }

    /**
     * 获取作品详情
     */
    private void getDetails() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("model", "snap");
        param.put("method", "worksDetail");
        // workId is read from the intent in initView, so this request carries it only if initView
        // has already run.
        param.put("worksId", workId);
        new ApiRequest<>(param, this).loadData(new WorkDetailLoadCallback(this));
    }

    @Override
    public void initView() {
        super.initView();
        showLoadingDialog(true);
        // FixAdjustPan is applied only on API 19 and 20, from KitKat up to but not including
        // Lollipop.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            FixAdjustPan.assistActivity(this);
        }
        //作品详情页不需要搜索按钮
        serachButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new ShareClickListener(this));
        setXrefreshView();
        // Read before the presenter and model are built, because the model takes it as the id
        // whose comments it loads.
        workId = getIntent().getStringExtra("worksId");
        topPresenter = new WorksDetailTopPresenter(this);
        // Passing false for isSelectable keeps the header from acting as a clickable item, though
        // list positions still count it as row 0.
        workCommentListView.addHeaderView(topPresenter, null, false);
        commentAdapter = new CommentListItemAdapter(this);
        commentAdapter.setOnDeleteClickListener(new CommentDeleteListener(this));
        workCommentListView.setAdapter(commentAdapter);
        model = new WorkCommentModel(this, workId, "works");
        // The interface is set before loadCommentData, so the first load's result already has a
        // receiver in this page.
        model.setCommentInterface(this);
        model.loadCommentData();//这是表示加载评论数据。
    }

    /**
     * 设置XRefreshView的相关参数
     */
    private void setXrefreshView() {
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);//上拉加载更多是否可用
        xRefreshView.setAutoLoadMore(false);//滚动到底部是否自动加载更多
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPinnedTime(500);//在滚动到顶部时，头部拉出来后，弹跳回去的延时时间
        xRefreshView.setMoveForHorizontal(false);//即在左右滑动对于尾部Item点击删除的时候，标识是否继续往下传递事件。
        xRefreshView.setXRefreshViewListener(new WorkDetailXRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void replayAction(CommentBean commentActionBean) {
        PrintLog.printDebug("WorkDetailActivity:", "点击了回复。");
        // Opens the input over workLayout with the tapped comment as the reply target, handing
        // topPresenter along with it.
        super.addViewOnKeyBoard(WorkDetailActivity.this, workLayout, commentActionBean, null, topPresenter);
    }

    @Override
    public void activityOnKeyDown() {
        finish();
    }


    @Override
    public void noDataListener() {
        // Empty state: the adapter is flagged as having no data, both refresh indicators stop, and
        // loading is marked complete so pull-up does not fetch more.
        commentAdapter.setHasData(false);
        if(footView==null) {
            footView = LayoutInflater.from(this).inflate(R.layout.comment_nocontent, null);
            workCommentListView.addFooterView(footView);
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        xRefreshView.setLoadComplete(true);
    }

    @Override
    public void hasDataListener(List<CommentBean> list, int totalCount) {
        // Logs the adapter's count from before the new list is applied.
        PrintLog.printDebug(TAG, "count :" + commentAdapter.getCount());
        topPresenter.setCommentNum(totalCount);
        commentAdapter.setHasData(true);
        if (footView != null) {
            workCommentListView.removeFooterView(footView);
            footView = null;
        }
        commentAdapter.setResultList(list);
        commentAdapter.notifyDataSetChanged();
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        // Loading is marked complete once the list holds at least totalCount items. For example,
        // 20 of 20 ends load-more, while 10 of 20 leaves it enabled. A null list counts as
        // incomplete.
        if (list !=null && list.size() >= totalCount) {
            xRefreshView.setLoadComplete(true);
        } else {
            xRefreshView.setLoadComplete(false);
        }
    }

    @Override
    public void commitDataListenwe() {
        PrintLog.printDebug(TAG,"添加评论 ");
        PrintLog.printDebug(TAG, "开始刷新数据  ");
        Handler handler = new Handler();
        // Refreshes the comments one second after a comment is committed. new Handler() binds to
        // the calling thread's Looper, so the refresh runs on that thread.
        handler.postDelayed(new RefreshDataRunnable(this),1000);
    }

    @Override
    public void netErrorListener() {
        // With no network the refresh view gets its network-error stop calls. Otherwise both
        // indicators are stopped normally.
        if (!CommonUtils.isNetOk(this)) {
            xRefreshView.netErrorStopRefresh();
            xRefreshView.netErrorStopLoad();
        } else {
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore();
        }
    }

    @Override
    public void updateCommentText() {
        topPresenter.setCommentContentText();
    }

    @Override
    public void addCommentListener() {

    }

    /**
     * Called by WorkDetailXRefreshListener on pull-up. Like refreshData below, it needs model,
     * which exists only after initView.
     */
    public void loadMoreData() {
        model.loadMoreData();
    }

    public void refreshData() {
        model.refreshData();
    }

    /**
     * Precondition: this page has already run initView. Otherwise model is null.
     */
    public void addComment(String content, String atCustomerId, String atCommentId, WorkCommentModel.IComment iComment) {
        model.postCommentData(content, atCustomerId, atCommentId, iComment);
    }

}
