/*
 * ButterKnife binder for the work detail screen. bind finds three required views by id, casts each
 * to its field's type (a ListView for comments, an XRefreshView and a RelativeLayout) and assigns
 * them to the activity, and unbind sets all three fields back to null.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

public class WorkDetailActivity$$ViewBinder<T extends WorkDetailActivity>
		implements ButterKnife.ViewBinder<T> {
	public WorkDetailActivity$$ViewBinder() {
	}

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// One local is reused for each lookup; each view is cast and stored before the next lookup
		// replaces it.
		View view;
		view = (View) finder.findRequiredView(source, R.id.workComment_listView,
				"field 'workCommentListView'");
		target.workCommentListView = (ListView) finder.castView(view, R.id.workComment_listView,
				"field 'workCommentListView'");
		view = (View) finder.findRequiredView(source, R.id.workDetails_scrollViewLayout,
				"field 'xRefreshView'");
		target.xRefreshView = (XRefreshView) finder.castView(view, R.id.workDetails_scrollViewLayout,
				"field 'xRefreshView'");
		view = (View) finder.findRequiredView(source, R.id.workDetail_layout,
				"field 'workLayout'");
		target.workLayout = (RelativeLayout) finder.castView(view, R.id.workDetail_layout,
				"field 'workLayout'");
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields releases the activity's references to the views.
		target.workCommentListView = null;
		target.xRefreshView = null;
		target.workLayout = null;
	}
}
