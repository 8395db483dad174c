/*
 * Converts the yyyy-MM-dd date strings used by the paper screens to and from display forms.
 */
package com.ralrobex.component.ui.paper;

public class PaperDateUtils {
    /**
     * Yyyy-MM-dd --> yyyy.MM.dd string.
     */
    public static String toDotted(String date) {
        return date.replace("-", ".");
    }

    /**
     * Yyyy-MM-dd to yyyy年MM月dd日 string.
     */
    public static String toChineseDate(String date) {
        if (date == null) {
            return null;
        }

        // Anything that does not split into exactly three dash parts, such as yyyy-MM, returns
        // null.
        String[] dates = date.split("-");
        if (dates.length == 3) {
            return dates[0] + "年" + dates[1] + "月" + dates[2] + "日";
        }

        return null;
    }

    /**
     * @param year  Year
     * @param month Month
     * @param day  Day
     * @return yyyy-MM-dd
     */
    public static String formatDate(int year, int month, int day) {
        String monthStr = String.valueOf(month);
        // Pads a single-digit month or day, so month 3 and day 9 give 03 and 09. The year is not
        // padded.
        if (monthStr.length() == 1) {
            monthStr = "0" + month;
        }
        String dayStr = String.valueOf(day);
        if (dayStr.length() == 1) {
            dayStr = "0" + day;
        }
        return year + "-" + monthStr + "-" + dayStr;
    }
}
