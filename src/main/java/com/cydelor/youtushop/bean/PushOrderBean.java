/*
 * Holds the content string exactly as given; nothing here parses it into another type.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：推送订单bean（content 为订单数据的 JSON）
  */
public class PushOrderBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
