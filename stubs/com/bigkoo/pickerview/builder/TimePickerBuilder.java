/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a small working replacement with the
 * members the app calls. The date picker's builder.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.PickerStyle;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final PickerStyle style = new PickerStyle();
    private int layoutRes;
    private CustomListener customListener;
    private Calendar selected;
    private Calendar start;
    private Calendar end;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int textSize) {
        style.textSize = textSize;
        return this;
    }

    public TimePickerBuilder setDate(Calendar selected) {
        this.selected = selected;
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int itemsVisibleCount) {
        style.itemsVisibleCount = itemsVisibleCount;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        style.textColorCenter = textColorCenter;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int textColorOut) {
        style.textColorOut = textColorOut;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        style.dividerColor = dividerColor;
        return this;
    }

    public TimePickerBuilder setBgColor(int bgColor) {
        style.bgColor = bgColor;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        style.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, layoutRes, customListener, style, listener, selected, start, end);
    }
}
