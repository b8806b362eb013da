/*
 * Attaches the shopping-cart fragment's twelve view fields to the views with matching resource ids
 * found under a given source, and later detaches them. bind looks up each id through the Finder,
 * which fails when the view is absent, then casts it to the field's declared type. unbind nulls
 * the same twelve fields, so the fragment must not use them after unbind until bind runs again.
 */
package com.cydelor.youtushop.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.xlistview.XListView;

public class ShopCarFragment$$ViewBinder<T extends ShopCarFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps: findRequiredView fetches the view for the id from source, then
     * castView converts it to the target field's type. The quoted text names the field, so a
     * failure on either step reports which field could not be filled.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup here is required, so the layout searched through source must contain all
        // twelve ids; a single missing id stops the binding with an error instead of leaving that
        // field null.
        view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
        view = finder.findRequiredView(source, R.id.iv_title_left_icon, "field 'ivTitleLeftIcon'");
        target.ivTitleLeftIcon = finder.castView(view, R.id.iv_title_left_icon, "field 'ivTitleLeftIcon'");
        view = finder.findRequiredView(source, R.id.btnEdit, "field 'btnEdit'");
        target.btnEdit = finder.castView(view, R.id.btnEdit, "field 'btnEdit'");
        view = finder.findRequiredView(source, R.id.shopCarListView, "field 'shopCarListView'");
        target.shopCarListView = finder.castView(view, R.id.shopCarListView, "field 'shopCarListView'");
        view = finder.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll'");
        target.tvSelectAll = finder.castView(view, R.id.tv_select_all, "field 'tvSelectAll'");
        view = finder.findRequiredView(source, R.id.tvTotalPrice, "field 'tvTotalPrice'");
        target.tvTotalPrice = finder.castView(view, R.id.tvTotalPrice, "field 'tvTotalPrice'");
        view = finder.findRequiredView(source, R.id.tv_totalmoney_des, "field 'tvTotalmoneyDes'");
        target.tvTotalmoneyDes = finder.castView(view, R.id.tv_totalmoney_des, "field 'tvTotalmoneyDes'");
        view = finder.findRequiredView(source, R.id.llTotalPrice, "field 'llTotalPrice'");
        target.llTotalPrice = finder.castView(view, R.id.llTotalPrice, "field 'llTotalPrice'");
        view = finder.findRequiredView(source, R.id.btnGoPay, "field 'btnGoPay'");
        target.btnGoPay = finder.castView(view, R.id.btnGoPay, "field 'btnGoPay'");
        view = finder.findRequiredView(source, R.id.btnDel, "field 'btnDel'");
        target.btnDel = finder.castView(view, R.id.btnDel, "field 'btnDel'");
        view = finder.findRequiredView(source, R.id.rlShopCarBottom, "field 'rlShopCarBottom'");
        target.rlShopCarBottom = finder.castView(view, R.id.rlShopCarBottom, "field 'rlShopCarBottom'");
        // This field keeps an underscore name, and its id string is written the same way so the
        // error text matches the field.
        view = finder.findRequiredView(source, R.id.rl_shopcar, "field 'rl_shopcar'");
        target.rl_shopcar = finder.castView(view, R.id.rl_shopcar, "field 'rl_shopcar'");
    }

    /**
     * Clearing every field drops the fragment's references to its views; any field read after this
     * call yields null.
     */
    @Override public void unbind(T target) {
        target.llEmpty = null;
        target.ivTitleLeftIcon = null;
        target.btnEdit = null;
        target.shopCarListView = null;
        target.tvSelectAll = null;
        target.tvTotalPrice = null;
        target.tvTotalmoneyDes = null;
        target.llTotalPrice = null;
        target.btnGoPay = null;
        target.btnDel = null;
        target.rlShopCarBottom = null;
        target.rl_shopcar = null;
    }
}
