/*
 * Holds a single title string, read only and null until filled.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class MyZhengwuBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
