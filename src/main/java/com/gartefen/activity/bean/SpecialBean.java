/*
 * Carries one record of public, mutable fields, including lists of shared item entries and of Rank
 * entries, with no methods.
 */
package com.gartefen.activity.bean;

import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;

import java.io.Serializable;
import java.util.List;

public class SpecialBean implements Serializable {
    public String refresh_time;
    public String five_id;
    public String five_title;
    public String is_collect;
    public String summary;
    public String small_link;
    public String big_img;
    public String small_img;
    public String five_type;
    public String five_url;
    public String comment_count;
    public String page_image;
    public String name;
    public List<TabFragMainBeanItemBean> plate;

    public String shareImg;
    public String shareTitle;
    public String shareMsg;
    public String shareUrl;

    public List<Rank> rank_data;

    public String rand_id;
    public String rand_title;

    /**
     * A non-static inner class, so each Rank is tied to an enclosing SpecialBean, and serializing
     * a Rank also writes out that enclosing object.
     */
    public class Rank implements Serializable {
        public String rank_name;
    }
}
