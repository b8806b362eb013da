/*
 * Binds the title, name, time and money text views of an invoice record row to an
 * InvoiceRecordAdapter.ViewHolder, and unbind clears all four.
 */
package com.cydelor.youtushop.adapter;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class InvoiceRecordAdapter$ViewHolder$$ViewBinder<T extends InvoiceRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each field is looked up as required, so a layout without one of these ids, or with a
        // view there that is not a TextView, makes binding fail with the field named in the
        // message.
        target.tvTitle = finder.castView(finder.findRequiredView(source,R.id.tvTitle, "field 'tvTitle'"),R.id.tvTitle, "field 'tvTitle'");
        target.tvName = finder.castView(finder.findRequiredView(source,R.id.tvName, "field 'tvName'"),R.id.tvName, "field 'tvName'");
        target.tvTime = finder.castView(finder.findRequiredView(source,R.id.tvTime, "field 'tvTime'"),R.id.tvTime, "field 'tvTime'");
        target.tvMoney = finder.castView(finder.findRequiredView(source,R.id.tvMoney, "field 'tvMoney'"),R.id.tvMoney, "field 'tvMoney'");
    }
    @Override
    public void unbind(final T target) {
        target.tvTitle = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvMoney = null;
    }
}
