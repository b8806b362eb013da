package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.DiscountCouponBean;

/**
 * 优惠券返回的实体类
 * 
 * 
 */
public class ParseDiscountBean extends
		BaseParseData<DiscountCouponBean> {

}
