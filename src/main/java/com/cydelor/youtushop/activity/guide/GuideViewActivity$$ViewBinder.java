/*
 * Binds the guide screen's views into the activity's public fields and wires its clicks. bind
 * looks up each required view in the source, casts it to the field's type and assigns it, then
 * gives both the enter button and the skip text a debouncing listener that calls setBtnIn. unbind
 * clears the same four fields so the activity stops holding the views.
 */
package com.cydelor.youtushop.activity.guide;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class GuideViewActivity$$ViewBinder<T extends GuideViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297480, "field 'viewPager'");
    target.viewPager = finder.castView(view, 2131297480, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.btnIn, "field 'btnIn' and method 'setBtnIn'");
    target.btnIn = finder.castView(view, R.id.btnIn, "field 'btnIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked view to the TextView parameter that setBtnIn declares;
        // the skip listener below does the same.
        target.setBtnIn(finder.castParam(p0, "doClick", 0, "setBtnIn", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dot, "field 'dotLayout'");
    target.dotLayout = finder.castView(view, R.id.ll_dot, "field 'dotLayout'");
    view = finder.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'setBtnIn'");
    target.tvSkip = finder.castView(view, R.id.tvSkip, "field 'tvSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnIn(finder.castParam(p0, "doClick", 0, "setBtnIn", 0));
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.btnIn = null;
    target.dotLayout = null;
    target.tvSkip = null;
  }
}
