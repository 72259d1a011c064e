/*
 * Records the height of the detail page's title area after layout has run, since getHeight returns
 * zero before the first layout pass.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.view.ViewTreeObserver;

import cn.jiajixin.nuwa.Hack;

class ImageHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PaiKeDetailActivity activity;

    ImageHeightLayoutListener(PaiKeDetailActivity activity) {
        this.activity = activity;
        // reference to the hotfix Hack class
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onGlobalLayout() {
        // The listener unregisters itself first, so the height is read once, on the first layout
        // pass, and not again on later ones.
        activity.pdDetailTitlePart.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.imageHeight = activity.pdDetailTitlePart.getHeight();
    }
}
