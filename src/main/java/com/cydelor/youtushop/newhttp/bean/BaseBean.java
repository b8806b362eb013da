package com.cydelor.youtushop.newhttp.bean;

import java.io.Serializable;

/** 所有javabean的基类 */
public class BaseBean implements Serializable {
}
