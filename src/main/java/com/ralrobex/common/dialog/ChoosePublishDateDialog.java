/*
 * Shows a bottom sheet with three wheels (day of the year, hour and minute) for picking a publish
 * time, and hands the choice as text to a Back callback. The constructor records the current
 * month, day, hour and minute. setTime can replace these with a preset, and onCreate then builds
 * the wheels once from those fields. reset moves the wheels and the three selected label strings
 * to the recorded position, and the wheel listeners keep the strings in step with later scrolls.
 * Saving turns the selection into a minute-precision string and closes only if the callback
 * accepts it.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.daily.common.R;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ChoosePublishDateDialog extends Dialog {
    private Back back;
    /**
     * Month is 1-based (Calendar.MONTH plus one), which matches the month numbers used to build
     * the day labels.
     */
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    /**
     * Preset month and day from setTime. Both stay 0 until then, which makes the current day the
     * default wheel position.
     */
    private int mSelectMonth;
    private int mSelectDay;

    public interface Back {
        int PublishNow = 1;
        int PublishScheduled = 2;

        /**
         * Receives the formatted time on save; returning true closes the dialog, false keeps it
         * open.
         */
        boolean onTimeBack(String time);
    }

    private List<String> monthdayWheelViewBeans;
    private List<String> hourOptionsItems;
    private List<String> minOptionsItems;
    /**
     * Running position counter for makeSwitchSettingBean. It starts at -1 so the first label gets
     * position 0.
     */
    private int index = -1;


    public ChoosePublishDateDialog(Context context, Back back) {
        super(context, R.style.BottomSheetDialog);
        this.back = back;
        // The same calendar later supplies the year for the wheel and the saved text, and is
        // reused by save and getTimeStr.
        calendar = Calendar.getInstance();
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DATE);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choosepublishtime);
        initOption();
        initView();

    }

    private WheelView dayWheelView, hourWheelView, minWheelView;

    /**
     * Shared look for all three wheels: non-cyclic, five visible rows, starting on item 0 until
     * reset moves them.
     */
    private void initWheelView(WheelView wheelView) {
        wheelView.setTextSize(20);
        wheelView.setTextColorCenter(Color.parseColor("#222222"));
        wheelView.setTextColorOut(Color.parseColor("#9A99A2"));
        wheelView.setDividerColor(Color.parseColor("#00FFFFFF"));
        wheelView.setLineSpacingMultiplier(3f);
        wheelView.setCyclic(false);
        wheelView.setCurrentItem(0);
        wheelView.setItemsVisibleCount(5);
    }

    /**
     * Day-wheel position to start on: the preset date if one matches, otherwise today, otherwise
     * 0.
     */
    private int currindexYearMonth;

    // Builds the day label and remembers the position of the preset or current date
    private String makeSwitchSettingBean(int monthDay, int dayOfMonth) {
        // Must be called exactly once per added label, in order, so that index equals the label's
        // position in monthdayWheelViewBeans.
        index++;
        if (mSelectMonth == monthDay && mSelectDay == dayOfMonth) {
            currindexYearMonth = index;
        }
        if (mMonth == monthDay && dayOfMonth == mDay) {
            // The current day becomes the start position only when no preset was given; a matching
            // preset is recorded above either way.
            if (mSelectMonth == 0 && mSelectDay == 0) {
                currindexYearMonth = index;
            }
            return "今天";
        } else {
            // Month and day are zero-padded to two digits before their suffix characters. For
            // example, month 3 day 5 gives 03 and 05, and month 12 day 25 gives 12 and 25.
            if (monthDay < 10) {
                if (dayOfMonth < 10) {
                    return "0" + monthDay + "月0" + dayOfMonth + "日";
                }
                return "0" + monthDay + "月" + dayOfMonth + "日";
            } else {
                if (dayOfMonth < 10) {
                    return monthDay + "月0" + dayOfMonth + "日";
                }
                return monthDay + "月" + dayOfMonth + "日";
            }
        }
    }

    private void initView() {
        findViewById(R.id.tv_cancle).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Wheel positions equal the hour and minute values because both lists start at 0 with
            // no gaps.
            int hour = hourWheelView.getCurrentItem();
            int minute = minWheelView.getCurrentItem();
            String time;
            if ("今天".equals(selectleft)) {
                // For the current day, the calendar is moved to now and only hour and minute are
                // replaced, so year, month and day come from the clock. This also changes what
                // getTimeStr returns afterwards.
                calendar.setTime(TimeUtils.now());
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                time = TimeUtils.formatDate(calendar.getTime(), TimeUtils.minuteFormat);
            } else {
                StringBuffer timeBuffer = new StringBuffer();
                // Other days reuse the label: the month suffix becomes a dash and the day suffix
                // is dropped. This gives the calendar's year followed by, for example, -03-05
                // 09:07 for month 3, day 5, hour 09 and minute 07.
                timeBuffer.append(calendar.get(Calendar.YEAR)).append("-").append(selectleft.replace("月", "-").replace("日", "")).append(" ").append(selectCenter.replace("时", "")).append(":").append(selectRight.replace("分", ""));
                time = timeBuffer.toString();
            }

            // With no callback the dialog stays open on save; only a true answer closes it.
            if (back != null && back.onTimeBack(time)) {
                dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dayWheelView = findViewById(R.id.day);
        hourWheelView = findViewById(R.id.hour);
        minWheelView = findViewById(R.id.min);
        initWheelView(dayWheelView);
        initWheelView(hourWheelView);
        initWheelView(minWheelView);

        monthdayWheelViewBeans = new ArrayList<>();
        int day;
        // The day wheel holds one entry per day of the calendar's year. February stops at 28, or at
        // 29 when the calendar's year is a leap year, because the bounds are exclusive.
        for (int i = 1; i < 13; i++) {
            switch (i) {
                case 2:
                    // The year comes from calendar, so a preset from setTime decides which year's
                    // February is built.
                    day = new GregorianCalendar().isLeapYear(calendar.get(Calendar.YEAR)) ? 30 : 29;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    day = 31;
                    break;
                default:
                    day = 32;
            }
            for (int j = 1; j < day; j++) {
                monthdayWheelViewBeans.add(makeSwitchSettingBean(i, j));
            }
        }
        dayWheelView.setAdapter(new ArrayWheelAdapter<>(monthdayWheelViewBeans));
        // Selection listeners keep the label strings that save reads in step with scrolling.
        dayWheelView.setOnItemSelectedListener(index -> selectleft = monthdayWheelViewBeans.get(index));
        hourOptionsItems = new ArrayList<>();
        // Labels are padded to two digits and list position equals the hour, for example position
        // 9 is 09.
        for (int i = 0; i < 10; i++) {
            hourOptionsItems.add("0" + i + "时");
        }
        for (int i = 10; i < 24; i++) {
            hourOptionsItems.add(i + "时");
        }

        hourWheelView.setAdapter(new ArrayWheelAdapter<>(hourOptionsItems));
        hourWheelView.setOnItemSelectedListener(index ->
                selectCenter = hourOptionsItems.get(index));
        minOptionsItems = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            minOptionsItems.add("0" + i + "分");
        }
        for (int i = 10; i < 60; i++) {
            minOptionsItems.add(i + "分");
        }

        minWheelView.setAdapter(new ArrayWheelAdapter<>(minOptionsItems));
        minWheelView.setOnItemSelectedListener(index ->
                selectRight = minOptionsItems.get(index));
        // Starts all three wheels on the recorded date and time.
        reset();
    }

    private void initOption() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置弹出窗显示位置
        window.setGravity(Gravity.BOTTOM);
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
    }

    private String selectleft, selectCenter, selectRight;

    /**
     * Needs the wheels created in onCreate. Re-applies the day position fixed when the wheel was
     * built, plus the current mHour and mMinute.
     */
    public void reset() {
        dayWheelView.setCurrentItem(currindexYearMonth);
        selectleft = monthdayWheelViewBeans.get(currindexYearMonth);
        hourWheelView.setCurrentItem(mHour);
        selectCenter = hourOptionsItems.get(mHour);
        minWheelView.setCurrentItem(mMinute);
        selectRight = minOptionsItems.get(mMinute);

    }

    private Calendar calendar;

    /**
     * Empty or unparsable input leaves the defaults. The day preset takes effect only if this is
     * called before the wheels are built; hour and minute are also picked up by a later reset().
     * The calendar is set to the parsed date, so its year feeds the labels and the saved text.
     */
    public void setTime(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return;
        }
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        Date date = TimeUtils.parseDate(dateTime, TimeUtils.minuteFormat);
        if (date == null) {
            return;
        }
        calendar.setTime(date);
        mSelectMonth = calendar.get(Calendar.MONTH) + 1;
        mSelectDay = calendar.get(Calendar.DATE);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
    }

    /**
     * Formats whatever the calendar holds: the construction time, the setTime preset, or the time
     * set by a save on the current day.
     */
    public String getTimeStr() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        return TimeUtils.formatDate(calendar.getTime(), TimeUtils.minuteFormat);
    }

}
