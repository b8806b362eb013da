package com.cydelor.youtushop.bean;

/**
 * 拼团 订单列表
 */
public class MyOrderGroupListBean {
}
