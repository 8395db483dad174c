/*
 * Describes one node in a nested tree of leader message boards, where each node holds two child
 * lists of its own type, so levels can nest to any depth. A node points upward through pfid and
 * downward through areaForumsList and bwForumsList. The selected flag keeps UI state next to the
 * received fields.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 领导留言板（地区/领导）：省、市、区县逐级嵌套
 */
public class LeaderBean extends BaseBean {
    private String fid;
    /**
     * 上级留言板id
     */
    private String pfid;
    private String name;
    /**
     * 是否有下级：0 没有
     */
    private int hasChildren;
    /**
     * 职务
     */
    private String position;
    /**
     * Both child lists stay null rather than empty until set, so walking the tree needs a null
     * check at every level.
     */
    private List<LeaderBean> areaForumsList;
    private List<LeaderBean> bwForumsList;
    /**
     * 是否选中，只在本地使用
     */
    private boolean selected;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getPfid() {
        return pfid;
    }

    public void setPfid(String pfid) {
        this.pfid = pfid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(int hasChildren) {
        this.hasChildren = hasChildren;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public List<LeaderBean> getAreaForumsList() {
        return areaForumsList;
    }

    public void setAreaForumsList(List<LeaderBean> areaForumsList) {
        this.areaForumsList = areaForumsList;
    }

    public List<LeaderBean> getBwForumsList() {
        return bwForumsList;
    }

    public void setBwForumsList(List<LeaderBean> bwForumsList) {
        this.bwForumsList = bwForumsList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
