package com.cydelor.youtushop.newhttp.parsebean;

import com.cydelor.youtushop.newhttp.bean.BaseParseData;
import com.cydelor.youtushop.newhttp.bean.HomeBean;

/** 首页---首页专用javabean */
public class ParseHomeBean extends BaseParseData<HomeBean> {

}
