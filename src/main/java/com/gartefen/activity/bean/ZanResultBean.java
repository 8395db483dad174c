/*
 * Holds one public String field, like_num, with no methods.
 */
package com.gartefen.activity.bean;

public class ZanResultBean {
    public String like_num;
}
