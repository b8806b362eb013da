/*
 * Connects the name and address views of a map search row to a MapSearchResultAdapter.ViewHolder,
 * and nulls them on unbind.
 */
package com.cydelor.youtushop.adapter;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class MapSearchResultAdapter$ViewHolder$$ViewBinder<T extends MapSearchResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Binding stops with an error naming the field when an id is missing or the view cannot be
        // cast to the field's type.
        target.tvName = finder.castView(finder.findRequiredView(source,R.id.tvName, "field 'tvName'"),R.id.tvName, "field 'tvName'");
        target.tvAddress = finder.castView(finder.findRequiredView(source,R.id.tvAddress, "field 'tvAddress'"),R.id.tvAddress, "field 'tvAddress'");
    }
    @Override
    public void unbind(final T target) {
        target.tvName = null;
        target.tvAddress = null;
    }
}
