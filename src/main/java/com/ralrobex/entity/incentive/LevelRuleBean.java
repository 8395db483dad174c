/*
 * Describes one growth task: its event type, points per completion, daily cap, today's count and a
 * finished flag. count and finish hold per-user progress beside the fixed rule values.
 */
package com.ralrobex.entity.incentive;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 等级成长值任务规则
 */
public class LevelRuleBean extends BaseBean {
    private String id;
    /**
     * 任务事件类型
     */
    private String rewardType;
    /**
     * 每次获得的成长值
     */
    private String rewardPerNum;
    /**
     * 每日上限次数
     */
    private String rewardPerTime;
    /**
     * 今日已完成次数，本地按执行情况填写
     */
    private String count;
    /**
     * 是否已完成：1 已完成，0 未完成
     */
    private int finish;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getRewardPerNum() {
        return rewardPerNum;
    }

    public void setRewardPerNum(String rewardPerNum) {
        this.rewardPerNum = rewardPerNum;
    }

    /**
     * rewardPerTime and count are both Strings, so checking whether today's cap is reached means
     * parsing both; for example, a cap of "3" with count "3" means the cap is met.
     */
    public String getRewardPerTime() {
        return rewardPerTime;
    }

    public void setRewardPerTime(String rewardPerTime) {
        this.rewardPerTime = rewardPerTime;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }
}
