/*
 * Top-level holder of an integer code and a MyDataDataBean, whose member info is reached through
 * getDatas().getMember_info() once datas is set.
 */
package com.cydelor.youtushop.bean;

public class MyDataBean {
    private int code;
    private MyDataDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MyDataDataBean getDatas() {
        return datas;
    }

    public void setDatas(MyDataDataBean datas) {
        this.datas = datas;
    }
}
