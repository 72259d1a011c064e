/*
 * Shows a single snap, picked by the snapId intent extra, with a cover header, an intro view and a
 * grid of its works split into hot and new tabs. initView styles and wires the views. initData
 * then requests the snap detail and calls getRecomList, which restyles the tabs for the current
 * type and loads that tab's works into mDataSource. Pull-to-refresh and load-more reuse
 * mDataSource through refreshData and loadMoreData, and every works result arrives through the
 * shared listCallBack. While scrolling, onScrollChanged fades the header in over imageHeight
 * pixels and onScroll pins the tab bar once scrollY passes searchLayoutTop.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Snap;
import com.ixtalor.qingkcloud.bean.WorksBean;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.IntroView;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.NoScrollGridView;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.announcement.AnnouncementDetailsActivity;
import com.ixtalor.qingkcloud.mvc.paike.adapter.WordsAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拍客活动详情页
 */
@SuppressWarnings("ALL")
public class PaiKeDetailActivity extends BaseActivity implements XScrollView.OnScrollListener {

    private static final String TAG = "PaiKeDetailActivity";
    @Bind(R.id.pkDetailLine_bar)
    View pkDetailLineBar;
    @Bind(R.id.pkDetail_imgView)
    ImageView pkDetailImgView;
    @Bind(R.id.pkDetail_numView)
    TextView pkDetailNumView;
    @Bind(R.id.pkDetail_statusView)
    TextView pkDetailStatusView;
    @Bind(R.id.pkDetail_xqButton)
    TextView pkDetailXqButton;
    @Bind(R.id.pkDetail_hotLine)
    View pkDetailHotLine;
    @Bind(R.id.pkDetail_hotTextView)
    TextView pkDetailHotTextView;
    @Bind(R.id.pkDetail_newLine)
    View pkDetailNewLine;
    @Bind(R.id.pkDetail_newTextView)
    TextView pkDetailNewTextView;
    @Bind(R.id.pkDeital_noContent)
    LinearLayout pkDeitalNoContent;
    @Bind(R.id.pkDeital_layout)
    RelativeLayout pkDeitalLayout;
    @Bind(R.id.pkDetail_addButton)
    TextView pkDetailAddButton;
    @Bind(R.id.search02)
    LinearLayout search02;
    @Bind(R.id.search01)
    LinearLayout search01;
    @Bind(R.id.myScrollView)
    XScrollView myScrollView;
    @Bind(R.id.pkdetail_paikeTab)
    LinearLayout pkdetailPaikeTab;
    @Bind(R.id.paike_contentPart)
    LinearLayout paikeContentPart;
    @Bind(R.id.pkDetail_topBack)
    ImageView pkDetailTopBack;
    @Bind(R.id.pkDetail_topShare)
    ImageView pkDetailTopShare;
    @Bind(R.id.pdDetail_titlePart)
    RelativeLayout pdDetailTitlePart;
    @Bind(R.id.pkDetail_listView)
    NoScrollGridView worksGridView;
    @Bind(R.id.pkDetail_xRefreshView)
    XRefreshView xRefreshView;
    @Bind(R.id.paike_workListContent)
    LinearLayout paikeWorkListContent;
    @Bind(R.id.titleTextView)
    TextView titleTextView;
    @Bind(R.id.pkDetail_topBackPart)
    RelativeLayout pkDetailTopBackPart;
    @Bind(R.id.pkDetail_topSharePart)
    RelativeLayout pkDetailTopSharePart;

    /**
     * Last lists held for each tab; the adapter starts on hotList, and loadDataFromNet replaces
     * these references when a new request already holds items.
     */
    List<WorksBean> hotList = new ArrayList<WorksBean>();//热门
    List<WorksBean> newList = new ArrayList<WorksBean>();//最新

    /**
     * Shared by every works request, whichever tab or page, so all list results pass through this
     * one WorksListCallback instance.
     */
    private DataCallBack<WorksBean> listCallBack = new WorksListCallback(
            PaiKeDetailActivity.this);//异步获取拍客作品列表

    /**
     * 数据
     */
    WordsAdapter adapter;// 数据适配器
    String type; // hot代表拉取最热数据，new代表拉取最新数据
    IntroView introView;//简介的View
    /**
     * Replaced on each tab load, so refreshData and loadMoreData always act on the request for the
     * tab chosen last; it is null until loadDataFromNet first runs.
     */
    ApiRequest<WorksBean> mDataSource;//复用请求
    String snapId;//活动ID
    /**
     * Fade distance for the header in onScrollChanged; while it is 0, any positive scroll goes
     * straight to full opacity.
     */
    int imageHeight;//拍客活动封面的高度
    NetErrorLayout workListNetErrorLayout;//网络错误布局
    NetErrorLayout netErrorLayout;//网络加载异常的全屏布局
    /**
     * Request code matched in onActivityResult to detect a finished join.
     */
    public static final int SNAP_ADD_WORK = 0;//参加活动成功
    Snap currentSnap;//当前的活动
    /**
     * 界面数据，颜色
     */
    private int statusColor;//样式颜色
    private int headColor;//头颜色 制作成渐变色
    /**
     * Scroll offset where the tab bar gets pinned, set in onWindowFocusChanged; while still 0, any
     * scrollY of 0 or more counts as past it.
     */
    private int searchLayoutTop = 0;//界面的位置
    /**
     * Set once a share starts and cleared by checkPermission and onActivityResult, so only results
     * that follow a share reach the base class.
     */
    private boolean clickShare=false;//是否点击分享；

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paike_detail;
    }

    /**
     * 是否显示topBar
     */
    @Override
    protected boolean hasToolBar() {
        return false;
    }

    /**
     * 实现设置透明状态栏
     */
    @Override
    protected void onBeforeSetContentLayout() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older versions keep an opaque status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 如果4.4 以上才设置 透明状态栏
     */
    protected void setStatusBar() {
        // Sizes the spacer bar to the status bar height so content drawn under the translucent
        // status bar is pushed down; below API 19 the spacer keeps its layout visibility, which
        // showErrorPageFullScreen checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pkDetailLineBar.setVisibility(View.VISIBLE);
            int statusBarHeight = CommonUtils.getStatusBarHeight(PaiKeDetailActivity.this);
            ViewGroup.LayoutParams params = pkDetailLineBar.getLayoutParams();
            params.height = statusBarHeight;
            pkDetailLineBar.setLayoutParams(params);
        }
    }
    /**
     * 设置xrefreshView的属性
     */
    private void setXrefreshView() {
        //支持或者不支持下拉刷新
        xRefreshView.setPullRefreshEnable(true);
        //支持或者不支持加载
        xRefreshView.setPullLoadEnable(true);
        //启动或关闭自动加载功能
        xRefreshView.setAutoLoadMore(false);
        //自动刷新
         xRefreshView.setAutoRefresh(false);
        //设置刷新完成以后，headerview固定的时间
        xRefreshView.setPinnedTime(500);
        xRefreshView.setMoveForHorizontal(false);
        xRefreshView.setXRefreshViewListener(new PaiKeDetailXRefreshListener(this));
    }
    @Override
    public void initView() {
        // The loading dialog appears at start only when the network is up.
        if (CommonUtils.isNetOk(this)) {
            showLoadingDialog(true);
        }
        //设置下拉刷新
        setXrefreshView();
        statusColor = SharedPreUtils.getPreIntInfo(PaiKeDetailActivity.this,
                "statusColor");
        headColor = SharedPreUtils.getPreIntInfo(this, "headerColor");
        setStatusBar();
        // A stored statusColor of 0 is treated as unset and replaced by the resource color;
        // setStatusBar above does not read it, so this order is harmless.
        if (statusColor == 0) {
            statusColor = getResources().getColor(R.color.pkdetail_xqbutton_color);
        }
        // White title text would vanish on a pure white header, so the title then takes a darker
        // resource color.
        if (Color.parseColor("#ffffff") == headColor) {
            titleTextView.setTextColor(getResources().getColor(R.color.headwhitefontcolor));
        } else {
            titleTextView.setTextColor(Color.WHITE);
        }
        /**
         * 修改横线的宽度
         */
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 6);
        // Each tab underline is a quarter of the screen wide and 6 pixels tall, for example 270 by
        // 6 on a 1080-pixel-wide screen; both lines share this one params object.
        params.width = CommonUtils.getScreenWidth(PaiKeDetailActivity.this) / 4;

        pkDetailHotLine.setLayoutParams(params);
        pkDetailNewLine.setLayoutParams(params);
        pkDetailHotLine.setBackgroundColor(statusColor);
        pkDetailNewLine.setBackgroundColor(statusColor);
        pkDetailAddButton.setBackgroundColor(statusColor);
        // These scroll callbacks drive both the header fade and the sticky tab bar.
        myScrollView.setOnScrollListener(this);
        introView = new IntroView(PaiKeDetailActivity.this, "snapDetailPage");
        paikeContentPart.addView(introView);// 界面详情的简介
        /**
         * 按钮点击监听
         */
        pkDetailHotTextView.setOnClickListener(this);
        pkDetailNewTextView.setOnClickListener(this);
        pkDetailAddButton.setOnClickListener(this);
        // Registered on the title part's view tree so the listener, which holds this activity,
        // runs after layout passes once sizes are known.
        pdDetailTitlePart.getViewTreeObserver().addOnGlobalLayoutListener(new ImageHeightLayoutListener(PaiKeDetailActivity.this));
        pkDetailTopBackPart.setOnClickListener(this);
        pkDetailTopBackPart.setOnTouchListener(new FinishOnTouchListener(PaiKeDetailActivity.this));
        pkDetailTopSharePart.setOnClickListener(this);
        pkDetailXqButton.setOnClickListener(this);
        /**
         * item点击监听
         */
        worksGridView.setOnItemClickListener(new WorkItemClickListener(PaiKeDetailActivity.this));
    }

    @Override
    public void initData() {
        /**
         * 数据请求
         */
        Log.e(TAG, "获取详情页数据");
        // A missing extra leaves snapId null, and that null is then sent in both the detail and
        // the works requests.
        snapId = getIntent().getStringExtra("snapId");
        // Every load of data starts on the hot tab, matching the adapter's initial hotList.
        type = "hot";//热门
        //获取活动的详情
        Map<String, String> postData = new HashMap<>();
        postData.put("model", "snap");
        postData.put("method", "detail");
        postData.put("snapId", snapId);
        // Tagged with the class name; the detail result is handed to SnapDetailCallback.
        ApiRequest<Snap> dynamicAsync = new ApiRequest<>(postData, PaiKeDetailActivity.this);
        dynamicAsync.setTag(this.getClass().getSimpleName());
        dynamicAsync.loadData(new SnapDetailCallback(PaiKeDetailActivity.this));
        adapter = new WordsAdapter(PaiKeDetailActivity.this);
        adapter.setResultList(hotList);//初始化数据
        worksGridView.setAdapter(adapter);
        Log.e(TAG, "SCROLLVIEW高度修改之后  ：");
        myScrollView.smoothScrollTo(0, 0);
        /**
         * 获取最新，热门列表
         */
        getRecomList();//配置样式
    }

    /**
     * 获取热门列表内容,根据type修改样式
     */
    final void getRecomList() {
        // changeStyle must come first: it marks the active tab and turns load-more back on, which
        // showErrorPageFullScreen turns off.
        changeStyle();
        loadDataFromNet();
    }

    /**
     * 展示网络错误的全屏界面，头部 topbar保留
     */
    final void showErrorPageFullScreen() {
        // The error view sits below the title part, and also below the status spacer when that is
        // visible: a title height of 144 plus a status bar of 72 gives a top margin of 216.
        netErrorLayout = new NetErrorLayout(PaiKeDetailActivity.this, new PaiKeRefreshListener(PaiKeDetailActivity.this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        PrintLog.printDebug(TAG, "---titleHeight == " + pdDetailTitlePart.getLayoutParams().height + "statusHeight :" + CommonUtils.getStatusBarHeight(this));
        if (pkDetailLineBar.getVisibility() == View.VISIBLE) {
            params.topMargin = pdDetailTitlePart.getLayoutParams().height + CommonUtils.getStatusBarHeight(this);
        } else {
            params.topMargin = pdDetailTitlePart.getLayoutParams().height;
        }
        netErrorLayout.setLayoutParams(params);
        pkDeitalLayout.addView(netErrorLayout);
        // With the error shown, the header takes the opaque headColor and both pull gestures are
        // disabled; onScrollChanged leaves these colors alone while the error view stays visible.
        pkDetailLineBar.setBackgroundColor(headColor);
        pdDetailTitlePart.setBackgroundColor(headColor);
        pkDetailTopShare.setOnClickListener(null);
        showLoadingDialog(false);
        xRefreshView.setPullRefreshEnable(false);//不允许下拉
        xRefreshView.setPullLoadEnable(false);//不允许加载更多
    }

    private void loadDataFromNet() {
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("model", "snap");
        postData.put("method", "worksList");
        postData.put("snapId", snapId);
        postData.put("type", type);
        Type worksBeanType = new WorksTypeToken().getType();
        String moduleId = "snapDetailPage";
        // The first argument joins model, method, snapId, module and type into one key, for
        // example "snapworksList" + snapId + "snapDetailPage" + "hot", so each snap and tab gets
        // its own key.
        mDataSource = new ApiRequest<>(postData.get("model") + postData.get("method") + snapId + moduleId + type, false, true,
                postData, PaiKeDetailActivity.this, WorksBean.class, worksBeanType);
        // If the new request already holds items, they are shown at once and the list for the
        // current type is replaced. Only an empty request goes to the network, and its results
        // arrive in listCallBack.
        if (mDataSource.getDataList().size() > 0) {
            if ("hot".equals(type)) {
                hotList = mDataSource.getDataList();
            } else {
                newList = mDataSource.getDataList();
            }
            adapter.setResultList(mDataSource.getDataList());
            adapter.notifyDataSetChanged();
            showLoadingDialog(false);
        } else {
            mDataSource.loadData(listCallBack);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            View contentPart = findViewById(R.id.pkDetail_contentPart);
            /**
             * 标签吸顶的位置：contentPart 的底部 减去 状态栏高度，再减去 100
             */
            searchLayoutTop = contentPart.getBottom()
                    - CommonUtils.getStatusBarHeight(PaiKeDetailActivity.this) - 100;
            Log.e(TAG, "标签位置" + searchLayoutTop);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pkDetail_addButton: // 参加活动
                Log.e(TAG, "参加活动");
                // Checks run in order: offline shows a toast and stops, a fast repeat tap is
                // dropped, and a true from skipLoginPage ends here. Only after all three does
                // checkPermission send the check request.
                if (!CommonUtils.isNetOk(PaiKeDetailActivity.this)) {
                    ToaskShow.showToast(PaiKeDetailActivity.this,
                            "网络已断开，请稍后重试", 0);
                } else {
                    if (CommonUtils.isFastClick())//快速重复按钮处理
                        return;
                    if (CommonUtils.skipLoginPage(PaiKeDetailActivity.this)) {
                        return;
                    }
                    checkPermission();
                }
                break;
            case R.id.pkDetail_xqButton: // 查看详情
                Log.e(TAG, "跳转到拍客活动详情页");
                if (currentSnap == null)//详情还没取到
                    break;
                Intent intent = new Intent(PaiKeDetailActivity.this,
                        AnnouncementDetailsActivity.class);
                intent.putExtra("paike_content", currentSnap.getSnapContent());
                startActivity(intent);
                break;
            case R.id.pkDetail_hotTextView: // 最热列表
                Log.e(TAG, "点击最热列表,切换样式");
                // Picking a tab builds a fresh request for that type, so the grid reloads even
                // when the same tab is tapped again.
                type = "hot";
                showLoadingDialog(true);
                getRecomList();
                break;
            case R.id.pkDetail_newTextView: // 最新列表
                Log.e(TAG, "点击最新列表");
                // Same path as the hot tab, with type "new" selecting the latest works.
                type = "new";
                showLoadingDialog(true);
                getRecomList();
                break;
            case R.id.pkDetail_topBackPart: // 回退
                finish();
                break;
            case R.id.pkDetail_topSharePart:
                // 分享事件
                Log.e(TAG, "FENX分享事件");
                if (currentSnap != null) {
                    // Sharing runs only once the snap detail has arrived; clickShare then lets the
                    // next onActivityResult reach the base class.
                    String desc=" 我正在#示例频道#参加《"+currentSnap.getSnapTitle()+"》，赶快来一起参与吧";
                    super.shareAction(PaiKeDetailActivity.this, pkDeitalLayout,
                            currentSnap.getSnapTitle(),
                            desc,
                            currentSnap.getSnapImg(),
                            currentSnap.getPlatformUrl(), "snapDetailPage");
                    clickShare=true;
                }
                break;
            default:
                break;
        }
    }

    private void changeStyle() {
        if ("hot".equals(type)) {
            // The active tab gets statusColor and a visible underline, while the other gets the
            // plain title color and its underline is removed from layout with GONE.
            pkDetailHotTextView.setTextColor(statusColor);
            pkDetailHotLine.setVisibility(View.VISIBLE);
            pkDetailNewTextView.setTextColor(getResources().getColor(R.color.pkdetail_title_color));
            pkDetailNewLine.setVisibility(View.GONE);
        } else {
            pkDetailNewTextView.setTextColor(statusColor);
            pkDetailNewLine.setVisibility(View.VISIBLE);
            pkDetailHotTextView.setTextColor(getResources().getColor(R.color.pkdetail_title_color));
            pkDetailHotLine.setVisibility(View.GONE);
        }
        // Load-more is switched back on at every tab change.
        xRefreshView.setPullLoadEnable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields from this activity's views; until this call they are null.
        ButterKnife.bind(this);//绑定
    }
    @Override
    public void onScroll(int scrollY) {
        // A view can have only one parent, so the tab is removed from one container before being
        // added to the other. The parent checks limit this to one move per crossing instead of one
        // per scroll event.
        if (pkdetailPaikeTab != null) {
            if (scrollY >= searchLayoutTop) {
                if (pkdetailPaikeTab.getParent() != search01) {
                    search02.removeView(pkdetailPaikeTab);
                    search01.addView(pkdetailPaikeTab);
                    search01.setVisibility(View.VISIBLE);
                }
            } else {
                if (pkdetailPaikeTab.getParent() != search02) {
                    search01.removeView(pkdetailPaikeTab);
                    search02.addView(pkdetailPaikeTab);
                    search01.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 监听滚动的偏移量来变颜色
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // While the full-screen error is up, the opaque header set by showErrorPageFullScreen is
        // kept.
        if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
            PrintLog.printDebug(TAG, "不改变颜色");
        } else {
            // -1 is 0xFFFFFFFF, which gives RGB 255, 255, 255; it becomes black only for a white
            // header.
            int color = -1;
            int endHeadColor = headColor;
            if (Color.parseColor("#ffffff") == headColor) {//终止颜色
                color = Color.BLACK;
                endHeadColor = getResources().getColor(R.color.black_more_half);//当图白边白的时候无法渐变到黑头黑态栏
            }
            int headRgb[] = colorToRgb(headColor);//起始颜色
            int endHeadRgbEnd[] = colorToRgb(endHeadColor);//终止颜色
            int endRgb[] = colorToRgb(color);//底部的正文的颜色
            int alpha = 255;
            // Three ranges of t. At the top (t <= 0) the header is clear, with default icons and
            // no title. Within the cover height alpha grows linearly, so t = 150 with imageHeight
            // 300 gives 0.5 * 255 = 127, and icons and title keep their last state. Past it the
            // header is opaque and the title shows. With imageHeight 0 the middle test fails, so
            // no division by zero occurs.
            if (t <= 0) {
                alpha = 0;
                pkDetailTopBack.setImageResource(R.mipmap.general_back);
                pkDetailTopShare.setImageResource(R.mipmap.bt_dsxq_share);
                titleTextView.setVisibility(View.GONE);
            } else if (t > 0 && t <= imageHeight) {
                float s = (float) t / imageHeight;
                alpha = (int) (s * 255);
            } else {
                alpha = 255;
                // On a white header the alternate icon set is used once the header is opaque.
                if (Color.parseColor("#ffffff") == headColor) {
                    pkDetailTopBack.setImageResource(R.mipmap.general_back2);
                    pkDetailTopShare.setImageResource(R.mipmap.bt_dsxq_share2);
                } else {
                    pkDetailTopBack.setImageResource(R.mipmap.general_back);
                    pkDetailTopShare.setImageResource(R.mipmap.bt_dsxq_share);
                }
                titleTextView.setVisibility(View.VISIBLE);
            }
            setGradualColor(alpha, headRgb,endHeadRgbEnd, endRgb);
        }
    }

    private void setGradualColor(int alpha, int headRgb[], int endHeadRgb[], int endRgb[]) {
        // This local headColor shadows the field. The title part takes the start color and the
        // status spacer the end color, both at the same alpha.
        int headColor = Color.argb(alpha, headRgb[0], headRgb[1], headRgb[2]);
        pdDetailTitlePart.setBackgroundColor(headColor);
        int headEndColor = Color.argb(alpha, endHeadRgb[0], endHeadRgb[1], endHeadRgb[2]);
        pkDetailLineBar.setBackgroundColor(headEndColor);
    }

    /**
     * Drops the alpha channel and returns red, green and blue in that order.
     */
    private int[] colorToRgb(int color) {
        int Rgb[] = new int[3];
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        Rgb[0] = r;
        Rgb[1] = g;
        Rgb[2] = b;
        return Rgb;
    }

    /**
     * Needs loadDataFromNet to have run at least once, since mDataSource is null before then.
     */
    final void refreshData() {
        mDataSource.refreshData(listCallBack);
    }

    final void loadMoreData() {
        mDataSource.loadData(listCallBack);
    }

    /**
     * Clears clickShare so the result of the join flow is not passed to the base class; the check
     * result goes to JoinCheckCallback.
     */
    private void checkPermission() {
        clickShare=false;
        showLoadingDialog(true);
        PrintLog.printDebug(TAG, "判断是否可以参加");
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("model", "snap");
        postData.put("method", "check");
        postData.put("snapId", snapId);
        ApiRequest<Snap> dynamicAsync = new ApiRequest<>(postData, PaiKeDetailActivity.this);
        dynamicAsync.loadData(new JoinCheckCallback(PaiKeDetailActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      PrintLog.printDebug(TAG, "参加活动成功之后刷新列表数据 ");
      // SNAP_ADD_WORK is 0. On success the empty-state layout is hidden, the grid is shown and the
      // current tab is reloaded through refreshData.
      if (Activity.RESULT_OK == resultCode && requestCode == SNAP_ADD_WORK) {//参与成功
          pkDeitalNoContent.setVisibility(View.GONE);//null提示布局
          worksGridView.setVisibility(View.VISIBLE);
          refreshData();
      }
      // The base class sees only results that follow a share, and the flag is reset so later
      // results are not forwarded.
      if (clickShare){
          super.onActivityResult(requestCode, resultCode, data);
          clickShare=false;
      }
    }
}
