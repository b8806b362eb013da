/*
 * Holds one points record. String getters return an empty string in place of null. status is an
 * int and created a long, so both read 0 when unset. points stays text and must be parsed before
 * summing.
 */
package com.cydelor.youtushop.newhttp.bean;

/** 积分记录 */
public class IntegralBean extends BaseBean {

	private String id;
	private String title;
	private String remark;
	private String points;
	private int status;
	private long created;

	public String getId() {
		return id == null ? "" : id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title == null ? "" : title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemark() {
		return remark == null ? "" : remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPoints() {
		return points == null ? "" : points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}
}
