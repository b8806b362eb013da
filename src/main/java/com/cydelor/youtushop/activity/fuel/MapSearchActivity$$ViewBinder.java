/*
 * Connects MapSearchActivity's five fields to views found by id, and sends clicks on the back and
 * clear icons to the activity's onClick through debounced listeners. The back and clear views are
 * looked up once and reused for both the field and its listener. The status bar placeholder is
 * stored as a plain View without a cast. unbind nulls all five fields but leaves the listeners
 * attached.
 */
package com.cydelor.youtushop.activity.fuel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class MapSearchActivity$$ViewBinder<T extends MapSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so a missing view is reported
        // against both uses.
        view = (View) finder.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onClick'");
        target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etSearch = finder.castView((View) finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'"), R.id.etSearch, "field 'etSearch'");
        target.searchListView = finder.castView((View) finder.findRequiredView(source, R.id.searchListView, "field 'searchListView'"), R.id.searchListView, "field 'searchListView'");
        target.statubar = (View) finder.findRequiredView(source, R.id.statubar, "field 'statubar'");
        view = (View) finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
        target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.imgBack = null;
        target.etSearch = null;
        target.searchListView = null;
        target.statubar = null;
        target.ivClear = null;
    }
}
