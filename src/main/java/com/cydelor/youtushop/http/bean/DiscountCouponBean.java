/*
 * Wraps the list of platform coupons the user can apply.
 */
package com.cydelor.youtushop.http.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用平台宝券列表
 */

public class DiscountCouponBean extends BaseBean {

    //平台宝券列表
    private List<PlatformCouponsBean> rpt_list;

    /**
     * Returns a fresh empty list, which is not stored, when none was set.
     */
    public List<PlatformCouponsBean> getRpt_list() {
        return rpt_list == null ? new ArrayList<PlatformCouponsBean>() : rpt_list;
    }

    public void setRpt_list(List<PlatformCouponsBean> rpt_list) {
        this.rpt_list = rpt_list;
    }
}
