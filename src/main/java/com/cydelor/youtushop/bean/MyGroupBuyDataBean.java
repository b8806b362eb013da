package com.cydelor.youtushop.bean;

/**
  * 功能：我的团购bean data
  */
public class MyGroupBuyDataBean {
}
