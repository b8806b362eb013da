/*
 * Binds the views of one LimitConfirmOrderActivity.ParentViewHolder onto its 24 fields, following
 * the same ButterKnife pattern: bind finds each required id within source, casts it to the field's
 * type and assigns it, and unbind nulls the same fields in the same order. The ids tv_rule_hint,
 * iv_rule_hint_2 and tv_rule_hint_3 are also bound by the activity's binder; since every lookup is
 * limited to the source passed in, they resolve to separate views whenever the two binders are
 * given different sources. Each holder instance is bound separately, so its fields point only at
 * the views found in its own source.
 */
package com.cydelor.youtushop.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.cydelor.youtushop.R;

/**
 * T is bounded by the nested holder type, and its fields are written directly, so they must stay
 * visible to this class in the same package.
 */
public class LimitConfirmOrderActivity$ParentViewHolder$$ViewBinder<T extends LimitConfirmOrderActivity.ParentViewHolder>
        implements ButterKnife.ViewBinder<T> {

    /**
     * A missing id throws from findRequiredView and stops the method, leaving fields bound before
     * it set and those after it unset; for example, a missing rlSendWay leaves three fields set
     * and 21 unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvStoreName, "field 'tvStoreName'");
        target.tvStoreName = finder.castView(view, R.id.tvStoreName, "field 'tvStoreName'");
        view = finder.findRequiredView(source, R.id.llGoodsItem, "field 'llGoodsItem'");
        target.llGoodsItem = finder.castView(view, R.id.llGoodsItem, "field 'llGoodsItem'");
        view = finder.findRequiredView(source, R.id.tvSendWay, "field 'tvSendWay'");
        target.tvSendWay = finder.castView(view, R.id.tvSendWay, "field 'tvSendWay'");
        view = finder.findRequiredView(source, R.id.rlSendWay, "field 'rlSendWay'");
        target.rlSendWay = finder.castView(view, R.id.rlSendWay, "field 'rlSendWay'");
        view = finder.findRequiredView(source, R.id.layout_voucher, "field 'layoutVoucher'");
        target.layoutVoucher = finder.castView(view, R.id.layout_voucher, "field 'layoutVoucher'");
        view = finder.findRequiredView(source, R.id.rlDiscount, "field 'rlDiscount'");
        target.rlDiscount = finder.castView(view, R.id.rlDiscount, "field 'rlDiscount'");
        view = finder.findRequiredView(source, R.id.layout_usediscount, "field 'layoutUsediscount'");
        target.layoutUsediscount = finder.castView(view, R.id.layout_usediscount, "field 'layoutUsediscount'");
        view = finder.findRequiredView(source, R.id.tvUseDiscount, "field 'tvUseDiscount'");
        target.tvUseDiscount = finder.castView(view, R.id.tvUseDiscount, "field 'tvUseDiscount'");
        // The id ivUseDiscount_close and the field ivUseDiscountClose are spelled differently, and
        // the description quotes the field name, so error messages name the field rather than the
        // id.
        view = finder.findRequiredView(source, R.id.ivUseDiscount_close, "field 'ivUseDiscountClose'");
        target.ivUseDiscountClose = finder.castView(view, R.id.ivUseDiscount_close, "field 'ivUseDiscountClose'");
        view = finder.findRequiredView(source, R.id.tvOilName, "field 'tvOilName'");
        target.tvOilName = finder.castView(view, R.id.tvOilName, "field 'tvOilName'");
        view = finder.findRequiredView(source, R.id.tvOilPhone, "field 'tvOilPhone'");
        target.tvOilPhone = finder.castView(view, R.id.tvOilPhone, "field 'tvOilPhone'");
        view = finder.findRequiredView(source, R.id.tvOilAddress, "field 'tvOilAddress'");
        target.tvOilAddress = finder.castView(view, R.id.tvOilAddress, "field 'tvOilAddress'");
        view = finder.findRequiredView(source, R.id.rlGetSelf, "field 'rlGetSelf'");
        target.rlGetSelf = finder.castView(view, R.id.rlGetSelf, "field 'rlGetSelf'");
        view = finder.findRequiredView(source, R.id.tvGoodsPrice, "field 'tvGoodsPrice'");
        target.tvGoodsPrice = finder.castView(view, R.id.tvGoodsPrice, "field 'tvGoodsPrice'");
        view = finder.findRequiredView(source, R.id.tvSendPrice, "field 'tvSendPrice'");
        target.tvSendPrice = finder.castView(view, R.id.tvSendPrice, "field 'tvSendPrice'");
        view = finder.findRequiredView(source, R.id.tvSubPrice, "field 'tvSubPrice'");
        target.tvSubPrice = finder.castView(view, R.id.tvSubPrice, "field 'tvSubPrice'");
        view = finder.findRequiredView(source, R.id.layout_sub, "field 'layoutSub'");
        target.layoutSub = finder.castView(view, R.id.layout_sub, "field 'layoutSub'");
        view = finder.findRequiredView(source, R.id.layout_sub_line, "field 'layoutSubLine'");
        target.layoutSubLine = finder.castView(view, R.id.layout_sub_line, "field 'layoutSubLine'");
        // These rule hint ids match ones in the activity binder, but here they are searched only
        // inside this holder's source.
        view = finder.findRequiredView(source, R.id.tv_rule_hint, "field 'tvRuleHint'");
        target.tvRuleHint = finder.castView(view, R.id.tv_rule_hint, "field 'tvRuleHint'");
        view = finder.findRequiredView(source, R.id.tv_rule_hint_2, "field 'tvRuleHint2'");
        target.tvRuleHint2 = finder.castView(view, R.id.tv_rule_hint_2, "field 'tvRuleHint2'");
        view = finder.findRequiredView(source, R.id.tv_rule_hint_3, "field 'tvRuleHint3'");
        target.tvRuleHint3 = finder.castView(view, R.id.tv_rule_hint_3, "field 'tvRuleHint3'");
        view = finder.findRequiredView(source, R.id.iv_rule_hint_2, "field 'ivRuleHint2'");
        target.ivRuleHint2 = finder.castView(view, R.id.iv_rule_hint_2, "field 'ivRuleHint2'");
        view = finder.findRequiredView(source, R.id.iv_rule_hint_3, "field 'ivRuleHint3'");
        target.ivRuleHint3 = finder.castView(view, R.id.iv_rule_hint_3, "field 'ivRuleHint3'");
        // The id et_leave_word goes into the field leaveWord; castView makes sure the view matches
        // that field's type.
        view = finder.findRequiredView(source, R.id.et_leave_word, "field 'leaveWord'");
        target.leaveWord = finder.castView(view, R.id.et_leave_word, "field 'leaveWord'");
    }

    /**
     * Every field from bind is nulled here, so the holder keeps no view references once it is
     * unbound.
     */
    @Override public void unbind(T target) {
        target.tvStoreName = null;
        target.llGoodsItem = null;
        target.tvSendWay = null;
        target.rlSendWay = null;
        target.layoutVoucher = null;
        target.rlDiscount = null;
        target.layoutUsediscount = null;
        target.tvUseDiscount = null;
        target.ivUseDiscountClose = null;
        target.tvOilName = null;
        target.tvOilPhone = null;
        target.tvOilAddress = null;
        target.rlGetSelf = null;
        target.tvGoodsPrice = null;
        target.tvSendPrice = null;
        target.tvSubPrice = null;
        target.layoutSub = null;
        target.layoutSubLine = null;
        target.tvRuleHint = null;
        target.tvRuleHint2 = null;
        target.tvRuleHint3 = null;
        target.ivRuleHint2 = null;
        target.ivRuleHint3 = null;
        // leaveWord is the last field bound and the last cleared, so the two lists have the same
        // length and order.
        target.leaveWord = null;
    }
}
