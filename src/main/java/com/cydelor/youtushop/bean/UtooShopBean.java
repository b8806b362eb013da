/*
 * Holds an int code beside a UtooShopDataBean payload; neither field is validated when set.
 */
package com.cydelor.youtushop.bean;

public class UtooShopBean {
	private int code;
	private UtooShopDataBean datas;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public UtooShopDataBean getDatas() {
		return datas;
	}
	public void setDatas(UtooShopDataBean datas) {
		this.datas = datas;
	}
}
