/*
 * Binds ShoppingCardActivity's confirm button, list and empty-state layout to the views with
 * matching ids. It sends confirm clicks to setBtnConfirm through a debouncing listener, and on
 * unbind it sets all three fields back to null.
 */
package com.cydelor.youtushop.activity.shoppingcard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

public class ShoppingCardActivity$$ViewBinder<T extends ShoppingCardActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when an id is missing from source, so the layout must hold all
		// three ids. The description string names the field and method for that error.
		view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'setBtnConfirm'");
		target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setBtnConfirm();
			}
		});
		view = finder.findRequiredView(source, R.id.lv_data, "field 'lvData'");
		target.lvData = finder.castView(view, R.id.lv_data, "field 'lvData'");
		view = finder.findRequiredView(source, R.id.rl_nodata, "field 'rlNodata'");
		target.rlNodata = finder.castView(view, R.id.rl_nodata, "field 'rlNodata'");
	}

	@Override
	public void unbind(T target) {
		target.btnConfirm = null;
		target.lvData = null;
		target.rlNodata = null;
	}
}
