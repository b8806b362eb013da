package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.PushMsgReadBean;

/**
 * 推送消息读取
 * 
 * 
 */
public class ParsePushMsgReadBean extends BaseParseData<PushMsgReadBean> {

}
