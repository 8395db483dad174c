/*
 * Picks one of four web page addresses per feature, based on the environment tag from
 * NetManager.getUrlTag(). Each feature pairs a four-entry array with a getter that compares the
 * tag to "1", "2" and "4" and returns index 0, 1 or 2. Any other tag, null included, returns index
 * 3. The arrays must keep that order, and the getters keep no state of their own.
 */
package com.ralrobex.common.constant;

import com.ralrobex.network.NetManager;

public class UrlConstants {

    /**
     * The getters below fix the index order: entries 0 to 2 answer tags "1", "2" and "4", and
     * entry 3 answers every other tag. Reordering the entries changes the mapping, and dropping
     * any of them makes a getter index past the end.
     */
    public final static String[] INVITE_FRIENDS_URL = {
            "https://sit.news-app.example/h/invite?hiddenTopNavigation=false",//sit环境
            "https://uat.news-app.example/h/invite?hiddenTopNavigation=false",//uat环境
            "https://dev.news-app.example/h/invite?hiddenTopNavigation=false",//dev环境
            "https://www.news-app.example/h/invite?hiddenTopNavigation=false",
    };

    public static String getInviteFriendsUrl() {
        // The tag is read again on every call rather than cached. Putting the literal first in
        // each equals means a null tag does not throw and falls through to the last entry.
        String environment = NetManager.getUrlTag();
        if ("1".equals(environment)) {
            return INVITE_FRIENDS_URL[0];
        } else if ("2".equals(environment)) {
            return INVITE_FRIENDS_URL[1];
        } else if ("4".equals(environment)) {
            return INVITE_FRIENDS_URL[2];
        } else {
            // Example: tag "3" matches none of the three checks and lands here on entry 3, the
            // same as an unset tag.
            return INVITE_FRIENDS_URL[3];
        }
    }

    /**
     * 成长值说明
     */
    public final static String[] GROWTH_EXPLAIN_URL = {
            "https://sit.news-app.example/h/grade?hiddenTopNavigation=false",//sit环境
            "https://uat.news-app.example/h/grade?hiddenTopNavigation=false",//uat环境
            "https://dev.news-app.example/h/grade?hiddenTopNavigation=false",//dev环境
            "https://www.news-app.example/h/grade?hiddenTopNavigation=false",//线上环境
    };

    public static String getGrowthExplainUrl() {
        String environment = NetManager.getUrlTag();
        if ("1".equals(environment)) {
            return GROWTH_EXPLAIN_URL[0];
        } else if ("2".equals(environment)) {
            return GROWTH_EXPLAIN_URL[1];
        } else if ("4".equals(environment)) {
            return GROWTH_EXPLAIN_URL[2];
        } else {
            return GROWTH_EXPLAIN_URL[3];
        }
    }


    /**
     * 我的奖品
     */
    public final static String[] MY_PRIZE_URL = {
            "https://sit.news-app.example/h/atv/prizeList",//sit环境
            "https://uat.news-app.example/h/atv/prizeList",//uat环境
            "https://dev.news-app.example/h/atv/prizeList",//dev环境
            "https://www.news-app.example/h/atv/prizeList",//线上
    };

    /**
     * Same four-way mapping as the invite getter. A new environment tag needs a branch added here
     * and in every sibling getter, plus a matching array entry.
     */
    public static String getMyPrizeUrl() {
        String environment = NetManager.getUrlTag();
        if ("1".equals(environment)) {
            return MY_PRIZE_URL[0];
        } else if ("2".equals(environment)) {
            return MY_PRIZE_URL[1];
        } else if ("4".equals(environment)) {
            return MY_PRIZE_URL[2];
        } else {
            return MY_PRIZE_URL[3];
        }
    }


    /**
     * 积分商城
     */
    public final static String[] POINTS_MALL_URL = {
            "https://sit.news-app.example/h/atv/shopping",//sit环境
            "https://uat.news-app.example/h/atv/shopping",//uat环境
            "https://dev.news-app.example/h/atv/shopping",//dev环境
            "https://www.news-app.example/h/atv/shopping",//线上
    };

    public static String getPointsMallUrl() {
        String environment = NetManager.getUrlTag();
        if ("1".equals(environment)) {
            return POINTS_MALL_URL[0];
        } else if ("2".equals(environment)) {
            return POINTS_MALL_URL[1];
        } else if ("4".equals(environment)) {
            return POINTS_MALL_URL[2];
        } else {
            return POINTS_MALL_URL[3];
        }
    }

    /**
     * 领取收集个人信息列表
     */
    public final static String[] COLLECTION_PERSONAL_INFORMATION_URL = {
            "https://uat.news-app.example/h/atv/infolist",//uat环境
            "https://uat.news-app.example/h/atv/infolist",//uat环境
            "https://uat.news-app.example/h/atv/infolist",//uat环境
            "https://www.news-app.example/h/atv/infolist",//线上
    };

    /**
     * Entries 0, 1 and 2 of this array hold identical text, so tags "1", "2" and "4" all return
     * the same address and only the fallback entry differs.
     */
    public static String getCollectionPersonalInformationListUrl() {
        String environment = NetManager.getUrlTag();
        if ("1".equals(environment)) {
            return COLLECTION_PERSONAL_INFORMATION_URL[0];
        } else if ("2".equals(environment)) {
            return COLLECTION_PERSONAL_INFORMATION_URL[1];
        } else if ("4".equals(environment)) {
            return COLLECTION_PERSONAL_INFORMATION_URL[2];
        } else {
            return COLLECTION_PERSONAL_INFORMATION_URL[3];
        }
    }
}
