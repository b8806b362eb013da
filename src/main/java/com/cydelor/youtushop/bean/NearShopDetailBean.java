/*
 * Holds an int code beside a NearShopDataBean payload, each reachable only through its getter and
 * setter.
 */
package com.cydelor.youtushop.bean;

public class NearShopDetailBean {
	private int code;
	private NearShopDataBean datas;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public NearShopDataBean getDatas() {
		return datas;
	}
	public void setDatas(NearShopDataBean datas) {
		this.datas = datas;
	}
	
	
}
