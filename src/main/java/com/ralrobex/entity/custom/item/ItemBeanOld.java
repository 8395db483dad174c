/*
 * Extends ItemBean with a single action, an action set, a position-chain string and the current
 * page id, each a plain get/set field with no defaults or checks.
 */
package com.ralrobex.entity.custom.item;

import com.ralrobex.entity.custom.action.Action;
import com.ralrobex.entity.custom.action.Actions;

public class ItemBeanOld extends ItemBean {
    /* 动作 */
    private Action action;
    private Actions actions;
    /* 位置链 */
    private String position;
    /**
     * Protected, unlike its neighbours, so subclasses can read and write it directly without the
     * accessors.
     */
    protected String pageId; //当前页ID

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public Actions getActions() {
        return actions;
    }

    public void setActions(Actions actions) {
        this.actions = actions;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
