/*
 * Pairs a picture name with the text it sends, both Strings with plain accessors; no lookup
 * happens here.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：聊天表情，name 为图片名，text 为发送的文字
  */
public class ChatMsgIconBean {
    private String name;
    private String text;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
