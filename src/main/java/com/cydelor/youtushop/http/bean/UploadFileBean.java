/*
 * Pairs an uploaded image's id with its path; both getters return the stored value, which is null
 * when unset.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 上传的图片：编号和地址
 */
public class UploadFileBean extends BaseBean {

	private String id;
	private String path;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
