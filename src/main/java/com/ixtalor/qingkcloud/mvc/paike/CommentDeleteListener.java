/*
 * Reacts to a comment being deleted from the work detail page's list: it pushes the adapter's
 * remaining row count into the header presenter and, once no rows are left, switches the page to
 * its empty state.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import cn.jiajixin.nuwa.Hack;

import com.ixtalor.qingkcloud.general.baseadpater.CommentListItemAdapter;

class CommentDeleteListener implements CommentListItemAdapter.OnDeleteClickListener {
    final WorkDetailActivity activity;

    CommentDeleteListener(WorkDetailActivity activity) {
        this.activity = activity;
        // reference to the hotfix Hack class
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onItemClick(int position) {
        activity.topPresenter.setCommentNum(activity.commentAdapter.viewList.size());
        if (activity.commentAdapter.viewList.size() == 0) {
            activity.noDataListener();
        }
    }
}
