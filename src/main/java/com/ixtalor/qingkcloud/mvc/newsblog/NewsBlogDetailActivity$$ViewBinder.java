/*
 * ButterKnife view binder for the news and blog detail screen. bind looks up two required views by
 * id, casts them and stores them in the activity's fields, and unbind nulls the same fields.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;

/**
 * Binds the two annotated views of NewsBlogDetailActivity and clears them again on unbind.
 */
public class NewsBlogDetailActivity$$ViewBinder<T extends NewsBlogDetailActivity> implements ButterKnife.ViewBinder<T> {
  public NewsBlogDetailActivity$$ViewBinder() {
  }

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The description string names the target field in the error ButterKnife reports when the view
    // is missing or has the wrong type.
    View view = (View)finder.findRequiredView(source, R.id.newsblog_content, "field \'webView\'");
    target.webView = (BaseWebView)finder.castView(view, R.id.newsblog_content, "field \'webView\'");
    view = (View)finder.findRequiredView(source, R.id.newsblog_detailLayout, "field \'newsblogDetailLayout\'");
    target.newsblogDetailLayout = (RelativeLayout)finder.castView(view, R.id.newsblog_detailLayout, "field \'newsblogDetailLayout\'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields drops the activity's references to the bound views.
    target.webView = null;
    target.newsblogDetailLayout = null;
  }
}
