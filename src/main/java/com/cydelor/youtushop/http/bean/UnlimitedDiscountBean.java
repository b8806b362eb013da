/*
 * Mutable holder for one welfare/discount record: string identifiers and names, long time values
 * and two BigDecimal amounts, each set and read through plain accessors. The String getters return
 * "" in place of null, the long fields read as 0 when unset, and the two amounts start at
 * BigDecimal.ZERO. Only the stored values are kept; the class computes and checks nothing.
 */
package com.cydelor.youtushop.http.bean;

import java.math.BigDecimal;

public class UnlimitedDiscountBean extends BaseBean{
	/**
	 * KEY is this class's fully qualified name, so each bean class has its own distinct string
	 * constant.
	 */
	public final static String KEY = UnlimitedDiscountBean.class.getName();

	private String welfare_id;// 福利ID
	private String welfare_sn;// 福利编码
	private String member_id;// 用户id
	private String order_id;// 订单id
	private String order_sn;// 订单编号
	private String type_name;// 福利类型
	/**
	 * type_oil is a String, so matching it against the codes listed here is a string comparison,
	 * and an unset value reads back from getType_oil as "" rather than any of those codes.
	 */
	private String type_oil;// 福利类型 1为油资金 2为电子卡 3为无限折扣
	private long used_time;// 使用时间
	private String welfare_member_id;// 福利领取用户ID
	private String type_oil_name;// 油资金福利类型
	private String bonus_type_name;// 优惠券优惠类型
	/**
	 * Starting at BigDecimal.ZERO makes getWelfare_money return zero, not null, when no amount was
	 * set; calling the setter with null still stores null.
	 */
	private BigDecimal welfare_money = BigDecimal.ZERO;;// 优惠券优惠金额

	/**
	 * The start and end times are primitive longs, so a missing value reads as 0 and cannot be
	 * told apart from an explicit 0.
	 */
	private long use_start_date;// 优惠券使用开始时间 1393603200
	private long use_end_date;// 优惠券使用结束时间 1393603200

	/**
	 * Like welfare_money, this threshold defaults to zero rather than null until a value is set.
	 */
	private BigDecimal min_goods_amount = BigDecimal.ZERO;;// 购物满金额 300
	private long create_time;// 添加时间

	/**
	 * getUsed returns "" when this flag was never set, and "" matches neither of the two listed
	 * values.
	 */
	private String used;// 是否使用 1为使用 0未使用

	public BigDecimal getWelfare_money() {
		return welfare_money;
	}

	public void setWelfare_money(BigDecimal welfare_money) {
		this.welfare_money = welfare_money;
	}

	public long getUse_start_date() {
		return use_start_date;
	}

	public void setUse_start_date(long use_start_date) {
		this.use_start_date = use_start_date;
	}

	public long getUse_end_date() {
		return use_end_date;
	}

	public void setUse_end_date(long use_end_date) {
		this.use_end_date = use_end_date;
	}

	public String getWelfare_member_id() {
		// Each String getter maps null to "", so callers can call string methods on the result
		// directly; the setters store null unchanged.
		return welfare_member_id == null ? "" : welfare_member_id;
	}

	public void setWelfare_member_id(String welfare_member_id) {
		this.welfare_member_id = welfare_member_id;
	}

	public String getWelfare_id() {
		return welfare_id == null ? "" : welfare_id;
	}

	public void setWelfare_id(String welfare_id) {
		this.welfare_id = welfare_id;
	}

	public String getType_name() {
		return type_name == null ? "" : type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getWelfare_sn() {
		return welfare_sn == null ? "" : welfare_sn;
	}

	public void setWelfare_sn(String welfare_sn) {
		this.welfare_sn = welfare_sn;
	}

	public String getMember_id() {
		return member_id == null ? "" : member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public long getUsed_time() {
		return used_time;
	}

	public void setUsed_time(long used_time) {
		this.used_time = used_time;
	}

	public String getOrder_id() {
		return order_id == null ? "" : order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_sn() {
		return order_sn == null ? "" : order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getType_oil() {
		return type_oil == null ? "" : type_oil;
	}

	public void setType_oil(String type_oil) {
		this.type_oil = type_oil;
	}

	public String getType_oil_name() {
		return type_oil_name == null ? "" : type_oil_name;
	}

	public void setType_oil_name(String type_oil_name) {
		this.type_oil_name = type_oil_name;
	}

	public String getBonus_type_name() {
		return bonus_type_name == null ? "" : bonus_type_name;
	}

	public void setBonus_type_name(String bonus_type_name) {
		this.bonus_type_name = bonus_type_name;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public BigDecimal getMin_goods_amount() {
		return min_goods_amount;
	}

	public void setMin_goods_amount(BigDecimal min_goods_amount) {
		this.min_goods_amount = min_goods_amount;
	}

	public String getUsed() {
		return used == null ? "" : used;
	}

	public void setUsed(String used) {
		this.used = used;
	}

}
