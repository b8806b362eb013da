/*
 * Binds GroupBuyRuleActivity's tvRules field to the R.id.tv_rules view in bind and clears it in
 * unbind; ButterKnife.bind locates this class for the activity by its name.
 */
package com.cydelor.youtushop.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class GroupBuyRuleActivity$$ViewBinder<T extends com.cydelor.youtushop.activity.GroupBuyRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the view is absent, and the quoted text names the field in that
    // failure.
    view = finder.findRequiredView(source, R.id.tv_rules, "field 'tvRules'");
    target.tvRules = (TextView) finder.castView(view, R.id.tv_rules, "field 'tvRules'");
  }

  @Override
  public void unbind(T target) {
    target.tvRules = null;
  }
}
