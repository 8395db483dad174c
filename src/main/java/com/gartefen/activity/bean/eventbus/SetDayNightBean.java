/*
 * Carries a dayNight value as a String set by the constructor; toString gives
 * SetDayNightBean{dayNight='...'} with the value quoted, or null when it was never set.
 */
package com.gartefen.activity.bean.eventbus;

/**
 * 描述：设置日夜间模式改变属性
 */

public class SetDayNightBean {

    private String dayNight;

    public String getDayNight() {
        return dayNight;
    }

    public void setDayNight(String dayNight) {
        this.dayNight = dayNight;
    }

    public SetDayNightBean(String dayNight) {
        this.dayNight = dayNight;
    }

    @Override
    public String toString() {
        return "SetDayNightBean{" +
                "dayNight='" + dayNight + '\'' +
                '}';
    }
}
