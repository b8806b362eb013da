package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.StoreDiscountCouponsBean;

/**
 * 获取店铺领取优惠券的返回数据
 * 
 * 
 */
public class StoreDiscountBean extends
		BaseParseData<StoreDiscountCouponsBean> {
}
