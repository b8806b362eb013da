/*
 * Wires the five views of a fuel-record row into a ChooseOilGunOrderAdapter.ViewHolder for
 * ButterKnife, and clears those references again on unbind.
 */
package com.cydelor.youtushop.adapter;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class ChooseOilGunOrderAdapter$ViewHolder$$ViewBinder<T extends ChooseOilGunOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so a row layout that lacks one of these ids, or has a view of
        // another type there, makes binding fail at once with an error naming the field.
        target.transGunNo = finder.castView(finder.findRequiredView(source,R.id.transGunNo, "field 'transGunNo'"),R.id.transGunNo, "field 'transGunNo'");
        target.transAmount = finder.castView(finder.findRequiredView(source,R.id.transAmount, "field 'transAmount'"),R.id.transAmount, "field 'transAmount'");
        target.transOilNo = finder.castView(finder.findRequiredView(source,R.id.transOilNo, "field 'transOilNo'"),R.id.transOilNo, "field 'transOilNo'");
        target.transTime = finder.castView(finder.findRequiredView(source,R.id.transTime, "field 'transTime'"),R.id.transTime, "field 'transTime'");
        target.llLayout = finder.castView(finder.findRequiredView(source,R.id.llLayout, "field 'llLayout'"),R.id.llLayout, "field 'llLayout'");
    }
    @Override
    public void unbind(final T target) {
        // After every field is nulled, the holder no longer refers to the row's views and must be
        // bound again before it is used.
        target.transGunNo = null;
        target.transAmount = null;
        target.transOilNo = null;
        target.transTime = null;
        target.llLayout = null;
    }
}
