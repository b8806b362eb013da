package com.cydelor.youtushop.newhttp.bean;

/** 服务器返回值：code 200 时 datas 为数据，400 时 datas 为错误信息 */
public class BaseParseData<T> extends BaseBean {

	private int code;
	private T datas;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public T getDatas() {
		return datas;
	}

	public void setDatas(T datas) {
		this.datas = datas;
	}
}
