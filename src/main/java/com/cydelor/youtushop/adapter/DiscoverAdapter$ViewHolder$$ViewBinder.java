/*
 * Connects the image, title and description views of a discover row to a
 * DiscoverAdapter.ViewHolder through ButterKnife, and releases them on unbind.
 */
package com.cydelor.youtushop.adapter;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class DiscoverAdapter$ViewHolder$$ViewBinder<T extends DiscoverAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup fails with a message naming the field if the id is missing or the view has
        // the wrong type, so bind never leaves one of these fields null.
        target.imgView = finder.castView(finder.findRequiredView(source,R.id.imgView, "field 'imgView'"),R.id.imgView, "field 'imgView'");
        target.tvTitle = finder.castView(finder.findRequiredView(source,R.id.tvTitle, "field 'tvTitle'"),R.id.tvTitle, "field 'tvTitle'");
        target.tvDesc = finder.castView(finder.findRequiredView(source,R.id.tvDesc, "field 'tvDesc'"),R.id.tvDesc, "field 'tvDesc'");
    }
    @Override
    public void unbind(final T target) {
        target.imgView = null;
        target.tvTitle = null;
        target.tvDesc = null;
    }
}
