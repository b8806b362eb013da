package com.cydelor.youtushop.http.bean;

import java.io.Serializable;

/**
 * 所有实体类的基类，可放入Intent传递
 */
public class BaseBean implements Serializable {
}
