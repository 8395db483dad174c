/*
 * Holds one day's weather for a city, with the city name, the date, the weekday, the high and low
 * temperatures, an air-quality value, the weather text and a cover picture. Every value is a
 * string exactly as the answer gives it, so temperatures and the pm value need parsing before any
 * arithmetic or comparison. No field is checked or derived here, and each stays null when the
 * answer leaves it out.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class WeatherData implements Serializable {

    private String city_name;
    private String cover;
    private String date;
    /**
     * Text rather than a number, so two temperatures compare as strings unless a caller parses
     * them first.
     */
    private String high_temperature;
    private String lowest_temperature;
    /**
     * Also text. A caller that sets a threshold on it has to parse it first.
     */
    private String pm;
    private String weather;
    private String week;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHigh_temperature() {
        return high_temperature;
    }

    public void setHigh_temperature(String high_temperature) {
        this.high_temperature = high_temperature;
    }

    public String getLowest_temperature() {
        return lowest_temperature;
    }

    public void setLowest_temperature(String lowest_temperature) {
        this.lowest_temperature = lowest_temperature;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

}
