package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.BaseBean;

/**
 * 服务器返回的数据：code 为 "200" 时 datas 是数据，为 "400" 时 datas 是错误信息；
 * app/api/*.do 接口的数据在 data 里
 * 
 * @param <T>
 */
public class BaseParseData<T> extends BaseBean {

	private String message;
	private T datas;
	private T data;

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

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
