/*
 * Carries one search word. name and userId are fixed by the constructor and have no setters, while
 * the public id is written directly, as the DAO does after reading a row.
 */
package com.ralrobex.room.entity;

import java.io.Serializable;

/**
 * 搜索历史表 tb_search: a search word of a user; id is given by the database.
 */
public class SearchHistoryModel implements Serializable {
    public int id;
    private String userId;
    private String name;

    public SearchHistoryModel(String name, String userId) {
        this.name = name;
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
