/*
 * Wraps one page of a list response: its page number and that page's data of type T.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 分页列表的数据
 * 
 * @param <T>
 */
public class BasePageBean<T> extends BaseBean {

    //当前页码
    private int currentPageNo;
    //本页数据
    private T result;

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    /**
     * May be null when the response has no result, since no default is given here.
     */
    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
