/*
 * Drives a paged, filterable list screen in which each channel category gets its own ViewPager
 * page. setChannelList fetches the categories, from cache first and then from the network.
 * setPageList inflates one page per category, and addAdLayout optionally loads an ad header before
 * loadListDatas calls setListData. setListData builds the adapter and data source for the current
 * page and installs the pull-to-refresh handlers. callBackListener applies the results to the
 * adapter and the pager state. The fields gridView, xRefreshView, adapter and dataSource always
 * refer to the visible page and are reassigned on each page switch. paramsBean must be set before
 * setPageList or loadListDatas runs.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ADBar;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.NewProgramBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.baseadpater.ChannelRecylerAdapter;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.general.baseadpater.PureTextAdapter;
import com.ixtalor.qingkcloud.general.baseadpater.SinglePicAdapter;
import com.ixtalor.qingkcloud.general.baseadpater.ThirdPicAdapter;
import com.ixtalor.qingkcloud.general.baseadpater.TwoPicAdapter;
import com.ixtalor.qingkcloud.general.commonview.HeaderGridView;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.general.listener.ChangeChannelListener;
import com.ixtalor.qingkcloud.general.listener.ItemLongClickListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAdsBar;
import com.ixtalor.qingkcloud.mvc.paike.adapter.SnapAdapter;
import com.ixtalor.qingkcloud.mvc.website.adapter.WebsiteAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public abstract class BaseListActivity<T> extends BaseActivity {
    private static final String TAG = "BaseListActivity";

    /**
     * This is replaced on every setListData call, so it always belongs to the page that was built
     * most recently.
     */
    IPullToRefreshListAdapter<T> adapter;
    /**
     * 0 means a pull-down refresh, and 1 means a load-more or a first load with an empty cache.
     * loadList and systemError branch on this value.
     */
    int refreshOrMore;
    public XRefreshView xRefreshView;
    /**
     * isHaveCache is false while a network request started by refresh or an initial load is
     * pending, and loadList sets it back to true. systemError shows the error layout only while it
     * is false. requestChannelData leaves isChannelCache false before each channel request.
     */
    Boolean isHaveCache = true, isChannelCache = true;


    /**
     * Holds the channel-category request map. setChannelList stores it, and the retry handlers
     * reuse it.
     */
    Map<String, String> request_params;
    ChannelRecylerAdapter channelAdapter;
    public String channel_TypeId;
    @Bind(R.id.channel_listView)
    public RecyclerView channleView;
    public T pojo;
    /**
     * Recreated by each setListData call. Its getDataList and getTotalCount decide paging,
     * empty-state handling and click validity.
     */
    ApiRequest<T> dataSource;
    ListParamsBean paramsBean;
    public HeaderGridView gridView;
    Type type;
    String pageType;
    @Bind(R.id.baseListLayout)
    RelativeLayout baseListLayout;
    @Bind(R.id.fengexian)
    View lineView;
    ItemLongClickListener longClickListener;
    private String componentId;
    /**
     * When true, setListData skips the cached rows and schedules a refresh. systemError also then
     * treats the page as needing the error layout even when rows exist.
     */
    public boolean isNeedRefresh = false;
    /**
     * Gate for load-more. onLoadMore clears it and loadList, systemError or retLoad sets it again,
     * so at most one load-more runs at a time.
     */
    boolean allowLoad = true;

    //广告样式，默认为1
    private String ad_style = "1";
    /**
     * Set from the ad header's presence and passed to ThirdPicAdapter, so three-column rows know
     * whether a header sits above them.
     */
    private boolean isShowAd = false;
    /**
     * Passed to IndexAdsBar. onPageSelected sets it to false, so ads requested after the user
     * switches pages get false.
     */
    boolean loadAdData = true;
    /**
     * The last column count chosen in setListData. showNoContent forces one column, so refresh
     * restores this value before reloading.
     */
    int columnCount = 1;
    boolean isNoContent = false;
    /**
     * 列表数据的回调
     */
    DataCallBack<T> callBackListener = new DataCallBack<T>() {
        //返回数据
        @Override
        public void loadList(List<T> list) {
            // Each call replaces the adapter's whole result list. The size is then compared with
            // getTotalCount, so it is treated as all rows loaded so far.
            PrintLog.printError("BaseList", "列表加载数据callBack回调" + list.size());

            showLoadingDialog(false);
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore();
            adapter.setResultList(list);
            adapter.notifyDataSetChanged();

            // Refresh path. For example, with a total of 45, 20 rows keep load-more and auto-load
            // on, while 45 rows mark loading complete and disable pulling up.
            if (refreshOrMore == 0) {
                if (list.size() == 0) {
                    showNoContent();
                } else {
                    showListContent();
                }

                if (list.size() >= dataSource.getTotalCount()) {
                    adapter.setIsHaveMore(false);
                    xRefreshView.setPullLoadEnable(false);
                    xRefreshView.setAutoLoadMore(false);
                    xRefreshView.setLoadComplete(true);
                } else {
                    adapter.setIsHaveMore(true);
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.setPullLoadEnable(true);
                    xRefreshView.setAutoLoadMore(true);
                }
            } else {
                PrintLog.printError("test", "---执行 onMore方法了 。。。" + list.size());
                // On the load-more path, the placeholder appears only when both the server total
                // and the returned list are zero.
                if (dataSource.getTotalCount() == 0 && list.size() == 0) {

                    showNoContent();
                } else {
                    showListContent();
                }

                PrintLog.printError(TAG, "当前列表长度：" + list.size() + ">>>>>>总长度：" + dataSource.getTotalCount());
                // The two branches differ when more rows remain. The cached branch also resets
                // setLoadComplete(false), and the non-cached branch leaves the complete flag
                // alone. When no more rows remain, only the cached branch turns off auto-load.
                if (!isHaveCache) {
                    if (list.size() >= dataSource.getTotalCount()) {
                        xRefreshView.setPullLoadEnable(false);
                        xRefreshView.setLoadComplete(true);
                        adapter.setIsHaveMore(false);
                    } else {
                        xRefreshView.setPullLoadEnable(true);
                        xRefreshView.setAutoLoadMore(true);
                        adapter.setIsHaveMore(true);
                    }
                } else {
                    if (list.size() >= dataSource.getTotalCount()) {
                        xRefreshView.setPullLoadEnable(false);
                        xRefreshView.setLoadComplete(true);
                        xRefreshView.setAutoLoadMore(false);
                        adapter.setIsHaveMore(false);
                    } else {
                        xRefreshView.setLoadComplete(false);
                        xRefreshView.setPullLoadEnable(true);
                        xRefreshView.setAutoLoadMore(true);
                        adapter.setIsHaveMore(true);
                    }
                }
            }
            // Once any result has arrived, later failures no longer replace the screen with the
            // error layout.
            isHaveCache = true;
            allowLoad = true;
        }

        //网络出现异常
        @Override
        public void systemError(Request request, String errorInfo, Exception e) {
            showLoadingDialog(false, baseListLayout);
            PrintLog.printError(TAG, "请求失败 errorInfo :" + errorInfo + e.getMessage());
            e.printStackTrace();
            // The stop call must match the gesture that started the request, or the header or
            // footer stays in its loading state.
            if (refreshOrMore == 0) {
                xRefreshView.netErrorStopRefresh();
            } else {
                xRefreshView.netErrorStopLoad();
            }
            // The failed request is over, so the next gesture can start another one.
            allowLoad = true;
            // The error layout is added only when nothing is shown (or a refresh is forced) and
            // the failed request did not follow cached rows.
            if (dataSource.getDataList().size() <= 0 || isNeedRefresh) {

                if (!isHaveCache) {
                    NetErrorLayout netErrorLayout = new NetErrorLayout(BaseListActivity.this, new RefreshListener() {
                        @Override
                        public void refresh() {
                            showLoadingDialog(true);

                            // The channel list came from the network, so retrying has to run the
                            // ad and list setup again, not just re-issue the data request. Without
                            // an ad header that setup sends the list request itself; with one it
                            // sends none, and the retry repeats the same kind of request (refresh
                            // or load-more) that failed.
                            if (!isChannelCache && request_params != null && gridView.getHeaderViewCount() <= 0) {
                                addAdLayout();
                            } else if (refreshOrMore == 0) {
                                dataSource.refreshData(callBackListener);
                            } else {
                                dataSource.loadData(callBackListener);
                            }
                        }
                    });
                    // baseListLayout can be null once the binder's unbind has cleared it.
                    if (baseListLayout != null) {
                        baseListLayout.addView(netErrorLayout);
                    }
                }
                showLoadingDialog(false);
            }
        }

        @Override
        public void retLoad(String reLoad) {
            showLoadingDialog(false);
            allowLoad = true;
            PrintLog.printDebug(TAG, "reLoad code:" + reLoad);
        }

        @Override
        public void loadString(String string) {
            PrintLog.printError(TAG, "loadString string:" + string);
        }
    };

    private ChangeChannelListener changeChannelListener;

    /**
     * The listener is called from onPageSelected only when a concrete category id is chosen, and
     * channel_TypeId is updated just before the call.
     */
    public void setChangeChannelListener(ChangeChannelListener changeChannelListener) {
        this.changeChannelListener = changeChannelListener;
    }


    //************************************ViewPager initView部分***************************************
    /**
     * viewPager页面的列表
     */
    List<View> viewList = new ArrayList<View>();
    @Bind(R.id.baseList_viewPager)
    ViewPager viewPager;
    /**
     * viewPager适配器
     */
    private ViewPagerAdapter viewPageAdapter;
    /**
     * 自定义viewPager的adapter
     */
    private class ViewPagerAdapter extends PagerAdapter {
        /**
         * Pages are inflated once and reused. instantiateItem re-adds the same View that
         * destroyItem removed, so isViewFromObject can compare by identity.
         */
        private List<View> viewList = new ArrayList<View>();
        public ViewPagerAdapter(List<View> views) {
            this.viewList = views;
        }
        private View mCurrentView;
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View child = viewList.get(position);
            container.removeView(child);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mCurrentView = (View) object;
        }
    }

    private String adView;

    @Override
    protected int getLayoutId() {
        return R.layout.list_baselayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @Bind field through BaseListActivity$$ViewBinder. Code that touches
        // baseListLayout, lineView, viewPager or channleView relies on this binding.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "BaseDetailActivity";
    }


    @Override
    public void onClick(View v) {
    }


    @Override
    public void initView() {
        AutoUtils.autoSize(baseListLayout);
        PrintLog.printError(TAG, "实例化控件, 设置组件的基本属性 ");
        String title_name = getIntent().getStringExtra("targetName");
        componentId = getIntent().getStringExtra("componentId");

        if (mCenterTitleView != null && title_name != null) {
            mCenterTitleView.setText(title_name);
        }
        // If the extra is absent this becomes null, and getAdsList then falls back to style "1".
        ad_style = getIntent().getStringExtra("ad_style");
        adView = getIntent().getStringExtra("adView");
        PrintLog.printDebug(TAG, "是否显示广告位：--adView :==" + adView);

        serachButton.setVisibility(View.VISIBLE);
        userInfoButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        feedBackButton.setVisibility(View.GONE);

        lineView.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        channleView.setLayoutManager(linearLayoutManager);

        AutoUtils.autoSize(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Ignores positions without a matching page or category. For example, an empty
                // category list still yields one page but zero channel entries, so any selection
                // returns here.
                if (position >= viewList.size() || position >= channelAdapter.getDataList().size()) {
                    return;
                }
                if (CommonUtils.isNetOk(BaseListActivity.this))
                    showLoadingDialog(true);

                // Repoints the shared fields to the selected page's views, so callbacks and
                // refresh handlers act on that page from now on.
                RelativeLayout listPageLayout = (RelativeLayout) viewList.get(position);
                gridView = (HeaderGridView) listPageLayout.findViewById(R.id.baseListView);
                xRefreshView = (XRefreshView) listPageLayout.findViewById(R.id.basepullLayout);
                setXrefreshView();

                // Posted so the work runs after the page-change callback returns. changeSelect
                // both highlights the tab and returns that entry's category id.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        String typeId = channelAdapter.changeSelect(position);

                        Map<String, String> map = paramsBean.getDataMap();
                        // "-1" is the id of the "全 部" entry that is prepended to the category
                        // list. Choosing it removes the programTypeId filter instead of setting
                        // one.
                        if (!CommonUtils.isEmpty(typeId) && !"-1".equals(typeId)) {
                            map.put("programTypeId", typeId);
                            if (changeChannelListener != null) { channel_TypeId = typeId; changeChannelListener.onChannelChanged(); }
                        } else map.remove("programTypeId");
                        loadAdData = false;
                        pageType = paramsBean.getPageType();
                        // Rebuilds the list for this page. The changed programTypeId is part of
                        // the cache key, so each category gets its own cached data.
                        setListData(paramsBean.getModeType(), pageType, paramsBean.getKeyList(), map,
                                paramsBean.getClazz(), paramsBean.getmType(), paramsBean.getChannelId());
                    }
                });

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }


    /**
     * Each page has its own XRefreshView. This is re-run whenever xRefreshView is reassigned, so
     * the new view starts with the same pull settings.
     */
    final void setXrefreshView() {
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPinnedTime(500);
        xRefreshView.setMoveForHorizontal(false);
    }


    /**
     * 获取广告列表信息
     */
    public void getAdsList() {
        ADBar adBar = new ADBar();
        adBar.setPosition(componentId);
        adBar.setSingleAd(false);
        if (CommonUtils.isEmpty(ad_style))
            adBar.setStyle("1");
        else
            adBar.setStyle(ad_style);
        adBar.setWidthheight("2.13");
        new IndexAdsBar(this, adBar, null, loadAdData,
                new BaseAd() {
                    @Override
                    public void Callback() {
                        // adapter is null until setListData has run once, which is the case on the
                        // first page.
                        if (adapter != null)
                            adapter.setIsHaveAd(true);

                        isShowAd = true;
                        lineView.setVisibility(View.GONE);

                        pageType = paramsBean.getPageType();
                        loadListDatas();

                    }

                    @Override
                    public void noCallback() {
                        pageType = paramsBean.getPageType();
                        loadListDatas();
                    }
                });
    }


    /**
     * 数据请求参数
     */
    public void setListData(String modeType, final String pageType, final List<String> keyList, Map<String, String> map, Class clazz, Type type, String channelId) {
        if (!CommonUtils.isEmpty(componentId))
            map.put("componentId", componentId);

        // An existing header means an ad was added, and the separator line is shown only when
        // there is no ad.
        if (gridView.getHeaderViewCount() > 0) {
            isShowAd = true;
            lineView.setVisibility(View.GONE);
        } else {
            isShowAd = false;
            lineView.setVisibility(View.VISIBLE);
        }

        // modeType picks both the column count and the adapter class. The pageType checks below
        // can then override that choice.
        if ("Default".equals(modeType)) {
            columnCount = 1;
            gridView.setNumColumns(1);
            adapter = new SinglePicAdapter<T>(this, pageType);
            adapter.setListPage(true);
        } else if ("Double".equals(modeType)) {
            columnCount = 2;
            gridView.setNumColumns(2);
            gridView.setHorizontalSpacing(CommonUtils.dip2px(this, 7));

            adapter = new TwoPicAdapter<T>(this, pageType, gridView);
            adapter.setListPage(true);
        } else if ("Three".equals(modeType)) {
            columnCount = 3;
            gridView.setNumColumns(3);
            gridView.setHorizontalSpacing(CommonUtils.dip2px(this, 7));

            adapter = new ThirdPicAdapter<T>(this, pageType, gridView, isShowAd);
            adapter.setListPage(true);
        } else if ("PureText".equals(modeType)) {
            columnCount = 1;
            gridView.setNumColumns(1);
            adapter = new PureTextAdapter<T>(this, pageType);
            adapter.setListPage(true);
        }

        // These two page types replace whatever adapter modeType chose. webSite uses three padded
        // columns, and snapListPage uses one column with reset margins.
        if (pageType.equals("webSite")) {
            columnCount = 3;
            gridView.setNumColumns(3);//设置3列
            int padding = CommonUtils.dip2px(this, 7);
            gridView.setHorizontalSpacing(padding);
            gridView.setPadding(padding, 0, padding, 0);
            adapter = new WebsiteAdapter<T>(this);
        } else if ("snapListPage".equals(pageType)) {
            gridView.setNumColumns(1);
            setMargins();

            adapter = new SnapAdapter(this);
        }
        adapter.setKeyList(keyList);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position is checked against the data source. For example, with 20 rows,
                // position 20 or higher only shows the toast.
                if (position < 0 || position > dataSource.getDataList().size() - 1) {
                    showMsg("数据有误，请下拉刷新后重试！", Toast.LENGTH_SHORT);
                    return;
                } else {
                    //不为尾部更新数据,和空白状态的情况下,点击才有数据返回
                    if (pageType != null && (!pageType.equals("lotteryListPage") && !pageType.equals("snapListPage"))) {
                        if (dataSource.getDataList().get(position) instanceof NewProgramBean) {
                            if (!((NewProgramBean) dataSource.getDataList().get(position)).getDataType().equals("more") && CommonUtils.isNetOk(BaseListActivity.this)) {
                                skipToDetailAty(view, position, pageType);
                            }
                        } else
                            skipToDetailAty(view, position, pageType);
                    } else {
                        loadListDatas();
                    }
                }
            }
        });

        //长按事件
        if ("myCampaignListPage".equals(pageType) || "myGiftPage".equals(pageType) || "myCollectPage".equals(pageType)) {
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    showDeleteDialog(pageType, position);
                    return true;
                }
            });
        }

        // The cache key joins model, method, pageType, channelId, programTypeId, componentId and
        // the stored customer id. A different category, component or user therefore reads a
        // separate cache, and a missing map value appears as "null" in the key.
        dataSource = new ApiRequest<>(map.get("model") + map.get("method") + pageType + channelId + map.get("programTypeId") + componentId + SharedPreUtils.getPreStringInfo(this, "user_customerId"), true, true, map,
                BaseListActivity.this, clazz, type);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                //下拉刷新时重新请求列表数据
                if (CommonUtils.isNetOk(BaseListActivity.this)) {
                    showLoadingDialog(true);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            gridView.setNumColumns(columnCount);
                            refreshOrMore = 0;
                            // Marks the request as a network one, so a failure with no rows shows
                            // the error layout.
                            isHaveCache = false;
                            dataSource.refreshData(callBackListener);
                        }
                    });
                } else {
                    xRefreshView.stopRefresh();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                if (CommonUtils.isNetOk(BaseListActivity.this)) {
                    if (allowLoad) {
                        allowLoad = false;

                        refreshOrMore = 1;
                        dataSource.loadData(callBackListener);//more

                    } else
                        xRefreshView.stopLoadMore();
                } else {
                    xRefreshView.stopLoadMore();
                }
            }

        });

        //刷新
        if (isNeedRefresh) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gridView.setNumColumns(columnCount);
                    refreshOrMore = 0;
                    isHaveCache = false;
                    if (xRefreshView != null)
                        dataSource.refreshData(callBackListener);
                }
            }, 200);
        } else {
            // An empty cache is loaded through loadData with refreshOrMore 1, so loadList handles
            // it on the load-more path.
            if (dataSource.getDataList().size() == 0) {
                refreshOrMore = 1;
                isHaveCache = false;

                dataSource.loadData(callBackListener);
            } else {
                // Cached rows are shown at once and paging is set from them. For example, 20 of 45
                // cached rows leave load-more enabled.
                isHaveCache = true;
                showLoadingDialog(false);
                PrintLog.printError("BaselIstActivity", "当前长度 ：" + dataSource.getDataList().size() + "\n 总长度：" + dataSource.getTotalCount());
                if (dataSource.getDataList().size() >= dataSource.getTotalCount()) {
                    adapter.setIsHaveMore(false);
                    xRefreshView.setPullLoadEnable(false);
                    xRefreshView.setAutoLoadMore(false);
                    xRefreshView.setLoadComplete(true);
                } else {
                    adapter.setIsHaveMore(true);
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.setPullLoadEnable(true);
                    xRefreshView.setAutoLoadMore(true);
                }

                adapter.setResultList(dataSource.getDataList());
                adapter.notifyDataSetChanged();
                // Resets the flags so the expiry refresh below is handled as a refresh, and a
                // failure can show the error layout.
                refreshOrMore = 0;
                isHaveCache = false;
                // Expired cache is kept on screen. Offline, only the refresh indicator is stopped;
                // online, a refresh follows after 200 ms.
                if (dataSource.isDataExpired()) {
                    PrintLog.printDebug(TAG, "--数据已过去。。");
                    if (!CommonUtils.isNetOk(BaseListActivity.this))
                        xRefreshView.netErrorStopRefresh();
                    else
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dataSource.refreshData(callBackListener);//刷新缓存
                            }
                        }, 200);//延迟 200 毫秒刷新
                }

            }
        }
    }


    /**
     * A null paramsBean keeps the one stored earlier, which setPageList later needs.
     */
    public void setChannelList(Map<String, String> map, Type type, String pageType, ListParamsBean paramsBean) {
        if (CommonUtils.isNetOk(BaseListActivity.this))
            showLoadingDialog(true);
        if (paramsBean != null)
            this.paramsBean = paramsBean;
        setChannelList(map, type, pageType);
    }

    /**
     * 设置频道分类的列表
     */
    public void setChannelList(Map<String, String> map, Type type, String pageType) {
        PrintLog.printDebug(TAG, "获取分类列表数据。。。");
        if (!CommonUtils.isEmpty(componentId))
            map.put("componentId", componentId);
        this.request_params = map;
        this.type = type;
        this.pageType = pageType;
        PrintLog.printError(TAG, "map:" + map.size());
        channelAdapter = new ChannelRecylerAdapter(this);
        channleView.setAdapter(channelAdapter);
        channelAdapter.setForcused(0);
        channelAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

                PrintLog.printError(TAG, "点击事件：" + postion);
                channelAdapter.changeSelect(postion);
                xRefreshView.stopRefresh();
                viewPager.setCurrentItem(postion);
                setXrefreshView();

            }
        });
        requestChannelData();

    }

    /**
     * Handles the network category result. setPageList rebuilds every page from it, even when
     * pages were already built from cache.
     */
    private DataCallBack<ProgramTypeBean> channelCallBack = new DataCallBack<ProgramTypeBean>() {
        @Override
        public void loadList(List<ProgramTypeBean> list) {
            PrintLog.printError(TAG, "获取到数据长度 " + list.size());
            // With more than one category, a "全 部" entry with id "-1" is prepended and the strip
            // is shown. For example, 3 categories give 4 tabs and 4 pages. One or zero categories
            // hide the strip.
            if (list != null && list.size() > 1) {
                ProgramTypeBean programBean = new ProgramTypeBean();
                programBean.setItemsName(" 全 部 ");
                programBean.setProgramTypeId("-1");
                list.add(0, programBean);
                channleView.setVisibility(View.VISIBLE);
            } else {
                channleView.setVisibility(View.GONE);
            }
            channelAdapter.setDataList(list);
            channelAdapter.notifyDataSetChanged();
            channleView.setAdapter(channelAdapter);

            PrintLog.printError(TAG, "频道分类的长度 ： " + list.size());

            setPageList(list);
        }

        // The retry re-runs the whole category request through setChannelList, using the stored
        // request_params, type and pageType.
        @Override
        public void systemError(Request request, String errorInfo, Exception e) {
            PrintLog.printError(TAG, "请求失败 errorInfo :" + errorInfo + e.getMessage());
            NetErrorLayout netErrorLayout = new NetErrorLayout(BaseListActivity.this, new RefreshListener() {
                @Override
                public void refresh() {
                    if (CommonUtils.isNetOk(BaseListActivity.this)) {
                        showLoadingDialog(true);
                    }
                    if (request_params != null) {
                        setChannelList(request_params, type, pageType);
                    }
                }
            });
            if (baseListLayout != null) {
                baseListLayout.addView(netErrorLayout);
            }
            showLoadingDialog(false);
        }

        @Override
        public void retLoad(String reLoad) {
            PrintLog.printDebug(TAG, "reLoad code:" + reLoad);
        }

        @Override
        public void loadString(String string) {
            PrintLog.printError(TAG, "loadString string:" + string);
        }
    };

    /**
     * The cache key is built from model, method, pageType, itemsType and componentId.
     */
    private void requestChannelData() {
        final ApiRequest channelDataSource = new ApiRequest(request_params.get("model") + request_params.get("method") + pageType + request_params.get("itemsType") + componentId,
                true, true, request_params,
                BaseListActivity.this, ProgramTypeBean.class, type);
        // Cached categories are shown first and a network refresh is always sent afterwards. A
        // single cached entry only hides the strip, so pages are built when the network result
        // arrives.
        if (channelDataSource.getDataList() != null && channelDataSource.getDataList().size() != 0) {
            isChannelCache = true;
            if (channelDataSource.getDataList().size() <= 1) {
                channleView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            } else {
                ProgramTypeBean programBean = new ProgramTypeBean();
                programBean.setItemsName(" 全 部 ");
                programBean.setProgramTypeId("-1");
                channelDataSource.getDataList().add(0, programBean);
                channelAdapter.setDataList(channelDataSource.getDataList());
                channelAdapter.notifyDataSetChanged();
                channleView.setVisibility(View.VISIBLE);

                if (!isShowAd)
                    lineView.setVisibility(View.VISIBLE);

                PrintLog.printDebug(TAG, "PINDAO 频道分类的长度  缓存数据 " + channelDataSource.getDataList().size());

                setPageList(channelDataSource.getDataList());
            }
            isChannelCache = false;
            // Empties the in-memory list before refreshData. channelCallBack receives the
            // refreshed list and rebuilds the pages.
            channelDataSource.setDataList(new ArrayList<ProgramTypeBean>());
            channelDataSource.refreshData(channelCallBack);
        } else {
            // With no cached categories, the first network load goes through loadData.
            isChannelCache = false;
            channelDataSource.loadData(channelCallBack);
        }
    }


    /**
     * Inflates one page per category, with at least one page. For example, an empty list yields a
     * single page. The first page's grid and refresh view become current, and the ad and list
     * setup starts.
     */
    public void setPageList(List<ProgramTypeBean> list) {
        viewList = new ArrayList<>();
        int size = list.size();

        PrintLog.printDebug(TAG, "长度   size  :" + size);
        if (size == 0) {
            size = 1;
        }

        for (int i = 0; i < size; i++) {
            View listPageLayout = LayoutInflater.from(BaseListActivity.this).inflate(R.layout.list_ad_layout, null);
            viewList.add(listPageLayout);
        }
        viewPageAdapter = new ViewPagerAdapter(viewList);
        viewPager.setAdapter(viewPageAdapter);

        RelativeLayout listPageLayout = (RelativeLayout) viewList.get(0);
        gridView = (HeaderGridView) listPageLayout.findViewById(R.id.baseListView);
        xRefreshView = (XRefreshView) listPageLayout.findViewById(R.id.basepullLayout);

        setXrefreshView();

        // paramsBean must already be set here, since this dereferences it.
        pageType = paramsBean.getPageType();

        addAdLayout();

    }

    /**
     * An ad is requested only when adView is not "1", pageType is one of five list types, and no
     * header exists yet. With a header already present, no list request is sent and only the
     * loading dialog is hidden.
     */
    final void addAdLayout() {
        if (!"1".equals(adView)) {

            if (!"liveList".equals(pageType) && !"videoColumnList".equals(pageType) && !"audioColumnList".equals(pageType) && !"categoryVideo".equals(pageType) && !"newsList".equals(pageType)) {
                loadListDatas();
            } else {
                if (gridView.getHeaderViewCount() <= 0) {
                    getAdsList();
                } else {
                    showLoadingDialog(false);
                }
            }

        } else {

            loadListDatas();
        }
    }

    /**
     * All arguments come from paramsBean, including pageType, so the list setup does not depend on
     * the pageType field.
     */
    final void loadListDatas() {

        setListData(paramsBean.getModeType(), paramsBean.getPageType(), paramsBean.getKeyList(),
                paramsBean.getDataMap(), paramsBean.getClazz(), paramsBean.getmType(), paramsBean.getChannelId());
    }


    /**
     * Builds the pages from a supplied category list, without any category request.
     */
    public void setPageList(List<ProgramTypeBean> list, ListParamsBean paramsBean) {
        if (CommonUtils.isNetOk(BaseListActivity.this))
            showLoadingDialog(true);

        this.paramsBean = paramsBean;
        setPageList(list);

    }

    /**
     * The next setListData call replaces this data source with a new one.
     */
    public void setDataSource(ApiRequest<T> dataSource) {
        this.dataSource = dataSource;
    }


    /**
     * 无内容时显示内容；
     */
    final void showNoContent() {
        List<T> pojoList = new ArrayList<>();
        pojoList.add((T) new Object());//防止数据源为空时不能进入GetView方法
        adapter.setResultList(pojoList);
        adapter.setShowNoContent(true);//防止出现空白页
        adapter.setNoContentViewHeight(getNoContentViewHeight());
        adapter.notifyDataSetChanged();
        //无内容时强制一列，内容填充全屏幕
        gridView.setNumColumns(1);
        isNoContent = true;
    }

    /**
     * 计算无内容时提示图标的高度
     */
    private int getNoContentViewHeight() {
        isNoContent = true;
        int viewHeight = CommonUtils.getAppHeight(this) - CommonUtils.getStatusBarHeight(this) - 100;
        if (channleView.getVisibility() == View.VISIBLE)
            viewHeight -= 100;
        if (gridView.getHeaderViewCount() > 0) {//有广告位的
            viewHeight -= (int) (CommonUtils.getScreenWidth(this) / 2.16);
        }
        return viewHeight;
    }

    /**
     * adapter is null before the first setListData, so the check avoids touching it then.
     */
    final void showListContent() {
        isNoContent = false;
        if (adapter != null) {
            adapter.setShowNoContent(false);
            adapter.notifyDataSetChanged();
        }
    }

    public void setnNoContentText(String string) {
        if (!"liveList".equals(pageType) && !"videoColumnList".equals(pageType) && !"liveAudio".equals(pageType) && !"audioColumnList".equals(pageType) && !"newsList".equals(pageType)
                && !"announceAreaList".equals(pageType) && !"newsPicList".equals(pageType) && "lotteryList".equals(pageType)) {
        }
    }

    public void setLongClickListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Any pageType other than the three cases leaves the message empty. Confirming removes the
     * item at position from adapter.viewList, redraws, switches to the placeholder when the list
     * becomes empty, and then notifies longClickListener.
     */
    final void showDeleteDialog(String pageType, final int position) {
        String title_main = "";
        switch (pageType) {
            case "myCampaignListPage":
                PrintLog.printError(TAG, "删除我的活动");
                title_main = "是否要删除该活动么？";
                break;
            case "myGiftPage":
                PrintLog.printError(TAG, "删除我的奖品");
                title_main = "是否要删除该奖品";
                break;
            case "myCollectPage":
                PrintLog.printError(TAG, "删除我的收藏");
                title_main = "是否要删除该收藏";
                break;
        }

        new AlertDialog.Builder(this)
                .setTitle("提示：")
                .setMessage(title_main)
                .setPositiveButton("狠心删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        adapter.viewList.remove(adapter.viewList.get(position));
                        adapter.setResultList(adapter.viewList);
                        adapter.notifyDataSetChanged();

                        if (adapter.viewList.size() == 0)
                            showNoContent();
                        else
                            showListContent();

                        //响应删除事件
                        if (longClickListener != null) {
                            adapter.setDeleteListener(longClickListener);
                            longClickListener.onItemDeleted();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * 设置列表的margin
     */
    private void setMargins() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, lineView.getId());
        layoutParams.setMargins(0, 0, 0, 0);
        xRefreshView.setLayoutParams(layoutParams);
    }
}
