/*
 * Fills the twenty-four view fields of a cart list row holder from one row's view tree, and clears
 * them again. bind runs the same two steps for each field: the Finder locates the view by resource
 * id under source, then casts it to the field's type. Because every lookup is required, any layout
 * handed in as source must contain all twenty-four ids, both the store-group views and the goods,
 * price, quantity, gift and voucher views. unbind nulls exactly the same twenty-four fields, so a
 * holder must be bound again before its fields are used.
 */
package com.cydelor.youtushop.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class ShopCarFragment$ShopCarAdapter$ViewHolder$$ViewBinder<T extends ShopCarFragment.ShopCarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * The order of the lookups matches the order of the fields in unbind. It does not affect the
     * result, but keeping the two lists in the same order makes a missing pair easy to spot when a
     * field is added.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Several fields here have names that differ from their ids. For example, tvChooseAllStore
        // is read from tvChooseAll_store, so renaming an id in the layout means changing both
        // arguments of its pair.
        view = finder.findRequiredView(source, R.id.iv_divider, "field 'ivDivider'");
        target.ivDivider = finder.castView(view, R.id.iv_divider, "field 'ivDivider'");
        // The store-group views run from here through layoutStore; the goods views follow from
        // tvGoodsChoose onward.
        view = finder.findRequiredView(source, R.id.tvChooseAll_store, "field 'tvChooseAllStore'");
        target.tvChooseAllStore = finder.castView(view, R.id.tvChooseAll_store, "field 'tvChooseAllStore'");
        view = finder.findRequiredView(source, R.id.imgShopIc_store, "field 'imgShopIcStore'");
        target.imgShopIcStore = finder.castView(view, R.id.imgShopIc_store, "field 'imgShopIcStore'");
        view = finder.findRequiredView(source, R.id.tvStoreName_store, "field 'tvStoreNameStore'");
        target.tvStoreNameStore = finder.castView(view, R.id.tvStoreName_store, "field 'tvStoreNameStore'");
        view = finder.findRequiredView(source, R.id.llGoodsItem_store, "field 'llGoodsItemStore'");
        target.llGoodsItemStore = finder.castView(view, R.id.llGoodsItem_store, "field 'llGoodsItemStore'");
        view = finder.findRequiredView(source, R.id.layout_store, "field 'layoutStore'");
        target.layoutStore = finder.castView(view, R.id.layout_store, "field 'layoutStore'");
        // The quoted description passed to each call is only used in the error text for that
        // field, so it should name the field being filled rather than the id.
        view = finder.findRequiredView(source, R.id.tvGoodsChoose, "field 'tvGoodsChoose'");
        target.tvGoodsChoose = finder.castView(view, R.id.tvGoodsChoose, "field 'tvGoodsChoose'");
        view = finder.findRequiredView(source, R.id.imgGoods, "field 'imgGoods'");
        target.imgGoods = finder.castView(view, R.id.imgGoods, "field 'imgGoods'");
        view = finder.findRequiredView(source, R.id.tvGoodsName, "field 'tvGoodsName'");
        target.tvGoodsName = finder.castView(view, R.id.tvGoodsName, "field 'tvGoodsName'");
        view = finder.findRequiredView(source, R.id.iv_del_goods, "field 'iv_del_goods'");
        target.iv_del_goods = finder.castView(view, R.id.iv_del_goods, "field 'iv_del_goods'");
        view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tvJifenPrice, "field 'tvJifenPrice'");
        target.tvJifenPrice = finder.castView(view, R.id.tvJifenPrice, "field 'tvJifenPrice'");
        view = finder.findRequiredView(source, R.id.tvJifen, "field 'tvJifen'");
        target.tvJifen = finder.castView(view, R.id.tvJifen, "field 'tvJifen'");
        view = finder.findRequiredView(source, R.id.llJifen, "field 'llJifen'");
        target.llJifen = finder.castView(view, R.id.llJifen, "field 'llJifen'");
        view = finder.findRequiredView(source, R.id.tvOilPrice, "field 'tvOilPrice'");
        target.tvOilPrice = finder.castView(view, R.id.tvOilPrice, "field 'tvOilPrice'");
        // tvMinus, tvGoodsNum and tvPlus are three separate views, each found by its own id;
        // nothing in this binding links them or sets their content.
        view = finder.findRequiredView(source, R.id.tvMinus, "field 'tvMinus'");
        target.tvMinus = finder.castView(view, R.id.tvMinus, "field 'tvMinus'");
        view = finder.findRequiredView(source, R.id.tvGoodsNum, "field 'tvGoodsNum'");
        target.tvGoodsNum = finder.castView(view, R.id.tvGoodsNum, "field 'tvGoodsNum'");
        view = finder.findRequiredView(source, R.id.tvPlus, "field 'tvPlus'");
        target.tvPlus = finder.castView(view, R.id.tvPlus, "field 'tvPlus'");
        view = finder.findRequiredView(source, R.id.llGoods, "field 'llGoods'");
        target.llGoods = finder.castView(view, R.id.llGoods, "field 'llGoods'");
        view = finder.findRequiredView(source, R.id.ll_add_reduce, "field 'll_add_reduce'");
        target.ll_add_reduce = finder.castView(view, R.id.ll_add_reduce, "field 'll_add_reduce'");
        // The last four fields use underscore names, and their quoted descriptions keep those
        // names exactly as the fields spell them.
        view = finder.findRequiredView(source, R.id.ll_gift, "field 'll_gift'");
        target.ll_gift = finder.castView(view, R.id.ll_gift, "field 'll_gift'");
        view = finder.findRequiredView(source, R.id.ll_voucher, "field 'll_voucher'");
        target.ll_voucher = finder.castView(view, R.id.ll_voucher, "field 'll_voucher'");
        view = finder.findRequiredView(source, R.id.tv_gift_name, "field 'tv_gift_name'");
        target.tv_gift_name = finder.castView(view, R.id.tv_gift_name, "field 'tv_gift_name'");
        view = finder.findRequiredView(source, R.id.tv_voucher_name, "field 'tv_voucher_name'");
        target.tv_voucher_name = finder.castView(view, R.id.tv_voucher_name, "field 'tv_voucher_name'");
    }

    /**
     * Each of the twenty-four fields set in bind is set to null here. A field added to bind
     * without a matching line here keeps its view reference after unbind.
     */
    @Override public void unbind(T target) {
        target.ivDivider = null;
        target.tvChooseAllStore = null;
        target.imgShopIcStore = null;
        target.tvStoreNameStore = null;
        target.llGoodsItemStore = null;
        target.layoutStore = null;
        target.tvGoodsChoose = null;
        target.imgGoods = null;
        target.tvGoodsName = null;
        target.iv_del_goods = null;
        target.tvPrice = null;
        target.tvJifenPrice = null;
        target.tvJifen = null;
        target.llJifen = null;
        target.tvOilPrice = null;
        target.tvMinus = null;
        target.tvGoodsNum = null;
        target.tvPlus = null;
        target.llGoods = null;
        target.ll_add_reduce = null;
        target.ll_gift = null;
        target.ll_voucher = null;
        target.tv_gift_name = null;
        target.tv_voucher_name = null;
    }
}
