/*
 * Fills the area under the live player with a list: a fixed header shows the live title, time,
 * description and comment count, and the comments follow below it. setBeanData writes the header
 * and creates a WorkCommentModel for that live id. The model reports back through the IComment
 * callbacks, which update the count and the adapter. showErrorLayout swaps the list for a
 * NetErrorLayout whose retry calls the activity's onRefresh. getCommentModel returns null until
 * setBeanData has run.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.LiveBroadBean;
import com.ixtalor.qingkcloud.general.baseadpater.CommentListItemAdapter;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.mvc.livebroadcast.LiveVideoBroadDetailActivity;
import com.ixtalor.qingkcloud.mvc.paike.model.WorkCommentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播详情页播放器下方：直播的标题、时间、简介和评论列表；详情取不到时显示错误页面
 */
public class LiveBroadIntroCommentPresent extends LinearLayout implements WorkCommentModel.IComment, RefreshListener {
    private final LiveVideoBroadDetailActivity activity;
    private final ListView commentListView;
    private final TextView titleView;
    private final TextView timeView;
    private final TextView contentView;
    private final TextView commentNumView;
    private final CommentListItemAdapter commentAdapter;
    private NetErrorLayout netErrorLayout;
    private WorkCommentModel commentModel;

    public LiveBroadIntroCommentPresent(LiveVideoBroadDetailActivity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.live_broad_intro_comment, this, true);
        commentListView = (ListView) findViewById(R.id.live_broad_comment_list);
        // Inflated against the list with attach set to false, so the list's layout params apply
        // and the view is added only as a header below.
        View header = LayoutInflater.from(activity).inflate(R.layout.live_broad_intro_header, commentListView, false);
        titleView = (TextView) header.findViewById(R.id.live_broad_title);
        timeView = (TextView) header.findViewById(R.id.live_broad_time);
        contentView = (TextView) header.findViewById(R.id.live_broad_content);
        commentNumView = (TextView) header.findViewById(R.id.live_broad_comment_num);
        // Passing false makes the header unselectable, so taps on it are not treated as item
        // clicks.
        commentListView.addHeaderView(header, null, false);
        commentAdapter = new CommentListItemAdapter(activity);
        commentAdapter.setProgramType("modern");
        commentAdapter.setOnDeleteClickListener(new CommentListItemAdapter.OnDeleteClickListener() {
            @Override
            public void onItemClick(int position) {
                // A deleted comment lowers the shown count locally, for example from 12 to 11,
                // without a reload. This needs setBeanData to have already created commentModel.
                commentModel.totalCount--;
                setCommentNum(commentModel.totalCount);
            }
        });
        commentListView.setAdapter(commentAdapter);
    }

    /**
     * 显示直播的文字部分并加载它的评论
     */
    public void setBeanData(LiveBroadBean liveBroadBean) {
        // Called first, so a page recovering from an error shows the list again.
        showErrorLayout(false);
        titleView.setText(liveBroadBean.getModernTitle());
        timeView.setText(liveBroadBean.getModernTime());
        contentView.setText(liveBroadBean.getModernContent());
        // A new model is made on each call and replaces the reference to the previous one.
        commentModel = new WorkCommentModel(activity, liveBroadBean.getModernId(), "modern");
        commentModel.setCommentInterface(this);
        commentModel.loadCommentData();
    }

    /**
     * 详情取不到时显示错误页面，重试时页面重新请求
     */
    public void showErrorLayout(boolean show) {
        // Created once on first use and reused across later shows and hides.
        if (netErrorLayout == null) {
            netErrorLayout = new NetErrorLayout(activity, this);
        }
        commentListView.setVisibility(show ? GONE : VISIBLE);
        // The parent checks stop repeated calls from adding the error view twice or removing it
        // when it is not attached.
        if (show && netErrorLayout.getParent() == null) {
            addView(netErrorLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (!show && netErrorLayout.getParent() != null) {
            removeView(netErrorLayout);
        }
    }

    @Override
    public void refresh() {
        activity.onRefresh();
    }

    /**
     * 评论输入框经这个评论 Model 发表评论
     */
    public WorkCommentModel getCommentModel() {
        return commentModel;
    }

    private void setCommentNum(int totalCount) {
        commentNumView.setText(getContext().getString(R.string.live_broad_comment_num, totalCount));
    }

    @Override
    public void hasDataListener(List<CommentBean> list, int totalCount) {
        setCommentNum(totalCount);
        commentAdapter.setHasData(true);
        commentAdapter.setResultList(list);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void noDataListener() {
        // With no comments, the count shows 0 and the adapter gets an empty list with hasData set
        // to false.
        setCommentNum(0);
        commentAdapter.setHasData(false);
        commentAdapter.setResultList(new ArrayList<CommentBean>());
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * 评论发表成功后重新加载评论
     */
    @Override
    public void commitDataListenwe() {
        // Reloads through the same model, so the list and the count are fetched again after the
        // new comment.
        commentModel.refreshData();
    }

    @Override
    public void netErrorListener() {
    }

    @Override
    public void updateCommentText() {
    }

    @Override
    public void addCommentListener() {
    }
}
