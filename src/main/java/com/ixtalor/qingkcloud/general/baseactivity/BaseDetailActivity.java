/*
 * Base for detail screens. It fetches a program's detail, or the program after it, through
 * ApiRequest and passes the body JSON or the failure to a BaseDetailCallBack. It also manages a
 * single comment input pinned above the keyboard. The input's unsent text lives in commentContent:
 * it is saved whenever the input is hidden and restored when an input is shown again, so switching
 * between a new comment and a reply keeps the draft. Sending goes to a WorkCommentModel or,
 * without one, to the WorkDetailActivity, and only a success callback for the current input clears
 * the draft. The back key closes the input before reaching the page's activityOnKeyDown.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.paike.WorkDetailActivity;
import com.ixtalor.qingkcloud.mvc.paike.model.WorkCommentModel;
import com.ixtalor.qingkcloud.mvc.paike.presenter.WorksDetailTopPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 详情页基类（作品、直播、视频、音频）
 *      1、按 programId、programType 取详情或下一条，结果交给 BaseDetailCallBack
 *      2、键盘上方的评论输入框，给出评论时为回复
 *      3、播放器等回调的页面钩子
 */
public abstract class BaseDetailActivity extends BaseActivity {

    /**
     * 详情数据回调
     */
    public interface BaseDetailCallBack {
        /** 详情 body 的 json，没有时为空字符串 */
        void sendBeanDetailInfo(String beanDetailInfo);

        void sendCollectionID(String collectionID);

        void removeCollectionID();

        /**
         * Receives the request's method, "detail" or "next", so one callback can tell which fetch
         * failed.
         */
        void dealException(String method, Exception e);
    }

    public String programId;
    public String programType;
    public String positionID;
    public boolean getData;                 // 详情数据是否获取正常
    public boolean isGetDetail;             // 详情是否已加载
    public boolean isClickBeforeDetail;     // 详情到达之前点了播放
    public BaseDetailCallBack baseDetailCallBack;
    public String commentContent = "";      // 评论输入框中还没发出的内容
    /**
     * The input currently attached to the root layout, or null when none is shown. At most one
     * exists, because addViewOnKeyBoard hides the old one first.
     */
    private View commentInputLayout;
    /**
     * Presenter told to refresh its draft text each time the input is hidden; each
     * addViewOnKeyBoard call replaces it.
     */
    private WorksDetailTopPresenter commentTopPresenter;

    /**
     * 取一条详情；positionID 可为 null
     */
    public void getBeanDetailInfoByID(String programId, String programType, String positionID, BaseDetailCallBack callBack) {
        getDetail("detail", programId, programType, positionID, callBack);
    }

    /**
     * 取 programId 之后的一条
     */
    public void getNextBeanDetailInfoByID(String programId, String programType, BaseDetailCallBack callBack) {
        getDetail("next", programId, programType, null, callBack);
    }

    /**
     * Shared by both fetches, where method selects "detail" or "next". Only loadString and
     * systemError matter for this single request, so the list callbacks stay empty.
     */
    private void getDetail(final String method, String programId, String programType, String positionID, final BaseDetailCallBack callBack) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("model", "program");
        map.put("method", method);
        map.put("programId", programId);
        map.put("programType", programType);
        // For "next" requests positionID is null; HashMap stores the null value as given.
        map.put("positionID", positionID);
        ApiRequest<String> request = new ApiRequest<String>(map, this);
        request.setTag(getClass().getSimpleName());
        request.loadData(new DataCallBack<String>() {
            @Override
            public void loadString(String json) {
                // Unwraps "results", then "body", before handing the JSON on.
                callBack.sendBeanDetailInfo(GsonUtils.getNoteJsonString(GsonUtils.getNoteJsonString(json, "results"), "body"));
            }

            @Override
            public void systemError(Request request, String errorInfo, Exception e) {
                callBack.dealException(method, e);
            }

            @Override
            public void loadList(List<String> list) {
            }

            @Override
            public void retLoad(String ret) {
            }
        });
    }

    /**
     * 记一次节目的浏览
     */
    public void addProgramPageView(String tag, String programId, String programType) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("model", "program");
        map.put("method", "pageView");
        map.put("programId", programId);
        map.put("programType", programType);
        ApiRequest<String> request = new ApiRequest<String>(map, this);
        request.setTag(tag);
        // Fire-and-forget: the response and any error are only logged, and nothing reaches the
        // caller.
        request.loadData(new DataCallBack<String>() {
            @Override
            public void loadString(String json) {
                PrintLog.printDebug("BaseDetailActivity", "pageView:" + json);
            }

            @Override
            public void systemError(Request request, String errorInfo, Exception e) {
                PrintLog.printError("BaseDetailActivity", "pageView:" + errorInfo);
            }

            @Override
            public void loadList(List<String> list) {
            }

            @Override
            public void retLoad(String ret) {
            }
        });
    }

    /**
     * 在 rootLayout 底部、键盘上方加评论输入框。commentBean 不为 null 时回复这条评论；
     * 评论经 commentModel 发出，为 null 时经 activity（作品详情页）自己的评论 Model；topPresenter 显示未发出的内容。
     */
    public void addViewOnKeyBoard(Activity activity, RelativeLayout rootLayout, final CommentBean commentBean,
                                  final WorkCommentModel commentModel, WorksDetailTopPresenter topPresenter) {
        // Closing any open input first saves its text into commentContent, so the draft carries
        // over into the new input.
        hideCommentInput();
        commentTopPresenter = topPresenter;
        final View inputLayout = mInflater.inflate(R.layout.comment_input_layout, rootLayout, false);
        final EditText editText = (EditText) inputLayout.findViewById(R.id.comment_input_edit);
        editText.setText(commentContent);
        if (commentBean != null)
            editText.setHint("回复" + commentBean.getCustomerName() + ":");
        inputLayout.findViewById(R.id.comment_input_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The draft is saved before posting, so a failed post keeps it for the next input;
                // only a success callback clears it.
                commentContent = editText.getText().toString();
                // Null ids mean a top-level comment rather than a reply.
                String atCustomerId = commentBean == null ? null : commentBean.getCustomerId();
                String atCommentId = commentBean == null ? null : commentBean.getCommentId();
                // The listener is bound to this inputLayout, so a late success cannot close an
                // input opened afterwards.
                WorkCommentModel.IComment listener = new CommentInputListener(inputLayout);
                // Without a model, activity must be a WorkDetailActivity or the cast throws
                // ClassCastException.
                if (commentModel != null)
                    commentModel.postCommentData(commentContent, atCustomerId, atCommentId, listener);
                else
                    ((WorkDetailActivity) activity).addComment(commentContent, atCustomerId, atCommentId, listener);
            }
        });
        rootLayout.addView(inputLayout);
        // Recorded so hideCommentInput and the back key can find this input later.
        commentInputLayout = inputLayout;
        // Focus is requested before showing the soft keyboard so the keyboard targets this field.
        editText.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    /**
     * 收起评论输入框，未发出的内容留在 commentContent
     */
    private void hideCommentInput() {
        // No input is shown, so there is nothing to save or close.
        if (commentInputLayout == null)
            return;
        EditText editText = (EditText) commentInputLayout.findViewById(R.id.comment_input_edit);
        // Saved before removal, so the next addViewOnKeyBoard and the top presenter see the latest
        // draft.
        commentContent = editText.getText().toString();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        ((ViewGroup) commentInputLayout.getParent()).removeView(commentInputLayout);
        // Cleared before notifying the presenter, so the next back key reaches activityOnKeyDown.
        commentInputLayout = null;
        if (commentTopPresenter != null)
            commentTopPresenter.setCommentContentText();
    }

    /**
     * 评论发出后：成功时清空内容并收起它的输入框
     */
    private class CommentInputListener implements WorkCommentModel.IComment {
        final View inputLayout;

        CommentInputListener(View inputLayout) {
            this.inputLayout = inputLayout;
        }

        @Override
        public void addCommentListener() {
            // 输入框可能已换成新的，只处理自己的输入框
            if (commentInputLayout == inputLayout) {
                ((EditText) inputLayout.findViewById(R.id.comment_input_edit)).setText("");
                // The field was emptied just above, so this stores an empty draft into
                // commentContent.
                hideCommentInput();
            }
        }

        @Override
        public void commitDataListenwe() {
        }

        @Override
        public void hasDataListener(List<CommentBean> list, int totalCount) {
        }

        @Override
        public void netErrorListener() {
        }

        @Override
        public void noDataListener() {
        }

        @Override
        public void updateCommentText() {
        }
    }

    /**
     * 返回键：先收起评论输入框，否则交给页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back keep the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        if (commentInputLayout != null)
            hideCommentInput();
        else
            activityOnKeyDown();
        // Back is always consumed here, so the page closes only if activityOnKeyDown closes it.
        return true;
    }

    /**
     * 点了某条评论的回复（commentBean 为 null 时是发表评论）
     */
    public abstract void replayAction(CommentBean commentBean);

    /**
     * 返回键
     */
    public abstract void activityOnKeyDown();

    // 播放器的回调，有播放器的页面覆写
    public void removeLoadingView() {
    }

    public void playNextVideo() {
    }

    public void showWatchTime(String time) {
    }

    public void hiddenWatchTime() {
    }

    public void onReachErrorUrl() {
    }

    public void onNetError() {
    }

    public void onRefresh() {
    }

    public void showLoadingKView() {
    }

    public void removeLoadingKView() {
    }
}
