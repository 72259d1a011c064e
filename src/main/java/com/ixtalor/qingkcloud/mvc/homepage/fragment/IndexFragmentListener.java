/*
 * Receives load results from the home page's bars and writes them into the owning IndexFragment's
 * fields. Each success callback clears the error streak, sets its completion flag and asks the
 * fragment to re-check its loading view. Errors accumulate until the pull-to-refresh view is told
 * of a network failure.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.view.View;

import com.ixtalor.qingkcloud.general.listener.HomePageListener;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAdsBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAnnScrollTextViewBar;

class IndexFragmentListener implements HomePageListener {
		
	final IndexFragment fragment;
	
	IndexFragmentListener(IndexFragment fragment){
		this.fragment = fragment;
	}
			
	@Override
	public void onAdsLoaded(IndexAdsBar bar,Boolean removeBar,Boolean isRecommend){
		// Any success resets the streak, so onLoadError only trips after failures with no success
		// between them.
		fragment.loadErrorNum = 0;
		fragment.loadADDataCompelete = true;
		if(isRecommend)
			fragment.recommendAdNum++;
		PrintLog.printInfor(fragment.TAG, "recommendAdNum:"+String.valueOf(fragment.recommendAdNum));
		fragment.isRemoveLoadView();
		// IndexAdsBar passes removeBar true when its list came back null or empty, so an empty bar
		// is taken out of the layout rather than just hidden.
		if(removeBar)
			fragment.totalBarLayout.removeView(bar);
		else
			bar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onAnnunceLoaded(IndexAnnScrollTextViewBar bar,Boolean removeBar){
		fragment.loadErrorNum = 0;
		fragment.loadAnnunceCompelete = true;
		fragment.isRemoveLoadView();
		if(removeBar)
			fragment.totalBarLayout.removeView(bar);
	}
	
	@Override
	public void onAnnScrollLoaded(IndexAnnScrollTextViewBar bar,Boolean removeBar,Boolean isRecommend){
		fragment.loadErrorNum = 0;
		fragment.loadAnnunceCompelete = true;
		fragment.isRemoveLoadView();
		if(removeBar)
			fragment.totalBarLayout.removeView(bar);
	}
	
	@Override
	public void onRecommendLoaded(Boolean isConpelete){
		fragment.loadErrorNum = 0;
		fragment.loadRecommendCompelete = true;
		if(isConpelete)
			fragment.recommendCompeleteNum++;
		PrintLog.printInfor(fragment.TAG, "recommendCompeleteNum:"+String.valueOf(fragment.recommendCompeleteNum));
		fragment.isRemoveLoadView();
	}
	
	
	@Override
	public void onLoadError(){
		fragment.loadErrorNum++;
		// Fires on the third consecutive error (count 3 > 2) and on every error after it.
		if(fragment.loadErrorNum>2){
			fragment.pullToRefreshScrollView.onRefreshNetError();
		}
	}


}
