/*
 * Holds one template title string; its getter returns "" when no title was set.
 */
package com.cydelor.youtushop.http.bean;

//代金券模板表
public class VoucherTemplateBean extends BaseBean {
	private String  rpacket_t_title;//模板名称

	public String getRpacket_t_title() {
		return rpacket_t_title == null ? "" : rpacket_t_title;
	}

	public void setRpacket_t_title(String rpacket_t_title) {
		this.rpacket_t_title = rpacket_t_title;
	}

	
}
