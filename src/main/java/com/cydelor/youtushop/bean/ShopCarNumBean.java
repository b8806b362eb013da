/*
 * Holds an int code and a ShopCarNumDataBean payload, both set and read only through accessors.
 */
package com.cydelor.youtushop.bean;

public class ShopCarNumBean {
	private int code;
	private ShopCarNumDataBean datas;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public ShopCarNumDataBean getDatas() {
		return datas;
	}
	public void setDatas(ShopCarNumDataBean datas) {
		this.datas = datas;
	}
	
}
