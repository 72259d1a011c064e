/*
 * Retry handler holding a JoinResultCallback. refresh reruns the whole submission for the
 * callback's JoinActivity, starting again from the image upload.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import cn.jiajixin.nuwa.Hack;

import com.ixtalor.qingkcloud.general.commonview.RefreshListener;

/**
 * 提交作品失败后重试
 */
class JoinRefreshListener implements RefreshListener {
    final JoinResultCallback owner;

    JoinRefreshListener(JoinResultCallback owner) {
        this.owner = owner;
        // reference to the hotfix Hack class
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void refresh() {
        owner.activity.submitWork();
    }
}
