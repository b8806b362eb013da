/*
 * Models the member's group-buy list: a count, a list of orders, and, for each order, a promotion
 * id with the group-buy details. The String getters and the list getter return empty values in
 * place of null. The nested group, the numeric fields and the price have no such fallback.
 */
package com.cydelor.youtushop.newhttp.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** 我的团购 */
public class GroupOrderBuyBean extends BaseBean {

	private String count;
	private List<GroupOrderBuyInfoBean> list;

	public String getCount() {
		return count == null ? "" : count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<GroupOrderBuyInfoBean> getList() {
		// A null list yields a new empty ArrayList on each call. It is not stored, so adding to it
		// does not change the bean.
		return list == null ? new ArrayList<GroupOrderBuyInfoBean>() : list;
	}

	public void setList(List<GroupOrderBuyInfoBean> list) {
		this.list = list;
	}

	/** 团购订单 */
	public static class GroupOrderBuyInfoBean extends BaseBean {

		private String promotion_id;
		private GroupInfoBean group;

		public String getPromotion_id() {
			return promotion_id == null ? "" : promotion_id;
		}

		public void setPromotion_id(String promotion_id) {
			this.promotion_id = promotion_id;
		}

		public GroupInfoBean getGroup() {
			// May return null; unlike the String getters, there is no fallback object.
			return group;
		}

		public void setGroup(GroupInfoBean group) {
			this.group = group;
		}
	}

	/** 团购活动信息 */
	public static class GroupInfoBean extends BaseBean {

		private String goods_name;
		private String goods_price;
		/**
		 * Starts at BigDecimal.ZERO, so a price that was never set reads 0 rather than null.
		 * Passing null to the setter still makes the getter return null.
		 */
		private BigDecimal groupbuy_price = BigDecimal.ZERO;
		private String groupbuy_image;
		/**
		 * buyer_limit and buyer_count are ints that read 0 when unset. Nothing here checks that
		 * the count stays within the limit.
		 */
		private int buyer_limit;
		private int buyer_count;
		private int state;
		private long end_time;

		public String getGoods_name() {
			return goods_name == null ? "" : goods_name;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getGoods_price() {
			return goods_price == null ? "" : goods_price;
		}

		public void setGoods_price(String goods_price) {
			this.goods_price = goods_price;
		}

		public BigDecimal getGroupbuy_price() {
			return groupbuy_price;
		}

		public void setGroupbuy_price(BigDecimal groupbuy_price) {
			this.groupbuy_price = groupbuy_price;
		}

		public String getGroupbuy_image() {
			return groupbuy_image == null ? "" : groupbuy_image;
		}

		public void setGroupbuy_image(String groupbuy_image) {
			this.groupbuy_image = groupbuy_image;
		}

		public int getBuyer_limit() {
			return buyer_limit;
		}

		public void setBuyer_limit(int buyer_limit) {
			this.buyer_limit = buyer_limit;
		}

		public int getBuyer_count() {
			return buyer_count;
		}

		public void setBuyer_count(int buyer_count) {
			this.buyer_count = buyer_count;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public long getEnd_time() {
			return end_time;
		}

		public void setEnd_time(long end_time) {
			this.end_time = end_time;
		}
	}
}
