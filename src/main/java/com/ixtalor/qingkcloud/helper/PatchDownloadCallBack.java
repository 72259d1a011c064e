/*
 * Handles the reply to a patch query: it reads results.ret, and for any value other than 101 it
 * pulls the patch URL and version from results.body and starts the download through PatchUtil. The
 * list, error and ret callbacks do nothing.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;

import com.ixtalor.qingkcloud.general.callback.DataCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Request;

    /**
     * PatchUtil 查询补丁包的回调，有新补丁包时下载
     */
    final class PatchDownloadCallBack implements DataCallBack {
        /**
         * Held only so it can be passed to PatchUtil.downLoadPatch.
         */
        final Context context;

        PatchDownloadCallBack(Context context) {
            this.context = context;
        }
        @Override
        public void loadString(String result) {
            // Each step extracts raw JSON text, so a missing level gives "" and all later lookups
            // also give "".
            String results = GsonUtils.getNoteJsonString(result, "results");
            String ret = GsonUtils.getNoteJsonString(results, "ret");
            // ret is raw JSON text: a numeric 101 gives "101" and ends the check, while a missing
            // results gives "" and enters the branch, which then logs an empty patchUrl.
            if (!ret.equals("101")) {
                String body = GsonUtils.getNoteJsonString(results, "body");
                String patchUrl = GsonUtils.getNoteJsonString(body, "patch");
                String patchFileName = GsonUtils.getNoteJsonString(body, "patchVersion");
                if (!CommonUtils.isEmpty(patchUrl))
                    patchUrl = patchUrl.replaceAll("“", "").replaceAll("”", "").replaceAll("\"", "");
                if (!CommonUtils.isEmpty(patchFileName)) {
                    patchFileName = patchFileName.replaceAll("“", "").replaceAll("”", "").replaceAll("\"", "");
                    // Backslashes become slashes so that getName keeps only the last segment:
                    // "x\\y\\z" gives "z".
                    patchFileName = new File(patchFileName.replace('\\', '/')).getName();
                }
                PrintLog.printError(PatchUtil.TAG, "patchUrl地址:" + patchUrl + "-- patchFileName:" + patchFileName);
                // A download starts only when the URL is non-empty.
                if (!CommonUtils.isEmpty(patchUrl)) {
                    PatchUtil.downLoadPatch(context, patchUrl, patchFileName);
                } else {
                    PrintLog.printError(PatchUtil.TAG, "patchUrl地址为空");
                }
                return;
            }
            PrintLog.printError(PatchUtil.TAG, "没有最新的patch包");
        }
        @Override
        public void loadList(List list) {
        }
        @Override
        public void systemError(Request request, String error, Exception e) {
        }
        @Override
        public void retLoad(String ret) {
        }
    }
