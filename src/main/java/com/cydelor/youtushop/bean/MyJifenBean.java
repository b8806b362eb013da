/*
 * Holds an integer code and a MyJifenDataBean payload; code reads 0 and datas null until set, and
 * neither is checked.
 */
package com.cydelor.youtushop.bean;

/**
 * 积分
 */
public class MyJifenBean {
    private int code;
    private MyJifenDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MyJifenDataBean getDatas() {
        return datas;
    }

    public void setDatas(MyJifenDataBean datas) {
        this.datas = datas;
    }
}
