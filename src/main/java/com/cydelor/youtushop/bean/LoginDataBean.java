package com.cydelor.youtushop.bean;

/**
  * 功能：登陆bean data
  */
public class LoginDataBean {
}
