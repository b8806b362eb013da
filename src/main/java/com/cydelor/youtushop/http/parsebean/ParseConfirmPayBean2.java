package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.ConfirmPayBean2;

/**
 * 订单支付数据返回实体类
 *
 */
public class ParseConfirmPayBean2 extends BaseParseData<ConfirmPayBean2> {
}
