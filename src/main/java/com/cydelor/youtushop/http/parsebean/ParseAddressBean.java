package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.AddressListDataBean;

/**
 * 地址列表的返回实体类
 * 
 * 
 */
public class ParseAddressBean extends
		BaseParseData<AddressListDataBean> {

}
