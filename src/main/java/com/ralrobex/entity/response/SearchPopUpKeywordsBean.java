/*
 * Holds a keyword and its id, both strings. Matching a user's query against searchKeyword,
 * including any case or spacing rules, happens outside this class.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 触发彩蛋弹窗的搜索关键词
 */
public class SearchPopUpKeywordsBean extends BaseBean {
    private String id;
    private String searchKeyword;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
