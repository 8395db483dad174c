/*
 * Holds a collect flag and a count, both as strings, next to a list of article items.
 */
package com.gartefen.activity.bean;

import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;

import java.util.List;

public class ActSoundDetailListMainBean {

	public String is_collect;
	public String seminar_count;
	public List<TabFragMainBeanItemBean> list;
}
