package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class CityEntry implements Serializable {
    private String name;
    private String is_hot;
    private String english_name;

    public String getName() {
        return name;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public String getEnglish_name() {
        return english_name;
    }
}
