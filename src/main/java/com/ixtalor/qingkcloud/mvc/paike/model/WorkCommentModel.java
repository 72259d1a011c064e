/*
 * Fetches and posts comments for one program, identified by programId and programType.
 * loadCommentData must run first, because it creates mDataSource, which loadMoreData, refreshData
 * and postCommentData then use. Every request reports back through one CommentListCallback, which
 * reads commentInterface and addComment from this model and updates totalCount.
 */
package com.ixtalor.qingkcloud.mvc.paike.model;

import android.content.Context;

import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkCommentModel
{
    /**
     * Callbacks a screen implements; the same interface serves both the long-lived
     * commentInterface and the per-post addComment listener.
     */
    public static interface IComment {

        public abstract void addCommentListener();

        public abstract void commitDataListenwe();

        public abstract void hasDataListener( List<CommentBean> list, int totalCount );

        public abstract void netErrorListener();

        public abstract void noDataListener();

        public abstract void updateCommentText();
    }


    private static final String TAG = "WorkCommentModel";
    /**
     * Listener of the post awaiting its answer; CommentListCallback clears it once the answer or
     * the failure has arrived.
     */
    IComment addComment;
    /**
     * Screen listener, which may be null; every call into it is guarded.
     */
    IComment commentInterface;
    /**
     * Must be a BaseActivity, because CommentListCallback casts it to close the loading dialog.
     */
    Context context;
    /**
     * Replaced by the data source's list in loadCommentData; until then it is the empty list made
     * in the constructor.
     */
    public List<CommentBean> dataList;
    ApiRequest<CommentBean> mDataSource;
    private DataCallBack<CommentBean> myLoadListCallBack;
    private String programId;
    private String programType;
    /**
     * Starts as the number of items already held, then becomes the data source's total once a list
     * load arrives.
     */
    public int totalCount;

    public WorkCommentModel( Context context, String programId, String programType )
    {
        dataList = new ArrayList<>();
        myLoadListCallBack = new CommentListCallback(this);
        this.context = context;
        this.programId = programId;
        this.programType = programType;
    }

    public void setCommentInterface( IComment commentInterface )
    {
        this.commentInterface = commentInterface;
    }

    public void loadCommentData()
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("model", "comment");
        map.put("method", "list");
        map.put("programId", programId);
        map.put("programType", programType);
        Type type = new CommentTypeToken().getType();
        // The first argument joins model, method, id and type; programId 42 with type video gives
        // commentlist42video, so each program gets its own key.
        mDataSource = new ApiRequest<>(map.get("model") + map.get("method") + programId + programType, true, true, map, context, CommentBean.class, type);
        mDataSource.setPageSize(10);
        dataList = mDataSource.getDataList();
        totalCount = mDataSource.getDataList().size();
        // Show cached comments right away and refresh them, otherwise load the first page
        if(totalCount > 0) {
            if(commentInterface != null) {
                commentInterface.hasDataListener(dataList, totalCount);
            }
            mDataSource.refreshData(myLoadListCallBack);
        } else {
            mDataSource.loadData(myLoadListCallBack);
        }
    }

    public void loadMoreData()
    {
        mDataSource.loadData(myLoadListCallBack);
    }

    public void postCommentData( String content, String atCustomerId, String atCommentId, IComment listener )
    {
        // Stored before sending so CommentListCallback can reach this listener when the answer or
        // the failure arrives; a second post before then replaces the first listener.
        addComment = listener;
        Map<String, String> map = new HashMap<String, String>();
        map.put("model", "comment");
        map.put("method", "add");
        map.put("programId", programId);
        map.put("programType", programType);
        map.put("content", content);
        // The reply ids are sent only when non-empty, so a plain comment sends five keys and a
        // reply with both ids sends seven.
        if(!CommonUtils.isEmpty(atCustomerId)) {
            map.put("atCustomerId", atCustomerId);
        }
        if(!CommonUtils.isEmpty(atCommentId)) {
            map.put("atCommentId", atCommentId);
            PrintLog.printError("WorkCommentModel", "\u8BC4\u8BBAid:" + atCommentId);
        }
        mDataSource.submitData(map, myLoadListCallBack);
    }

    public void refreshData()
    {
        mDataSource.refreshData(myLoadListCallBack);
    }

}
