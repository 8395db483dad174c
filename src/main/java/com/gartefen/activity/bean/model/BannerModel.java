/*
 * Two public lists, tips and imgs, that stay null until a caller assigns them.
 */
package com.gartefen.activity.bean.model;

import java.util.List;

public class BannerModel {
    public List<String> tips;
    public List<String> imgs;
}
