/*
 * One selectable tag with an id, a value and a bgColor, all Strings. The colour text is stored as
 * received, so whoever applies it must parse its format.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：选择标签bean data
  */
public class ChooseMarkDataBean {
    private String id;
    private String value;
    private String bgColor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
