/*
 * A LeaderBean subtype that nests one LocateAreaForumChildrenBean, which in turn nests one
 * LeaderBean.
 */
package com.ralrobex.entity.convenience;

public class LocateAreaForumBean extends LeaderBean {
    private LocateAreaForumChildrenBean forums;

    public LocateAreaForumChildrenBean getForums() {
        return forums;
    }

    public void setForums(LocateAreaForumChildrenBean forums) {
        this.forums = forums;
    }
}
