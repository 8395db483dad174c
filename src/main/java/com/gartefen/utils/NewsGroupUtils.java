/*
 * Adapts news data for lists. It prepends a style-2 placeholder group to local or category 18
 * lists, and copies detail or group data into CollectionItem records stamped with the current
 * time.
 */
package com.gartefen.utils;

import com.gartefen.activity.fragment.BaseFragment;
import com.gartefen.entry.CollectionItem;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsDetail;
import com.gartefen.entry.NewsGroup;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.ArrayList;

/**
 * 处理新闻列表添加政要type = 2
 */
public class NewsGroupUtils {

    public static ArrayList<NewsGroup> addNewsGroup(ArrayList<NewsGroup> newsGroups, BaseFragment fragment) {
        // Inserts only when the fragment is local or category 18, the list has items and its first
        // group is not already style 2. Calling again on the same list therefore adds no second
        // placeholder. The list passed in is changed and returned.
        if (fragment != null && ("local".equals(fragment.getCategorytype()) || "18".equals(fragment.getCategoryid()))
                && CheckUtils.isNoEmptyList(newsGroups)
                && !"2".equals(newsGroups.get(0).getGroup_style())) {
            NewsGroup temp = new NewsGroup();
            temp.setGroup_style("2");
            newsGroups.add(0,temp);
        }
        return newsGroups;
    }

    public static CollectionItem NewsDetailToCollectItem(NewsDetail newsDetail){
        CollectionItem cItem = new CollectionItem();
        cItem.setNews_taget_id(newsDetail.getCategory_id());
        cItem.setNews_id(newsDetail.getId());
        cItem.setNews_title(newsDetail.getTitle());
        cItem.setNews_type(newsDetail.getType());
        cItem.setNews_redirect_url(newsDetail.getNews_link());
        // The time is the current epoch milliseconds as a decimal string. GroupDataToCollectItem
        // differs only by taking the short title.
        cItem.setTime(String.valueOf(System.currentTimeMillis()));
        return cItem;
    }

    public static CollectionItem GroupDataToCollectItem(GroupData data){
        CollectionItem cItem = new CollectionItem();
        cItem.setNews_taget_id(data.getCategory_id());
        cItem.setNews_id(data.getId());
        cItem.setNews_title(data.getShort_title());
        cItem.setNews_type(data.getType());
        cItem.setNews_redirect_url(data.getNews_link());
        cItem.setTime(String.valueOf(System.currentTimeMillis()));
        return cItem;
    }

}
