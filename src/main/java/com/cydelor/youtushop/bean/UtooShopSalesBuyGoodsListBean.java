/*
 * Holds seven string fields for one entry, each with a matching getter and setter and no
 * computation between them.
 */
package com.cydelor.youtushop.bean;

public class UtooShopSalesBuyGoodsListBean {
	private String activity_id;
	private String goods_id;
	private String activity_name;
	private String goods_price;
	/**
	 * rebate_price is stored independently of goods_price and activity_rebate; nothing here
	 * derives one from the others, so they can disagree.
	 */
	private String rebate_price;
	/**
	 * activity_rebate is text in whatever form it arrives; numeric use needs a parse that throws
	 * on null or malformed input.
	 */
	private String activity_rebate;
	private String activity_image;
	public String getActivity_id() {
		return activity_id;
	}
	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}
	public String getActivity_name() {
		return activity_name;
	}
	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
	public String getRebate_price() {
		return rebate_price;
	}
	public void setRebate_price(String rebate_price) {
		this.rebate_price = rebate_price;
	}
	public String getActivity_rebate() {
		return activity_rebate;
	}
	public void setActivity_rebate(String activity_rebate) {
		this.activity_rebate = activity_rebate;
	}
	public String getActivity_image() {
		return activity_image;
	}
	public void setActivity_image(String activity_image) {
		this.activity_image = activity_image;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	
}
