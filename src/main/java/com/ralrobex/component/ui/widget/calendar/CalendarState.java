package com.ralrobex.component.ui.widget.calendar;

import java.util.List;

/**
 * Global mutable state shared by every calendar view and page, so all instances change it
 * together.
 */
public class CalendarState {
    /**
     * The constant 页面数.
     */
    static public int pageCount = 1000000000;
    /**
     * The constant 日历单元格宽度.
     */
    static public int cellWidth;
    /**
     * The constant 日历单元格高度.
     */
    static public int cellHeight;
    /**
     * The constant 日历最大行数.
     */
    static public int rowCount;
    /**
     * The constant 是否是周模式.
     */
    static public boolean isWeekMode;
    /**
     * The constant 开始日期.
     */
    public static CalendarDate startDate;
    /**
     * The constant 日历选定日期(默认当天).
     */
    public static CalendarDate selectedDate;

    /**
     * The constant 高亮显示的选中日期.
     */
    public static CalendarDate anchorDate;
    /**
     * The constant 当前日期信息.
     */
    public static CalendarDate todayDate;

    //当前视图日期列表
    public static List<CalendarDate> dateList;
    /**
     * The constant 是否需要重新布局.
     */
    public static boolean needsRelayout;
}
