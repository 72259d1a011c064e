/*
 * Holds app-wide settings: static URLs read once from config.properties on the classpath, mutable
 * runtime flags, and a push-notification click handler that opens pages through PageNavigator. It
 * also provides a singleton that keeps key-value pairs in a properties file in the app's private
 * storage. Each get, set or remove on that file reads it fresh, and each change writes the whole
 * file back.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.os.Environment;

import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * 应用配置
 *      REQUEST_URL 接口地址，取自 config.properties
 *      getAppConfig(context) 保存在应用目录下的配置项
 */
public class AppConfig {
    private static final String APP_CONFIG = "config";
    /**
     * Must stay above REQUEST_URL and UPLOAD_URL, because static fields initialise in declaration
     * order and those two read from it.
     */
    private static final Properties SETTINGS = settings();
    public static String REQUEST_URL = SETTINGS.getProperty("request_url");
    public static String UPLOAD_URL = SETTINGS.getProperty("upload_url");      // 图片上传地址
    public static long TIME_LAG = 0;                 // 本地时间 - 服务器时间
    public static boolean APP_ISEXAMINE = false;     // 是否审核版本
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "qingkcloud" + File.separator + "imgcache";

    /**
     * 推送点击：打开消息指定的页面
     */
    public static UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            // The message's custom field is used as the page name and its extra map as the Intent
            // extras, so a push can only open pages PageNavigator knows.
            PageNavigator.openPage(context, msg.custom, msg.extra, true);
        }
    };

    private static AppConfig appConfig;
    private Context mContext;

    private static Properties settings() {
        Properties props = new Properties();
        try {
            InputStream in = AppConfig.class.getResourceAsStream("/config.properties");
            props.load(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return props;
    }

    public static AppConfig getAppConfig(Context context) {
        // The instance is shared, and each call replaces its context with the latest one; get and
        // save need this context, so getAppConfig must run first.
        if (appConfig == null) appConfig = new AppConfig();
        appConfig.mContext = context;
        return appConfig;
    }

    public String get(String key) {
        Properties props = get();
        return props.getProperty(key);
    }

    public Properties get() {
        Properties props = new Properties();
        // getDir creates or opens a private directory for the name, and the file inside it has the
        // same name.
        File file = new File(mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG);
        // With no file yet the result is empty, so get(key) returns null.
        if (!file.exists()) return props;
        try {
            FileInputStream in = new FileInputStream(file);
            props.load(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return props;
    }

    private void save(Properties props) {
        try {
            FileOutputStream out = new FileOutputStream(new File(mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG));
            props.store(out, null);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void set(Properties ps) {
        Properties props = get();
        // Read-modify-write: existing keys not in ps are kept, and keys in ps overwrite the old
        // values.
        props.putAll(ps);
        save(props);
    }

    public void set(String key, String value) {
        Properties props = get();
        props.setProperty(key, value);
        save(props);
    }

    public void remove(String... key) {
        Properties props = get();
        // Keys that are not present are ignored, and the file is rewritten even if nothing
        // changed.
        for (String k : key) props.remove(k);
        save(props);
    }
}
