/*
 * Wraps a public list of article items in one Serializable object.
 */
package com.gartefen.activity.bean;

import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;

import java.io.Serializable;
import java.util.List;

public class IntentList implements Serializable{

	public List<TabFragMainBeanItemBean> data;
	
}
