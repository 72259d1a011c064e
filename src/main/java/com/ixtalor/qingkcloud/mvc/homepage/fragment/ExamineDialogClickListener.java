/*
 * Button handler for the review-version notice. It only dismisses the dialog and leaves the app
 * running.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.content.DialogInterface;

/**
 * 审核版本提示框：知道了
 */
class ExamineDialogClickListener implements DialogInterface.OnClickListener {
    final IndexLoadCallback loadCallback;

    ExamineDialogClickListener(IndexLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
