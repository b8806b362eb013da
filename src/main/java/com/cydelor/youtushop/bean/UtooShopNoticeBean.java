/*
 * Holds one notice on the shop home page: title and content, plus a type and value pair.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：商城首页bean 公告
  */
public class UtooShopNoticeBean {
    private String title;
    private String content;
    /**
     * Type and value are stored as a pair with no check between them; the reader of a notice
     * decides how value is used for each type.
     */
    private String type;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
