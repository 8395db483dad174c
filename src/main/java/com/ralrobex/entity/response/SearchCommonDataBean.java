/*
 * Holds one search result section, keyed by dataKey and typed by searchType and resultType, with
 * both a list of SearchResultBean entries and a single SearchResultBean in data; the class does
 * not tie the two together.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchCommonDataBean extends BaseBean {

    private String dataKey;
    private String searchType;
    private String resultType;
    private List<SearchResultBean> dataList;
    /**
     * Public with no getter or setter, unlike the other fields of this class.
     */
    public String localSearchTabType;//本地客户端搜索用

    /**
     * data and dataList are independent; setting one leaves the other unchanged.
     */
    private SearchResultBean data;

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public List<SearchResultBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<SearchResultBean> dataList) {
        this.dataList = dataList;
    }

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public SearchResultBean getData() {
        return data;
    }

    public void setData(SearchResultBean data) {
        this.data = data;
    }
}
