/*
 * Holds one entry of the message list: its own id, the related uid and fid, title, content, link,
 * avatar, a type, a state and a time, all as plain strings. Nothing is parsed, so time comes back
 * as whatever text was stored, and sorting by time requires parsing it first.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：消息列表bean
  */
public class SystemMsgBean {
    private String id;
    private String uid;
    private String fid;
    private String title;
    private String content;
    /**
     * Link text, stored without validation.
     */
    private String url;
    private String avatar;
    /**
     * Type and state are free strings; this class gives no meaning to any value.
     */
    private String type;
    private String state;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
