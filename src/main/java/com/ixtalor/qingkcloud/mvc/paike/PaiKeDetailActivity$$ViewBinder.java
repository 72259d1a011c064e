/*
 * Wires each view the detail screen uses from the inflated layout into the matching fields of
 * PaiKeDetailActivity, and clears them again. bind looks up each id in source through
 * ButterKnife's Finder. Where the field type is narrower than View, it casts the view, then stores
 * it on the target. unbind sets the same 26 fields back to null. bind has to run before any
 * activity code reads these fields, or they are still null.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.NoScrollGridView;

/**
 * Typed on T so one binder serves PaiKeDetailActivity and any subclass of it, because it only
 * reads and writes fields declared on that activity.
 */
public class PaiKeDetailActivity$$ViewBinder<T extends PaiKeDetailActivity>
		implements ButterKnife.ViewBinder<T> {
	public PaiKeDetailActivity$$ViewBinder() {
	}

	/**
	 * Every lookup here is required. findRequiredView throws with the quoted field description
	 * when an id is absent from source, and castView throws when the found view is not of the
	 * field's type. A layout change to any of these ids therefore fails at bind time rather than
	 * later.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// Scratch holder reused for every lookup; its value only matters between one find and the
		// assignment that follows it.
		View view;
		view = (View) finder.findRequiredView(source, R.id.pkDetailLine_bar,
				"field 'pkDetailLineBar'");
		// Plain View fields take the found view directly with no castView check, as do the two tab
		// underlines further down.
		target.pkDetailLineBar = (View) view;
		view = (View) finder.findRequiredView(source, R.id.pkDetail_imgView,
				"field 'pkDetailImgView'");
		target.pkDetailImgView = (ImageView) finder.castView(view, R.id.pkDetail_imgView,
				"field 'pkDetailImgView'");
		view = (View) finder.findRequiredView(source, R.id.pkDetail_numView,
				"field 'pkDetailNumView'");
		target.pkDetailNumView = (TextView) finder.castView(view, R.id.pkDetail_numView,
				"field 'pkDetailNumView'");
		view = (View) finder.findRequiredView(source, R.id.pkDetail_statusView,
				"field 'pkDetailStatusView'");
		target.pkDetailStatusView = (TextView) finder.castView(view, R.id.pkDetail_statusView,
				"field 'pkDetailStatusView'");
		view = (View) finder.findRequiredView(source, R.id.pkDetail_xqButton,
				"field 'pkDetailXqButton'");
		target.pkDetailXqButton = (TextView) finder.castView(view, R.id.pkDetail_xqButton,
				"field 'pkDetailXqButton'");
		view = (View) finder
				.findRequiredView(source, R.id.pkDetail_hotLine, "field 'pkDetailHotLine'");
		target.pkDetailHotLine = (View) view;
		view = (View) finder.findRequiredView(source, R.id.pkDetail_hotTextView,
				"field 'pkDetailHotTextView'");
		target.pkDetailHotTextView = (TextView) finder.castView(view, R.id.pkDetail_hotTextView,
				"field 'pkDetailHotTextView'");
		view = (View) finder
				.findRequiredView(source, R.id.pkDetail_newLine, "field 'pkDetailNewLine'");
		target.pkDetailNewLine = (View) view;
		view = (View) finder.findRequiredView(source, R.id.pkDetail_newTextView,
				"field 'pkDetailNewTextView'");
		target.pkDetailNewTextView = (TextView) finder.castView(view, R.id.pkDetail_newTextView,
				"field 'pkDetailNewTextView'");
		view = (View) finder.findRequiredView(source, R.id.pkDeital_noContent,
				"field 'pkDeitalNoContent'");
		target.pkDeitalNoContent = (LinearLayout) finder.castView(view, R.id.pkDeital_noContent,
				"field 'pkDeitalNoContent'");
		view = (View) finder.findRequiredView(source, R.id.pkDeital_layout,
				"field 'pkDeitalLayout'");
		target.pkDeitalLayout = (RelativeLayout) finder.castView(view, R.id.pkDeital_layout,
				"field 'pkDeitalLayout'");
		view = (View) finder.findRequiredView(source, R.id.pkDetail_addButton,
				"field 'pkDetailAddButton'");
		target.pkDetailAddButton = (TextView) finder.castView(view, R.id.pkDetail_addButton,
				"field 'pkDetailAddButton'");
		// Both containers are required because the activity moves its tab bar between them while
		// scrolling.
		view = (View) finder.findRequiredView(source, R.id.search02, "field 'search02'");
		target.search02 = (LinearLayout) finder.castView(view, R.id.search02, "field 'search02'");
		view = (View) finder.findRequiredView(source, R.id.search01, "field 'search01'");
		target.search01 = (LinearLayout) finder.castView(view, R.id.search01, "field 'search01'");
		view = (View) finder.findRequiredView(source, R.id.myScrollView, "field 'myScrollView'");
		target.myScrollView = (XScrollView) finder.castView(view, R.id.myScrollView, "field 'myScrollView'");
		view = (View) finder.findRequiredView(source, R.id.pkdetail_paikeTab,
				"field 'pkdetailPaikeTab'");
		target.pkdetailPaikeTab = (LinearLayout) finder.castView(view, R.id.pkdetail_paikeTab,
				"field 'pkdetailPaikeTab'");
		view = (View) finder.findRequiredView(source, R.id.paike_contentPart,
				"field 'paikeContentPart'");
		target.paikeContentPart = (LinearLayout) finder.castView(view, R.id.paike_contentPart,
				"field 'paikeContentPart'");
		view = (View) finder
				.findRequiredView(source, R.id.pkDetail_topBack, "field 'pkDetailTopBack'");
		target.pkDetailTopBack = (ImageView) finder.castView(view, R.id.pkDetail_topBack,
				"field 'pkDetailTopBack'");
		view = (View) finder.findRequiredView(source, R.id.pkDetail_topShare,
				"field 'pkDetailTopShare'");
		target.pkDetailTopShare = (ImageView) finder.castView(view, R.id.pkDetail_topShare,
				"field 'pkDetailTopShare'");
		view = (View) finder.findRequiredView(source, R.id.pdDetail_titlePart,
				"field 'pdDetailTitlePart'");
		target.pdDetailTitlePart = (RelativeLayout) finder.castView(view, R.id.pdDetail_titlePart,
				"field 'pdDetailTitlePart'");
		// The id pkDetail_listView feeds the worksGridView field, so id and field name differ
		// here; the cast needs a NoScrollGridView under that id.
		view = (View) finder.findRequiredView(source, R.id.pkDetail_listView,
				"field 'worksGridView'");
		target.worksGridView = (NoScrollGridView) finder.castView(view, R.id.pkDetail_listView,
				"field 'worksGridView'");
		view = (View) finder.findRequiredView(source, R.id.pkDetail_xRefreshView,
				"field 'xRefreshView'");
		target.xRefreshView = (XRefreshView) finder.castView(view, R.id.pkDetail_xRefreshView,
				"field 'xRefreshView'");
		view = (View) finder.findRequiredView(source, R.id.paike_workListContent,
				"field 'paikeWorkListContent'");
		target.paikeWorkListContent = (LinearLayout) finder.castView(view, R.id.paike_workListContent,
				"field 'paikeWorkListContent'");
		view = (View) finder
				.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
		target.titleTextView = (TextView) finder.castView(view, R.id.titleTextView,
				"field 'titleTextView'");
		view = (View) finder.findRequiredView(source, R.id.pkDetail_topBackPart,
				"field 'pkDetailTopBackPart'");
		target.pkDetailTopBackPart = (RelativeLayout) finder.castView(view, R.id.pkDetail_topBackPart,
				"field 'pkDetailTopBackPart'");
		view = (View) finder.findRequiredView(source, R.id.pkDetail_topSharePart,
				"field 'pkDetailTopSharePart'");
		target.pkDetailTopSharePart = (RelativeLayout) finder.castView(view, R.id.pkDetail_topSharePart,
				"field 'pkDetailTopSharePart'");
	}

	/**
	 * Nulls exactly the fields bind set, in the same order, so the target stops holding its views;
	 * the activity must not touch them after this.
	 */
	@Override
	public void unbind(T target) {
		target.pkDetailLineBar = null;
		target.pkDetailImgView = null;
		target.pkDetailNumView = null;
		target.pkDetailStatusView = null;
		target.pkDetailXqButton = null;
		target.pkDetailHotLine = null;
		target.pkDetailHotTextView = null;
		target.pkDetailNewLine = null;
		target.pkDetailNewTextView = null;
		target.pkDeitalNoContent = null;
		target.pkDeitalLayout = null;
		target.pkDetailAddButton = null;
		target.search02 = null;
		target.search01 = null;
		target.myScrollView = null;
		target.pkdetailPaikeTab = null;
		target.paikeContentPart = null;
		target.pkDetailTopBack = null;
		target.pkDetailTopShare = null;
		target.pdDetailTitlePart = null;
		target.worksGridView = null;
		target.xRefreshView = null;
		target.paikeWorkListContent = null;
		target.titleTextView = null;
		target.pkDetailTopBackPart = null;
		target.pkDetailTopSharePart = null;
	}
}
