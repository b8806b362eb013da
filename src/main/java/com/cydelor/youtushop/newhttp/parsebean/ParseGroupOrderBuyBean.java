package com.cydelor.youtushop.newhttp.parsebean;

import com.cydelor.youtushop.newhttp.bean.BaseParseData;
import com.cydelor.youtushop.newhttp.bean.GroupOrderBuyBean;

/** 团购---我要开团专用javabean */
public class ParseGroupOrderBuyBean extends BaseParseData<GroupOrderBuyBean> {

}
