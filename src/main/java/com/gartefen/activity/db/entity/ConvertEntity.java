package com.gartefen.activity.db.entity;

import java.io.Serializable;
import java.util.List;

public class ConvertEntity implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
