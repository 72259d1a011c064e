/*
 * Receives the outcome of CommentModel's praise and delete requests, together with the list item
 * holder to update.
 */
package com.ixtalor.qingkcloud.general.listener;

import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.general.baseadpater.CommentListItemAdapter.CommentItem;

/**
 * 评论点赞、删除的结果
 */
public interface CommentActionListener {
    /**
     * @param updateMessage 点赞后的点赞数，失败时为 "0"
     */
    void loadPrise(CommentBean commentBean, String updateMessage, CommentItem holder);

    /**
     * Called only when the server accepted the deletion.
     */
    void deleteComment(CommentItem holder);
}
