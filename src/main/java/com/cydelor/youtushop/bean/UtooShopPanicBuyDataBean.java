/*
 * Pairs two time strings with a list of UtooShopPanicBuyBean entries behind plain accessors.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

public class UtooShopPanicBuyDataBean {
	/**
	 * end_time and cur_time are raw text; this class neither parses nor compares them.
	 */
	private String end_time;
	private String cur_time;
	private List<UtooShopPanicBuyBean> goods_list;
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getCur_time() {
		return cur_time;
	}
	public void setCur_time(String cur_time) {
		this.cur_time = cur_time;
	}
	public List<UtooShopPanicBuyBean> getGoods_list() {
		return goods_list;
	}
	public void setGoods_list(List<UtooShopPanicBuyBean> goods_list) {
		this.goods_list = goods_list;
	}
	
}
