/*
 * Wraps an id and the list of ChannelBean entries for a page's top navigation; the getters and
 * setters store and return the same list reference, with no copying or null handling.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.room.entity.ChannelBean;

import java.util.List;

public class PageTopNavBean extends BaseBean {
    private String id;
    private List<ChannelBean> topNavChannelList;

    public List<ChannelBean> getTopNavChannelList() {
        return topNavChannelList;
    }

    public void setTopNavChannelList(List<ChannelBean> topNavChannelList) {
        this.topNavChannelList = topNavChannelList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
