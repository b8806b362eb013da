package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.LoginBean;

/**
 * 登录返回的实体类
 * 
 * 
 */
public class ParseLoginBean extends BaseParseData<LoginBean> {
}
