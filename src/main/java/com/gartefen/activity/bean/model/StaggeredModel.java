/*
 * Public icon and desc Strings with no accessors, both null until assigned.
 */
package com.gartefen.activity.bean.model;

public class StaggeredModel {
    public String icon;
    public String desc;
}
