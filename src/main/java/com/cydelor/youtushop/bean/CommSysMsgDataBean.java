/*
 * Holds one url string, which stays null until setUrl assigns it.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：推送系统消息bean data
  */
public class CommSysMsgDataBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
