/*
 * Bundles a ShopCarStoreInfoBean, a string store_sum and a list of ShopCarGoodsBean entries
 * through plain accessors.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

public class ShopCarCartListBean {
	private ShopCarStoreInfoBean store_info;
	/**
	 * store_sum is stored as text and is not computed from goods_list here.
	 */
	private String store_sum;
	private List<ShopCarGoodsBean> goods_list;
	public ShopCarStoreInfoBean getStore_info() {
		return store_info;
	}
	public void setStore_info(ShopCarStoreInfoBean store_info) {
		this.store_info = store_info;
	}
	public String getStore_sum() {
		return store_sum;
	}
	public void setStore_sum(String store_sum) {
		this.store_sum = store_sum;
	}
	public List<ShopCarGoodsBean> getGoods_list() {
		return goods_list;
	}
	public void setGoods_list(List<ShopCarGoodsBean> goods_list) {
		this.goods_list = goods_list;
	}
}
