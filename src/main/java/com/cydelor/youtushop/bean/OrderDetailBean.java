/*
 * Wraps an int code and an OrderDetailDataBean payload; code reads 0 and datas reads null until
 * their setters run.
 */
package com.cydelor.youtushop.bean;

public class OrderDetailBean {
	private int code;
	private OrderDetailDataBean datas;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public OrderDetailDataBean getDatas() {
		return datas;
	}
	public void setDatas(OrderDetailDataBean datas) {
		this.datas = datas;
	}
	
}
