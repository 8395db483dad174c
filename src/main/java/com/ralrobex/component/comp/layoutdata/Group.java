/*
 * Concrete group that keeps the last parsed GroupBean in its own field. Its getter and setter use
 * that field instead of the one in AbsGroup.
 */
package com.ralrobex.component.comp.layoutdata;

import com.ralrobex.entity.custom.comp.GroupBean;

public class Group extends AbsGroup {

    private GroupBean groupBean;

    public Group(GroupBean groupBean, AbsPage page) {
        super(groupBean, page);
    }

    public Group(String groupId, AbsPage page) {
        super(groupId, page);
    }

    @Override
    public void parseData(GroupBean groupBean) {
        super.parseData(groupBean);
        // Stored after the super call, so the bean is recorded even when it has no comps.
        this.groupBean = groupBean;
    }

    @Override
    public GroupBean getGroupBean() {
        return groupBean;
    }

    @Override
    public void setGroupBean(GroupBean groupBean) {
        this.groupBean = groupBean;
    }

}
