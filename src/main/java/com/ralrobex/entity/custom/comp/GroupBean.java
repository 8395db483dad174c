/*
 * Models one floor of a page: an id and title, a strategy flag, a search term, and the components
 * and ads shown in it.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.adv.CompAdvBean;

import java.util.List;

/**
 * 页面中的一个组（楼层），含若干组件
 */
public class GroupBean extends BaseBean {
    private String id;
    /**
     * 楼层描述（标题）
     */
    private String blockDesc;
    /**
     * 组策略，"1" 表示推荐组
     */
    private String groupStrategy;
    /**
     * 搜索词
     */
    private String searchValue;
    /**
     * 数据来源接口标记，本地传给组件
     */
    private int sourceInterfaceVal;
    /**
     * comps and compAdList are separate lists with no index link between them, and this class does
     * not merge them; either may be null.
     */
    private List<CompBean> comps;
    /**
     * 组内广告
     */
    private List<CompAdvBean> compAdList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBlockDesc() {
        return blockDesc;
    }

    public void setBlockDesc(String blockDesc) {
        this.blockDesc = blockDesc;
    }

    /**
     * Returns the strategy as a String; only "1" is documented, so "1".equals(...) tests for a
     * recommended group without a null check.
     */
    public String getGroupStrategy() {
        return groupStrategy;
    }

    public void setGroupStrategy(String groupStrategy) {
        this.groupStrategy = groupStrategy;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    /**
     * An int that defaults to 0 when never set.
     */
    public int getSourceInterfaceVal() {
        return sourceInterfaceVal;
    }

    public void setSourceInterfaceVal(int sourceInterfaceVal) {
        this.sourceInterfaceVal = sourceInterfaceVal;
    }

    public List<CompBean> getComps() {
        return comps;
    }

    public void setComps(List<CompBean> comps) {
        this.comps = comps;
    }

    public List<CompAdvBean> getCompAdList() {
        return compAdList;
    }

    public void setCompAdList(List<CompAdvBean> compAdList) {
        this.compAdList = compAdList;
    }
}
