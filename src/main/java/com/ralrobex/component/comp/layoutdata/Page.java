/*
 * Concrete page that builds group shells from a PageBean. Each group gets its id, position, block
 * description and strategy, but no sections; those come later through group parsing.
 */
package com.ralrobex.component.comp.layoutdata;

import com.orhanobut.logger.Logger;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

public class Page extends AbsPage {

    private static final String TAG = "Page";

    private PageBean mPageBean;

    public Page() {
        super();
    }

    public void createGroup(PageBean pageBean) {
        if (pageBean == null) {
            Logger.t(TAG).e("createGroup, pageBean is null");
            return;
        }
        setId(pageBean.getId());
        getGroups().clear();
        List<GroupBean> groups = pageBean.getGroups();
        // Groups with an empty id are skipped, but position and start position keep the source
        // index, so gaps can appear: for ids A, empty, C, group C gets position 2.
        for (int i = 0; i < groups.size(); i++) {
            GroupBean group = groups.get(i);
            if (StringUtils2.isEmpty(group.getId())) {
                continue;
            }
            Group groupData = new Group(group.getId(), this);
            groupData.setPosition(i);
            groupData.setBlockDesc(group.getBlockDesc());
            groupData.setStartPosition(i);
            groupData.setGroupStrategy(group.getGroupStrategy());
            if (pageBean.getCompInfo() != null) {
                GroupBean compInfo = pageBean.getCompInfo();
                // Only the group whose id matches the page's comp info id receives the search
                // value, and only when both values are non-empty.
                if (StringUtils2.isNotEmpty(compInfo.getSearchValue())
                    && StringUtils2.isNotEmpty(compInfo.getId())
                    && StringUtils2.equals(compInfo.getId(), group.getId())) {
                    groupData.setSearchValue(compInfo.getSearchValue());
                }
            }
            getGroups().add(groupData);
        }
    }

    public PageBean getPage() {
        return mPageBean;
    }

    public void setPage(PageBean page) {
        this.mPageBean = page;
    }
}
