/*
 * A broadcast receiver that checks connectivity on each broadcast, logs the result and shows a
 * short toast when no network is connected.
 */
package com.ixtalor.qingkcloud.general.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;

/**
 * 网络状态变化监听：断网时提示
 */
public class NetWorkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean netOk = CommonUtils.isNetOk(context);
        PrintLog.printInfor("NetWorkReceiver", "网络可用：" + netOk);
        // Nothing is shown when the network comes back; only the lost state gets a toast.
        if (!netOk) ToaskShow.showToast(context, "网络已断开，请联网后重试", Toast.LENGTH_SHORT);
    }
}
