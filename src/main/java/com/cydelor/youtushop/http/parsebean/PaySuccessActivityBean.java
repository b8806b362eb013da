package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.PaySuccessActivityInfoBean;

/**
 * 支付成功后，用来返回活动信息的data
 */
public class PaySuccessActivityBean extends BaseParseData<PaySuccessActivityInfoBean>{

}
