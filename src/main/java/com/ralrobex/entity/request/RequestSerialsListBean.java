/*
 * Request parameters for a list query: a page object, a creator id and an online status, held as
 * private fields with getters and setters, all null until set.
 */
package com.ralrobex.entity.request;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class RequestSerialsListBean extends BaseBean {
    /**
     * A RequestPageBean carries the paging details.
     */
    private RequestPageBean page;
    private String creatorId;

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    //    上下线状态
    private String onlineStatus;

    public RequestPageBean getPage() {
        return page;
    }

    public void setPage(RequestPageBean page) {
        this.page = page;
    }
}
