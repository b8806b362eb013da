/*
 * Binds IntegralDetailActivity's tab strip and view pager: bind looks up each view by id in
 * source, casts it to the field's type and stores it on target, and unbind clears both fields so
 * the activity drops its view references.
 */
package com.cydelor.youtushop.activity.integral;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.astuetz.PagerSlidingTabStrip;

public class IntegralDetailActivity$$ViewBinder<T extends IntegralDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.tabs_verify, "field 'tabsVerify'");
    target.tabsVerify = finder.castView(view, R.id.tabs_verify, "field 'tabsVerify'");
    view = finder.findRequiredView(source, R.id.vpager_verify, "field 'vpagerVerify'");
    target.vpagerVerify = finder.castView(view, R.id.vpager_verify, "field 'vpagerVerify'");
  }

  @Override public void unbind(T target) {
    target.tabsVerify = null;
    target.vpagerVerify = null;
  }
}
