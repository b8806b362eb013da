package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.FuelMemberIndexDataBean;

/**
 * 会员首页信息的返回实体类
 * 
 * 
 */
public class ParseFuelMemberIndexBean extends BaseParseData<FuelMemberIndexDataBean> {
}
