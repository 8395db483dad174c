/*
 * Holds weather text for a city: min and max values, a type and two lines, all read-only strings.
 * min and max are not numbers here, so a caller must parse them before comparing.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class TabFragMainBeanItemBeanWeather implements Serializable {
    private String line1;
    private String min;
    private String max;
    private String type;
    private String city;
    private String line3;

    public String getLine1() {
        return line1;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getType() {
        return type;
    }

    public String getCity() {
        return city;
    }

    public String getLine3() {
        return line3;
    }
}
