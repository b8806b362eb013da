/*
 * Binds MyCollectionActivity's list: bind finds lv_collections in the source, casts it and assigns
 * it to lvCollections, and unbind sets the field back to null.
 */
package com.cydelor.youtushop.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_collections, "field \'lvCollections\'");
        target.lvCollections = finder.castView(view, R.id.lv_collections, "field \'lvCollections\'");
    }

    @Override
    public void unbind(T target) {
        target.lvCollections = null;
    }
}
