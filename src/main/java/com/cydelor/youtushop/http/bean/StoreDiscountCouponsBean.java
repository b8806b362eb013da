/*
 * Wraps a list of store coupon beans. A null list reads as a new empty ArrayList that is not
 * stored in the field.
 */
package com.cydelor.youtushop.http.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺优惠券信息
 */

public class StoreDiscountCouponsBean extends BaseBean {

    private List<StoreCouponsBean> voucher_list;

    public List<StoreCouponsBean> getVoucher_list() {
        return voucher_list == null ? new ArrayList<StoreCouponsBean>() : voucher_list;
    }

    public void setVoucher_list(List<StoreCouponsBean> voucher_list) {
        this.voucher_list = voucher_list;
    }
}
