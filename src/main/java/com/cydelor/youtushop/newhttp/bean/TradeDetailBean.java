/*
 * Models one transaction's detail: its type, state, payment type, order number and creation value.
 * It also holds a counterparty block with avatar, name and shipping address, and an order block
 * with store, goods, state and payment numbers. Every String getter returns an empty string for
 * null, but getCommon, getOrder and getReciver_info return null when absent. Reaching the address
 * therefore takes two null checks.
 */
package com.cydelor.youtushop.newhttp.bean;

/** 交易详情 */
public class TradeDetailBean extends BaseBean {

	private String type;
	private String state;
	private String payment_type;
	private String order_sn;
	/**
	 * created is a long that reads 0 when unset; no unit or time zone is applied here.
	 */
	private long created;
	/**
	 * common and order are separate nested objects; either may be missing while the top-level
	 * fields are present.
	 */
	private TradeCommon common;
	private TradeOrder order;

	public String getType() {
		return type == null ? "" : type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getState() {
		return state == null ? "" : state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPayment_type() {
		return payment_type == null ? "" : payment_type;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}

	public String getOrder_sn() {
		return order_sn == null ? "" : order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public TradeCommon getCommon() {
		return common;
	}

	public void setCommon(TradeCommon common) {
		this.common = common;
	}

	public TradeOrder getOrder() {
		return order;
	}

	public void setOrder(TradeOrder order) {
		this.order = order;
	}

	/** 交易对象信息 */
	public static class TradeCommon extends BaseBean {

		private String member_avatar;
		private String reciver_name;
		private TradeReciverInfo reciver_info;

		public String getMember_avatar() {
			return member_avatar == null ? "" : member_avatar;
		}

		public void setMember_avatar(String member_avatar) {
			this.member_avatar = member_avatar;
		}

		public String getReciver_name() {
			return reciver_name == null ? "" : reciver_name;
		}

		public void setReciver_name(String reciver_name) {
			this.reciver_name = reciver_name;
		}

		public TradeReciverInfo getReciver_info() {
			// May return null. getCommon().getReciver_info().getAddress() needs both objects
			// present before getAddress's empty-string fallback applies.
			return reciver_info;
		}

		public void setReciver_info(TradeReciverInfo reciver_info) {
			this.reciver_info = reciver_info;
		}
	}

	/** 收货信息 */
	public static class TradeReciverInfo extends BaseBean {

		private String address;

		public String getAddress() {
			return address == null ? "" : address;
		}

		public void setAddress(String address) {
			this.address = address;
		}
	}

	/** 订单信息 */
	public static class TradeOrder extends BaseBean {

		private String store_name;
		private String goods_name;
		/**
		 * order_state is a String, as is the top-level state, and nothing links or checks the two.
		 */
		private String order_state;
		private String pay_sn;
		private String trade_no;
		private String shipping_code;

		public String getStore_name() {
			return store_name == null ? "" : store_name;
		}

		public void setStore_name(String store_name) {
			this.store_name = store_name;
		}

		public String getGoods_name() {
			return goods_name == null ? "" : goods_name;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getOrder_state() {
			return order_state == null ? "" : order_state;
		}

		public void setOrder_state(String order_state) {
			this.order_state = order_state;
		}

		public String getPay_sn() {
			return pay_sn == null ? "" : pay_sn;
		}

		public void setPay_sn(String pay_sn) {
			this.pay_sn = pay_sn;
		}

		public String getTrade_no() {
			return trade_no == null ? "" : trade_no;
		}

		public void setTrade_no(String trade_no) {
			this.trade_no = trade_no;
		}

		public String getShipping_code() {
			// Returns an empty string when no shipping code is set, so test isEmpty() rather than
			// null.
			return shipping_code == null ? "" : shipping_code;
		}

		public void setShipping_code(String shipping_code) {
			this.shipping_code = shipping_code;
		}
	}
}
