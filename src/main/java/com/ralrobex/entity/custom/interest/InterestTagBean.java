/*
 * Holds one interest tag as a public tagName field with no accessors.
 */
package com.ralrobex.entity.custom.interest;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 兴趣标签
 */
public class InterestTagBean extends BaseBean {
    public String tagName;
}
