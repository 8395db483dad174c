/*
 * Groups a list of audio theme beans with an int index, both as public fields with no logic; the
 * list starts as null.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 通栏音频专题数据 集合bean
 */
public class SimpleAudioThemeBeans extends BaseBean {
    public List<SimpleAudioThemeBean> simpleAudioThemeBeanList;
    public int index;

}
