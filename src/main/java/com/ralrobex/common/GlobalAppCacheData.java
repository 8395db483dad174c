package com.ralrobex.common;

import java.util.HashMap;
import java.util.List;

/**
 * 全局以app运行期间缓存的数据结构类
 */
public class GlobalAppCacheData {

    //设置页面是否需要刷新
    public static boolean PAGE_NEED_REFRESH = false;

    //是否展示CompSingleRow05精品推荐--单行
    public static boolean IS_SHOW_CompSingleRow05 = true;

    //模版里面配置包含el表达式的缓存数据
    public static HashMap<String, List<String>> haveElDataMap = new HashMap<>();
}
