/*
 * Wraps a paged vote response: an int status code, a hasmore flag and a single VoteListBean.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：投票bean
  */
public class VoteBean {
    private int code;
    /**
     * False by default; the value given to setHasmore is returned as is.
     */
    private boolean hasmore;
    private VoteListBean datas;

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

    public VoteListBean getDatas() {
        return datas;
    }

    public void setDatas(VoteListBean datas) {
        this.datas = datas;
    }
}
