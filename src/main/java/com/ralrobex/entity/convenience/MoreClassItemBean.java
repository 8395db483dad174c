/*
 * A named category with a type code, an index starting at 0 and its items; unlike its neighbours,
 * it does not extend BaseBean.
 */
package com.ralrobex.entity.convenience;

import java.util.List;

/**
 * 更多信箱分类
 */

public class MoreClassItemBean {
    public String className;        // 分类展示名
    public int classType;           // 分类展示类型
    public int index = 0;           // 分类索引
    public List<MoreItemBean> itemList;     // 分类展示项
}
