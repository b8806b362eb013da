/*
 * Mutable holder for a user's profile and account values, all kept as Strings. The setters store
 * whatever they receive, including null, while each getter returns "" in place of null.
 */
package com.cydelor.youtushop.http.bean;

public class UserInfoBean extends BaseBean{
	/**
	 * KEY is the fully qualified class name, giving this bean its own string constant.
	 */
	public final static String KEY = UserInfoBean.class.getName();
	private String user_name;
	private String level_name;
	private String avator;// 头像
	/**
	 * Points, predepoit and the balance are Strings, so arithmetic on them requires parsing, and
	 * an unset value reads as "" rather than 0.
	 */
	private String point;// 积分
	private String predepoit;// 预存款
	private String available_rc_balance;// 充值卡
	private String favorites_goods;// 喜欢的商品数量
	private String favorites_store;// 喜欢的店铺数量

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public void setPredepoit(String predepoit) {
		this.predepoit = predepoit;
	}

	public void setAvailable_rc_balance(String available_rc_balance) {
		this.available_rc_balance = available_rc_balance;
	}

	public void setFavorites_goods(String favorites_goods) {
		this.favorites_goods = favorites_goods;
	}

	public void setFavorites_store(String favorites_store) {
		this.favorites_store = favorites_store;
	}

	/**
	 * The getters turn null into "", so text built from them never contains the word null.
	 */
	public String getUser_name() {
		return user_name == null ? "" : user_name;
	}
	
	public String getLevel_name() {
		return level_name == null ? "" : level_name;
	}

	public String getAvator() {
		return avator == null ? "" : avator;
	}

	public String getPoint() {
		return point == null ? "" : point;
	}

	public String getPredepoit() {
		return predepoit == null ? "" : predepoit;
	}

	public String getAvailable_rc_balance() {
		return available_rc_balance == null ? "" : available_rc_balance;
	}

	public String getFavorites_goods() {
		return favorites_goods == null ? "" : favorites_goods;
	}

	public String getFavorites_store() {
		return favorites_store == null ? "" : favorites_store;
	}

}
