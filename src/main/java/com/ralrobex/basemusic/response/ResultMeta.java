/*
 * Carries metadata for one result; by default a result is cacheable and comes from the network.
 */
package com.ralrobex.basemusic.response;

/**
 * 功能: 元数据
 * key 标志请求唯 一性
 */
public class ResultMeta {
    private String key = "";
    private boolean cacheable = true;
    private Enum source = ResultSource.NETWORK;

    public boolean isCacheable() {
        return cacheable;
    }
}
