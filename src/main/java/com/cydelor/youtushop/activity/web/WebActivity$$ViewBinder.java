/*
 * Binding looks up the view with id web_vw in the source and assigns it to the target's webVw
 * field; unbinding clears that field.
 */
package com.cydelor.youtushop.activity.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null if the layout lacks web_vw.
    view = finder.findRequiredView(source, R.id.web_vw, "field 'webVw'");
    target.webVw = finder.castView(view, R.id.web_vw, "field 'webVw'");
  }

  @Override public void unbind(T target) {
    target.webVw = null;
  }
}
