/*
 * Looks up the seven views of one address row by id and stores them in the ViewHolder's fields.
 * unbind clears all seven. If any id is missing, findRequiredView fails with the quoted field
 * name.
 */
package com.cydelor.youtushop.activity.address;

import android.view.View;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class AddressManagerActivity$AddressManageAdapter$ViewHolder$$ViewBinder<T extends AddressManagerActivity.AddressManageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvEdit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tvEdit, "field 'tvEdit'");
    view = finder.findRequiredView(source, R.id.tvDel, "field 'tvDel'");
    target.tvDel = finder.castView(view, R.id.tvDel, "field 'tvDel'");
    view = finder.findRequiredView(source, R.id.tvDefault, "field 'tvDefault'");
    target.tvDefault = finder.castView(view, R.id.tvDefault, "field 'tvDefault'");
    // layout_item is the id that the ViewHolder's onClick tests for a row tap.
    view = finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
    target.layoutItem = finder.castView(view, R.id.layout_item, "field 'layoutItem'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvEdit = null;
    target.tvDel = null;
    target.tvDefault = null;
    target.layoutItem = null;
  }
}
