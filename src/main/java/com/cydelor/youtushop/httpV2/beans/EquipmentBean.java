/*
 * Read-only record of a device the account has logged in from. With no setters, its fields are 0
 * or null unless written another way, and the login time stays text.
 */
package com.cydelor.youtushop.httpV2.beans;

import java.io.Serializable;

/**
 * 登录过的设备：编号、设备名称、最后登录时间、应用版本
 */

public class EquipmentBean implements Serializable {

    private int id;
    private String equipment;
    private String lastLoginTime;
    private String version;

    public int getId() {
        return id;
    }

    public String getEquipment() {
        return equipment;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getVersion() {
        return version;
    }
}
