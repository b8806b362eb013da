/*
 * One chat message: sender and receiver ids, text content, a path and a photo, an int state and a
 * boolean current flag. It has accessors only; the boolean getter is isCurrent, following bean
 * naming.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：聊天消息bean data
  */
public class ChatDataBean {
    private String id;
    private String from_id;
    private String to_id;
    private String content;
    private String path;
    private String photo;
    /**
     * state is an int whose values are neither defined nor checked in this class.
     */
    private int state;
    /**
     * current is false until set.
     */
    private boolean current;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getTo_id() {
        return to_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
