package com.cydelor.youtushop.newhttp.parsebean;

import com.cydelor.youtushop.newhttp.bean.BaseParseData;
import com.cydelor.youtushop.newhttp.bean.ErrorBean;

/** 此javabean专用于解析解析异常的成功返回值 */
public class ParseErrorBean extends BaseParseData<ErrorBean> {
}
