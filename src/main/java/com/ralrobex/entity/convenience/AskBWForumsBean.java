/*
 * A LeaderBean subtype whose forum-list accessors are overridden to use this class's own field, so
 * calls through them never reach LeaderBean's implementation.
 */
package com.ralrobex.entity.convenience;

import java.util.List;

public class AskBWForumsBean extends LeaderBean {

    private List<LeaderBean> bwForumsList;

    @Override
    public List<LeaderBean> getBwForumsList() {
        return bwForumsList;
    }

    @Override
    public void setBwForumsList(List<LeaderBean> bwForumsList) {
        this.bwForumsList = bwForumsList;
    }
}
