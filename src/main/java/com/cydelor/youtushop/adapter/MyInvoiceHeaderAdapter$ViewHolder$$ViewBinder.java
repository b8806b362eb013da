/*
 * Attaches the header icon, company text and arrow icon of an invoice header row to a
 * MyInvoiceHeaderAdapter.ViewHolder, and clears all three on unbind.
 */
package com.cydelor.youtushop.adapter;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class MyInvoiceHeaderAdapter$ViewHolder$$ViewBinder<T extends MyInvoiceHeaderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Because the lookups are required, a layout that lacks any of these ids, or holds a view
        // of another type there, fails at bind with the field named.
        target.imgHeader = finder.castView(finder.findRequiredView(source,R.id.imgHeader, "field 'imgHeader'"),R.id.imgHeader, "field 'imgHeader'");
        target.tvCompany = finder.castView(finder.findRequiredView(source,R.id.tvCompany, "field 'tvCompany'"),R.id.tvCompany, "field 'tvCompany'");
        target.imgArrow = finder.castView(finder.findRequiredView(source,R.id.imgArrow, "field 'imgArrow'"),R.id.imgArrow, "field 'imgArrow'");
    }
    @Override
    public void unbind(final T target) {
        target.imgHeader = null;
        target.tvCompany = null;
        target.imgArrow = null;
    }
}
