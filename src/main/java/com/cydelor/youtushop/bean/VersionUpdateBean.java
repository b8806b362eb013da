/*
 * Wraps an int code and a VersionUpdateDataBean payload; code is 0 and datas is null until their
 * setters run.
 */
package com.cydelor.youtushop.bean;

public class VersionUpdateBean {
	private int code;
	private VersionUpdateDataBean datas;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public VersionUpdateDataBean getDatas() {
		return datas;
	}

	public void setDatas(VersionUpdateDataBean datas) {
		this.datas = datas;
	}
	
}
