/*
 * Holds one content string, which stays null until setContent assigns it.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：商品详情bean 配送信息
  */
public class GoodsHairInfo {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
