/*
 * Holds one int count of new messages, which reads 0 when never set.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 未读信息
 */

public class MsgCountBean extends BaseBean {

    //新消息数量
    private int new_msg_count;

    public int getNew_msg_count() {
        return new_msg_count;
    }

    public void setNew_msg_count(int new_msg_count) {
        this.new_msg_count = new_msg_count;
    }
}
