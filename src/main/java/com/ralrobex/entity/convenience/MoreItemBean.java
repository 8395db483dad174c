/*
 * Represents one selectable option in the message board filter, tagged with its category and its
 * position within that category.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 留言板筛选中的一个选项
 */
public class MoreItemBean extends BaseBean {
    /**
     * 分类：1 留言类型，2 领域，3 回复状态
     */
    public int classType;
    /**
     * classType and classIndex are plain ints that start at 0, and 0 matches none of the
     * documented categories 1 to 3.
     */
    private String itemId;
    private String itemName;
    /**
     * 所在分类的索引
     */
    private int classIndex;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getClassIndex() {
        return classIndex;
    }

    public void setClassIndex(int classIndex) {
        this.classIndex = classIndex;
    }
}
