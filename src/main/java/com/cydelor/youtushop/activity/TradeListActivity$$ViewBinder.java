/*
 * Binds the single XListView field of TradeListActivity through ButterKnife, and clears it again
 * on unbind so the activity keeps no reference to the view.
 */
package com.cydelor.youtushop.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.xlistview.XListView;

public class TradeListActivity$$ViewBinder<T extends TradeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
