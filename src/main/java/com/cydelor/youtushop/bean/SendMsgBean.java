/*
 * Holds one outgoing chat message as four string properties: the recipient's id, name and avatar,
 * and the message text. Each getter returns exactly what its setter stored, with no checks, so
 * unset fields read as null.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：发送消息bean
  */
public class SendMsgBean {
    private String toid;
    private String toUserName;
    private String toAvatar;
    private String content;

    public String getToid() {
        return toid;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public void setToAvatar(String toAvatar) {
        this.toAvatar = toAvatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
