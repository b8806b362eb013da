/*
 * Pairs a context text with a time text for one entry.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：物流信息bean list
  */
public class ExpressListBean {
    private String context;
    /**
     * The time is a string, so any ordering of entries by time needs parsing elsewhere.
     */
    private String time;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
