/*
 * Groups several lists of shared item entries with a few scalar values in public fields. toString
 * reports only red_packet, so logs omit every other field.
 */
package com.gartefen.activity.bean;

import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;

import java.util.List;

public class TabFragMainBean {

    public String search_name;
    public List<TabFragMainBeanItemBean> data;
    public List<TabFragMainBeanItemBean> hots;
    public String new_data;
    public String refresh_time;
    public int play_length;
    public List<TabFragMainBeanItemBean> article_list;

    public ActivityStateBean red_packet;

    @Override
    public String toString() {
        return "TabFragMainBean{" +
                "red_packet=" + red_packet +
                '}';
    }
}
