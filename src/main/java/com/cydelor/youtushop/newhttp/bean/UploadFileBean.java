/*
 * Holds an uploaded file's URL; getUrl returns an empty string when none is set.
 */
package com.cydelor.youtushop.newhttp.bean;

/** 上传文件结果 */
public class UploadFileBean extends BaseBean {

	private String url;

	public String getUrl() {
		return url == null ? "" : url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
