package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.ConfirmPayBean;

/**
 * 订单支付数据返回实体类
 *
 */
public class ParseConfirmPayBean extends BaseParseData<ConfirmPayBean> {
}
