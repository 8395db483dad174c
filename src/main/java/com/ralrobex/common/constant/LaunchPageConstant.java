/*
 * Holds one process-wide static list of strings, null until assigned.
 */
package com.ralrobex.common.constant;

import java.util.List;

public class LaunchPageConstant {


    /**
     * 引导页的数据
     */
    public static List<String> hintsBeans;


}
