/*
 * Button handler for the expired test-version dialog. Dismissing also finishes the fragment's host
 * activity, so the app closes.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.content.DialogInterface;

/**
 * 测试版已过期：点击"我知道了"关闭应用
 */
class TestPeriodClickListener implements DialogInterface.OnClickListener {
    final IndexFragment fragment;

    TestPeriodClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.mActivity.finish();
    }
}
