package com.ralrobex.common.analytics.constants;

/**
 * feed 流赋能类型
 * <p>
 * | 类型                                              |   值   |
 * |---------------------------------------------------|--------|
 * | 固定位                                            |   0    |
 * | 赋权重                                            |   1    |
 * | 根据选中兴趣因子作为推荐                          |   2    |
 * | 机器投放(APP置入)                                 |   3    |
 */
public class FeedTypeConstants {

    /**
     * 固定位
     */
    public static final String FIXED_POSITION = "0";

    /**
     * 赋权重
     */
    public static final String WEIGHT = "1";

    /**
     * 根据选中兴趣因子作为推荐
     */
    public static final String SELECT_RECOMMENDATION_FACTOR = "2";

    /**
     * 机器投放(APP置入)
     */
    public static final String MACHINE_DELIVERY = "3";

}
