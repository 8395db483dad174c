package com.ralrobex.entity.works;

/**
 * Status codes are public static and not final, so any code can reassign them at runtime; compare
 * against these fields rather than copying the numbers.
 */
public abstract class WorksPublishStatusType {

    //稿件 上线状态 1 已上线，2一审中， 3二审中，4 待上线，5 一审未通过,6 二审驳回 7 已撤稿 8 已下线

    /**
     * 上线状态
     */
    public static int HAVE_PUBLISHED = 1;//已上线
    public static int IN_REVIEW_1 = 2;//一审中
    public static int IN_REVIEW_2 = 3;//二审中
    public static int TOBE_PUBLISH = 4;//待上线
    public static int NO_PASS_1 = 5;//一审未通过
    public static int NO_PASS_2 = 6;//二审驳回
    public static int RETRACT = 7;//撤稿
    public static int OFFLINE = 8;//下线
}
