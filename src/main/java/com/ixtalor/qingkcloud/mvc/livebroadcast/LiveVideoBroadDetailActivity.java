/*
 * Detail screen for a live video broadcast. initView adds the player presenter to the root layout.
 * initData reads the id from the intent, then either shows the offline state or calls getDetail,
 * whose VideoDetailCallBack fills liveBroadBean and both presenters. The intro/comment presenter
 * is created lazily by initCommentLayout and placed below the player by view id 2200, so the
 * player must be added first. Playback, lifecycle and configuration hooks forward to the player's
 * view only when it exists, and requests are tagged with the class's simple name so that onDestroy
 * can cancel them.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.LiveBroadBean;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.LiveBroadIntroCommentPresent;
import com.ixtalor.qingkcloud.mvc.livebroadcast.presenter.LiveViewBroadVideoPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播视频详情页
 */
public class LiveVideoBroadDetailActivity extends BaseDetailActivity {
    private String TAG = "LiveVideoBroadDetailActivity";
    @Bind(R.id.liveBroadTotalLayout)
    RelativeLayout liveBroadTotalLayout;
    /**
     * Id taken from the "liveVidoBroadId" intent extra and sent as modernId in the detail query.
     */
    private String programId;
    /**
     * Static, so the last accepted click time is shared by every instance of this activity.
     */
    private static long lastClickTime = 0;

    LiveViewBroadVideoPresenter liveViewBroadVideoPresenter;
    LiveBroadIntroCommentPresent liveBroadIntroCommentPresent;
    LiveBroadBean liveBroadBean;

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_video_broad_detail;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // On API 19 and up the status bar is made translucent before the content layout is set.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= 19) {
            FixAdjustPan.assistActivity(LiveVideoBroadDetailActivity.this);
        }
        // The loading dialog is shown only when online; the offline path in initData shows an
        // error layout instead.
        if (CommonUtils.isNetOk(this)) {
            showLoadingDialog(true);
        }

        liveViewBroadVideoPresenter = new LiveViewBroadVideoPresenter(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //评论区布局以此id定位在播放器下方
        liveViewBroadVideoPresenter.setId(2200);
        liveBroadTotalLayout.addView(liveViewBroadVideoPresenter, lp);
    }

    @Override
    public void initData() {
        programId = getIntent().getStringExtra("liveVidoBroadId");
        // Offline path: initCommentLayout must run first, because liveBroadIntroCommentPresent
        // stays null until it does and the next lines use it.
        if (!CommonUtils.isNetOk(LiveVideoBroadDetailActivity.this)) {
            //网络连接不好，显示暂无网络页面
            initCommentLayout();
            liveViewBroadVideoPresenter.onNetError();
            liveBroadIntroCommentPresent.showErrorLayout(true);
        } else {
            // The player view is given the root layout before the detail request starts.
            liveViewBroadVideoPresenter.getPlayVideoView().setRootLayout(liveBroadTotalLayout);
            getDetail();
        }
    }

    final void initCommentLayout() {
        // Called from initData, loadString and systemError; this guard keeps a single comment
        // presenter in the layout.
        if (liveBroadIntroCommentPresent == null) {
            liveBroadIntroCommentPresent = new LiveBroadIntroCommentPresent(LiveVideoBroadDetailActivity.this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Positions the presenter under the player, which initView gave id 2200.
            lp.addRule(RelativeLayout.BELOW, 2200);
            liveBroadTotalLayout.addView(liveBroadIntroCommentPresent, lp);
        }
        // With no bean (offline, request failure or empty body), the error layout is shown.
        if (liveBroadBean == null) {
            liveBroadIntroCommentPresent.showErrorLayout(true);
        }
    }


    final void getDetail() {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("model", "modern");
        queryMap.put("method", "detail");
        queryMap.put("modernId", this.programId);
        ApiRequest request = new ApiRequest(queryMap, this);
        // The tag matches the one onDestroy cancels.
        request.setTag(LiveVideoBroadDetailActivity.this.getClass().getSimpleName());
        request.loadData(new VideoDetailCallBack(this));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void removeLoadingView() {
        // Null checks cover calls that arrive before initView has created the presenter or before
        // its player view exists.
        if (liveViewBroadVideoPresenter != null && liveViewBroadVideoPresenter.getPlayVideoView() != null) {
            liveViewBroadVideoPresenter.getPlayVideoView().removeLoadingView();
        }
    }

    @Override
    public void playNextVideo() {
        // A live broadcast has no next item, so this is a no-op.
        return;
    }

    @Override
    public void showWatchTime(String time) {
        if (liveViewBroadVideoPresenter != null && liveViewBroadVideoPresenter.getPlayVideoView() != null) {
            liveViewBroadVideoPresenter.getPlayVideoView().showWatchTime(time);
        }
    }

    @Override
    public void hiddenWatchTime() {
        if (liveViewBroadVideoPresenter != null && liveViewBroadVideoPresenter.getPlayVideoView() != null) {
            liveViewBroadVideoPresenter.getPlayVideoView().hiddenWatchTime();
        }
    }



    @Override
    public void onReachErrorUrl() {
        if (liveViewBroadVideoPresenter != null && liveViewBroadVideoPresenter.getPlayVideoView() != null) {
            liveViewBroadVideoPresenter.getPlayVideoView().onReachErrorUrl();
        }
    }

    @Override
    public void onNetError() {
        try {
            showLoadingDialog(false);
        } catch (Exception e) {
            PrintLog.printError(TAG, e.getMessage());
        }
    }

    @Override
    public void onRefresh() {
        showLoadingDialog(true);
        // The presenter refreshes at once, while the detail request follows 200 ms later through
        // DetailRefreshTask.
        new Handler().postDelayed(new DetailRefreshTask(this), 200);
        liveViewBroadVideoPresenter.onRefresh();
    }

    @Override
    public void replayAction(CommentBean commentBean) {
        PrintLog.printDebug("LiveVideoDetailActivity:", "点击了回复。");
        // The reply input is attached to the root layout and uses the comment presenter's model.
        super.addViewOnKeyBoard(this, liveBroadTotalLayout, commentBean, liveBroadIntroCommentPresent.getCommentModel(), null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //如果播放器组件已经生成，则执行播放器的onConfigurationChanged方法
        if (liveViewBroadVideoPresenter != null && liveViewBroadVideoPresenter.getPlayVideoView() != null) {
            // Both orientations clear FLAG_FULLSCREEN; the player presenter then handles the
            // change itself.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            liveViewBroadVideoPresenter.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (liveViewBroadVideoPresenter != null) {
            liveViewBroadVideoPresenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Pending detail requests are cancelled by the same simple-name tag that getDetail sets.
        super.onDestroy();
        //取消请求
        OkHttpUtils.getInstance().cancelTag(this.getClass().getSimpleName());
        PrintLog.printDebug(TAG, "onDestroy");
        if (liveViewBroadVideoPresenter != null) {
            liveViewBroadVideoPresenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        liveViewBroadVideoPresenter.getPlayVideoView().onPause();
    }

    @Override
    public void activityOnKeyDown() {
        if (liveViewBroadVideoPresenter != null) {
            liveViewBroadVideoPresenter.onKeyDown();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind field liveBroadTotalLayout through the generated ViewBinder.
        ButterKnife.bind(this);
    }

    /**
     * Returns true if called within 1000 ms of the last accepted call, without updating it. For
     * example, with lastClickTime 5000 a call at 5600 returns true, while a call at 6000 returns
     * false and stores 6000.
     */
    private synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    @Override
    public void showLoadingKView() {
        showLoadingDialog(true);
    }

    @Override
    public void removeLoadingKView() {
        showLoadingDialog(false);
    }

}
