/*
 * Wraps one WeatherData as the answer's data field, which is null when the answer has none.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class Weather implements Serializable {

    private WeatherData data;

    public WeatherData getData() {
        return data;
    }

    public void setData(WeatherData data) {
        this.data = data;
    }

}
