/*
 * Binds the list screen's view fields to their layout views. bind looks up each required view by
 * resource id in the given source through the Finder, then casts it to the field's type. unbind
 * sets the same four fields back to null, so the activity no longer holds the views.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;

public class BaseListActivity$$ViewBinder<T extends BaseListActivity> implements ButterKnife.ViewBinder<T> {
  public BaseListActivity$$ViewBinder() {
  }

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // baseListLayout and channleView are fetched and then cast by id. lineView is assigned without
    // a cast because its field is a plain View.
    View view = (View)finder.findRequiredView(source, R.id.baseListLayout, "field \'baseListLayout\'");
    target.baseListLayout = (RelativeLayout)finder.castView(view, R.id.baseListLayout, "field \'baseListLayout\'");
    target.lineView = (View)finder.findRequiredView(source, R.id.fengexian, "field \'lineView\'");
    view = (View)finder.findRequiredView(source, R.id.baseList_viewPager, "field \'viewPager\'");
    target.viewPager = (ViewPager)finder.castView(view, R.id.baseList_viewPager, "field \'viewPager\'");
    view = (View)finder.findRequiredView(source, R.id.channel_listView, "field \'channleView\'");
    target.channleView = (RecyclerView)finder.castView(view, R.id.channel_listView, "field \'channleView\'");
  }

  @Override
  public void unbind(T target) {
    // This clears exactly the fields that bind set, so the activity stops referencing those views.
    target.baseListLayout = null;
    target.lineView = null;
    target.viewPager = null;
    target.channleView = null;
  }
}
