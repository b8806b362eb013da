/*
 * Holds ten string fields, each with a matching getter and setter, and does no parsing, validation
 * or formatting of any of them.
 */
package com.cydelor.youtushop.bean;

public class OfflineStoreListDataBean {
	/**
	 * Every field stays null until its setter runs, and setters accept null or any text, so
	 * callers must check values before use.
	 */
	private String physical_id;
	private String store_id;
	private String physical_icon;
	private String physical_name;
	private String physical_mobile;
	private String physical_tel;
	private String physical_address;
	/**
	 * Longitude and latitude are kept as text, not numbers; any numeric use needs a parse such as
	 * Double.parseDouble, which throws on null or malformed input.
	 */
	private String longitude;
	private String latitude;
	/**
	 * add_time is also a raw string, with no format enforced here.
	 */
	private String add_time;
	public String getPhysical_id() {
		return physical_id;
	}
	public void setPhysical_id(String physical_id) {
		this.physical_id = physical_id;
	}
	public String getStore_id() {
		return store_id;
	}
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getPhysical_icon() {
		return physical_icon;
	}
	public void setPhysical_icon(String physical_icon) {
		this.physical_icon = physical_icon;
	}
	public String getPhysical_name() {
		return physical_name;
	}
	public void setPhysical_name(String physical_name) {
		this.physical_name = physical_name;
	}
	public String getPhysical_mobile() {
		return physical_mobile;
	}
	public void setPhysical_mobile(String physical_mobile) {
		this.physical_mobile = physical_mobile;
	}
	public String getPhysical_tel() {
		return physical_tel;
	}
	public void setPhysical_tel(String physical_tel) {
		this.physical_tel = physical_tel;
	}
	public String getPhysical_address() {
		return physical_address;
	}
	public void setPhysical_address(String physical_address) {
		this.physical_address = physical_address;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	
}
