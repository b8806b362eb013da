/*
 * Holds six string fields, each null until set, with a getter and setter and no cross-field
 * checks.
 */
package com.cydelor.youtushop.bean;

public class UtooShopPanicBuyBean {
	private String panicbuy_id;
	private String goods_id;
	private String panicbuy_name;
	/**
	 * panicbuy_price and goods_price are both plain strings; nothing here compares them or ensures
	 * either parses as a number.
	 */
	private String panicbuy_price;
	private String goods_price;
	/**
	 * panicbuy_image is stored as given, with no format check.
	 */
	private String panicbuy_image;
	public String getPanicbuy_id() {
		return panicbuy_id;
	}
	public void setPanicbuy_id(String panicbuy_id) {
		this.panicbuy_id = panicbuy_id;
	}
	public String getPanicbuy_name() {
		return panicbuy_name;
	}
	public void setPanicbuy_name(String panicbuy_name) {
		this.panicbuy_name = panicbuy_name;
	}
	public String getPanicbuy_price() {
		return panicbuy_price;
	}
	public void setPanicbuy_price(String panicbuy_price) {
		this.panicbuy_price = panicbuy_price;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
	public String getPanicbuy_image() {
		return panicbuy_image;
	}
	public void setPanicbuy_image(String panicbuy_image) {
		this.panicbuy_image = panicbuy_image;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	
}
