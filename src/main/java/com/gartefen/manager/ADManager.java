/*
 * Strips fetched news groups of advert entries whose time window has passed or not yet begun, and
 * registers each advert still inside its window with the App so statistics can read its parameters
 * from memory later. deleNewsGroupsInvalidAd changes the caller's list in place and asks isShowAd
 * about each advert, and isShowAd compares the current epoch second with optional start and end
 * strings.
 */
package com.gartefen.manager;

import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.controlstatistics.dbbeen.Advert;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ADManager {

    private static ADManager manager;

    public static boolean IsStatisticFirstChannel = true;

    public static ADManager getInstance() {
        if (manager == null)
            manager = new ADManager();
        return manager;
    }

    /**
     *
     * <p>Title: 删除所有拉取下来失效的广告</p>
     * <p>Description:广告数据有startTime，endTime，超时不显示，并且点击量数据也不统计</p>
     * @param newsGroups
     */
    public void deleNewsGroupsInvalidAd(ArrayList<NewsGroup> newsGroups) {
        // A null or empty list is left as it is and nothing is registered.
        if (!CheckUtils.isEmptyList(newsGroups)) {
            Iterator<NewsGroup> itNewsGroups = newsGroups.iterator();
            while (itNewsGroups.hasNext()) {
                NewsGroup newsGroup = itNewsGroups.next();
                if (newsGroup != null) {
                    ArrayList<GroupData> groupDatas = (ArrayList<GroupData>) newsGroup.getGroup_data();
                    if (groupDatas != null) {
                        Iterator<GroupData> itGroupDatas = groupDatas.iterator();
                        while (itGroupDatas.hasNext()) {
                            GroupData groupData = itGroupDatas.next();
                            // Only non-null entries typed advert are checked; every other entry
                            // stays in place.
                            if (groupData != null && "advert".equals(groupData.getType())) {
                                String startTime = groupData.getStart_time();
                                String endTime = groupData.getEnd_time();
                                // isShowAd parses the times with Long.parseLong, so a non-numeric
                                // start or end time throws out of this method and stops the walk.
                                if (!isShowAd(startTime, endTime)) {//广告已过期
                                    // Removing through the iterator keeps both loops valid while
                                    // the lists shrink.
                                    itGroupDatas.remove();
                                    // A group is dropped only when this removal empties it: a
                                    // group holding one expired advert loses the advert and then
                                    // the group itself, while a group that arrived empty is kept.
                                    if (CheckUtils.isEmptyList(groupDatas)) {
                                        itNewsGroups.remove();
                                    }
                                } else {//将广告加入全局 为了统计服务器需要广告参数需要时从内存中获取
                                    // Only id, short title and view type go into the map that
                                    // StatisticUtils turns into an Advert with the public
                                    // parameters, stored under the entry's category id.
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", groupData.getId());
                                    map.put("short_title",groupData.getShort_title());
                                    map.put("view_type",groupData.getView_type());
                                    Advert advert = StatisticUtils.getAdvertFromGroupData(StatisticsConstants.getPublicParams(), map);
                                    String categoryId = groupData.getCategory_id();
                                    App.getInstance().putAdverts(categoryId, advert);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     *
     * <p>Title: 判断广告是否需要显示</p>
     * <p>Description: 1.在规定时间段内显示</p>
     * @param startTime
     * @param endTime
     * @return true 显示， false 不显示
     */
    public static boolean isShowAd(String startTime, String endTime) {
        boolean show = false;
        // Times are compared in whole seconds, so start and end must be epoch-second strings.
        long currentTime = System.currentTimeMillis() / 1000;
        MLog.s("isShowAd::startTime="+startTime+",endTime="+endTime+",currentTime="+currentTime);
        // An empty start means no lower bound and an empty end no upper bound. Both bounds are
        // inclusive: with start 100 and end 200, a current time of 100 or 200 shows, 99 or 201
        // does not, and two empty strings always show.
        if (!CheckUtils.isEmptyStr(startTime)) {
            long startSecond = Long.parseLong(startTime);
            if (currentTime < startSecond) {
                return false;
            }
        }
        if (!CheckUtils.isEmptyStr(endTime)) {
            long endSecond = Long.parseLong(endTime);
            if (currentTime > endSecond) {
                return false;
            }
        }
        show = true;
        return show;
    }


}
