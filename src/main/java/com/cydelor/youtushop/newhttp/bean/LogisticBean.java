package com.cydelor.youtushop.newhttp.bean;

/** 物流信息 */
public class LogisticBean extends BaseBean {
}
