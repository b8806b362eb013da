/*
 * Read-only review text; with no setter, content stays null unless filled another way.
 */
package com.cydelor.youtushop.httpV2.beans;

import java.io.Serializable;

/**
 * 加油服务评价内容
 */

public class CommentInfoBean implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}
