package com.cydelor.youtushop.bean;

/**
  * 功能：发送短信验证码bean（datas 为发送结果）
  */
public class SMSBean extends DataStringBean {
}
