/*
 * Keeps JSON data for H5 topic pages in memory, in two independent lists keyed by a page id and
 * topic id pair: one for page info and one for component info. Each add method evicts the oldest
 * entry once ten are held, drops an older entry with the same pair, then appends the new one at
 * the end; each get method returns the first match or null. The lists are static, so all callers
 * share them, and nothing is written to storage.
 */
package com.ralrobex.network.cachedata;

import com.alibaba.fastjson.JSONObject;
import com.ralrobex.entity.response.H5TopicCacheBean;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CacheH5PageData {

    /**
     * Cap per list: adds evict the head once the size reaches MAX_COUNT, so a list never grows
     * past 10.
     */
    private static final int MAX_COUNT = 10; //最多可以缓存大小

    private static CacheH5PageData INSTANCE;

    /**
     * Created on first call under the class lock; the check repeats inside the lock so two racing
     * first calls build one instance.
     */
    public static CacheH5PageData getInstance() {
        if (INSTANCE == null) {
            synchronized (CacheH5PageData.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CacheH5PageData();
                }
            }
        }
        return INSTANCE;
    }

    public static final List<H5TopicCacheBean> pageInfoCacheList = new ArrayList<>();

    public static final List<H5TopicCacheBean> compInfoCacheList = new ArrayList<>();

    /**
     * 增加页面楼层信息数据缓存
     */
    public void addPageInfoCache(String pageKey, String topicKey, JSONObject pageData) {
        if (null != pageInfoCacheList) {
            // 缓存数据的数量超过最大值，进行删除最早的
            if (pageInfoCacheList.size() > MAX_COUNT - 1) {
                pageInfoCacheList.remove(0);
            }

            if (CollectionUtils.isNotEmpty(pageInfoCacheList)) {
                for (H5TopicCacheBean item : pageInfoCacheList) {
                    String pageItemKey = item.getPageId();
                    String topicItemKey = item.getTopicId();
                    // 相同ID数据进行缓存覆盖
                    if (pageItemKey.equals(pageKey) && topicKey.equals(topicItemKey)) {
                        // Stopping right after remove matters, because continuing a for-each over
                        // an ArrayList after removing from it throws
                        // ConcurrentModificationException. The replacement is appended at the end,
                        // so it counts as newest for eviction.
                        pageInfoCacheList.remove(item);
                        break;
                    }
                }
            }
            H5TopicCacheBean bean = new H5TopicCacheBean();
            bean.setPageId(pageKey);
            bean.setTopicId(topicKey);
            bean.setPageInfoCache(pageData);
            pageInfoCacheList.add(bean);
        }
    }

    /**
     * 获取页面楼层信息数据缓存
     */
    public JSONObject getPageInfoCacheData(String pageKey, String topicKey) {
        if (null != pageInfoCacheList) {
            // Linear scan in insertion order; a pair stored only through addCompInfoCacheData is
            // not found here.
            for (H5TopicCacheBean item : pageInfoCacheList) {
                if (null != item) {
                    String pageItemKey = item.getPageId();
                    String topicItemKey = item.getTopicId();
                    if (pageItemKey.equals(pageKey) && topicKey.equals(topicItemKey)) {
                        JSONObject pageInfoCacheData = item.getPageInfoCache();
                        return pageInfoCacheData;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 增加楼层信息数据缓存
     */
    public void addCompInfoCacheData(String pageKey, String topicKey, JSONObject compInfoData) {
        if (null != compInfoCacheList) {
            // 缓存数据的数量超过最大值，进行删除最早的
            if (compInfoCacheList.size() > MAX_COUNT - 1) {
                compInfoCacheList.remove(0);
            }

            if (CollectionUtils.isNotEmpty(compInfoCacheList)) {
                for (H5TopicCacheBean item : compInfoCacheList) {
                    String pageItemKey = item.getPageId();
                    String topicItemKey = item.getTopicId();
                    // 相同ID数据进行缓存覆盖
                    if (pageItemKey.equals(pageKey) && topicKey.equals(topicItemKey)) {
                        compInfoCacheList.remove(item);
                        break;
                    }
                }
            }
            H5TopicCacheBean bean = new H5TopicCacheBean();
            bean.setPageId(pageKey);
            bean.setTopicId(topicKey);
            // Only the component field of the bean is set, and getCompInfoCacheData reads that
            // same field; the page info field stays unset.
            bean.setCompInfoCache(compInfoData);
            compInfoCacheList.add(bean);
        }
    }

    /**
     * 获取楼层信息数据缓存
     */
    public JSONObject getCompInfoCacheData(String pageKey, String topicKey) {
        if (null != compInfoCacheList) {
            for (H5TopicCacheBean item : compInfoCacheList) {
                if (null != item) {
                    String pageItemKey = item.getPageId();
                    String topicItemKey = item.getTopicId();
                    if (pageItemKey.equals(pageKey) && topicKey.equals(topicItemKey)) {
                        JSONObject compInfoCacheData = item.getCompInfoCache();
                        return compInfoCacheData;
                    }
                }
            }
        }
        return null;
    }
}
