/*
 * Carries two string values, continuous and member_points, with no parsing or arithmetic.
 */
package com.cydelor.youtushop.bean;

public class SignSuccessDataBean {
	/**
	 * Numeric use needs parsing, which fails on null.
	 */
	private String continuous;
	private String member_points;
	public String getContinuous() {
		return continuous;
	}
	public void setContinuous(String continuous) {
		this.continuous = continuous;
	}
	public String getMember_points() {
		return member_points;
	}
	public void setMember_points(String member_points) {
		this.member_points = member_points;
	}
	
}
