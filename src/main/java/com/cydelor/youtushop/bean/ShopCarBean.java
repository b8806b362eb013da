/*
 * Wraps an int code with a ShopCarDataBean payload; datas is null until setDatas runs.
 */
package com.cydelor.youtushop.bean;

public class ShopCarBean {
	private int code;
	private ShopCarDataBean datas;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public ShopCarDataBean getDatas() {
		return datas;
	}
	public void setDatas(ShopCarDataBean datas) {
		this.datas = datas;
	}
}
