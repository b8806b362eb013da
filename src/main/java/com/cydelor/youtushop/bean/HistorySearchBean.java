/*
 * Holds one search history record: an int id, a uid, the searched content, a time and a type.
 */
package com.cydelor.youtushop.bean;

/**
 * 功能：搜索历史记录
 */
public class HistorySearchBean {
    /**
     * A primitive int, so an unset id reads 0, not null.
     */
    private int id;
    /**
     * uid and type are strings, so records can be grouped by them without any conversion.
     */
    private String uid;
    private String content;
    /**
     * The time is raw text and is not parsed here.
     */
    private String time;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
