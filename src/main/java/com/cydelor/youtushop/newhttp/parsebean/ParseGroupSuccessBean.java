package com.cydelor.youtushop.newhttp.parsebean;

import com.cydelor.youtushop.newhttp.bean.BaseParseData;
import com.cydelor.youtushop.newhttp.bean.GroupSuccessBean;

/** 团购---拼团专用javabean */
public class ParseGroupSuccessBean extends BaseParseData<GroupSuccessBean> {

}
