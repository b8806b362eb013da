/*
 * Copies four views from an OrderFragment's layout, including the second WebView web_vw_2, into
 * the fragment's fields. It uses findRequiredView, so a missing id is reported with the field name
 * given, then casts each view to its field type. unbind nulls those same four fields so the
 * fragment stops holding its views.
 */
package com.cydelor.youtushop.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.web_vw, "field 'webVw'");
    target.webVw = finder.castView(view, R.id.web_vw, "field 'webVw'");
    view = finder.findRequiredView(source, R.id.web_vw_2, "field 'web_vw_2'");
    target.web_vw_2 = finder.castView(view, R.id.web_vw_2, "field 'web_vw_2'");
    view = finder.findRequiredView(source, R.id.layout_wait_pbar, "field 'layout_wait_pbar'");
    target.layout_wait_pbar = finder.castView(view, R.id.layout_wait_pbar, "field 'layout_wait_pbar'");
  }

  @Override public void unbind(T target) {
    target.mPtrFrame = null;
    target.webVw = null;
    target.web_vw_2 = null;
    target.layout_wait_pbar = null;
  }
}
