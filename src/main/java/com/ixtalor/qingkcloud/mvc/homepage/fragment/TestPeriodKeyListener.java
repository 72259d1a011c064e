/*
 * Back-key handler for the expired test-version dialog that dismisses it and finishes the host
 * activity.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 测试版已过期：返回键关闭应用，不能只关掉弹框
 */
class TestPeriodKeyListener implements DialogInterface.OnKeyListener {
    final IndexFragment fragment;

    TestPeriodKeyListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            fragment.mActivity.finish();
            // Returning true consumes the back key, so the dialog's default cancel does not run.
            // Other keys pass through.
            return true;
        }
        return false;
    }
}
