/*
 * Turns a list of ContentBean items into NewSlideShows entries, one for each input and in the same
 * order. Each entry's title is the bean's publish time formatted according to how recent it is:
 * hour and minute for today, month and day for this year, and a full Chinese date otherwise. When
 * a bean's timeBlurred flag is 1, the formatted text is cut at its first ":00". A null or empty
 * input gives a new empty list rather than null.
 */
package com.ralrobex.component.utils;

import com.ralrobex.component.ui.assist.bean.NewSlideShows;
import com.ralrobex.daily.lib_library.DateUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 转变
 *
 */
public class NewSlideShowsConverter {
    public static List<NewSlideShows> convertToSlideShows(List<ContentBean> contentBeans) {
        if (ListUtils.isEmpty(contentBeans)) {
            return new ArrayList<>();
        }
        List<NewSlideShows> newSlideShowss = new ArrayList<>(contentBeans.size());
        for (ContentBean contentBean : contentBeans) {
            // An unparsable or null publish time is logged and left at 0, so that entry gets an
            // empty title and an update time of 0.
            long publicTime = 0;
            try {
                publicTime = Long.parseLong(contentBean.getPublishTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            NewSlideShows e = new NewSlideShows(1);
            String time = "";
            if (publicTime != 0) {
                // Each check reads the clock again, so today and this year are judged at the
                // moment each item is converted.
                if (DateUtils.isSameDay(System.currentTimeMillis(), publicTime)) {
                    time = TimeUtils.formatHourMinute(publicTime);
                    e.setTitle(TimeUtils.formatHourMinute(publicTime));
                } else if (DateUtils.isSameYear(System.currentTimeMillis(), publicTime)) {
                    time = TimeUtils.formatMonthDayTime(publicTime);
                } else {
                    time = TimeUtils.formatChineseDateTimeNoSpace(publicTime);
                }
                // With timeBlurred equal to 1, only the text before the first ":00" is kept, so a
                // formatted "09:00" becomes "09", while "09:30" stays as it is.
                boolean needConver = contentBean.timeBlurred == 1;
                if (needConver) {
                    if (time.contains(":00")) {
                        time = time.split(":00")[0] + "";
                    } else {
                        time = time + "";
                    }
                }
            }
            e.setTitle(time);
            e.setUpdateTime(publicTime);
            e.setContentBean(contentBean);
            newSlideShowss.add(e);
        }
        return newSlideShowss;
    }
}
