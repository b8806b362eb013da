/*
 * Binds views, looked up by resource id, onto the fields of a LimitConfirmOrderActivity as a
 * ButterKnife view binder. bind resolves each required id inside the given source, casts the view
 * to the field's declared type and stores it on the target, and unbind later sets those same
 * fields back to null. The two methods are kept in step: each of the 37 fields assigned in bind is
 * cleared in unbind, in the same order, so a field added to or removed from one list must be
 * changed in the other as well. bind is meant to run before the fields are read, and unbind once
 * the views are no longer needed.
 */
package com.cydelor.youtushop.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

/**
 * The bound T lets one binder serve the activity or any subclass, and since the fields are
 * assigned directly from this class they cannot be private.
 */
public class LimitConfirmOrderActivity$$ViewBinder<T extends LimitConfirmOrderActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * finder hides how source is searched, and the third argument of each call is a description
     * that is only used to build the error message when a lookup or cast fails.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable is reused for every lookup; its value matters only between a
        // findRequiredView call and the assignment that follows it.
        View view;
        // findRequiredView throws when the id is absent, so bind stops partway: if tvUserName were
        // missing, tvBuyHint and layoutBuyHint would already be set while the remaining 35 fields
        // stay untouched.
        view = finder.findRequiredView(source, R.id.tv_buy_hint, "field 'tvBuyHint'");
        // castView casts to the type the field expects, so a layout view of the wrong class fails
        // here with the field description rather than later at use.
        target.tvBuyHint = finder.castView(view, R.id.tv_buy_hint, "field 'tvBuyHint'");
        view = finder.findRequiredView(source, R.id.layout_buy_hint, "field 'layoutBuyHint'");
        target.layoutBuyHint = finder.castView(view, R.id.layout_buy_hint, "field 'layoutBuyHint'");
        view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tvUserPhone, "field 'tvUserPhone'");
        target.tvUserPhone = finder.castView(view, R.id.tvUserPhone, "field 'tvUserPhone'");
        view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.llAddress, "field 'llAddress'");
        target.llAddress = finder.castView(view, R.id.llAddress, "field 'llAddress'");
        view = finder.findRequiredView(source, R.id.rlNoAddress, "field 'rlNoAddress'");
        target.rlNoAddress = finder.castView(view, R.id.rlNoAddress, "field 'rlNoAddress'");
        view = finder.findRequiredView(source, R.id.llItem, "field 'llItem'");
        target.llItem = finder.castView(view, R.id.llItem, "field 'llItem'");
        view = finder.findRequiredView(source, R.id.tvSendDate, "field 'tvSendDate'");
        target.tvSendDate = finder.castView(view, R.id.tvSendDate, "field 'tvSendDate'");
        view = finder.findRequiredView(source, R.id.rlSendDate, "field 'rlSendDate'");
        target.rlSendDate = finder.castView(view, R.id.rlSendDate, "field 'rlSendDate'");
        // The unlimited-coupon views and the comm-coupon views below follow the same shape, each
        // with a line, a text, a close view and two containers, bound in that order.
        view = finder.findRequiredView(source, R.id.unlimited_line, "field 'unlimitedLine'");
        target.unlimitedLine = finder.castView(view, R.id.unlimited_line, "field 'unlimitedLine'");
        view = finder.findRequiredView(source, R.id.tv_used_unlimited_coupon, "field 'tvUsedUnlimitedCoupon'");
        target.tvUsedUnlimitedCoupon = finder.castView(view, R.id.tv_used_unlimited_coupon, "field 'tvUsedUnlimitedCoupon'");
        view = finder.findRequiredView(source, R.id.tv_used_unlimited_close, "field 'tvUsedUnlimitedClose'");
        target.tvUsedUnlimitedClose = finder.castView(view, R.id.tv_used_unlimited_close, "field 'tvUsedUnlimitedClose'");
        view = finder.findRequiredView(source, R.id.ll_used_unlimited_coupon, "field 'llUsedUnlimitedCoupon'");
        target.llUsedUnlimitedCoupon = finder.castView(view, R.id.ll_used_unlimited_coupon, "field 'llUsedUnlimitedCoupon'");
        view = finder.findRequiredView(source, R.id.ll_unlimited_coupon, "field 'llUnlimitedCoupon'");
        target.llUnlimitedCoupon = finder.castView(view, R.id.ll_unlimited_coupon, "field 'llUnlimitedCoupon'");
        view = finder.findRequiredView(source, R.id.comm_coupon_line, "field 'commCouponLine'");
        target.commCouponLine = finder.castView(view, R.id.comm_coupon_line, "field 'commCouponLine'");
        view = finder.findRequiredView(source, R.id.tv_used_comm_coupon, "field 'tvUsedCommCoupon'");
        target.tvUsedCommCoupon = finder.castView(view, R.id.tv_used_comm_coupon, "field 'tvUsedCommCoupon'");
        view = finder.findRequiredView(source, R.id.tv_used_comm_coupon_close, "field 'tvUsedCommCouponClose'");
        target.tvUsedCommCouponClose = finder.castView(view, R.id.tv_used_comm_coupon_close, "field 'tvUsedCommCouponClose'");
        view = finder.findRequiredView(source, R.id.ll_used_comm_coupon, "field 'llUsedCommCoupon'");
        target.llUsedCommCoupon = finder.castView(view, R.id.ll_used_comm_coupon, "field 'llUsedCommCoupon'");
        view = finder.findRequiredView(source, R.id.ll_comm_coupon, "field 'llCommCoupon'");
        target.llCommCoupon = finder.castView(view, R.id.ll_comm_coupon, "field 'llCommCoupon'");
        view = finder.findRequiredView(source, R.id.tvPayText, "field 'tvPayText'");
        target.tvPayText = finder.castView(view, R.id.tvPayText, "field 'tvPayText'");
        view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.llPayMoney, "field 'llPayMoney'");
        target.llPayMoney = finder.castView(view, R.id.llPayMoney, "field 'llPayMoney'");
        view = finder.findRequiredView(source, R.id.btnGoPay, "field 'btnGoPay'");
        target.btnGoPay = finder.castView(view, R.id.btnGoPay, "field 'btnGoPay'");
        view = finder.findRequiredView(source, R.id.rlBottom, "field 'rlBottom'");
        target.rlBottom = finder.castView(view, R.id.rlBottom, "field 'rlBottom'");
        // Both the id and the field are simply called layout; the lookup is by R.id.layout only,
        // so any view with that id in source is taken.
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.tv_rule_hint, "field 'tvRuleHint'");
        target.tvRuleHint = finder.castView(view, R.id.tv_rule_hint, "field 'tvRuleHint'");
        view = finder.findRequiredView(source, R.id.iv_rule_hint_2, "field 'ivRuleHint2'");
        target.ivRuleHint2 = finder.castView(view, R.id.iv_rule_hint_2, "field 'ivRuleHint2'");
        view = finder.findRequiredView(source, R.id.tv_rule_hint_3, "field 'tvRuleHint3'");
        target.tvRuleHint3 = finder.castView(view, R.id.tv_rule_hint_3, "field 'tvRuleHint3'");
        view = finder.findRequiredView(source, R.id.layout_comm_voucher, "field 'layoutCommVoucher'");
        target.layoutCommVoucher = finder.castView(view, R.id.layout_comm_voucher, "field 'layoutCommVoucher'");
        view = finder.findRequiredView(source, R.id.ll_id_card, "field 'llIdCard'");
        target.llIdCard = finder.castView(view, R.id.ll_id_card, "field 'llIdCard'");
        // The view with id tv_id_card is stored in the field etIdCard, and the description names
        // the field, so a failure here reports etIdCard while the layout holds tv_id_card.
        view = finder.findRequiredView(source, R.id.tv_id_card, "field 'etIdCard'");
        target.etIdCard = finder.castView(view, R.id.tv_id_card, "field 'etIdCard'");
        // No castView call is needed because this field is typed as plain View, so any view with
        // this id can be assigned as it is.
        view = finder.findRequiredView(source, R.id.view, "field 'view'");
        target.view = view;
        view = finder.findRequiredView(source, R.id.btn_editor, "field 'btnEditor'");
        target.btnEditor = finder.castView(view, R.id.btn_editor, "field 'btnEditor'");
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
        target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        // This is the last lookup, and llShoppingCard is also the last field cleared in unbind,
        // which keeps the two lists easy to compare.
        view = finder.findRequiredView(source, R.id.ll_shopping_card, "field 'llShoppingCard'");
        target.llShoppingCard = finder.castView(view, R.id.ll_shopping_card, "field 'llShoppingCard'");
    }

    /**
     * Clearing each field drops the target's references to the views, so code that reads a field
     * after unbind sees null and must not assume a bound view.
     */
    @Override public void unbind(T target) {
        target.tvBuyHint = null;
        target.layoutBuyHint = null;
        target.tvUserName = null;
        target.tvUserPhone = null;
        target.tvAddress = null;
        target.llAddress = null;
        target.rlNoAddress = null;
        target.llItem = null;
        target.tvSendDate = null;
        target.rlSendDate = null;
        target.unlimitedLine = null;
        target.tvUsedUnlimitedCoupon = null;
        target.tvUsedUnlimitedClose = null;
        target.llUsedUnlimitedCoupon = null;
        target.llUnlimitedCoupon = null;
        target.commCouponLine = null;
        target.tvUsedCommCoupon = null;
        target.tvUsedCommCouponClose = null;
        target.llUsedCommCoupon = null;
        target.llCommCoupon = null;
        target.tvPayText = null;
        target.tvPrice = null;
        target.llPayMoney = null;
        target.btnGoPay = null;
        target.rlBottom = null;
        target.layout = null;
        target.tvRuleHint = null;
        target.ivRuleHint2 = null;
        target.tvRuleHint3 = null;
        target.layoutCommVoucher = null;
        target.llIdCard = null;
        target.etIdCard = null;
        // view is cleared like the others even though bind stored it without a cast.
        target.view = null;
        target.btnEditor = null;
        target.btnSave = null;
        target.tvName = null;
        target.llShoppingCard = null;
    }
}
