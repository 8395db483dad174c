/*
 * Picks one launch ad from a list. getLaunchAdInfoForRule first keeps the ads whose time window
 * contains the current time, using getDataForTime. It then draws one of those ads at random,
 * weighted by display round, through getDataForDisplayRound. If either step leaves nothing, it
 * returns null.
 */
package com.ralrobex.common.adv;

import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.adv.CompAdvBean;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class AdvUtils {

    public static CompAdvBean getLaunchAdInfoForRule(List<CompAdvBean> dates) {
        if (CollectionUtils.isEmpty(dates)) {
            return null;
        }
        List<CompAdvBean> dataForTime = getDataForTime(dates);
        if (CollectionUtils.isEmpty(dataForTime)) {
            return null;
        }
        CompAdvBean compAdvBean = getDataForDisplayRound(dataForTime);
        return compAdvBean;
    }


    public static List<CompAdvBean> getDataForTime(List<CompAdvBean> dates) {
        if (CollectionUtils.isEmpty(dates)) {
            return null;
        }
        long now = TimeUtils.currentMillis();
        List<CompAdvBean> datas = new ArrayList<>();
        for (CompAdvBean bean : dates) {
            long start = bean.getStartTime();
            long end = bean.getEndTime();
            // Both bounds are inclusive, so an ad whose end time equals now still qualifies. A
            // null or empty input returns null, while no match returns an empty list.
            if (now >= start && now <= end) {
                datas.add(bean);
            }
        }
        return datas;
    }

    public static CompAdvBean getDataForDisplayRound(List<CompAdvBean> datas) {
        if (CollectionUtils.isEmpty(datas)) {
            return null;
        }
        CompAdvBean compAdvBean = null;
        int displayRoundCount = 0;
        for (CompAdvBean adv : datas) {
            displayRoundCount += adv.getDisplayRound();
        }
       try {
           // This is a cumulative-share pick. With rounds 1 and 3 the total is 4 and the running
           // sums are 0.25 and 1.0, so a draw of 0.6 selects the second ad. Zero-round ads add
           // nothing and are never chosen. If every round is zero, each share is NaN, no
           // comparison succeeds and null is returned.
           double rounds = new SecureRandom().nextDouble();
           double tmp = 0;
           for (CompAdvBean adv : datas) {
               int displayRound = adv.getDisplayRound();
               tmp += (double) displayRound / (double) displayRoundCount;
               if (rounds < tmp) {
                   if (displayRound > 0) {
                       compAdvBean = adv;
                       break;
                   }

               }
           }
       }catch (Exception e){
           e.printStackTrace();
       }

        return compAdvBean;
    }
}
