/*
 * Wraps an int code, a hasmore flag and a single CommentDataBean under datas.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：商品评价bean
  */
public class CommentBean {
    private int code;
    /**
     * A primitive boolean, so it reads false until setHasmore assigns it.
     */
    private boolean hasmore;
    private CommentDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public CommentDataBean getDatas() {
        return datas;
    }

    public void setDatas(CommentDataBean datas) {
        this.datas = datas;
    }
}
