/*
 * Wraps one string in a table row with a generated int key, so a text can be written as a row and
 * read back through getData.
 */
package com.gartefen.activity.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * One text passed through the database (JsonUtill stores and reads it back).
 */
@Table(name = "ConvertEntity")
public class ConvertEntity implements Serializable {
    /**
     * The key is generated by the library, so a new object built with the one-argument constructor
     * has id 0 until the library assigns one.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "data")
    private String data;

    public ConvertEntity() {
    }

    public ConvertEntity(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
