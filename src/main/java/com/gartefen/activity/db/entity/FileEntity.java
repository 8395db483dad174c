package com.gartefen.activity.db.entity;

import java.io.Serializable;
import java.util.List;

public class FileEntity implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }
}
