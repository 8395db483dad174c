/*
 * Maps one row of the read-articles table to an article id and title, which are saved and read
 * back through the database library's annotations.
 */
package com.gartefen.activity.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * An article the user has read (its id and title), so the lists show it as read.
 */
@Table(name = "AlreadyReadEntity")
public class AlreadyReadEntity implements Serializable {
    /**
     * The id is the primary key and is not generated, so saving the same article twice targets the
     * same row.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "title")
    private String title;

    /**
     * The library builds rows through this no-argument constructor when it reads them back.
     */
    public AlreadyReadEntity() {
    }

    public AlreadyReadEntity(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
