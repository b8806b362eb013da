package com.cydelor.youtushop.http.bean;

/**
 * 支付信息
 */

public class PayBean extends BaseBean {
}
