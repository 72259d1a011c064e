/*
 * Static helpers shared across the app: string and version checks, screen metrics, input
 * validation, number formatting, login state kept in SharedPreUtils, automatic re-login through
 * ApiRequest, web view cookies, a floating "+1" animation and visit history. Login data lives
 * under the user_ keys: auto_login writes them on success, cleanUserInfo blanks them, and isLogin
 * and setWebViewCookie read the token.
 */
package com.ixtalor.qingkcloud.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CommentBean;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.baseadpater.CommentListItemAdapter;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.general.listener.CommentActionListener;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

/**
 * 公共方法
 */
public class CommonUtils {

    public static boolean isEmpty(String str) {
        // Whitespace-only text and the literal text "null" count as empty too.
        return str == null || "".equals(str.trim()) || "null".equals(str.trim());
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetOk(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel instead of truncating; for example, 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getAppHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the height up from the platform's own dimension resource, returning 0 when the
        // resource is not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static AlertDialog.Builder getBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * 设备标识，取不到时生成一个
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // In the fallback case each call returns a different 32-character hex value.
        return isEmpty(id) ? UUID.randomUUID().toString().replace("-", "") : id;
    }

    /**
     * 版本号比较 "2.0.0.0" 与 "2.0.1"：前者小返回负数，相等返回0，前者大返回正数
     */
    public static int compareVersion(String version1, String version2) {
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        for (int i = 0; i < Math.max(v1.length, v2.length); i++) {
            // Missing parts count as 0, so "2.0" and "2.0.0" compare equal; a non-numeric part
            // throws NumberFormatException.
            int a = i < v1.length ? Integer.parseInt(v1[i]) : 0;
            int b = i < v2.length ? Integer.parseInt(v2[i]) : 0;
            if (a != b) return a - b;
        }
        return 0;
    }

    /**
     * 去掉json字符串值两端的引号
     */
    public static String removeQuotes(String str) {
        return str == null ? "" : str.replaceAll("\"", "");
    }

    /**
     * 把参数拼接到地址后
     */
    public static String appendParams(String url, Map<String, ?> params) {
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // For example, "list?a=1" with {b=2} gives "list?a=1&b=2". Values are not encoded, and
            // a null value is written as "null".
            sb.append(sb.indexOf("?") < 0 ? "?" : "&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * 输入为空时提示 tips（tips 为 null 时不提示），返回是否为空
     */
    public static boolean checkIsNull(Context context, TextView view, String tips) {
        // Uses isEmpty, so blank input or the text "null" also counts as empty.
        if (isEmpty(view.getText().toString())) {
            if (tips != null) ToaskShow.showToast(context, tips, Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    /**
     * 手机号码是否正确，不正确时提示 tips
     */
    public static boolean checkMobile(Context context, TextView view, String tips) {
        // Requires exactly 11 digits after trimming, starting with 1 and then a digit from 3 to 9;
        // 13812345678 passes and 12812345678 does not.
        if (view.getText().toString().trim().matches("^1[3-9]\\d{9}$")) return true;
        ToaskShow.showToast(context, tips, Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * 是否登录
     */
    public static boolean isLogin(Context context) {
        // Only the token is checked; the other user_ values are not consulted.
        return !isEmpty(SharedPreUtils.getPreStringInfo(context, "user_token"));
    }

    /**
     * 数字显示：过万显示 x.x万
     */
    public static String numFormat(String num) {
        try {
            int n = Integer.parseInt(num);
            // For example, "12345" becomes "1.2万" from 1.2345 rounded to one decimal. Numbers
            // under 10000, including negatives, are shown as they are, and any unparsable text,
            // including null, gives "0".
            return n < 10000 ? String.valueOf(n) : String.format("%.1f万", n / 10000f);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Shared by every caller, so clicks on two different buttons within 500 ms also count as fast.
     */
    private static long lastClickTime;

    /**
     * 500毫秒内重复点击
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // The first call compares against 0 and is never fast. The time is updated even for a fast
        // click, so taps 400 ms apart keep being reported as fast.
        boolean fast = time - lastClickTime < 500;
        lastClickTime = time;
        return fast;
    }

    /**
     * 把用户的 token 作为 cookie 交给网页地址，网页据此识别登录用户
     */
    public static void setWebViewCookie(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        // flush writes the cookie to storage at once, so a page loaded right after can see it.
        cookieManager.setCookie(url, "token=" + SharedPreUtils.getPreStringInfo(context, "user_token"));
        cookieManager.flush();
    }

    /**
     * 清除登录信息
     */
    public static void cleanUserInfo(Context context) {
        // Values are set to "" rather than removed, which isEmpty treats the same as missing, so
        // isLogin turns false.
        for (String key : new String[]{"user_token", "user_customerId", "user_customerName",
                "user_customerImg", "userName", "userPass", "thirdToken"}) {
            SharedPreUtils.setStringToPre(context, key, "");
        }
        SharedPreUtils.setIntToPre(context, "loginType", 0);
        SharedPreUtils.setBooleanToPre(context, "changeLoginState", true);
    }

    /**
     * 未登录时打开登录页，返回是否打开了登录页
     */
    public static boolean skipLoginPage(Context context) {
        if (isLogin(context)) return false;
        PageNavigator.openPage(context, "loginPage", null, true);
        return true;
    }

    /**
     * 提交按钮可用时的主题色背景
     */
    public static void setThemeButtonViewBackground(Context context, View view) {
        view.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
    }

    /**
     * 自动登录：以保存的账号密码重新登录，成功时保存新的登录信息，失败时清除登录信息
     */
    public static void auto_login(final Context context) {
        String userName = SharedPreUtils.getPreStringInfo(context, "userName");
        String userPass = SharedPreUtils.getPreStringInfo(context, "userPass");
        // Only password logins (loginType 0) with both credentials saved can be replayed; anything
        // else logs the user out.
        if (SharedPreUtils.getPreIntInfo(context, "loginType") != 0 || isEmpty(userName) || isEmpty(userPass)) {
            cleanUserInfo(context);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "customer");
        params.put("method", "login");
        params.put("username", userName);
        params.put("password", userPass);
        new ApiRequest(context).post(params, new DataCallBack() {
            @Override
            public void loadString(String json) {
                String results = GsonUtils.getNoteJsonString(json, "results");
                // A reply whose ret is not "100" logs the user out, while a network error goes to
                // systemError and leaves the stored login as it was.
                if (!"100".equals(GsonUtils.getNoteJsonString(results, "ret"))) {
                    cleanUserInfo(context);
                    return;
                }
                // Parses the whole results node as a Customer and keeps only its body.
                Customer.Body user = new Gson()
                        .fromJson(results, Customer.class).getBody();
                SharedPreUtils.setStringToPre(context, "user_token", user.getToken());
                SharedPreUtils.setStringToPre(context, "user_customerId", user.getCustomerId());
                SharedPreUtils.setStringToPre(context, "user_customerName", user.getCustomerName());
                SharedPreUtils.setStringToPre(context, "user_customerImg", user.getCustomerImg());
                SharedPreUtils.setBooleanToPre(context, "changeLoginState", true);
            }

            @Override
            public void loadList(List list) {
            }

            @Override
            public void retLoad(String ret) {
            }

            @Override
            public void systemError(Request request, String errorInfo, Exception e) {
                PrintLog.printError("CommonUtils", "自动登录失败：" + errorInfo);
            }
        });
    }

    /**
     * A two-element array of x and y; createFavoriteAnim itself takes its coordinates as separate
     * arguments.
     */
    public static int[] startLocation = new int[2];    // 点赞动画的起点

    /**
     * 用户信息：key 为 "Token" 时取登录存下的 "user_token"
     */
    public static String getValue(Context context, String key) {
        // The whole key is lowercased before the "user_" prefix is added.
        return SharedPreUtils.getPreStringInfo(context, "user_" + key.toLowerCase());
    }

    /**
     * 用户头像，没有时为默认头像
     */
    public static void setUserHeadImg(Context context, ImageView imageView, String url) {
        // isEmpty also treats the text "null" as no URL; while Picasso loads, the default head is
        // shown as the placeholder.
        if (isEmpty(url))
            imageView.setImageResource(R.mipmap.comment_default_head);
        else
            Picasso.with(context).load(url).placeholder(R.mipmap.comment_default_head).into(imageView);
    }

    /**
     * 回复评论：打开详情页的评论输入框
     */
    public static void showCommentView(Context context, CommentBean bean,
                                       CommentListItemAdapter.CommentItem holder,
                                       String programType, CommentActionListener listener) {
        ((BaseDetailActivity) context).replayAction(bean);
    }

    /**
     * 点赞动画：在 (x, y) 处出现 "+1"，上飘后消失
     */
    public static void createFavoriteAnim(Context context, int x, int y) {
        // The context must be an Activity. The label is added to the window's decor view, so it
        // floats above all page content.
        final ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        final TextView plusView = new TextView(context);
        plusView.setText("+1");
        plusView.setTextColor(Color.RED);
        plusView.setX(x);
        plusView.setY(y);
        root.addView(plusView);
        // Moves 100 px up and fades out over 800 ms, then removes itself so finished labels do not
        // pile up in the decor view.
        plusView.animate().translationYBy(-100).alpha(0).setDuration(800).withEndAction(new Runnable() {
            @Override
            public void run() {
                root.removeView(plusView);
            }
        });
    }

    /**
     * 记录浏览历史：键 visit_类型_ID，值 标题&_&图片&_&浏览时间
     */
    public static void addVisitHistory(Context context, String id, String title, String type, String img, String time) {
        // Visiting the same type and id again overwrites the entry, so only the latest title,
        // image and time are kept.
        SharedPreUtils.setStringToPre(context, "visit_" + type + "_" + id, title + "&_&" + img + "&_&" + time);
    }

}
