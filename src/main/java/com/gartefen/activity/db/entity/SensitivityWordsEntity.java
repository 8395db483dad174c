package com.gartefen.activity.db.entity;

import java.io.Serializable;
import java.util.List;

public class SensitivityWordsEntity implements Serializable {
    private String word;

    public String getWord() {
        return word;
    }
}
