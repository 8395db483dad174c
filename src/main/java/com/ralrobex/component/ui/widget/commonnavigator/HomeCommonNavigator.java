/*
 * A CommonNavigator with no behaviour of its own. It only passes the context to the library
 * constructor.
 */
package com.ralrobex.component.ui.widget.commonnavigator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 首页频道栏的导航条
 */
public class HomeCommonNavigator extends CommonNavigator {

    public HomeCommonNavigator(Context context) {
        super(context);
    }
}
