/*
 * Acts as the process-wide Application. On creation it stores itself in a static instance and sets
 * up layout scaling, a Picasso image cache over OkHttp, the request timeout, the optional share
 * SDKs, crash reporting, patch loading, a connectivity receiver and a server-time sync, then sets
 * a push click handler one second later. The static helpers uid(), appid(), token(), isFirstIn()
 * and timestamp() read SharedPreferences through that instance, so they depend on onCreate having
 * run. Config properties go through AppConfig, and login state lives in fields that Logout and
 * cleanLoginInfo reset. The multidex helpers decide when dexopt is done by comparing the
 * classes2.dex digest in the APK manifest with a saved value.
 */
package com.ixtalor.qingkcloud.general.appmanage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;

import cn.jiajixin.nuwa.Nuwa;

import com.google.gson.Gson;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.ixtalor.qingkcloud.bean.TimeBean;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.baseactivity.BaseApplication;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.general.listener.NetWorkReceiver;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PatchUtil;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.StringUtils;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import okhttp3.Request;

/**
 * 应用程序全局 Application
 *
 */
public class AppContext extends BaseApplication {

    private String customerHeadImg = " ";//用户头像
    private String customerId = "-1";//ID
    private String token = "";//用户标示
    private NetWorkReceiver netWorkReceiver;
    //第三方平台信息
    private static final String WEIXIN_APP_ID = "";
    private static final String WEIXIN_APP_SECRET = "";
    private static final String QQ_APP_ID = "";
    private static final String QQ_APP_SECRET = "";
    private static final String SINA_APP_ID = "";
    private static final String SINA_APP_SECRET = "";
    /**
     * Assigned in onCreate; every static preference helper below passes it as the Context, so
     * calling them before onCreate passes null.
     */
    static AppContext instance;
    private int loginUid;
    private boolean login;
    private int ScreenWidth;//屏幕宽
    private int ScreenHeight;//屏幕高
    public final static int PAGE_SIZE = 20;
    /**
     * setIsFirstIn writes only this static field; isFirstIn() reads the "firstIn" preference, and
     * the two are never synced.
     */
    public static boolean isFirstIn=true;
    public void setIsFirstIn(boolean isFirstIn) {
        AppContext.isFirstIn = isFirstIn;
    }

    public static AppContext getInstance() {
        return instance;
    }
    public static IWeiboShareAPI weiboShareApi;
    public static Tencent mTencent;

    /**
     * 设置是否加载图片
     *
     * @param flag
     */
    public static void setLoadImage(boolean flag) {
        set("KEY_LOAD_IMAGE", flag);
    }

    /**
     * 是否第一启动
     *
     * @return
     */
    public static boolean isFristStart() {
        // Defaults to true when the key is absent, so a fresh install reports a first start until
        // setFristStart(false) is stored.
        return getPreferences().getBoolean("KEY_FRIST_START", true);
    }

    /**
     * 设置是否第一次启动
     */
    public static void setFristStart(boolean frist) {
        set("KEY_FRIST_START", frist);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super so that the SharedPreUtils and SDK calls below, which use
        // instance, get a non-null Context.
        AppContext.instance = this;
        //使用设备实际尺寸进行适配
        AutoLayoutConifg.getInstance().useDeviceSize();
        //设置picasso 图片预加载 缓存路径
        Picasso picasso = new Picasso.Builder(this)
                .downloader(new OkHttp3Downloader(new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH)))
                .build();
        // Must come before any other code obtains the Picasso singleton, because
        // setSingletonInstance throws once one exists.
        Picasso.setSingletonInstance(picasso);
        //网络请求超时设置
        OkHttpUtils.getInstance().setConnectTimeout(10000, TimeUnit.MILLISECONDS);
        // Starts from the stored platform list and appends a suffix for each platform whose id and
        // secret are both non-empty, in the order weixin, sina, qq. For example, a stored "X" with
        // Sina and QQ configured becomes "X_sina_qq", which is written back at the end.
        String members = SharedPreUtils.getPreStringInfo(instance, "fxbxseqovcorsxsvxvcfbbqquoedwdds2.0.0.0share_patform_names");
        if (!CommonUtils.isEmpty(WEIXIN_APP_ID) && !CommonUtils.isEmpty(WEIXIN_APP_SECRET)) {
            members += "_weixin";
        }
        if (!CommonUtils.isEmpty(SINA_APP_ID) && !CommonUtils.isEmpty(SINA_APP_SECRET)) {
            members += "_sina";
            // 创建微博 SDK 接口实例
            weiboShareApi = WeiboShareSDK.createWeiboAPI(getApplicationContext(), SINA_APP_ID);
            // 注册到新浪微博
            weiboShareApi.registerApp();
        }
        if (!CommonUtils.isEmpty(QQ_APP_ID) && !CommonUtils.isEmpty(QQ_APP_SECRET)) {
            // 创建腾讯SDK 接口实例 
            mTencent = Tencent.createInstance(QQ_APP_ID,this.getApplicationContext());
            members += "_qq";
        }
        SharedPreUtils.setStringToPre(instance, "fxbxseqovcorsxsvxvcfbbqquoedwdds2.0.0.0share_patform_names", members);
        // bugly 初始化

        CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", false);
        PatchUtil.getPatch(instance);
        //设置网络链接 监听机制
        setNetListener();
        //获取并同步服务器时间
        checkTime();
        // The Handler binds to the main looper because onCreate runs there, so the push click
        // handler is installed one second after onCreate returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //设置umeng 推送点击监听机制
                PushAgent.getInstance(AppContext.instance).setNotificationClickHandler(AppConfig.notificationClickHandler);
            }
        },1000);
    }

    /**
     * 注册网络状态监听
     */
    private void setNetListener() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netWorkReceiver = new NetWorkReceiver();
        // The receiver is kept in a field so that unRegisterNetReceiver can remove this same
        // instance later.
        registerReceiver(netWorkReceiver, iFilter);

    }

    /**
     * 是否包含指定配置项
     *
     * @return
     */
    public boolean containsProperty(String key) {
        // Reads the whole config through AppConfig on each call instead of caching it.
        Properties props = getProperties();
        return props.containsKey(key);
    }

    public Properties getProperties() {
        return AppConfig.getAppConfig(this).get();
    }

    public void setProperties(Properties ps) {
        AppConfig.getAppConfig(this).set(ps);
    }

    public void setProperty(String key, String value) {
        AppConfig.getAppConfig(this).set(key, value);
    }

    /**
     * 获取配置项，获取cookie时传"cookie"
     *
     * @param key
     * @return
     */
    public String getProperty(String key) {
        return AppConfig.getAppConfig(this).get(key);
    }

    public void removeProperty(String... key) {
        AppConfig.getAppConfig(this).remove(key);
    }

    /**
     * 获取App唯一标识
     *
     * @return
     */
    public String getAppId() {
        // Generates a random UUID the first time and persists it under APP_UNIQUEID, so later
        // calls return the same value. Unlike createGUID, the dashes are kept, and unlike uid(),
        // the value is not a device id.
        String uniqueID = getProperty("APP_UNIQUEID");
        if (StringUtils.isEmpty(uniqueID)) {
            uniqueID = UUID.randomUUID().toString();
            setProperty("APP_UNIQUEID", uniqueID);
        }
        return uniqueID;
    }

    /**
     * 获取App安装包信息
     *
     * @return
     */
    public PackageInfo getPackageInfo() {
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        // Callers get an empty PackageInfo instead of null, so its fields, versionName included,
        // may be null; needWait and installFinish use versionName as a preferences file name.
        if (info == null) info = new PackageInfo();
        return info;
    }

    public void cleanLoginInfo() {
        loginUid = 0;
        login = false;
        // Removes only the user.* keys; the cookie is cleared separately by cleanCookie, which
        // Logout calls next.
        removeProperty("user.uid", "user.name", "user.face", "user.location",
                "user.followers", "user.fans", "user.score", "user.isRememberMe", "user.gender",
                "user.favoritecount");
    }

    public int getLoginUid() {
        return loginUid;
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * 用户注销
     */
    public void Logout() {
        cleanLoginInfo();
        cleanCookie();
        this.login = false;
        this.loginUid = 0;
        // Sent after the local state and cookie are cleared, so receivers of this action see a
        // logged-out app.
        Intent intent = new Intent(
                "net.oschina.action.LOGOUT");
        sendBroadcast(intent);
    }

    /**
     * 清除cookie
     */
    public void cleanCookie() {
        removeProperty("cookie");
    }

    public void clearAppCache() {
        Set<Object> keys = getProperties().keySet();
        for (Object key : keys) {
            String sKey = key.toString();
            // Matches by prefix only: "temp_list" is removed, but "user.temp" is kept.
            if (sKey.startsWith("temp")) removeProperty(sKey);
        }
    }

    public int getScreenWidth() {
        return ScreenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        ScreenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return ScreenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        ScreenHeight = screenHeight;
    }

    public String getCustomerHeadImg() {
        return customerHeadImg;
    }

    public void setCustomerHeadImg(String customerHeadImg) {
        this.customerHeadImg = customerHeadImg;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 注销广播
     */
    public void unRegisterNetReceiver() {
        // unregisterReceiver throws if the receiver is not registered; nulling the field
        // afterwards turns a second call into a no-op.
        try {
            if (netWorkReceiver != null) {
                unregisterReceiver(netWorkReceiver);
                netWorkReceiver = null;
            }
        } catch (Exception e) {
            PrintLog.printError(TAG, "Exception:" + e.getMessage());
        }
    }


    String TAG = "AppContext";

    /**
     * 静态方法  返回 uuid
     *
     * @return
     */
    public static String createGUID() {
        UUID uuid = UUID.randomUUID();
        // A UUID string is 36 characters; removing its four dashes leaves 32 hex digits.
        return uuid.toString().replace("-", "");
    }

    /**
     * 静态方法 返回设备标识 有缓存
     *
     * @return
     */
    public static String uid() {
        String uidName = "app_save_uid";
        String str = SharedPreUtils.getPreStringInfo(instance, uidName);
        // The device id is fetched once and cached under app_save_uid, and later calls return the
        // cached value.
        if (CommonUtils.isEmpty(str)) {
            str = CommonUtils.getDeviceId(instance);
            SharedPreUtils.setStringToPre(instance, uidName, str);
        }
        return str;
    }
    /**
     * 获取 时间戳 格式 yyyyMMddHHmmss
     * @return
     */
    public static String timestamp() {
        String str = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        // TIME_LAG is local time minus server time, as measured by checkTime, so subtracting it
        // gives an approximate server clock. If the device runs 5 seconds fast, TIME_LAG is 5000
        // and the output is 5 seconds earlier than local time. Before a sync succeeds, TIME_LAG
        // keeps its AppConfig value.
        long t= (new Date()).getTime()- AppConfig.TIME_LAG;
        str = df.format((new Date(t)));
        return str;
    }
    /**
     * 获取appid 前台定义的 appid
     * @return
     */
    public static String appid() {
        String appid = SharedPreUtils.getPreStringInfo(instance, "app_save_appid");
        // Returns the fixed default id whenever no appid has been saved in preferences.
        return CommonUtils.isEmpty(appid) ? "fxbxseqovcorsxsvxvcfbbqquoedwdds" : appid;
    }

    /**
     * 获取 当前版本号
     *
     * @return
     */
    public static String version() {
        return "2.0.0.0";
    }

    /**
     * 获取 当前uidtoken 标示
     *
     * @return
     */
    public static String token() {
        return SharedPreUtils.getPreStringInfo(instance, "user_token");
    }

    public static boolean isFirstIn() {
        return SharedPreUtils.getPreBooleanInfo(instance, "firstIn");
    }
    /**
     * 向服务器 查询当前时间，并记录
     */
    private void checkTime() {
        // The request names the "common" model and the "time" method; the reply is handled
        // asynchronously in loadString.
        Map<String, String> map = new HashMap<String, String>();
        map.put("model", "common");
        map.put("method", "time");
        ApiRequest<String> request = new ApiRequest<String>(map, this);
        request.loadData(new DataCallBack() {
            @Override
            public void loadString(String t) {
                PrintLog.printError(TAG, "result :" + t);
                // Takes the "results" node, maps it to TimeBean and reads body.time, which is
                // expected as "yyyy-MM-dd HH:mm:ss".
                String results = GsonUtils.getNoteJsonString(t, "results");
                Gson gson = new Gson();
                TimeBean bean = gson.fromJson(results, TimeBean.class);
                if (bean != null && bean.getBody() != null) {
                    String time = bean.getBody().getTime();
                    if (CommonUtils.isEmpty(time)) {
                    } else {
                        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date date=sdf.parse(time);
                            PrintLog.printError(TAG, "date : 服务器时间 ："+date);
                            // If local time is 10:00:30 and the server says 10:00:00, TIME_LAG
                            // becomes 30000 ms. An empty time or a parse failure leaves the
                            // previous lag in place.
                            AppConfig.TIME_LAG=(new Date()).getTime()-date.getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The other callbacks are empty, so request errors leave TIME_LAG unchanged without
            // any log.
            @Override
            public void retLoad(String t) {

            }

            @Override
            public void loadList(List list) {

            }

           @Override
            public void systemError(Request request, String return_code, Exception msg) {

            }
        });
    }
    /* hot fix */
    private static final boolean ENABLE_HOTFIX = false;
    private boolean hasPatch = false;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so Nuwa is initialised before any of the setup
        // above loads classes.
        Nuwa.init(this);
    }
    /**
     * Return true when running in the ":mini" process.
     */
    public boolean quickStart() {
        boolean start = false;
        // Returns true only when the current process name contains ":mini".
        String process = getCurProcessName(this);
        if (StringUtils.contains(process, ":mini")) {
            PrintLog.printInfor("loadDex", ":mini start!");
            start = true;
        }
        return start;
    }
    /**
     * Check the dex file fingerprint. Returns true while it differs from the saved one.
     */
    private boolean needWait(Context context) {
        String flag = get2thDexSHA1(context);
        // MODE_MULTI_PROCESS lets this process see the digest that installFinish writes from
        // another process. The file is named after versionName, so each version keeps its own
        // saved digest.
        SharedPreferences sp = context.getSharedPreferences(getPackageInfo().versionName, Context.MODE_MULTI_PROCESS);
        String saveVersion = sp.getString(KEY_DEX2_SHA1, "");
        // Stays true until the saved digest equals the current classes2.dex digest, which
        // installFinish stores.
        return !StringUtils.equals(flag, saveVersion);
    }
    public final static String KEY_DEX2_SHA1 = "dex2-SHA1-Digest";

    private String get2thDexSHA1(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        String source = ai.sourceDir;
        String sha1 = null;
        // try-with-resources closes the APK. A missing manifest or a missing classes2.dex entry
        // throws inside the block, and the catch returns null.
        try (JarFile jar = new JarFile(source)) {
            Manifest mf = jar.getManifest();
            Map<String, Attributes> map = mf.getEntries();
            Attributes a = map.get("classes2.dex");
            sha1 = a.getValue("SHA1-Digest");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sha1;
    }


    /**
     * Call when install finish.
     */
    public void installFinish(Context context) {
        SharedPreferences sp = context.getSharedPreferences(getPackageInfo().versionName, Context.MODE_MULTI_PROCESS);
        // commit writes synchronously, so the digest is on disk before a waiting process polls
        // needWait again.
        sp.edit().putString(KEY_DEX2_SHA1, get2thDexSHA1(context)).commit();
    }



    public static String getCurProcessName(Context context) {
        try {
            // Finds the entry whose pid matches this process. Returns null when no entry matches
            // or when the lookup throws.
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * Start a dummy activity, wait for optimize patch dex.
     */
   public  void waitForDexopt(Context base) {
        Intent intent = new Intent();
        try {
            // The activity is loaded by name and started with FLAG_ACTIVITY_NEW_TASK, which a
            // non-Activity Context needs for startActivity.
            intent.setClass(base, Class.forName("com.ixtalor.qingkcloud.general.appmanage.LoadResActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            base.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        long startWait = System.currentTimeMillis();
        // Polls every 200 ms until needWait is false or the limit passes: 10 s, or 20 s below API
        // 12. If the digests never match, that is about 50 polls before returning.
        long waitTime = 10000;//等待dexopt的最长时间
        if (Build.VERSION.SDK_INT < 12) {
            waitTime = 20000;
        }
        while (needWait(base)) {
            try {
                long nowWait = System.currentTimeMillis() - startWait;
                if (nowWait < waitTime) {
                    Thread.sleep(200);
                } else {
                    return;
                }
            } catch (InterruptedException e) {
                // An interrupt is only logged; the loop keeps polling until the time limit.
                e.printStackTrace();
            }
        }
    }

    public boolean isHasPatch() {
        return hasPatch;
    }

    public void setHasPatch(boolean hasPatch) {
        this.hasPatch = hasPatch;
    }

    static {
        // Runs when the class loads, before any instance exists, so stringFromJNI can bind to the
        // library. If loading fails, the class itself fails to initialise.
        System.loadLibrary("qingk-jni");
    }

    public native static String stringFromJNI()throws Exception ;

}
