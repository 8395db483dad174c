package com.gartefen.activity.bean.eventbus;

import java.io.Serializable;
import java.util.List;

public class YuYueCancelBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
