/*
 * Holds one int count of unread push messages, defaulting to 0. KEY is this class's fully
 * qualified name.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 推送信息已读
 */

public class PushMsgReadBean extends BaseBean {

    public static final String KEY = PushMsgReadBean.class.getName();
    //推送信息未读信息条数
    private int pushCount;

    public int getPushCount() {
        return pushCount;
    }

    public void setPushCount(int pushCount) {
        this.pushCount = pushCount;
    }
}
