/*
 * Binds the single title text view of a pump-choice row to ChooseOilGunAdapter.ViewHolder, failing
 * when the layout lacks tvTitle, and clears it again on unbind.
 */
package com.cydelor.youtushop.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class ChooseOilGunAdapter$ViewHolder$$ViewBinder<T extends ChooseOilGunAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
