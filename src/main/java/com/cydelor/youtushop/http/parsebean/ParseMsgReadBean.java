package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.MsgCountBean;

/**
 * 各类消息的未读数量
 * 
 * 
 */
public class ParseMsgReadBean extends BaseParseData<MsgCountBean> {

}
