/*
 * Attaches WalletFragment's header image, two sets of amount text views, the swipe refresh layout
 * and two clickable cards from the inflated layout, and nulls all of them in unbind. Each view is
 * required, so a layout missing any id stops binding and names the field. The tv_ ids and the
 * camelCase ids such as tvTotalMoney are separate views. WalletFragment writes the same wallet
 * values into both sets, so both must exist.
 */
package com.cydelor.youtushop.activity.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

public class WalletFragment$$ViewBinder<T extends WalletFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Header avatar and user name; the avatar image is loaded into ivHead by the wallet
        // request.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_total_assets, "field 'tvTotalAssets'");
        target.tvTotalAssets = finder.castView(view, R.id.tv_total_assets, "field 'tvTotalAssets'");
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
        target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
        view = finder.findRequiredView(source, R.id.tv_oli_car_amount, "field 'tvOliCarAmount'");
        target.tvOliCarAmount = finder.castView(view, R.id.tv_oli_car_amount, "field 'tvOliCarAmount'");
        view = finder.findRequiredView(source, R.id.tv_discount_coupon, "field 'tvDiscountCoupon'");
        target.tvDiscountCoupon = finder.castView(view, R.id.tv_discount_coupon, "field 'tvDiscountCoupon'");
        view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
        target.tvIntegral = finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
        view = finder.findRequiredView(source, R.id.tv_bank_card, "field 'tvBankCard'");
        target.tvBankCard = finder.castView(view, R.id.tv_bank_card, "field 'tvBankCard'");
        // The swipe layout bound here is the one WalletFragment registers itself on for refresh
        // callbacks.
        view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
        // Second set of amount views, showing the same totals, balance, oil amount, coupon and
        // points as the tv_ set above.
        view = finder.findRequiredView(source, R.id.tvTotalMoney, "field 'tvTotalMoney'");
        target.tvTotalMoney = finder.castView(view, R.id.tvTotalMoney, "field 'tvTotalMoney'");
        view = finder.findRequiredView(source, R.id.tvBankNum, "field 'tvBankNum'");
        target.tvBankNum = finder.castView(view, R.id.tvBankNum, "field 'tvBankNum'");
        view = finder.findRequiredView(source, R.id.tvYuE, "field 'tvYuE'");
        target.tvYuE = finder.castView(view, R.id.tvYuE, "field 'tvYuE'");
        view = finder.findRequiredView(source, R.id.tvYkje, "field 'tvYkje'");
        target.tvYkje = finder.castView(view, R.id.tvYkje, "field 'tvYkje'");
        view = finder.findRequiredView(source, R.id.tvYhq, "field 'tvYhq'");
        target.tvYhq = finder.castView(view, R.id.tvYhq, "field 'tvYhq'");
        view = finder.findRequiredView(source, R.id.tvJiFen, "field 'tvJiFen'");
        target.tvJiFen = finder.castView(view, R.id.tvJiFen, "field 'tvJiFen'");
        // The two cards whose click handlers open the points and coupon web pages.
        view = finder.findRequiredView(source, R.id.cardview_jifen, "field 'cardViewJiFen'");
        target.cardViewJiFen = finder.castView(view, R.id.cardview_jifen, "field 'cardViewJiFen'");
        view = finder.findRequiredView(source, R.id.cardview_yhq, "field 'cardViewYHQ'");
        target.cardViewYHQ = finder.castView(view, R.id.cardview_yhq, "field 'cardViewYHQ'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field bind set, so the fragment stops referencing the views after unbind.
        target.ivHead = null;
        target.tvUserName = null;
        target.tvTotalAssets = null;
        target.tvBalance = null;
        target.tvOliCarAmount = null;
        target.tvDiscountCoupon = null;
        target.tvIntegral = null;
        target.tvBankCard = null;
        target.refreshLayout = null;
        target.tvTotalMoney = null;
        target.tvBankNum = null;
        target.tvYuE = null;
        target.tvYkje = null;
        target.tvYhq = null;
        target.tvJiFen = null;
        target.cardViewJiFen = null;
        target.cardViewYHQ = null;
    }
}
