/*
 * One compile-time int constant, 2, inlined wherever callers use it.
 */
package com.ralrobex.common.constant;

public class NewsType {
    public final static int LIVE = 2; // 直播类型

}
