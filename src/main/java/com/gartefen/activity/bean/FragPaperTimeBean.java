/*
 * Holds one public date string and nothing else.
 */
package com.gartefen.activity.bean;

public class FragPaperTimeBean {

	public String date;

}
