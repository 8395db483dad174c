package com.gartefen.activity.db.entity;

import java.io.Serializable;
import java.util.List;

public class AlreadyReadEntity implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
