/*
 * Root of the page, group and section tree. It owns the group list, the section parser that groups
 * use to turn comps into sections, the fragment, and the presenter that groups and sections reach
 * through their parent chain. A cursor over the groups supports loading them one after another:
 * setNewGroupParameter advances it, and checkGroupDataIsLastData tells whether it has reached the
 * end.
 */
package com.ralrobex.component.comp.layoutdata;

import androidx.fragment.app.Fragment;

import com.ralrobex.component.comp.parser.AbsSectionParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个页面是由组组成
 * 页面的java 层的处理策略
 * <p>
 * 页面大体分为3层
 * 1、page(页面)：PageBean
 * 2、Groups（组）：GroupBean
 * 3、Sections (模块) : CompBean
 * 4、item (模块详情) : ItemBeans
 */
public abstract class AbsPage extends AbsLayout {

    private List<AbsGroup> groups;
    private ILayoutPresenter layoutPresenter;
    private Fragment mFragment;
    private AbsSectionParser sectionParser;

    private AbsGroup specialGroup;
    /**
     * 当前组的索引
     */
    private int currentGroupIndex = 0;

    public AbsPage() {
    }

    public AbsSectionParser getSectionParser() {
        return sectionParser;
    }

    public void setSectionParser(AbsSectionParser sectionParser) {
        this.sectionParser = sectionParser;
    }

    public int getGroupIndex() {
        return currentGroupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.currentGroupIndex = groupIndex;
    }

    @Override
    public ILayoutPresenter getLayoutPresenter() {
        return layoutPresenter;
    }

    public void setLayoutPresenter(ILayoutPresenter layoutPresenter) {
        this.layoutPresenter = layoutPresenter;
    }

    /**
     * Groups and sections read the presenter through this page, so after this call they get null
     * too.
     */
    public void removeLayoutPresenter() {
        this.layoutPresenter = null;
    }

    public List<AbsGroup> getGroups() {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }

    public void setGroups(List<AbsGroup> groups) {
        this.groups = groups;
    }

    public void removeGroup(int position) {
        groups.remove(position);
        getLayoutPresenter().onRefreshPageSuccess();
    }

    public Fragment getFragment() {
        return this.mFragment;
    }

    public void setFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    public AbsGroup getSpecialGroup() {
        return specialGroup;
    }

    public void setSpecialGroup(AbsGroup specialGroup) {
        this.specialGroup = specialGroup;
    }

    //----------------------------------跟分组有关的设置---------------------------------------
    public boolean checkGroupDataIsLastData() {
        // With one group or none, the page always counts as on its last group. Otherwise the
        // cursor must sit on the final index: with 3 groups, index 2 gives true and index 1 gives
        // false.
        int size = groups.size();
        if (size > 1) {
            return currentGroupIndex == size - 1;
        } else {
            return true;
        }
    }

    public void setNewGroupParameter() {
        // No bound is applied, so the index can pass the last group. checkGroupDataIsLastData then
        // returns false while the size is above 1.
        currentGroupIndex = currentGroupIndex + 1;
    }
}
