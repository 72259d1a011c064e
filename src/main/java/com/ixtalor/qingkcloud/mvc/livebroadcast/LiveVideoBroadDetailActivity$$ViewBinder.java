/*
 * Binds and unbinds the activity's single view field for ButterKnife. bind looks up
 * liveBroadTotalLayout by id through findRequiredView, and unbind clears the reference again.
 */
package com.ixtalor.qingkcloud.mvc.livebroadcast;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;

public class LiveVideoBroadDetailActivity$$ViewBinder<T extends com.ixtalor.qingkcloud.mvc.livebroadcast.LiveVideoBroadDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.liveBroadTotalLayout, "field 'liveBroadTotalLayout'");
        // castView converts the found view to the field's RelativeLayout type, using the id and
        // description in its error text.
        target.liveBroadTotalLayout = finder.castView(view, R.id.liveBroadTotalLayout, "field 'liveBroadTotalLayout'");
    }

    @Override
    public void unbind(T target) {
        target.liveBroadTotalLayout = null;
    }
}
