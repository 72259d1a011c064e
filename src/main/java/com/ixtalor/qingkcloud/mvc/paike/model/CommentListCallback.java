/*
 * Single callback that WorkCommentModel passes for loading, refreshing and posting a program's
 * comments. List results take the model's total from the data source and report either no data or
 * the list with its total. String results carry a ret code inside results, and that code picks
 * success, automatic re-login, or the server's message. loadList and systemError close the loading
 * dialog, so the model's context must be a BaseActivity.
 */
package com.ixtalor.qingkcloud.mvc.paike.model;

import android.widget.Toast;

import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.List;

import okhttp3.Request;

class CommentListCallback implements DataCallBack<CommentBean> {
    final WorkCommentModel model;

    CommentListCallback( WorkCommentModel workcommentmodel )
    {
        model = workcommentmodel;
    }

    @Override
    public void loadList( List<CommentBean> list )
    {
        // The total comes from the data source rather than from list.size(), so a page of 10 out
        // of 35 comments reports 35.
        model.totalCount = model.mDataSource.getTotalCount();
        if(model.totalCount <= 0) {
            if(model.commentInterface != null) {
                model.commentInterface.noDataListener();
            }
        } else
        if(model.commentInterface != null) {
            model.commentInterface.hasDataListener(list, model.totalCount);
        }
        // A post listener is set only while a post awaits its answer.
        if(model.addComment != null) {
            model.addComment.addCommentListener();
        }
        ((BaseActivity)model.context).showLoadingDialog(false);
    }

    @Override
    public void loadString( String json )
    {
        String results = GsonUtils.getNoteJsonString(json, "results");
        PrintLog.printError("WorkCommentModel", results);
        // An empty or missing ret falls through to the last branch, which shows the server's msg
        // and asks the screen listener to update the comment text.
        String ret = GsonUtils.getNoteJsonString(results, "ret");
        // ret 100: comment added; ret 201: log in again automatically
        if(!CommonUtils.isEmpty(ret) && Integer.parseInt(ret) == 100) {
            ToaskShow.showToast(model.context, "\u8BC4\u8BBA\u6210\u529F!", Toast.LENGTH_LONG);
            if(model.commentInterface != null) {
                // On success, both the screen listener and the post's listener are told before the
                // post listener is cleared below.
                model.commentInterface.commitDataListenwe();
            }
            if(model.addComment != null) {
                model.addComment.addCommentListener();
            }
        } else
        if(!CommonUtils.isEmpty(ret) && Integer.parseInt(ret) == 201) {
            // On 201 the post is not sent again; only auto_login runs and a failure toast appears.
            CommonUtils.auto_login(model.context);
            ToaskShow.showToast(model.context, "\u8BC4\u8BBA\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5!", Toast.LENGTH_LONG);
        } else {
            String msg = GsonUtils.getNoteJsonString(results, "msg");
            if(!CommonUtils.isEmpty(msg)) {
                // Every double quote is stripped, so a msg read as "abc" with its quotes is shown
                // as abc.
                String text = msg.replaceAll("\"", "");
                ToaskShow.showToast(model.context, text, Toast.LENGTH_LONG);
            }
            if(model.commentInterface != null) {
                model.commentInterface.updateCommentText();
            }
        }
        // The post is answered: later list loads no longer reach its listener.
        model.addComment = null;
    }

    @Override
    public void retLoad( String json )
    {
    }

    @Override
    public void systemError( Request request, String message, Exception exception )
    {
        // Both listeners are told about the failure; the toast appears only when a post awaits
        // its answer, and that post's listener is then dropped.
        if(model.commentInterface != null) {
            model.commentInterface.netErrorListener();
        }
        if(model.addComment != null) {
            model.addComment.netErrorListener();
            ToaskShow.showToast(model.context, "\u6DFB\u52A0\u8BC4\u8BBA\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5 ", Toast.LENGTH_SHORT);
            model.addComment = null;
        }
        ((BaseActivity)model.context).showLoadingDialog(false);
    }
}
