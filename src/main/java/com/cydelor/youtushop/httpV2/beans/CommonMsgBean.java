/*
 * Title and content pair for a general message; both getters return the stored value, so either
 * may be null.
 */
package com.cydelor.youtushop.httpV2.beans;

import java.io.Serializable;

/**
 * 通用提示信息：标题和内容
 */

public class CommonMsgBean implements Serializable {

    private String title;
    private String content;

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
}
