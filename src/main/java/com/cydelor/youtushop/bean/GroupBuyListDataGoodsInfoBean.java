package com.cydelor.youtushop.bean;

/**
  * 功能：团购bean data list 商品信息
  */
public class GroupBuyListDataGoodsInfoBean {
}
