/*
 * Binds the five views of one shopping card row to the matching fields of
 * ShoppingCardActivity.MyShoppingCardAdapter.ViewHolder and sets them to null again on unbind. It
 * sets no listeners; the holder's constructor adds the click listeners after calling bind.
 */
package com.cydelor.youtushop.activity.shoppingcard;

import android.view.View;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class ShoppingCardActivity$MyShoppingCardAdapter$ViewHolder$$ViewBinder<T extends ShoppingCardActivity.MyShoppingCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The row container's id is ll_shopping_card but it fills the field lvLayoutItem.
		// ViewHolder.onClick switches on this same id to handle taps on the row.
		view = finder.findRequiredView(source, R.id.ll_shopping_card, "field 'lvLayoutItem'");
		target.lvLayoutItem = finder.castView(view, R.id.ll_shopping_card, "field 'lvLayoutItem'");
		view = finder.findRequiredView(source, R.id.iv_shopping_card, "field 'ivShoppingCard'");
		target.ivShoppingCard = finder.castView(view, R.id.iv_shopping_card, "field 'ivShoppingCard'");
		view = finder.findRequiredView(source, R.id.tvGoodsChoose, "field 'tvGoodsChoose'");
		target.tvGoodsChoose = finder.castView(view, R.id.tvGoodsChoose, "field 'tvGoodsChoose'");
		view = finder.findRequiredView(source, R.id.tv_shopping_card_name, "field 'tvShoppingCardName'");
		target.tvShoppingCardName = finder.castView(view, R.id.tv_shopping_card_name, "field 'tvShoppingCardName'");
		view = finder.findRequiredView(source, R.id.tv_shopping_card_amount, "field 'tvShoppingCardAmount'");
		target.tvShoppingCardAmount = finder.castView(view, R.id.tv_shopping_card_amount, "field 'tvShoppingCardAmount'");
	}

	@Override
	public void unbind(T target) {
		target.lvLayoutItem = null;
		target.ivShoppingCard = null;
		target.tvGoodsChoose = null;
		target.tvShoppingCardName = null;
		target.tvShoppingCardAmount = null;
	}
}
