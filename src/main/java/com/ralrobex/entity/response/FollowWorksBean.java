/*
 * Adds a hasAttentionUser int to ContentPageListBean's page data; isHasAttentionUser reads only
 * the value 1 as true.
 */
package com.ralrobex.entity.response;

public class FollowWorksBean extends ContentPageListBean {
    private int hasAttentionUser;

    public int getHasAttentionUser() {
        return hasAttentionUser;
    }

    public void setHasAttentionUser(int hasAttentionUser) {
        this.hasAttentionUser = hasAttentionUser;
    }
    public boolean isHasAttentionUser(){
        return hasAttentionUser==1;
    }
}
