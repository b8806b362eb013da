/*
 * Holds one error message; getError returns an empty string when the message is null.
 */
package com.cydelor.youtushop.newhttp.bean;

/** 错误信息 */
public class ErrorBean extends BaseBean {

	private String error;

	public String getError() {
		return error == null ? "" : error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
