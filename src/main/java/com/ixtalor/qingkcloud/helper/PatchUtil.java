/*
 * Finds and applies hot-fix patches. getPatch asks the API about the installed version and passes
 * the reply to PatchDownloadCallBack. downLoadPatch fetches a patch URL asynchronously with
 * OkHttp, writes the file into the app's private patch directory, and hands its path to Nuwa.
 * After a successful load, the shared AppContext instance is marked as having a patch.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;

import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import cn.jiajixin.nuwa.Nuwa;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 热修复补丁：查询、下载并交给 Nuwa 加载
 */
public class PatchUtil {
    public static final String TAG = "PatchUtil";

    /**
     * 查询当前版本是否有补丁包
     */
    public static void getPatch(Context context) {
        // Request parameters are the common model's patch method plus the installed version
        // string.
        Map<String, String> params = new HashMap<>();
        params.put("model", "common");
        params.put("method", "patch");
        params.put("version", AppContext.version());
        new ApiRequest<>(params, context).loadData(new PatchDownloadCallBack(context));
    }

    /**
     * 下载补丁包到应用目录 patch 下，完成后加载
     */
    public static void downLoadPatch(final Context context, String patchUrl, final String patchFileName) {
        Request request = new Request.Builder().url(patchUrl).build();
        // enqueue runs the call on an OkHttp background thread, so both callbacks below run off
        // the main thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PrintLog.printError(TAG, "补丁下载失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is logged with its status code and closed without touching
                // the patch directory.
                if (!response.isSuccessful()) {
                    PrintLog.printError(TAG, "补丁下载失败：" + response.code());
                    response.close();
                    return;
                }
                // getDir creates or reuses the private app_patch directory, and FileOutputStream
                // overwrites any file already there with the same name.
                File patch = new File(context.getDir("patch", Context.MODE_PRIVATE), patchFileName);
                FileOutputStream out = new FileOutputStream(patch);
                // The whole response body is read into memory before it is written.
                out.write(response.body().bytes());
                out.close();
                response.close();
                PrintLog.printError(TAG, "补丁下载完成：" + patch.getAbsolutePath());
                // Nuwa gets the path only after the stream is closed, so it sees the complete
                // file.
                Nuwa.loadPatch(context, patch.getAbsolutePath());
                AppContext.getInstance().setHasPatch(true);
            }
        });
    }
}
