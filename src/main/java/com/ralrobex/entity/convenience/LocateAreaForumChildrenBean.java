/*
 * A LeaderBean subtype holding one further LeaderBean under the same forums property name as
 * LocateAreaForumBean.
 */
package com.ralrobex.entity.convenience;

public class LocateAreaForumChildrenBean extends LeaderBean {
    private LeaderBean forums;

    public LeaderBean getForums() {
        return forums;
    }

    public void setForums(LeaderBean forums) {
        this.forums = forums;
    }
}
