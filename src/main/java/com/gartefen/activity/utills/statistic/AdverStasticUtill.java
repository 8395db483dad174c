/*
 * Records ad impressions and clicks as StasticEntity events through StastisticUtill.onEvent. An
 * instance tracks a list of feed items, and setDatas must be called before track. track clamps a
 * visible index range and hands it to process, which reports each ad in that window once while it
 * stays visible. process keeps the reported items in has and prunes has to the current window.
 * onResume reports every ad in the last window again. The static show, adverClick and adverShow
 * methods report single events without any of this state.
 */
package com.gartefen.activity.utills.statistic;

import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.bean.AdverBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.db.entity.StasticEntity;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;

import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.List;

/**
 *
 * 广告统计的工具类
 */
public class AdverStasticUtill {
    private static String LOG_TAG = "AdverStasticUtill";
    private List<TabFragMainBeanItemBean> datas;
    /**
     * Ads already reported that are still in the last window. Membership relies on
     * TabFragMainBeanItemBean's equals and hashCode.
     */
    private HashSet<TabFragMainBeanItemBean> has = new HashSet<TabFragMainBeanItemBean>();
    /**
     * The last visible window set by process. It is a view backed by datas, and onResume reads it
     * again.
     */
    List<TabFragMainBeanItemBean> nowList;
    public void setDatas(List<TabFragMainBeanItemBean> datas) {
        this.datas = datas;
    }

    public void track(int I1, int I2) {
        if (I1 < 0)
            I1 = 0;
        if (I2 < 0)
            I2 = 0;
        // A reversed range stretches to the last item: with 10 items, track(5, 2) becomes (5, 9).
        // With an empty list this gives -1, which the next check lifts to 0.
        if (I2 < I1)
            I2 = datas.size() - 1;
        if (I2 < 0)
            I2 = 0;
        // I1 is not capped at the list size, so a start beyond datas.size() makes subList in
        // process throw.
        process(I1, I2);

    }

    public void onResume() {
        Constants.print(LOG_TAG, "onResume");
        try {
            // Unlike process, this ignores has, so every ad in the window is reported again on
            // each call.
            if (nowList != null && nowList.size() != 0) {
                for (TabFragMainBeanItemBean itemBean : nowList) {
                    if (AdverStasticUtill.isAdver(itemBean)) {
                        StasticEntity entity = new StasticEntity();
                        entity.setArticle_id(itemBean.adv_id);
                        entity.setSecond_id(itemBean.adv_put_id);
                        entity.setEvent_type("14");
                        entity.setStart_time("" + NewsApplication.currentTime);
                        // Banner ads get status 5 and other ad types get 3; show uses 2, and the
                        // AdverBean overload uses 1.
                        if (itemBean.view_type.equals("advert_banner"))
                            entity.setStatus("5");
                        else
                            entity.setStatus("3");
                        StastisticUtill.onEvent(entity);
                        Constants.print(LOG_TAG, "统计了一条广告", entity.toString());

                    }
                }
            }
        }catch (ConcurrentModificationException e){
            e.printStackTrace();
        }
    }

    /**
     * 计算逻辑
     *
     * @param i1
     * @param i2
     */
    private void process(int i1, int i2) {
        if (datas != null && datas.size() != 0) {
            Constants.print(LOG_TAG, "I1,I2,I3", datas.size() + "," + i1 + "," + i2);
            // subList excludes its end, so i2 + 1 is passed to count the item at i2; e.g. (0, 3)
            // covers items 0 to 3. The view stays tied to datas, which is why onResume can meet
            // ConcurrentModificationException.
            nowList=datas.subList(i1, Math.min(i2 + 1, datas.size()));
            for (TabFragMainBeanItemBean itemBean : nowList) {
                // has.add returns false for an item already reported, so an ad produces no further
                // event while it remains in view.
                if (AdverStasticUtill.isAdver(itemBean) && has.add(itemBean)) {
                    StasticEntity entity = new StasticEntity();
                    entity.setArticle_id(itemBean.adv_id);
                    entity.setSecond_id(itemBean.adv_put_id);
                    entity.setEvent_type("14");
                    entity.setStart_time("" + NewsApplication.currentTime);
                    if (itemBean.view_type.equals("advert_banner"))
                        entity.setStatus("5");
                    else
                        entity.setStatus("3");
                    StastisticUtill.onEvent(entity);
                    Constants.print(LOG_TAG, "统计了一条广告", entity.toString());

                }
            }
            //去除无效的
            removeHid(nowList);
        }
    }

    /**
     * 处理无效的项目
     *
     * @param nowList
     */
    private void removeHid(List<TabFragMainBeanItemBean> nowList) {
        //去掉已经没用的
        HashSet<TabFragMainBeanItemBean> hasset = new HashSet<TabFragMainBeanItemBean>();
        // Keeps only the reported items that are still in the window, so an ad that scrolls out
        // and later back in is reported again.
        for (TabFragMainBeanItemBean itemBean : nowList) {
            if (has.contains(itemBean)) {
                hasset.add(itemBean);
            }
        }
        has = hasset;
    }

    /**
     * 判断是否是广告
     *
     * @param itemBean
     * @return
     */
    public static boolean isAdver(TabFragMainBeanItemBean itemBean) {
        if (itemBean != null && itemBean.view_type != null)
            return ViewTypes.isAdver(itemBean.view_type);
        return false;
    }

    /**
     * 处理广告的显示
     * @param itemBean
     */
    public static void show(TabFragMainBeanItemBean itemBean) {
        if (AdverStasticUtill.isAdver(itemBean)) {
            StasticEntity entity = new StasticEntity();
            entity.setArticle_id(itemBean.adv_id);
            entity.setSecond_id(itemBean.adv_put_id);
            entity.setEvent_type("14");
            entity.setStart_time("" + NewsApplication.currentTime);
            entity.setStatus("2");
            Constants.print(LOG_TAG, "统计了一条广告 ", entity.toString());
            StastisticUtill.onEvent(entity);
        }
    }

    /**
     * Unlike the item overload, this reports without an ad-type check, and a null adverBean throws
     * on getId.
     */
    public static void show(AdverBean adverBean) {
        StasticEntity entity = new StasticEntity();
        entity.setArticle_id(adverBean.getId());
        entity.setSecond_id(adverBean.getPut_id());
        entity.setEvent_type("14");
        entity.setStart_time("" + NewsApplication.currentTime);

        entity.setStatus("1");
        Constants.print(LOG_TAG, "统计了一条广告 ", entity.toString());
        StastisticUtill.onEvent(entity);
    }

    public static void adverClick(String adv_id, String adv_put_id
            , String adv_type) {
        StasticEntity entity = new StasticEntity();
        entity.setArticle_id(adv_id);
        entity.setSecond_id(adv_put_id);
        // Clicks use event type 13 and views use 14. The status here is the caller's adv_type,
        // which is set after the log line, so the printed entity lacks it.
        entity.setEvent_type("13");
        entity.setStart_time("" + NewsApplication.currentTime);
        Constants.print(LOG_TAG, "统计了一条广告 ", entity.toString());
        entity.setStatus(adv_type);
        StastisticUtill.onEvent(entity);
    }
    public static void adverShow(String adv_id, String adv_put_id
            , String adv_type) {
        StasticEntity entity = new StasticEntity();
        entity.setArticle_id(adv_id);
        entity.setSecond_id(adv_put_id);
        entity.setEvent_type("14");
        entity.setStart_time("" + NewsApplication.currentTime);
        entity.setStatus(adv_type);
        Constants.print(LOG_TAG, "统计了一条广告 ", entity.toString());
        StastisticUtill.onEvent(entity);
    }
}
