/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served; R8-obfuscated names as the app calls
 * them): a small working replacement with the members the app calls. The date picker's builder: a(layout, custom
 * listener), b(text size), a(selected date), c(visible items), a(start, end), e(centre text colour),
 * f(outer text colour), d(divider colour), a(background colour), a(line spacing), and a() builds it.
 */
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.f.PickerStyle;

import java.util.Calendar;

public class b {

    private final Context context;
    private final com.bigkoo.pickerview.d.g listener;
    private final PickerStyle style = new PickerStyle();
    private int layoutRes;
    private com.bigkoo.pickerview.d.a customListener;
    private Calendar selected;
    private Calendar start;
    private Calendar end;

    public b(Context context, com.bigkoo.pickerview.d.g listener) {
        this.context = context;
        this.listener = listener;
    }

    public b a(int layoutRes, com.bigkoo.pickerview.d.a customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    public b b(int textSize) {
        style.textSize = textSize;
        return this;
    }

    public b a(Calendar selected) {
        this.selected = selected;
        return this;
    }

    public b c(int itemsVisibleCount) {
        style.itemsVisibleCount = itemsVisibleCount;
        return this;
    }

    public b a(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public b e(int textColorCenter) {
        style.textColorCenter = textColorCenter;
        return this;
    }

    public b f(int textColorOut) {
        style.textColorOut = textColorOut;
        return this;
    }

    public b d(int dividerColor) {
        style.dividerColor = dividerColor;
        return this;
    }

    public b a(int bgColor) {
        style.bgColor = bgColor;
        return this;
    }

    public b a(float lineSpacingMultiplier) {
        style.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public com.bigkoo.pickerview.f.c a() {
        return new com.bigkoo.pickerview.f.c(context, layoutRes, customListener, style, listener, selected, start, end);
    }
}
