/*
 * Maps a downloaded file's source address to the path where it is stored.
 */
package com.gartefen.activity.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A downloaded file: the address it came from and where it is stored.
 */
@Table(name = "FileEntity")
public class FileEntity implements Serializable {
    /**
     * The url is the key, so each address has at most one stored path, and saving it again targets
     * the same row.
     */
    @Column(name = "url", isId = true, autoGen = false)
    private String url;
    @Column(name = "path")
    private String path;

    public FileEntity() {
    }

    public FileEntity(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }
}
