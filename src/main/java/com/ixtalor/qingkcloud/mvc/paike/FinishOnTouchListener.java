/*
 * Closes the snap detail page on any touch of the view it is attached to, and returns true so the
 * event is consumed and not passed on to other handlers.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.view.MotionEvent;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

class FinishOnTouchListener implements View.OnTouchListener {
    final PaiKeDetailActivity activity;

    FinishOnTouchListener(PaiKeDetailActivity activity) {
        this.activity = activity;
        // reference to the hotfix Hack class
        Class<Hack> hack = Hack.class;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.finish();
        return true;
    }
}
