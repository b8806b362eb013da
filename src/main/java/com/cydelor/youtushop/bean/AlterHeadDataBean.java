/*
 * Holds the url String from a head image change response.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：修改头像bean data
  */
public class AlterHeadDataBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
