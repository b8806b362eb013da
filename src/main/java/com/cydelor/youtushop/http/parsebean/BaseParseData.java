package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.BaseBean;

/**
 * 服务器返回的数据：code 为 "200" 时 datas 是数据，为 "400" 时 datas 是错误信息
 * 
 * @param <T>
 */
public class BaseParseData<T> extends BaseBean {

	private String code;
	private String message;
	private T datas;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getDatas() {
		return datas;
	}

	public void setDatas(T datas) {
		this.datas = datas;
	}
}
