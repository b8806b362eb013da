/*
 * Wraps one public string list, hotField, which stays null until assigned.
 */
package com.cydelor.youtushop.httpV2.beans.app2Beans;

import java.util.List;

public class HotSearchWordResponse {

    public List<String> hotField;

    public List<String> getHotField() {
        return hotField;
    }

    public void setHotField(List<String> hotField) {
        this.hotField = hotField;
    }
}
