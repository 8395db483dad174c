/*
 * Holds one group of a page: an ordered list of sections built from the group's CompBeans through
 * the owning page's section parser, plus paging and position state. parseData or addParseData turn
 * comps into sections, then parseGroupData makes every section fill its item lists. The removal
 * methods edit the list and ask the presenter to refresh. The presenter is not stored here but
 * read through the parent page on each call.
 */
package com.ralrobex.component.comp.layoutdata;

import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbsGroup extends AbsLayout {

    private String searchValue;

    private String groupStrategy;

    private int pageNum = 1;

    private int layerIndex = 0;

    private int startPosition;

    private int position;

    private boolean isLastLayer = false;

    private CompBean supportLoadMoreDataComp;

    private List<AbsSection> sections;

    private GroupBean groupBean;

    private AbsPage parent;

    public AbsGroup(AbsPage absPage) {
        this.parent = absPage;
    }

    /**
     * The id is set before parsing, so the parser, which receives this group, can already read it.
     */
    public AbsGroup(GroupBean group, AbsPage absPage) {
        this(absPage);
        setId(group.getId());
        parseData(group);
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    public AbsGroup(String id, AbsPage absPage) {
        this(absPage);
        setId(id);
    }

    /**
     * Unchecked cast: the caller picks the page subtype, and a wrong choice fails with
     * ClassCastException at the call site.
     */
    public <T extends AbsPage> T getParent() {
        return (T) parent;
    }

    public void setParent(AbsPage parent) {
        this.parent = parent;
    }

    /**
     * Created lazily, and recreated if setSections stored null, so this getter never returns null.
     */
    public List<AbsSection> getSections() {
        if (sections == null) {
            sections = new ArrayList<>();
        }
        return sections;
    }

    public void setSections(List<AbsSection> sections) {
        this.sections = sections;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    @Override
    public ILayoutPresenter getLayoutPresenter() {
        return getParent().getLayoutPresenter();
    }

    /**
     * Replaces rather than appends: the section list is cleared first and stays empty when the
     * bean has no comps.
     */
    public void parseData(GroupBean groupBean) {
        getSections().clear();
        if (groupBean.getComps() == null) {
            return;
        }
        List<CompBean> comps = groupBean.getComps();
        addParseData(comps);
    }

    public void addParseData(List<CompBean> comps) {
        if (comps == null) {
            return;
        }
        for (CompBean compBean : comps) {
            // Without a parent page or its parser no comp can become a section, so each comp is
            // skipped. Null comps and comps the parser returns null for are dropped too.
            if (compBean == null || getParent() == null
                || getParent().getSectionParser() == null) {
                continue;
            }
            AbsSection section =
                getParent().getSectionParser().parseSection(this, compBean);
            if (section != null) {
                // The section keeps the CompBean it came from, because its own parseData later
                // reads and rewrites that bean's item lists.
                section.setCompBean(compBean);
                getSections().add(section);
            }

        }
    }

    //-----------------------------设置数据-----------------------------------------------------------------------
    public void parseGroupData(GroupBean groupBean, boolean isNext) {
        if (groupBean == null) {
            return;
        }
        if (isNext) {
            // For a next page the display count is the number of sections before the append. For
            // example, 4 existing sections plus 3 new ones gives 4, then all 7 are reparsed below.
            // A fresh load resets the count to 0 and replaces the list.
            setDisplayItemCount(getSections().size());
            addParseData(groupBean.getComps());
        } else {
            setDisplayItemCount(0);
            parseData(groupBean);
        }
        // Every section, old or newly added, re-runs parsePartialData, so sections must tolerate
        // being parsed more than once.
        for (AbsSection section : getSections()) {
            if (section == null) {
                continue;
            }
            section.parsePartialData();
        }
    }

    /**
     * 删除section
     */
    public void removeSection(int position) {
        sections.remove(position);
        getLayoutPresenter().onRefreshPageSuccess();
    }

    public void removeSectionsByType(String compType) {
        Iterator<AbsSection> iterator = sections.iterator();
        while (iterator.hasNext()) {
            if (compType.equals(iterator.next().getCompType())) {
                iterator.remove();
            }
        }
        getLayoutPresenter().onRefreshPageSuccess();
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public boolean isLastLayer() {
        return isLastLayer;
    }

    public void setLastLayer(boolean lastLayer) {
        isLastLayer = lastLayer;
    }

    public String getGroupStrategy() {
        return groupStrategy;
    }

    public void setGroupStrategy(String groupStrategy) {
        this.groupStrategy = groupStrategy;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    public void setGroupBean(GroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public CompBean getSupportLoadMoreDataComp() {
        return supportLoadMoreDataComp;
    }

    public void setSupportLoadMoreDataComp(CompBean supportLoadMoreDataComp) {
        this.supportLoadMoreDataComp = supportLoadMoreDataComp;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }
}
