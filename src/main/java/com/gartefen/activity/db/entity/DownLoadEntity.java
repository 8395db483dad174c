/*
 * Declares a table with a single url key column and no accessors. The class gives the table its
 * schema, but no row can be read through it.
 */
package com.gartefen.activity.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * The download records' table, dropped when the database is upgraded.
 */
@Table(name = "DownLoadEntity")
public class DownLoadEntity implements Serializable {
    @Column(name = "url", isId = true, autoGen = false)
    private String url;
}
