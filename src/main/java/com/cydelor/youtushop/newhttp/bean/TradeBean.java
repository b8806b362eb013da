/*
 * Holds one transaction record, with Strings for the ids, source and type, a BigDecimal amount and
 * a long creation value. String getters give an empty string for null.
 */
package com.cydelor.youtushop.newhttp.bean;

import java.math.BigDecimal;

/** 交易记录 */
public class TradeBean extends BaseBean {

	private String records_id;
	private String order_sn;
	private String source;
	private String type;
	/**
	 * Defaults to BigDecimal.ZERO, so an unset amount reads 0. The setter accepts null, after
	 * which getMoney returns null.
	 */
	private BigDecimal money = BigDecimal.ZERO;
	private long created;

	public String getRecords_id() {
		return records_id == null ? "" : records_id;
	}

	public void setRecords_id(String records_id) {
		this.records_id = records_id;
	}

	public String getOrder_sn() {
		return order_sn == null ? "" : order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getSource() {
		return source == null ? "" : source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getType() {
		return type == null ? "" : type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public BigDecimal getMoney() {
		return money;
	}

	public void setMoney(BigDecimal money) {
		this.money = money;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}
}
