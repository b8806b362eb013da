/*
 * A greenDAO entity that pairs a Long primary key with a required key string. greenDAO builds the
 * table mapping from these annotations.
 */
package com.cydelor.youtushop.data.dao.entitys;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * 登录key，表 LOGINKEY_ENTITY
 */

@Entity
public class LoginkeyEntity {

    @Id
    private Long id;
    @NotNull
    private String key;

    public LoginkeyEntity(Long id, @NotNull String key) {
        this.id = id;
        this.key = key;
    }

    public LoginkeyEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
