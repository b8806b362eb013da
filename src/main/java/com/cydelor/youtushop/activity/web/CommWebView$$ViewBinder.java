/*
 * Binds CommWebView's annotated view fields from its layout and wires the title bar's left icon to
 * its onClick. bind looks up each id with findRequiredView, which fails with the quoted field
 * description when the view is absent, then casts the view to the field's type. unbind sets the
 * same eight fields back to null so the activity no longer holds its views.
 */
package com.cydelor.youtushop.activity.web;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class CommWebView$$ViewBinder<T extends CommWebView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btn_retry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.llayout_net_error_retry, "field 'llayoutNetErrorRetry'");
    target.llayoutNetErrorRetry = finder.castView(view, R.id.llayout_net_error_retry, "field 'llayoutNetErrorRetry'");
    view = finder.findRequiredView(source, R.id.llayout_net_error, "field 'llayoutNetError'");
    target.llayoutNetError = finder.castView(view, R.id.llayout_net_error, "field 'llayoutNetError'");
    view = finder.findRequiredView(source, R.id.layout_wait_pbar, "field 'layoutWaitPbar'");
    target.layoutWaitPbar = finder.castView(view, R.id.layout_wait_pbar, "field 'layoutWaitPbar'");
    // layout_gradual and viewStatuHeight are declared as plain View, so they are assigned without
    // a cast.
    view = finder.findRequiredView(source, R.id.layout_gradual, "field 'layout_gradual'");
    target.layout_gradual = view;
    view = finder.findRequiredView(source, R.id.ll_webSuper, "field 'webSuper'");
    target.webSuper = finder.castView(view, R.id.ll_webSuper, "field 'webSuper'");
    view = finder.findRequiredView(source, R.id.view_status_height, "field 'viewStatuHeight'");
    target.viewStatuHeight = view;
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.ivLine = finder.castView(view, R.id.iv_line, "field 'ivLine'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap on the back icon calls onClick once.
    view = finder.findRequiredView(source, R.id.iv_title_left_icon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only field references are cleared here; the click listener set in bind stays on the icon view.
   */
  @Override public void unbind(T target) {
    target.btnRetry = null;
    target.llayoutNetErrorRetry = null;
    target.llayoutNetError = null;
    target.layoutWaitPbar = null;
    target.layout_gradual = null;
    target.webSuper = null;
    target.viewStatuHeight = null;
    target.ivLine = null;
  }
}
