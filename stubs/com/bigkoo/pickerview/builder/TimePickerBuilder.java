/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served; R8-obfuscated names as the app calls
 * them): a small working replacement with the members the app calls. The date picker's builder: a(layout, custom
 * listener), b(text size), a(selected date), c(visible items), a(start, end), e(centre text colour),
 * f(outer text colour), d(divider colour), a(background colour), a(line spacing), and a() builds it.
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

    public TimePickerBuilder a(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    public TimePickerBuilder b(int textSize) {
        style.textSize = textSize;
        return this;
    }

    public TimePickerBuilder a(Calendar selected) {
        this.selected = selected;
        return this;
    }

    public TimePickerBuilder c(int itemsVisibleCount) {
        style.itemsVisibleCount = itemsVisibleCount;
        return this;
    }

    public TimePickerBuilder a(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public TimePickerBuilder e(int textColorCenter) {
        style.textColorCenter = textColorCenter;
        return this;
    }

    public TimePickerBuilder f(int textColorOut) {
        style.textColorOut = textColorOut;
        return this;
    }

    public TimePickerBuilder d(int dividerColor) {
        style.dividerColor = dividerColor;
        return this;
    }

    public TimePickerBuilder a(int bgColor) {
        style.bgColor = bgColor;
        return this;
    }

    public TimePickerBuilder a(float lineSpacingMultiplier) {
        style.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public TimePickerView a() {
        return new TimePickerView(context, layoutRes, customListener, style, listener, selected, start, end);
    }
}
