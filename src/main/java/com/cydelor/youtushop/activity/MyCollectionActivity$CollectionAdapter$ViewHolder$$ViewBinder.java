/*
 * Fills the six view fields of one collection row's ViewHolder. bind finds each view by id in the
 * inflated row, casts it to the field's type and assigns it; unbind sets the same six fields back
 * to null. The holder's constructor reaches this through ButterKnife.bind(this, view).
 */
package com.cydelor.youtushop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.daimajia.swipe.SwipeLayout;

public class MyCollectionActivity$CollectionAdapter$ViewHolder$$ViewBinder<T extends MyCollectionActivity.CollectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView reports the quoted field name when an id is missing, so every id here
        // must exist in the row layout that generateView inflates.
        view = finder.findRequiredView(source, R.id.layout_item, "field \'layoutItem\'");
        target.layoutItem = finder.castView(view, R.id.layout_item, "field \'layoutItem\'");
        view = finder.findRequiredView(source, R.id.iv_icon, "field \'ivIcon\'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field \'ivIcon\'");
        view = finder.findRequiredView(source, R.id.tv_name, "field \'tvName\'");
        target.tvName = finder.castView(view, R.id.tv_name, "field \'tvName\'");
        view = finder.findRequiredView(source, R.id.tv_price, "field \'tvPrice\'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field \'tvPrice\'");
        view = finder.findRequiredView(source, R.id.tv_price_old, "field \'tvPriceOld\'");
        target.tvPriceOld = finder.castView(view, R.id.tv_price_old, "field \'tvPriceOld\'");
        view = finder.findRequiredView(source, R.id.iv_del, "field \'ivDel\'");
        target.ivDel = finder.castView(view, R.id.iv_del, "field \'ivDel\'");
    }

    @Override
    public void unbind(T target) {
        target.layoutItem = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvPriceOld = null;
        target.ivDel = null;
    }
}
