/*
 * Plain data holder for one region entry, with a getter and setter for each field and no logic.
 * regionUpId points at another region's regionId, so a list of entries forms a parent-child tree,
 * while regionParent carries the parent's name directly.
 */
package com.gartefen.manager.usercenter.entry;

public class Regions {
    private static final long serialVersionUID = 6356111435414214852L;
    private int regionId;//地区id
    private String regionName;//地区名字
    private int regionUpId ;// 地区父地区id
    private String regionState; //地区状态
    /**
     * Kept as a String even though it holds a count, so callers must parse it.
     */
    private String regionChilds;//子节点个数
    private boolean isSplit; // 是否分隔
    private boolean isHot;// 是否为热门城市
    private String initialCode;//地区名拼音的首字母
    private String regionParent;//地区父地区名字
    private String sort;
    public String getInitialCode() {
        return initialCode;
    }

    public void setInitialCode(String initialCode) {
        this.initialCode = initialCode;
    }

    /**
     * Boolean getters use the is prefix and setters drop it (setSplit, setHot), following JavaBean
     * naming.
     */
    public boolean isSplit() {
        return isSplit;
    }

    public void setSplit(boolean split) {
        isSplit = split;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public String getRegionChilds() {
        return regionChilds;
    }

    public void setRegionChilds(String regionChilds) {
        this.regionChilds = regionChilds;
    }

    /**
     * regionId and regionUpId are primitives, so an unset value reads as 0 rather than null.
     */
    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionParent() {
        return regionParent;
    }

    public void setRegionParent(String regionParent) {
        this.regionParent = regionParent;
    }

    public String getRegionState() {
        return regionState;
    }

    public void setRegionState(String regionState) {
        this.regionState = regionState;
    }

    public int getRegionUpId() {
        return regionUpId;
    }

    public void setRegionUpId(int regionUpId) {
        this.regionUpId = regionUpId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
