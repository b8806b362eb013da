/*
 * Pushed system message: an int type, title, content and time as Strings, and a nested
 * CommSysMsgDataBean with further data. It has accessors only: time stays text and is not parsed,
 * and type is not checked against any set of values.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：推送系统消息bean
  */
public class CommSysMsgBean {
    private int type;
    private String title;
    private String content;
    private String time;
    private CommSysMsgDataBean data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public CommSysMsgDataBean getData() {
        return data;
    }

    public void setData(CommSysMsgDataBean data) {
        this.data = data;
    }
}
