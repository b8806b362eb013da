package com.cydelor.youtushop.bean;

/**
  * 功能：推送用户消息bean
  */
public class CommUserMsgBean {
    /**
     * A primitive int, so an unset type reads as 0 rather than null.
     */
    private int type;
    private String title;
    private String content;
    /**
     * The time is kept as raw text and never parsed here.
     */
    private String time;
    /**
     * The nested data bean stays null until setData is called.
     */
    private CommUserMsgDataBean data;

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

    public CommUserMsgDataBean getData() {
        return data;
    }

    public void setData(CommUserMsgDataBean data) {
        this.data = data;
    }
}
