/*
 * Builds the home page from an XML layout string and keeps it in step with the checkUpdate
 * request. initData renders any cached layout at once and starts the request; IndexLoadCallback
 * later caches a fresh layout and calls parseXmlAndNode again. parseXmlAndNode maps the XML with
 * XStream into baseBean for each bar's data, and walks the root's child elements with dom4j for
 * their order. Each element name therefore takes the next unused entry from the matching list in
 * baseBean. The bars are added to totalBarLayout with spacer views between them, and
 * isRemoveLoadView shows the scroll view once the completion flags and counters agree. Failures
 * replace the scroll view with a NetErrorLayout inside totalLinearLayout.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ADBar;
import com.ixtalor.qingkcloud.bean.AnnouncementBar;
import com.ixtalor.qingkcloud.bean.BaseBean;
import com.ixtalor.qingkcloud.bean.LayoutBar;
import com.ixtalor.qingkcloud.bean.RecommendBar;
import com.ixtalor.qingkcloud.bean.SearchBar;
import com.ixtalor.qingkcloud.bean.ThemeBar;
import com.ixtalor.qingkcloud.bean.TitleBar;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.basefragement.BaseFragment;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.general.listener.HomePageListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.XstreamUtil;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAdsBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAnnScrollTextViewBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexLayoutBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexRecommendBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexSearchBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.PullToRefreshScrollView;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 首页Fragment
 *
 *      1、传值到HomePageActivity中设置 ThemeBar、TitleBar
 *      2、加载各个子bar
 */
public class IndexFragment extends BaseFragment {
    /**
     * Assigned only by parseXmlAndNode; isRemoveLoadView reads it without a null check, so a parse
     * must have run first.
     */
    private BaseBean baseBean;                     // 首页布局父类Bean
    PullToRefreshScrollView pullToRefreshScrollView;
    /**
     * Reassigned to the current fragment in every onCreateView call.
     */
    public static IndexFragment inStance = null;
    LinearLayout totalLinearLayout;
    /**
     * The layout XML being rendered: taken from the cache in initData, or replaced by
     * IndexLoadCallback just before it calls parseXmlAndNode(true).
     */
    String indexXmlDetail;
    LinearLayout totalBarLayout;
    /**
     * Created in initData; the callbacks read its cache to decide between keeping the current page
     * and showing a retry layout.
     */
    ApiRequest mDataSource;
    HomePageActivity mActivity;

    /**
     * The next five counters track how many elements of one name the current parse has met, so the
     * nth "adBar" element uses the nth ADBar in baseBean; parseXmlAndNode resets them to zero.
     */
    int recommendNum = 0;                          // 标签推荐
    int singleAdBarNum = 0;                        // 单独广告bar
    int adBarNum = 0;                              // 广告bar
    int announceNum = 0;                           // 滚动公告
    int layoutNum = 0;                             // 布局
    /**
     * Compared in isRemoveLoadView with the size of the recommend list; unlike recommendAdNum it
     * is not reset in parseXmlAndNode.
     */
    int recommendCompeleteNum = 0;                 // 推荐内容加载完成 数量
    /**
     * Must equal the combined count of adBar and singleAdBar beans before isRemoveLoadView shows
     * the page.
     */
    int recommendAdNum = 0;                        // 加载广告
    int loadErrorNum = 0;
    /**
     * These three flags start true; this class sets a flag to false when it builds or refreshes a
     * bar of that kind, and isRemoveLoadView needs all three to be true.
     */
    Boolean loadADDataCompelete = true;            // 广告请求是否成功
    Boolean loadAnnunceCompelete = true;           // 滚动公告请求是否成功
    Boolean loadRecommendCompelete = true;         // 标签推荐请求是否成功
    private List<IndexAdsBar> indexAdsBarList = new ArrayList<>();                       // 主界面广告 array
    private List<IndexAnnScrollTextViewBar> indexAnnunceBarList = new ArrayList<>();      // 主界面公告 array
    private List<IndexRecommendBar> indexRecommendBarList = new ArrayList<>();            // 主界面推荐 array
    /**
     * Read by IndexLoadCallback, which skips the examine dialog when the response comes from a
     * refresh.
     */
    Boolean isRefresh = false;                     // 刷新标记
    private ViewGroup root;
    String dataKey = "indexXmlDetail";
    /**
     * Holds the style of the last adBar parsed and is passed to recommend and layout bars built
     * after it. It starts as "1" and is not reset between parses, so a bar can get a style left
     * from an earlier layout.
     */
    private String ad_type = "1";

    public IndexFragment() {
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * 入口
     *
     * @return
     */
    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a HomePageActivity; any other activity throws
        // ClassCastException here.
        mActivity = (HomePageActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreation, so initView and initData run only on
        // the first creation.
        if (root == null) {
            root = (ViewGroup) inflater.inflate(R.layout.fragment_index, container, false);
            initView();
            initData();
        } else {
            // On reuse, the root is detached from its old parent by clearing that parent's views,
            // because Android will not add a view that still has a parent.
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        inStance = this;
        return root;
    }

    public void initView() {
        totalLinearLayout = (LinearLayout) root.findViewById(R.id.indexLayout);
        pullToRefreshScrollView = (PullToRefreshScrollView) root.findViewById(R.id.indexPullToRefreshScrollView);
        // Bars go into the inner layout of the pull-to-refresh view, while error layouts go into
        // totalLinearLayout beside it.
        totalBarLayout = pullToRefreshScrollView.getTotalBarLayout();
        if (CommonUtils.isNetOk(mActivity)) {
            pullToRefreshScrollView.onRefreshComplete();
        }
        // Pull-to-refresh actions go through IndexPullToRefreshListener, which receives this
        // fragment.
        pullToRefreshScrollView.setonRefreshListener(new IndexPullToRefreshListener(this));
    }

    public void initData() {
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("model", "common");
        paraMap.put("method", "checkUpdate");
        paraMap.put("sign", "false");

        // The key "indexXmlDetail" equals dataKey, which IndexLoadCallback uses with CacheStore,
        // so saved layouts are what getCacheData returns on a later start.
        mDataSource = new ApiRequest<>(paraMap, mActivity, "indexXmlDetail", true);
        indexXmlDetail = mDataSource.getCacheData();
        // The request starts before the cache is rendered, so with a cache the page is built
        // twice: now with false, and again with true when a new layout arrives.
        mDataSource.loadData(myLoadListCallBack);           // 请求api接口

        if (indexXmlDetail == null || "".equals(indexXmlDetail.trim())) {
            PrintLog.printError(TAG, "网络请求");
        } else {
            PrintLog.printError(TAG, "拿取缓存");
            parseXmlAndNode(false);
        }
    }

    /**
     * 1、解析xml，得到整体布局
     * 2、调用BaseNode 各个子布局加载数据
     */
    final void parseXmlAndNode(Boolean isNetWorkData) {
        // Clearing the views, the bar lists and the counters first keeps a reparse from
        // duplicating bars or picking beans at stale indexes.
        totalBarLayout.removeAllViews();
        indexAdsBarList.clear();
        indexAnnunceBarList.clear();
        indexRecommendBarList.clear();
        recommendNum = 0;
        recommendAdNum = 0;

        singleAdBarNum = 0;                     // 单独广告bar
        adBarNum = 0;                           // 广告bar
        announceNum = 0;                        // 滚动公告
        layoutNum = 0;                          // 布局
        try {
            // 解析xml,获取对象
            XstreamUtil xstreamUtil = new XstreamUtil(new DomDriver());
            // Unknown elements are ignored, so XML nodes with no field in BaseBean do not make the
            // mapping fail.
            xstreamUtil.ignoreUnknownElements();
            xstreamUtil.processAnnotations(BaseBean.class);
            baseBean = (BaseBean) xstreamUtil.fromXML(indexXmlDetail);
            // 使用dom4j 获取各个子节点
            Document doc = null;
            try {
                // If this parse fails, doc stays null and getRootElement below throws a
                // NullPointerException, which the outer catch turns into the error layout.
                doc = DocumentHelper.parseText(indexXmlDetail); // 将字符串转为XML
            } catch (Exception e) {
                e.printStackTrace();
                PrintLog.printError(TAG, "解析xml失败：" + e.getMessage());
            }
            Element rootElt = doc.getRootElement(); // 获取根节点
            List layout = rootElt.elements();  // 获取根节点下所有节点

            // 遍历各个节点
            Iterator it = layout.iterator();
            while (it.hasNext()) {
                Element node = (Element) it.next();    // 获取某个子节点对象
                String nodeName = node.getName();      // 子节点的名称
                // Element order decides view order: for example, adBar, recommendcontent, adBar
                // builds the first ad, the first recommend bar, then the second ad.
                nodeLayout(nodeName, isNetWorkData);
            }
        } catch (Exception e) {
            // On any failure the cache is emptied so the broken XML is not rendered again; the
            // scroll view is hidden and a retry layout takes its place.
            NetErrorLayout netErrorLayout = new NetErrorLayout(mActivity, new LayoutErrorRefreshListener(this));
            mDataSource.setCacheData("");
            pullToRefreshScrollView.setVisibility(View.GONE);
            totalLinearLayout.addView(netErrorLayout);
            PrintLog.printError(TAG, "Exception:" + e.getMessage());
        }

        // The loading dialog is closed after every parse, whether it succeeded or failed.
        mActivity.showLoadingDialog(false);

    }

    /**
     * 1、获取单个bar并加载
     *
     * @param nodeName
     * @param isNetWorkData
     */
    private void nodeLayout(String nodeName, Boolean isNetWorkData) {
        // Element names not listed here are skipped, but the counters of the listed names still
        // advance only for their own names.
        switch (nodeName) {
            case "themeBar":                                 // 布局themeBar
                setThemeBar(baseBean.getThemeBar());
                break;

            case "titleBar":                                 // 布局titleBar
                PrintLog.printError("node", "布局titleBar");
                setTitleBar(baseBean.getTitleBar());
                break;
            case "stationSearch":                            // 布局stationSearch
                setSearchBar(baseBean.getStationSearch());
                break;
            case "adBar":                                    // 布局adBar
                PrintLog.printError("node", "布局adBar");
                List<ADBar> adBarList = baseBean.getAdBarList();
                // size >= n + 1 checks that index n exists. The counter advances even when it does
                // not: with three adBar elements and two ADBar beans, the third element builds
                // nothing.
                if (adBarList.size() >= adBarNum + 1) {
                    ADBar adBar = adBarList.get(adBarNum);
                    // ad_type is updated before the bar is built, so recommend and layout bars
                    // that come later in the XML get this style.
                    ad_type = adBar.getStyle();
                    adBar.setSingleAd(false);
                    setAdBar(adBar, isNetWorkData);
                }
                adBarNum++;
                break;
            case "singleAdBar":                              // 广告布局
                PrintLog.printError("node", "布局单个adBar");
                List<ADBar> singleAdBarList = baseBean.getSingleAdBarList();
                if (singleAdBarList.size() >= singleAdBarNum + 1) {
                    ADBar singleAdBar = singleAdBarList.get(singleAdBarNum);
                    singleAdBar.setSingleAd(true);
                    setAdBar(singleAdBar, isNetWorkData);
                }
                singleAdBarNum++;
                break;
            case "recommendcontent":                         // 布局recommendcontent
                // This flag drops to false even when no bean exists for this element, and then
                // nothing built here resets it.
                loadRecommendCompelete = false;
                List<RecommendBar> recommendBarList = baseBean.getRecommendList();
                if (recommendBarList.size() >= recommendNum + 1) {
                    RecommendBar recommendBar = recommendBarList.get(recommendNum);
                    setRecommendBar(recommendBar, isNetWorkData, ad_type);
                    PrintLog.printError("node", "布局recommendBar类型：" + recommendBar.getTitle());
                }
                recommendNum++;
                break;
            case "announcementBar":                          // 布局announcementBar
                loadAnnunceCompelete = false;
                List<AnnouncementBar> announcementBarList = baseBean.getAnnouncementBarList();
                if (announcementBarList.size() >= announceNum + 1) {
                    AnnouncementBar announcementBar = announcementBarList.get(announceNum);
                    setAnnounceBar(announcementBar, isNetWorkData);
                }
                announceNum++;
                break;
            case "layoutBar":                                // 布局layoutBar
                List<LayoutBar> layoutBarList = baseBean.getLayoutBarList();
                if (layoutBarList.size() >= layoutNum + 1) {
                    LayoutBar layoutBar = layoutBarList.get(layoutNum);
                    setLayoutBar(layoutBar);
                }
                layoutNum++;
                break;
        }


    }

    /**
     * 设置ThemeBar
     */
    private void setThemeBar(ThemeBar themeBar) {
        // Goes through the activity's static instance rather than mActivity.
        HomePageActivity.homePageActivityInstance.setThemeBar(themeBar);
    }

    /**
     * 设置titleBar
     */
    private void setTitleBar(TitleBar titleBar) {
        HomePageActivity.homePageActivityInstance.setTitleBar(titleBar);
    }


    /**
     * 布局搜索bar
     *
     * @param searchBar
     */
    private void setSearchBar(SearchBar searchBar) {
        IndexSearchBar indexSearchBar = new IndexSearchBar(mActivity);
        totalBarLayout.addView(indexSearchBar);
        // The spacer height comes from the bean's bottom margin; see addButtomView for which
        // values add a view.
        addButtomView(searchBar.getBottomMargin());       // 添加bottomMargin
    }

    /**
     * 布局ADbar
     *
     * @param adBar
     */
    private void setAdBar(ADBar adBar, Boolean isNetWorkData) {
        try {
            // The flag is lowered before the bar is built, so the page waits for this bar's
            // completion callback.
            loadADDataCompelete = false;
            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            IndexAdsBar indexAdsBar = new IndexAdsBar(mActivity, adBar, homePageCompeleteBack, isNetWorkData);
            int height = 0;
            if (adBar.getSingleAd()) {                   // 单独广告
                // Height is derived from screen width: at 1080 px a single ad gets (1080 - 20) /
                // 2.91 = 364 px, and a normal ad gets 1080 / 2.16 = 500 px.
                height = (int) ((wm.getDefaultDisplay().getWidth() - 20) / 2.91);    // 单独广告  按照2.91比例
            } else {
                height = (int) (wm.getDefaultDisplay().getWidth() / 2.16);          // 获取ad_bar的比例 2.16
                ad_type = adBar.getStyle();
            }
            PrintLog.printError("HomePageActivity:", adBar.getWidthheight() + "indexAdsBar的高度:" + height);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            // A bar with no ad data is hidden but still added and tracked, so refreshBarData still
            // reaches it.
            if (indexAdsBar.getDataSourceAdList() == null || indexAdsBar.getDataSourceAdList().size() == 0) {   // 无广告数据
                indexAdsBar.setVisibility(View.GONE);
            } else {
                indexAdsBar.setVisibility(View.VISIBLE);
            }
            totalBarLayout.addView(indexAdsBar, layoutParams);
            indexAdsBarList.add(indexAdsBar);
        } catch (Exception e) {
            e.printStackTrace();
            PrintLog.printError(TAG, "setAdBar失败：" + e.getMessage());
        }
        // The spacer is added even when the bar could not be built, because it sits outside the
        // try block.
        addButtomView(adBar.getBottomMargin());       // 添加bottomMargin
    }

    /**
     * 布局滚动公告
     *
     * @param announcementBar
     */
    private void setAnnounceBar(AnnouncementBar announcementBar, Boolean isNetWorkData) {
        loadAnnunceCompelete = false;
        try {
            // The bar reports completion through homePageCompeleteBack and is tracked for
            // refreshBarData.
            IndexAnnScrollTextViewBar indexAnnScrollTextViewBar = new IndexAnnScrollTextViewBar(mActivity, announcementBar, homePageCompeleteBack, isNetWorkData);
            totalBarLayout.addView(indexAnnScrollTextViewBar);
            indexAnnunceBarList.add(indexAnnScrollTextViewBar);
        } catch (Exception e) {
            e.printStackTrace();
            PrintLog.printError(TAG, "setAnnounceBar失败：" + e.getMessage());
        }
        addButtomView(announcementBar.getBottomMargin());       // 添加bottomMargin
    }

    /**
     * 布局标签推荐
     *
     * @param recommendBar
     */
    private void setRecommendBar(RecommendBar recommendBar, Boolean isNetWorkData, String ad_type) {
        loadRecommendCompelete = false;
        try {
            // Receives the ad_type left by the last adBar parsed before this element.
            IndexRecommendBar indexRecommendBar = new IndexRecommendBar(mActivity, recommendBar, homePageCompeleteBack, isNetWorkData, ad_type);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            totalBarLayout.addView(indexRecommendBar, layoutParams);
            indexRecommendBarList.add(indexRecommendBar);
        } catch (Exception e) {
            PrintLog.printError(TAG, "setRecommendBar失败：" + e.getMessage());
        }
        addButtomView(recommendBar.getBottomMargin());       // 添加bottomMargin
    }

    /**
     * 布局layoutBar
     *
     * @param layoutBar
     */
    private void setLayoutBar(LayoutBar layoutBar) {
        // This bar is not tracked in any list, so refreshBarData does not reload it, and it takes
        // no completion callback.
        IndexLayoutBar indexLayoutBars = new IndexLayoutBar(mActivity, layoutBar, ad_type);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        totalBarLayout.addView(indexLayoutBars, layoutParams);
        addButtomView(layoutBar.getBottomMargin());       // 添加bottomMargin
    }

    /**
     * 添加间隔view   含"-"的负值就不加
     */
    private void addButtomView(String margin) {
        // For example, "10" adds a spacer 10 dp tall, "-5" adds nothing, and "abc" throws
        // NumberFormatException, which the catch logs.
        if (null != margin && !"".equals(margin)) {
            try {
                if (!margin.contains("-")) {
                    LinearLayout buttomLayout = new LinearLayout(mActivity);
                    buttomLayout.setBackgroundColor(Color.parseColor("#efeff4"));
                    LinearLayout.LayoutParams indexAnnScrollTextViewBarParame = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    indexAnnScrollTextViewBarParame.height = CommonUtils.dip2px(mActivity, Integer.parseInt(margin));
                    totalBarLayout.addView(buttomLayout, indexAnnScrollTextViewBarParame);
                }
            } catch (Exception e) {
                PrintLog.printError(TAG, "addButtomView失败：" + e.getMessage());
            }
        }
    }

    /**
     * 判断 各个界面是否加载完成； 是否需要移除加载页面
     */
    final void isRemoveLoadView() {
        // recommend_result stays false when the recommend list is null, and then this method never
        // shows the page.
        Boolean recommend_result = false;
        if (baseBean.getRecommendList() != null) {
            recommend_result = recommendCompeleteNum == baseBean.getRecommendList().size() ? true : false;
        }
        Boolean compelete_resuls = true;
        int adSize = 0;           // 布局的广告个数
        // Example: two adBar beans and one singleAdBar bean give adSize 3, so recommendAdNum must
        // reach 3.
        if (baseBean.getAdBarList() != null) adSize = adSize + baseBean.getAdBarList().size();
        if (baseBean.getSingleAdBarList() != null) adSize = adSize + baseBean.getSingleAdBarList().size();
        if (adSize == recommendAdNum) {      // 布局的广告个数 = 请求的广告个数
            compelete_resuls = true;
        } else {
            compelete_resuls = false;
        }

        // All five conditions must hold at once; callers can run this after each bar finishes, and
        // only the last one completes the page.
        if (loadADDataCompelete == true && loadAnnunceCompelete == true && loadRecommendCompelete == true
                && recommend_result == true && compelete_resuls == true) {
            PrintLog.printError(TAG, "加载完成 刷新成功。。。");
            pullToRefreshScrollView.setVisibility(View.VISIBLE);
            pullToRefreshScrollView.onRefreshComplete();
            pullToRefreshScrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * 刷新数据
     */
    void refreshBarData() {
        // 広告刷新
        if (indexAdsBarList != null && indexAdsBarList.size() > 0) {
            // A flag is lowered only when at least one bar of that kind exists, so a kind absent
            // from the layout cannot block completion.
            loadADDataCompelete = false;
            for (IndexAdsBar adsBar : indexAdsBarList) {
                adsBar.refreshData();
            }
        }
        // 滚动公告刷新
        if (indexAnnunceBarList != null && indexAnnunceBarList.size() > 0) {
            loadAnnunceCompelete = false;
            for (IndexAnnScrollTextViewBar annunceBar : indexAnnunceBarList) {
                annunceBar.refreshData();
            }
        }
        // 标签推荐刷新
        if (indexRecommendBarList != null && indexRecommendBarList.size() > 0) {
            loadRecommendCompelete = false;
            for (IndexRecommendBar recommendBar : indexRecommendBarList) {
                recommendBar.refreshData();
            }
        }
    }

    /**
     * 测试版 dialog
     */
    final void testPeriodEnd() {
        mActivity.showLoadingDialog(false);
        TextView tv = new TextView(mActivity);
        tv.setText("测试版已过期，无法使用");
        tv.setPadding(10, 30, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        // The dialog cannot be cancelled, so the user can only leave it through the button or key
        // listener, which both receive this fragment.
        CommonUtils.getBuilder(mActivity).setView(tv).setCancelable(false).setPositiveButton("我知道了", new TestPeriodClickListener(this)).setOnKeyListener(new TestPeriodKeyListener(this)).show();
    }

    /**
     * APP停止服务
     *
     */
    final void appHasStop() {
        mActivity.showLoadingDialog(false);
        // The theme is replaced with fixed colors and the title bar is removed. The stop layout
        // gets a null listener, so it has no retry action.
        ThemeBar themeBar = new ThemeBar();
        themeBar.setThemeColor("#000000");
        themeBar.setHeaderColor("#ffffff");
        HomePageActivity.homePageActivityInstance.setThemeBar(themeBar);

        NetErrorLayout netErrorLayout = new NetErrorLayout(mActivity, null);
        netErrorLayout.setAPPStop();
        pullToRefreshScrollView.setVisibility(View.GONE);
        totalLinearLayout.addView(netErrorLayout);
        HomePageActivity.homePageActivityInstance.removeTitleBar();
    }

    /**
     * CheckUpdateBean is null
     */
    final void checkUpdateBeanException() {
        mActivity.showLoadingDialog(false);
        // With a cached layout the cached XML is parsed again; without one, a retry layout
        // replaces the scroll view.
        pullToRefreshScrollView.onRefreshNoNet();
        if (mDataSource.getCacheData() == null || "".equals(mDataSource.getCacheData())) {
            NetErrorLayout netErrorLayout = new NetErrorLayout(mActivity, new CheckUpdateErrorRefreshListener(this));
            pullToRefreshScrollView.setVisibility(View.GONE);
            totalLinearLayout.addView(netErrorLayout);
        } else {
            parseXmlAndNode(true);
        }
    }

    /**
     * 请求api接口回调
     */
    DataCallBack myLoadListCallBack = new IndexLoadCallback(this);

    /**
     * bar加载完成回调
     */
    private HomePageListener homePageCompeleteBack = new IndexFragmentListener(this);



}
