/*
 * Describes one activity entry returned by the server and derives display values from it. A time
 * compared against the start and end times gives a three-state status, the activity type gives a
 * label string, and a type passed in gives a pair of label colors. The localField members are
 * filled on the client rather than read from the response. activityTypeToLabelName writes
 * localFieldActivityLabelName, so it has to run after activityType is set and before that label is
 * read.
 */
package com.ralrobex.entity.custom.act;

import android.text.TextUtils;

import com.ralrobex.daily.entity.R;
import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

public class BaseActivityBean extends BaseBean {
    private String activityId;      //活动ID
    private String activityType;    //活动类型（type）
    private String linkUrl;         //活动链接地址
    private String activityTitle;   //活动标题
    /**
     * Compared directly with the time passed to checkActivityStatus, so the caller's time and
     * these two fields must use the same clock and unit.
     */
    private long startTime;         //活动开始时间
    private long endTime;           //活动结束时间
    private String showTitleIng;    //活动进行中标题
    private String showTitleEd;     //活动已结束标题
    private String showTitleNo;     //活动未开始标题
    private String coverUrl;        //活动封面图
    private String person;          //参与人数

    //本地字段（不是后台接口返回字段，这里做扩展使用）
    public String localFieldActivityLabelName; //活动标签
    public String localFieldBackgroundColor1;        //标签颜色1
    public String localFieldBackgroundColor2;        //标签颜色2


    /**
     * Picks the two colors from the type passed in, not from the activityType field, using
     * StringUtils2.isEqual. Any value other than raffle, answer or vote falls to the default pair.
     * A new array is made on every call, and the localFieldBackgroundColor fields are not written
     * here.
     */
    public int[] getActivityLabelNameColors(String activityType) {
        if (StringUtils2.isEqual("raffle", activityType)) {
            //抽奖
            return new int[]{0xFF79C888, 0xFF51B189};
        } else if (StringUtils2.isEqual("answer", activityType)) {
            //答题
            return new int[]{0xFF4AB5F8, 0xFF477AF0};
        } else if (StringUtils2.isEqual("vote", activityType)) {
            //投票
            return new int[]{0xFFF8AC4A, 0xFFF07E47};
        } else {
            //默认
            return new int[]{0xFFFE6A00, 0xFFFF2B00};
        }
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getShowTitleIng() {
        return showTitleIng;
    }

    public void setShowTitleIng(String showTitleIng) {
        this.showTitleIng = showTitleIng;
    }

    public String getShowTitleEd() {
        return showTitleEd;
    }

    public void setShowTitleEd(String showTitleEd) {
        this.showTitleEd = showTitleEd;
    }

    public String getShowTitleNo() {
        return showTitleNo;
    }

    public void setShowTitleNo(String showTitleNo) {
        this.showTitleNo = showTitleNo;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Both ends count as running. With startTime 1000 and endTime 2000, a time of 999 gives 0,
     * 1000 and 2000 give 1, and 2001 gives 2. The start is tested first, so a time before
     * startTime yields 0 even if endTime were earlier still.
     */
    public int checkActivityStatus(long timeMillis) {
        if (timeMillis < startTime) {
            //活动未开始
            return 0;
        } else if (timeMillis > endTime) {
            //活动已结束
            return 2;
        } else {
            //活动正在进行中
            return 1;
        }
    }

    /**
     * Maps activityType to a localized label from string resources using case-sensitive equals.
     * collect and new_collect share one label. An empty, null or unrecognised type sets the field
     * to null, so a label left from an earlier type is cleared.
     */
    public void activityTypeToLabelName() {
        if (TextUtils.isEmpty(activityType)) {
            localFieldActivityLabelName = null;
        } else if ("collect".equals(activityType) || "new_collect".equals(activityType)) {
            //搜采
            localFieldActivityLabelName = ResUtils.getString5(R.string.activity_type_collect);
        } else if ("raffle".equals(activityType)) {
            //抽奖
            localFieldActivityLabelName = ResUtils.getString5(R.string.activity_type_choujiang);
        } else if ("vote".equals(activityType)) {
            //投票
            localFieldActivityLabelName = ResUtils.getString5(R.string.activity_type_vote);
        } else if ("answer".equals(activityType)) {
            //答题
            localFieldActivityLabelName = ResUtils.getString5(R.string.activity_type_dati);
        } else if ("top".equals(activityType)) {
            //文章排行榜
            localFieldActivityLabelName = ResUtils.getString5(R.string.activity_type_bang);
        } else {
            localFieldActivityLabelName = null;
        }
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }
}
