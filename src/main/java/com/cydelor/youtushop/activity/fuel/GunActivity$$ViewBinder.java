/*
 * Wires GunActivity's layout to its fields. It looks up the grid and the root layout by id, casts
 * them into the target, and routes clicks on the gun-change view through a debounced listener to
 * onCLickAfterCheck. unbind clears only the two fields and leaves the click listener on its view.
 */
package com.cydelor.youtushop.activity.fuel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class GunActivity$$ViewBinder<T extends GunActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.gunGridView = finder.castView((View) finder.findRequiredView(source, R.id.gunGridView, "field 'gunGridView'"), R.id.gunGridView, "field 'gunGridView'");
        target.layoutRoot = finder.castView((View) finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'"), R.id.layout_root, "field 'layoutRoot'");
        ((View) finder.findRequiredView(source, R.id.oil_gun_change, "method 'onCLickAfterCheck'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.gunGridView = null;
        target.layoutRoot = null;
    }
}
