/*
 * Handles the checkUpdate response for IndexFragment by reading and changing the fragment's
 * package-private fields directly, so it depends on initData having set mDataSource and the views.
 * A failure closes the loading dialog and shows a retry layout only when no layout is cached. A
 * success reads "ret" to pick the expired or stopped state, or else parses "body" into a
 * CheckUpdateBean. When the update is not forced, the Base64 layout is decoded, cached under the
 * fragment's dataKey and rendered. When it is forced, the installed version is compared with the
 * server's and an UpdateDialog may be shown.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CheckUpdateBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.data.CacheStore;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.Base64Util;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.view.UpdateDialog;

import java.util.List;

import okhttp3.Request;

class IndexLoadCallback implements DataCallBack{
    final IndexFragment fragment;

    IndexLoadCallback(IndexFragment fragment) {
        this.fragment = fragment;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void systemError(Request request, String error, Exception e) {
        if (e != null) {
            PrintLog.printError("首页接口:", error + e.getMessage());
        } else {
            PrintLog.printError("首页接口:", error);
        }

        // The scroll view is made visible first; with a cached layout it stays visible and keeps
        // the page already rendered.
        fragment.mActivity.showLoadingDialog(false);
        fragment.pullToRefreshScrollView.setVisibility(View.VISIBLE);
        fragment.pullToRefreshScrollView.onRefreshNoNet();
        fragment.pullToRefreshScrollView.smoothScrollTo(0, 0);

        if (fragment.mDataSource.getCacheData() == null || "".equals(fragment.mDataSource.getCacheData())) {
            // The retry action re-sends the same request through IndexRefreshListener.
            NetErrorLayout netErrorLayout = new NetErrorLayout(fragment.mActivity, new IndexRefreshListener(this));
            fragment.pullToRefreshScrollView.setVisibility(View.GONE);
            fragment.totalLinearLayout.addView(netErrorLayout);
        }

    }


    /**
     * 1、请求接口  2、解析检测版本信息
     *
     * @param jsonResult
     */
    @Override
    public void loadString(String jsonResult) {
        // The "ret" and "body" values are read from the "results" node of the response.
        String resultJson = GsonUtils.getNoteJsonString(jsonResult, "results");
        // "ret" must be a numeric string, because parseInt throws for anything else and this
        // method does not catch it.
        if (209 == Integer.parseInt(GsonUtils.getNoteJsonString(resultJson, "ret"))) {            // "ret":"209",   //表示APP没有使用期限了
            fragment.testPeriodEnd();
        } else if (900 == Integer.parseInt(GsonUtils.getNoteJsonString(resultJson, "ret"))) {     // 900：APP停止服务
            fragment.appHasStop();
        } else {
            String body = GsonUtils.getNoteJsonString(resultJson, "body");
            Gson gson = new Gson();
            CheckUpdateBean checkUpdateBean = gson.fromJson(body, CheckUpdateBean.class);

            if (checkUpdateBean == null) {            // 接口数据为null
                fragment.checkUpdateBeanException();
            } else {
                // The examine dialog appears only on the first load, not after a pull-to-refresh.
                if (AppConfig.APP_ISEXAMINE && !fragment.isRefresh) {                                   // 提示弹框
                    TextView tv = new TextView(fragment.mActivity);
                    tv.setText(checkUpdateBean.getDescript());
                    tv.setPadding(10, 30, 10, 10);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(18);
                    CommonUtils.getBuilder(fragment.mActivity).setView(tv).setPositiveButton("知道了", new ExamineDialogClickListener(this)).show();
                }

                if (checkUpdateBean.getForceUpdate() == false) {            //    1.不是强制更新      2、保存layout
                    // The server version is saved before the layout is checked, so it is stored
                    // even when the layout turns out empty.
                    SharedPreUtils.setStringToPre(fragment.mActivity, "app_save_version", checkUpdateBean.getVersion());
                    String layout = checkUpdateBean.getLayout();
                    String layoutDetail = Base64Util.decode(layout);

                    if (CommonUtils.isEmpty(layoutDetail) == false) {
                        PrintLog.printInfor("checkUpdate", "保存首页布局" + layoutDetail);
                        CacheStore.saveData(fragment.mActivity, fragment.dataKey, layoutDetail);
                        PrintLog.printError(fragment.TAG, "网络请求 重新布局");
                        // The fragment's XML is replaced before reparsing, because parseXmlAndNode
                        // reads indexXmlDetail.
                        fragment.indexXmlDetail = layoutDetail;
                        fragment.parseXmlAndNode(true);
                    } else {
                        // For an empty layout the cached layout is removed, and then
                        // checkUpdateBeanException chooses between a reparse and a retry layout
                        // from mDataSource's cache.
                        CacheStore.removeData(fragment.mActivity, fragment.dataKey);
                        fragment.checkUpdateBeanException();
                    }
                } else {                                                    // 强制更新
                    try {
                        int net_update_result = CommonUtils.compareVersion(AppContext.getInstance().getPackageInfo().versionName, checkUpdateBean.getVersion());
                        // Only a negative result from compareVersion removes the cached layout and
                        // shows the update dialog. This branch never calls parseXmlAndNode, so the
                        // page shown before stays as it is.
                        if (net_update_result < 0) {
                            CacheStore.removeData(fragment.mActivity, fragment.dataKey);
                            new UpdateDialog(fragment.mActivity, checkUpdateBean).show();          // 升级弹框提醒
                            PrintLog.printInfor("checkUpdate", "需要强制升级");
                        }
                    } catch (Exception es) {
                        PrintLog.printError(fragment.TAG, es.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void loadList(List dataList) {

    }

    @Override
    public void retLoad(String ret) {
        // The ret text is shown as a toast, and the refresh header is put into its network-error
        // state.
        fragment.mActivity.showToast(ret, R.mipmap.ic_launcher, Gravity.CENTER);
        fragment.pullToRefreshScrollView.onRefreshNetError();
    }
}
