/*
 * Groups four string fields and a PushOrderDataListBean list, all behind plain getters and
 * setters.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

public class PushOrderDataBean {
	private String site;
	private String order_sn;
	private String time;
	/**
	 * totalPrice is text and is not derived from goods here.
	 */
	private String totalPrice;
	/**
	 * The list is stored and returned as the same reference, so changes made through getGoods
	 * affect this bean.
	 */
	private List<PushOrderDataListBean> goods;
	public String getSite() {
		return site;
	}
	public void setSite(String site) {
		this.site = site;
	}
	public String getOrder_sn() {
		return order_sn;
	}
	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public List<PushOrderDataListBean> getGoods() {
		return goods;
	}
	public void setGoods(List<PushOrderDataListBean> goods) {
		this.goods = goods;
	}
	
}
