/*
 * Sends praise and delete requests for a comment through ApiRequest and routes each result through
 * one private callback class to a CommentActionListener. The callback remembers which action it
 * serves, the comment and the list holder, so the listener gets back the row that started the
 * request. Praise always ends in loadPrise, with "0" on any failure. Delete calls deleteComment
 * only on success and otherwise shows a toast.
 */
package com.ixtalor.qingkcloud.general.model;

import android.content.Context;
import android.widget.Toast;

import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.baseadpater.CommentListItemAdapter.CommentItem;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.general.listener.CommentActionListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 评论的点赞、删除，结果交给 CommentActionListener
 */
public class CommentModel {
    private Context context;

    public CommentModel(Context context) {
        this.context = context;
    }

    /**
     * 点赞：成功时把新的点赞数交给 loadPrise，失败时交 "0"
     */
    public void priseComment(CommentBean bean, CommentItem holder, HashMap<String, Object> params, String programType, CommentActionListener listener) {
        // Writes into the caller's map, so reusing the same map for another request carries these
        // keys along.
        params.put("model", "comment");
        params.put("method", "praise");
        params.put("programType", programType);
        new ApiRequest<CommentBean>(params, context).loadData(new ActionCallBack(true, bean, holder, listener));
    }

    /**
     * 删除评论：成功时回调 deleteComment，失败时提示原因
     */
    public void deleteComment(CommentBean bean, CommentItem holder, String programType, CommentActionListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "comment");
        params.put("method", "delete");
        // A delete sends only the comment id and programme type, unlike praise, where the caller
        // supplies the other parameters.
        params.put("commentId", bean.getCommentId());
        params.put("programType", programType);
        new ApiRequest<CommentBean>(params, context).loadData(new ActionCallBack(false, bean, holder, listener));
    }

    private class ActionCallBack implements DataCallBack<CommentBean> {
        final boolean isPrise;
        final CommentBean bean;
        final CommentItem holder;
        final CommentActionListener listener;

        ActionCallBack(boolean isPrise, CommentBean bean, CommentItem holder, CommentActionListener listener) {
            this.isPrise = isPrise;
            this.bean = bean;
            this.holder = holder;
            this.listener = listener;
        }

        @Override
        public void loadString(String json) {
            String results = GsonUtils.getNoteJsonString(json, "results");
            // Only a ret of "100" inside the results node counts as success.
            boolean ok = "100".equals(GsonUtils.getNoteJsonString(results, "ret"));
            if (isPrise) {
                // After a successful praise, the body node is passed as it stands in the JSON; any
                // other ret passes "0".
                listener.loadPrise(bean, ok ? GsonUtils.getNoteJsonString(results, "body") : "0", holder);
            } else if (ok) {
                listener.deleteComment(holder);
            } else {
                // Quotes are stripped because the msg value comes back as a quoted JSON string.
                ToaskShow.showToast(context, CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(results, "msg")), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void systemError(Request request, String errorInfo, Exception e) {
            // A transport error follows the same split: praise still reports "0", while delete
            // only shows a toast.
            if (isPrise)
                listener.loadPrise(bean, "0", holder);
            else
                ToaskShow.showToast(context, "删除评论失败，请稍后重试", Toast.LENGTH_SHORT);
        }

        /**
         * Only loadString and systemError matter for these requests, so the list and ret callbacks
         * are left empty.
         */
        @Override
        public void loadList(List<CommentBean> list) {
        }

        @Override
        public void retLoad(String ret) {
        }
    }
}
