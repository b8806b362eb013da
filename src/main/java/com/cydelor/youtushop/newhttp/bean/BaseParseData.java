/*
 * A generic server reply holding a status code, a payload of type T and a page number. The getters
 * return the fields as stored, so code reads 0 and datas reads null until set.
 */
package com.cydelor.youtushop.newhttp.bean;

/** 服务器返回值：code 200 时 datas 为数据，400 时 datas 为错误信息 */
public class BaseParseData<T> extends BaseBean {

	private int code;
	private T datas;
	/** 分页列表下一次请求的页码，从 1 开始 */
	private int pageIndex = 1;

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

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
}
