/*
 * Builds the random-code image URL for RegistActivity and loads it with Picasso into
 * registRandomImg. The path and query are appended to the activity's current randomImgUrl, so that
 * field must hold the base URL before each run. Otherwise the path and parameters are appended a
 * second time.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.graphics.Bitmap;

import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

class RegistRandomImgLoader implements Runnable{
    final RegistActivity activity;
    RegistRandomImgLoader(RegistActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("model",
                "customer");
        params.put("method",
                "randomCode");
        // The path is built from the map values before the other parameters are added. model and
        // method stay in the map, so they also appear in the query string.
        activity.randomImgUrl = activity.randomImgUrl
                +params.get("model") + "/"
                +params.get("method");
        params.put("appid",
                "APP_ID_PLACEHOLDER");
        params.put("os",
                "android");
        params.put("timestamp",
                AppContext.timestamp());
        params.put("terminal",
                "1");
        params.put("v", AppContext
                .version());
        params.put("udid",
                AppContext.uid());
        // appendParams adds every entry in the map to the URL.
        activity.randomImgUrl = CommonUtils.appendParams(
                activity.randomImgUrl, params);
        PrintLog.printError("RegistActivity ","imgUrl:" + activity.randomImgUrl);
        // The image is resized to 100×40 dp and decoded as RGB_565 before it is shown in the
        // activity's random-code view.
        Picasso.with(activity)
                .load(activity.randomImgUrl)
                .resize(CommonUtils.dip2px(activity, 100.0F),
                        CommonUtils.dip2px(activity, 40.0F))
                        // 使用RGB_565以减少内存占用，默认是ARGB_8888
                .config(Bitmap.Config.RGB_565)
                .into(activity.registRandomImg);
    }

}
