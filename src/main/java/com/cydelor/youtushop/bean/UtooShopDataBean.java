/*
 * Aggregates several section beans and two lists into one container, each field read and written
 * independently through its own accessor pair.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

public class UtooShopDataBean {
	/**
	 * The slider and recommend lists are kept by reference; the getters return the same list
	 * objects the setters received.
	 */
	private List<UtooShopSliderBean> slider;
	private UtooShopNoticeBean notice;
	private UtooShopPanicBuyDataBean panicbuy;
	private List<StoreGoodsListDataBean> recommend;
	/**
	 * groupbuy and salesbuy share the UtooShopSalesBuyBean type, so one class describes both
	 * sections.
	 */
	private UtooShopSalesBuyBean groupbuy;
	private UtooShopSalesBuyBean salesbuy;
	public UtooShopSalesBuyBean getSalesbuy() {
		return salesbuy;
	}
	public void setSalesbuy(UtooShopSalesBuyBean salesbuy) {
		this.salesbuy = salesbuy;
	}
	public UtooShopSalesBuyBean getGroupbuy() {
		return groupbuy;
	}
	public void setGroupbuy(UtooShopSalesBuyBean groupbuy) {
		this.groupbuy = groupbuy;
	}
	public List<UtooShopSliderBean> getSlider() {
		return slider;
	}
	public void setSlider(List<UtooShopSliderBean> slider) {
		this.slider = slider;
	}
	public UtooShopNoticeBean getNotice() {
		return notice;
	}
	public void setNotice(UtooShopNoticeBean notice) {
		this.notice = notice;
	}
	public UtooShopPanicBuyDataBean getPanicbuy() {
		return panicbuy;
	}
	public void setPanicbuy(UtooShopPanicBuyDataBean panicbuy) {
		this.panicbuy = panicbuy;
	}
	public List<StoreGoodsListDataBean> getRecommend() {
		return recommend;
	}
	public void setRecommend(List<StoreGoodsListDataBean> recommend) {
		this.recommend = recommend;
	}
	
}
