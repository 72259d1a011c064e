/*
 * A home page banner that fetches the ad list for one component position and shows it either as a
 * single image or as an endlessly looping, auto-advancing pager with a dot or page-number
 * indicator. Construction inflates the layout, configures it from the ADBar style and immediately
 * requests data. The list then reaches setAdsList, either at once from the request's current data
 * or through the data callback. setAdsList reports to the HomePageListener, pads short lists so
 * the pager can wrap, builds the ImageViews and starts the timer. The page listener, adapter and
 * auto-change runnable share adsList, twoAds, oneAds and currentItem.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ADBar;
import com.ixtalor.qingkcloud.bean.TopAdItem;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.callback.DataCallBack;
import com.ixtalor.qingkcloud.general.listener.HomePageListener;
import com.ixtalor.qingkcloud.helper.ChildViewPager;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.listeners.AdOnClickListener;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexAdsBar extends RelativeLayout {

	String TAG = this.getClass().getSimpleName();

	Context ctx;
	private LayoutInflater inflater;
	HomePageListener homePageCompeleteBack;
	private ADBar myADBar;
	ChildViewPager viewPager = null;
	boolean isUserScroll = false;

	public List<TopAdItem> adsList = new ArrayList<TopAdItem>();

	/**
	 * Created in a field initializer, like callBackListener and run, so all three exist before any
	 * constructor body calls initAdsView.
	 */
	Handler mHandler = new AdsHandler(IndexAdsBar.this);

	/**
	 * Index into adsList of the selected page, kept by onPageSelected in the range 0 to
	 * adsList.size()-1.
	 */
	int currentItem = 0;

	private TextView adTitle;
	private RelativeLayout footer;
	private LinearLayout dotContainer;
	private List<View> dotList;
	private ViewGroup contentView;
	private RelativeLayout adNumContainer;
	private TextView nowPageNum;
	private TextView totalPageNum;
	private Boolean isRequestData;
	private ImageView singleImageView;
	private ListCallBack listCallBack ;
	private boolean hasData;

	public void setListCallBack(ListCallBack listCallBack) {
		this.listCallBack = listCallBack;
	}

	public IndexAdsBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.ctx = context;
		inflater = LayoutInflater.from(ctx);
		initAdsView();
	}

	public IndexAdsBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ctx = context;
		inflater = LayoutInflater.from(ctx);
		initAdsView();
	}

	public IndexAdsBar(Context ctx) {
		super(ctx);
		this.ctx = ctx;
		inflater = LayoutInflater.from(this.ctx);
		initAdsView();
	}

	/**
	 * isRequestData decides whether getAdList may go to the network, and it is passed to the
	 * listener as the recommend flag.
	 */
	public IndexAdsBar(Context ctx,ADBar myADBar,
			HomePageListener homePageCompeleteBack,Boolean isRequestData) {
		super(ctx);
		this.ctx = ctx;
		this.myADBar = myADBar;
		this.homePageCompeleteBack = homePageCompeleteBack;
		this.isRequestData = isRequestData;
		inflater = LayoutInflater.from(this.ctx);
		initAdsView();
	}
	public IndexAdsBar(Context ctx,ADBar myADBar,
					   HomePageListener homePageCompeleteBack,
					   Boolean isRequestData, ListCallBack listCallBack) {
		super(ctx);
		this.ctx = ctx;
		this.myADBar = myADBar;
		this.homePageCompeleteBack = homePageCompeleteBack;
		this.isRequestData = isRequestData;
		this.listCallBack = listCallBack;
		inflater = LayoutInflater.from(this.ctx);
		initAdsView();
	}

	/**
	 * Rebuilds the content from scratch and reads myADBar throughout, so myADBar must be set
	 * first; its last step starts the data request.
	 */
	private final void initAdsView() {
		this.removeAllViews();
		contentView = (ViewGroup) inflater.inflate(R.layout.ads_view_layout,
				null);
		this.addView(contentView);
		adTitle = (TextView) contentView.findViewById(R.id.ads_view_title);
		footer = (RelativeLayout) contentView
				.findViewById(R.id.ads_view_footer);
		footer.setVisibility(View.INVISIBLE);
		adNumContainer = (RelativeLayout) contentView
				.findViewById(R.id.ad_view_page_container);
		nowPageNum = (TextView) contentView
				.findViewById(R.id.ad_view_page_nowNum);
		totalPageNum = (TextView) contentView
				.findViewById(R.id.ad_view_page_totalCount);
		singleImageView = (ImageView) contentView.findViewById(R.id.single_ad_imageView);
		viewPager = (ChildViewPager) contentView.findViewById(R.id.adsViewPager);
		// Single-ad bars show only the ImageView; only pager bars get the page-change and touch
		// listeners.
		if(!myADBar.getSingleAd()){
			singleImageView.setVisibility(GONE);
			viewPager.addOnPageChangeListener(new AdPageChangeListener());
			viewPager.setOnTouchListener(new AdTouchListener(this));
		} else {
			viewPager.setVisibility(GONE);
			singleImageView.setVisibility(VISIBLE);
		}

		dotContainer = (LinearLayout) contentView.findViewById(R.id.ads_view_dot_container);
		if(myADBar.getSingleAd()){
			RelativeLayout.LayoutParams rl =
					(RelativeLayout.LayoutParams)contentView.getLayoutParams();
			contentView.setLayoutParams(rl);
			contentView.setBackgroundResource(R.mipmap.indexad_bg);
			setBackgroundColor(ctx.getResources().getColor(R.color.white));
			setTitleHide(true);
			setFooterHide(true);
		}else if(myADBar.getStyle().equals("2")){
			dotContainer.setVisibility(View.GONE);
			adNumContainer.setVisibility(View.VISIBLE);
		}else if(myADBar.getStyle().equals("3")){
			dotContainer.setVisibility(View.VISIBLE);
			adNumContainer.setVisibility(View.GONE);
			adTitle.setVisibility(GONE);
			LayoutParams rl = (LayoutParams) dotContainer.getLayoutParams();
			rl.addRule(CENTER_HORIZONTAL);
			dotContainer.setLayoutParams(rl);
		}else{
			LayoutParams rl = (LayoutParams) dotContainer.getLayoutParams();
			rl.addRule(ALIGN_PARENT_RIGHT);
			dotContainer.setVisibility(View.VISIBLE);
			adNumContainer.setVisibility(View.GONE);
		}

		getAdList();

	}

	private DataCallBack<TopAdItem> callBackListener = new AdDataCallBack(IndexAdsBar.this);
	private ApiRequest mDataSource;

	public List<TopAdItem> getAdList(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("model", "ad");
		params.put("method", "list");
		// The position is both the componentId and part of the first ApiRequest argument, e.g.
		// position 5 gives "adlist5announcementDetail".
		params.put("componentId", myADBar.getPosition());

		Log.e(TAG,"--POSITION-"+myADBar.getPosition());

		Type type = new AdsListTypeToken().getType();
		mDataSource = new ApiRequest<TopAdItem>(
				(String) params.get("model")
						+ (String) params.get("method")
						+ myADBar.getPosition() + "announcementDetail", true, true, params,
				ctx, TopAdItem.class, type);
		// With network and permission to request, the list arrives later through callBackListener;
		// otherwise the request's current list is shown at once. Either way the return value is
		// what the request holds at this moment.
		if(CommonUtils.isNetOk(ctx)&&isRequestData) {
			mDataSource.loadData(callBackListener);
		}else{
			setAdsList(mDataSource.getDataList());
		}
		return mDataSource.getDataList();
	}

	/**
	 * Same request setup as getAdList, but it never loads or updates the view; it only replaces
	 * mDataSource and returns its current list.
	 */
	public List<TopAdItem> getDataSourceAdList(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("model", "ad");
		params.put("method", "list");
		params.put("componentId", myADBar.getPosition());

		Log.e(TAG,"--POSITION-"+myADBar.getPosition());

		Type type = new AdsListTypeToken().getType();
		mDataSource = new ApiRequest<TopAdItem>(
				(String) params.get("model")
						+ (String) params.get("method")
						+ myADBar.getPosition() + "announcementDetail", true, true, params,
				ctx, TopAdItem.class, type);
		return mDataSource.getDataList();
	}
 	/**
 	 * Does nothing until getAdList has built a request. It cancels the pending auto-advance before
 	 * reloading, empties adsList, and loads without the network check that getAdList makes.
 	 */
 	public void refreshData(){
		if(mDataSource!=null){
			mHandler.removeCallbacks(run);
			adsList = new ArrayList<TopAdItem>();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("model", "ad");
			params.put("method", "list");
			params.put("componentId", myADBar.getPosition());
			Type type = new AdsListTypeToken().getType();
			mDataSource = new ApiRequest<TopAdItem>(
					(String) params.get("model")
							+ (String) params.get("method")
							+ myADBar.getPosition() + "announcementDetail", true, true, params,
					ctx, TopAdItem.class, type);
			mDataSource.loadData(callBackListener);
		}
	}

	private Boolean twoAds = false;
	private Boolean oneAds = false;

	final void setAdsList(final List<TopAdItem> adsList) {
		// The listener hears first. A null or empty list asks it to drop this bar and a non-empty
		// one asks it to show it, with isRequestData as the recommend flag.
		if (homePageCompeleteBack != null) {
			if (adsList == null || adsList.size() == 0){
				homePageCompeleteBack.onAdsLoaded(this, true,isRequestData);
				hasData = false;
			}
			else{
				homePageCompeleteBack.onAdsLoaded(this, false,isRequestData);
				hasData = true;
			}
		}
		this.adsList = adsList;
		if(listCallBack!=null)
			listCallBack.callBack(this);

		// Single-ad bars keep only the first item and show it in singleImageView; the pager is
		// never filled.
		if(myADBar.getSingleAd() && adsList != null && adsList.size() != 0){ // 处理单张广告
			singleImageView.setVisibility(VISIBLE);
			this.adsList = new ArrayList<TopAdItem>();
			this.adsList.add(adsList.get(0));
			final TopAdItem adItem = this.adsList.get(0);
			Picasso.with(ctx).load(adItem.getAdvImg()).config(Bitmap.Config.RGB_565)
					.into(singleImageView);
			setFooterHide(true);

			singleImageView.setOnClickListener(new AdOnClickListener(ctx, adItem));
		} else {
			// Here this.adsList is the same object as the parameter, so these appends grow that
			// list in place. The adapter reuses one ImageView for every position with the same
			// remainder, so with one or two views a single view would be needed at neighbouring
			// pages. As an ArrayList, A,B becomes A,B,A,B, and A becomes A,A and then A,A,A,A. The
			// one-item check runs after the two-item padding, which leaves four entries and so
			// cannot match.
			if (this.adsList == null || this.adsList.size() != 2) {
				twoAds = false;
			} else {
				twoAds = true;

				this.adsList.addAll(adsList);
			}
			if (this.adsList == null || this.adsList.size() != 1) {
				oneAds = false;
			} else {
				oneAds = true;

				this.adsList.addAll(adsList);
				this.adsList.addAll(adsList);
			}
			// An empty list hides the pager, title and footer; the listener has already been asked
			// to remove the bar.
			if (adsList == null || adsList.size() == 0) {
				// 该位置无广告设置了
				viewPager.setVisibility(View.INVISIBLE);
				setTitleHide(true);
				setFooterHide(true);
				if(myADBar.getSingleAd()){
					singleImageView.setVisibility(GONE);
					setFooterHide(true);
				}

			} else {
				viewPager.setVisibility(View.VISIBLE);
				if (adsList.size() != 0) {
					setTitleHide(false);
					setFooterHide(false);
					// Dot count and total use the real number of ads, not the padded size, so two
					// ads padded to four still show 2 dots and "/2".
					if (twoAds) {
						showIndicator(2, 0);

					} else if (oneAds) {
						showIndicator(1, 0);

					} else {
						showIndicator(adsList.size(), 0);

					}
					adTitle.setText(adsList.get(0).getAdvName());
					if (adNumContainer.getVisibility() == View.VISIBLE) {
						nowPageNum.setText("1");
						if (twoAds) {
							totalPageNum.setText("/" + "2");
						} else if (oneAds) {
							totalPageNum.setText("/" + "1");
						} else {
							totalPageNum.setText("/" + adsList.size());
						}
					}

					if(myADBar.getSingleAd()){ // 处理单张广告
						singleImageView.setVisibility(VISIBLE);
						this.adsList = new ArrayList<TopAdItem>();
						this.adsList.add(adsList.get(0));
						final TopAdItem adItem = this.adsList.get(0);
						Picasso.with(ctx).load(adItem.getAdvImg()).config(Bitmap.Config.RGB_565)
								.into(singleImageView);
						setFooterHide(true);
						singleImageView.setOnClickListener(new AdOnClickListener(ctx, adItem));

					}
				}

				List<ImageView> adsImageList_Imageview = new ArrayList<ImageView>();

				// One ImageView per padded entry; the loop bound and the reads use the same list
				// object here.
				for (int i = 0; i < this.adsList.size(); i++) {
					ImageView imageView = new ImageView(ctx);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					String adUrl = adsList.get(i).getAdvImg();
					Picasso.with(ctx).load(adUrl).config(Bitmap.Config.RGB_565)
							.into(imageView);
					adsImageList_Imageview.add(imageView);
				}
				viewPager.setOnSingleTouchListener(new AdSingleTouchListener(
						IndexAdsBar.this, adsList));
				AdPagerAdapter pageAdapter = new AdPagerAdapter(
						adsImageList_Imageview);
				viewPager.setAdapter(pageAdapter);

				if (this.adsList.size() == 1) {
					viewPager.setCurrentItem(0);
					totalPageNum.setText("/" + "1");
				} else {
					viewPager.setCurrentItem(0);
					beginAutoChange();
				}
			}
		}
	}

	private Runnable run = new AutoChangeRunnable(IndexAdsBar.this);

	public void beginAutoChange() {
		// Interval in milliseconds. A stored value of 900 or less falls back to 5000. A non-empty
		// ADBar time in seconds overrides it and is saved back, e.g. "3" gives 3000.
		int autoChangeTime = SharedPreUtils.getPreIntInfo(ctx,
				"adLunBoTime");
		if (autoChangeTime <= 900)
			autoChangeTime = 5000;
		if(myADBar!=null&& !CommonUtils.isEmpty(myADBar.getTime())){
			autoChangeTime = Integer.parseInt(myADBar.getTime()) * 1000;
			SharedPreUtils.setIntToPre(ctx, "adLunBoTime", autoChangeTime);
		}
		mHandler.postDelayed(run, autoChangeTime);
	}

	/**
	 * Inflates count dots and highlights the one at index value; callers pass the real ad count,
	 * so padding adds no dots.
	 */
	public void showIndicator(int count, int value) {
		dotContainer.removeAllViews();
		dotList = new ArrayList<View>();
		for (int i = 0; i < count; i++) {
			View view = inflater.inflate(R.layout.ads_dot, null);
			View dotView = (View) view.findViewById(R.id.ads_view_dot);
			dotList.add(dotView);
			if (value == i) {
				dotView.findViewById(R.id.ads_view_dot).setBackgroundResource(
						R.mipmap.scrollpagecurhelp);
			}
			dotContainer.addView(view);
		}

	}

	/**
	 * Resets every dot, then lights one: the first when oneAds is set, otherwise the given index
	 * if it falls within the dots. An out-of-range position leaves no dot lit.
	 */
	public void changeIndicator(int position) {

		for (int i = 0; i < dotList.size(); i++) {
			dotList.get(i).setBackgroundResource(R.mipmap.scrollpagenormalhelp);
		}
		if (oneAds == true) {
			dotList.get(0).setBackgroundResource(R.mipmap.scrollpagecurhelp);
		} else if (position <= dotList.size() - 1) {
			dotList.get(position).setBackgroundResource(R.mipmap.scrollpagecurhelp);
		}

	}

	public void setTitleHide(boolean hide) {
		// Only styles other than "3" toggle the title. For style "3" or no style, the title stays
		// as initAdsView left it, except that a single-ad bar always hides it.
		if(myADBar.getStyle()!=null&& !myADBar.getStyle().equals("3")){
			if (hide)
				adTitle.setVisibility(View.INVISIBLE);
			else
				adTitle.setVisibility(View.VISIBLE);
		}else if(myADBar.getSingleAd()){
			adTitle.setVisibility(View.INVISIBLE);
		}

	}

	public void setFooterHide(boolean hide) {
		if (hide) {
			footer.setVisibility(View.INVISIBLE);
		} else {
			footer.setVisibility(View.VISIBLE);
		}
	}

	private class AdPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Guards the modulo below against division by zero.
			if (adsList.size() == 0)
				return;
			int currentPosition = 0;
			// Maps the endless pager position back to an item. With two ads padded to four,
			// position 7 gives 7 % 2 = 1, the second ad and dot; with three ads, position 7 also
			// gives 1.
			if (twoAds) {
				currentPosition = position % 2;
			} else {
				currentPosition = position % adsList.size();
			}
			if (dotContainer.isShown()) {
				changeIndicator(currentPosition);
			}
			try {
				if (adTitle.isShown()) {
					adTitle.setText(adsList.get(currentPosition).getAdvName());
				}
				if(nowPageNum!=null) {
					if (oneAds)
						nowPageNum.setText("1");
					else
						nowPageNum.setText(currentPosition + 1 + "");
				}
			} catch (Exception e) {
			}
			// The value is already below the list size, so this keeps it unchanged in the range 0
			// to size-1.
			if(adsList!=null&&adsList.size()!=0)
				currentItem = currentPosition % adsList.size();
		}

	}

	public List<TopAdItem> getAdsList(){
		return adsList;
	}

	private void clickListener(final TopAdItem topAdItem) {
		viewPager.setOnSingleTouchListener(new AdItemTouchListener(this,topAdItem));
	}
	
	class AdPagerAdapter extends PagerAdapter {

		private List<ImageView> images;

		public AdPagerAdapter(List<ImageView> imageList) {
			this.images = imageList;
		}

		@Override
		public int getCount() {
			// An effectively endless page count; instantiateItem maps each position back with
			// position % images.size(), e.g. with four images, position 9 shows image 1.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * Leaves views attached, which is why instantiateItem may find an ImageView still inside a
		 * parent.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A View can have only one parent, so a reused ImageView is detached from where it
			// sits before being added at the new position.
			if (images.get(position% images.size()).getParent() == null) {
				((ViewPager) container).addView(images.get(position% images.size()), 0);
			} else {
				((ViewGroup) images.get(position% images.size()).getParent()).removeView(images.get(position% images.size()));
				((ViewPager) container).addView(images.get(position% images.size()), 0);
			}

			return images.get(position % images.size());
		}

	}

	/**
	 * Lets a caller receive the bar each time setAdsList runs, whether or not the list is empty.
	 */
	public interface ListCallBack{
		void callBack(IndexAdsBar indexAdsBar);
	}
}
