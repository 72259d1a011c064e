/*
 * Maps short page names to activity class names under the mvc package and opens them with an
 * explicit Intent. openPage builds a readable "page?key=value&..." address from the same
 * parameters it puts into the Intent extras. It logs names it does not know and starts the
 * activity only when asked.
 */
package com.ixtalor.qingkcloud.general.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转：页面名 -> Activity，参数作为 extras
 */
public class PageNavigator {
    private static final String PACKAGE = "com.ixtalor.qingkcloud.mvc.";
    /**
     * Class names are plain strings, so renaming or moving an activity still compiles, but
     * startActivity then fails at run time until this table is changed.
     */
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("homePage", PACKAGE + "homepage.HomePageActivity");
        PAGES.put("newsBlogList", PACKAGE + "newsblog.NewsBlogListActivity");
        PAGES.put("newsBlogDetail", PACKAGE + "newsblog.NewsBlogDetailActivity");

        PAGES.put("loginPage", PACKAGE + "login.LoginActivity");
        PAGES.put("registPage", PACKAGE + "login.RegistActivity");
        PAGES.put("findPasswordPage", PACKAGE + "login.FindPasswordActivity");
        PAGES.put("webView", PACKAGE + "login.WebViewActivity");

        PAGES.put("snapListPage", PACKAGE + "paike.PaiKeListActivity");
        PAGES.put("snapDetailPage", PACKAGE + "paike.PaiKeDetailActivity");

        PAGES.put("worksDetailPage", PACKAGE + "paike.WorkDetailActivity");

        PAGES.put("liveBroadDetail", PACKAGE + "livebroadcast.LiveVideoBroadDetailActivity");
        PAGES.put("liveVideoDetail", PACKAGE + "livevideo.LiveVideoDetailActivity");
        PAGES.put("videoPlayerDetail", PACKAGE + "livevideo.VideoPlayerDetailActivity");
        PAGES.put("liveAudioDetail", PACKAGE + "liveaudio.LiveAudioDetailActivity");

    }

    /**
     * 打开页面
     *
     * @param page   页面名
     * @param params 页面参数，可为 null
     * @param isSkip true 时跳转，false 时只返回页面地址
     * @return 页面地址 页面名?参数
     */
    public static String openPage(Context context, String page, Map<String, String> params, boolean isSkip) {
        // String.valueOf turns a null page into "null", which is not in the table and is logged as
        // unknown.
        StringBuilder address = new StringBuilder(String.valueOf(page));
        Intent intent = new Intent();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The first parameter gets "?" and later ones "&". For example, newsBlogDetail
                // with {id=7} gives "newsBlogDetail?id=7". Values are not URL-encoded, and the
                // map's iteration order decides the parameter order.
                address.append(address.indexOf("?") < 0 ? "?" : "&").append(entry.getKey()).append("=").append(entry.getValue());
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        String className = PAGES.get(page);
        if (className == null) {
            PrintLog.printError("PageNavigator", "未知页面：" + address);
        } else if (isSkip) {
            intent.setClassName(context, className);
            // Starting an activity from a non-Activity context, such as the application or a
            // service, requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // The address is returned whether or not anything was started, including for unknown
        // pages.
        return address.toString();
    }
}
