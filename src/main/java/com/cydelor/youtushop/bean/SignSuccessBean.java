/*
 * Pairs an int code, defaulting to 0, with a SignSuccessDataBean payload that stays null until
 * set.
 */
package com.cydelor.youtushop.bean;

public class SignSuccessBean {
	private int code;
	private SignSuccessDataBean datas;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public SignSuccessDataBean getDatas() {
		return datas;
	}
	public void setDatas(SignSuccessDataBean datas) {
		this.datas = datas;
	}
}
