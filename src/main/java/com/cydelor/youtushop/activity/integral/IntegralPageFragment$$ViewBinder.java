/*
 * Binds IntegralPageFragment's list view by its id within the fragment's inflated view and clears
 * the field on unbind; a missing or wrongly typed view makes the bind fail.
 */
package com.cydelor.youtushop.activity.integral;

import android.view.View;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class IntegralPageFragment$$ViewBinder<T extends IntegralPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xlv_integral, "field 'xlvIntegral'");
    target.xlvIntegral = finder.castView(view, R.id.xlv_integral, "field 'xlvIntegral'");
  }

  @Override public void unbind(T target) {
    target.xlvIntegral = null;
  }
}
