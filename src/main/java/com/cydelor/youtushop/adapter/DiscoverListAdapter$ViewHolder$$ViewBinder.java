/*
 * Attaches the img and titleTv views of an event row to a DiscoverListAdapter.ViewHolder, and sets
 * both back to null on unbind.
 */
package com.cydelor.youtushop.adapter;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class DiscoverListAdapter$ViewHolder$$ViewBinder<T extends DiscoverListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A missing id or a view of the wrong type makes binding fail at once, with the field
        // named in the message.
        target.img = finder.castView(finder.findRequiredView(source,R.id.img, "field 'img'"),R.id.img, "field 'img'");
        target.titleTv = finder.castView(finder.findRequiredView(source,R.id.titleTv, "field 'titleTv'"),R.id.titleTv, "field 'titleTv'");
    }
    @Override
    public void unbind(final T target) {
        target.img = null;
        target.titleTv = null;
    }
}
