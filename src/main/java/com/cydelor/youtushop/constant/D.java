package com.cydelor.youtushop.constant;

/**
 * 协议页面的地址：用户协议（注册时的服务协议）和隐私政策
 */
public class D {

	/** 用户协议 */
	public static final String PRO_SERVICE = "http://m.shop.example/tmpl/member/document.html";

	/** 隐私政策 */
	public static final String PRO_PRIVACY = "http://m.shop.example/tmpl/member/privacy.html";
}
