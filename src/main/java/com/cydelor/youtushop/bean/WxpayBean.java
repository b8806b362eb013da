/*
 * Holds an int code with a WxpayDataBean payload, each behind a plain getter and setter.
 */
package com.cydelor.youtushop.bean;

public class WxpayBean {
	private int code;
	private WxpayDataBean datas;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public WxpayDataBean getDatas() {
		return datas;
	}
	public void setDatas(WxpayDataBean datas) {
		this.datas = datas;
	}
	
}
