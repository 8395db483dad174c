/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served; R8-obfuscated names as the app calls
 * them): a small working replacement with the members the app calls. The options picker's builder: a(layout, custom
 * listener), b(text size), f(visible items), d(centre text colour), e(outer text colour), c(divider colour),
 * a(background colour), a(line spacing), and a() builds it.
 */
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.f.PickerStyle;

public class a {

    private final Context context;
    private final com.bigkoo.pickerview.d.e listener;
    private final PickerStyle style = new PickerStyle();
    private int layoutRes;
    private com.bigkoo.pickerview.d.a customListener;

    public a(Context context, com.bigkoo.pickerview.d.e listener) {
        this.context = context;
        this.listener = listener;
    }

    public a a(int layoutRes, com.bigkoo.pickerview.d.a customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    public a b(int textSize) {
        style.textSize = textSize;
        return this;
    }

    public a f(int itemsVisibleCount) {
        style.itemsVisibleCount = itemsVisibleCount;
        return this;
    }

    public a d(int textColorCenter) {
        style.textColorCenter = textColorCenter;
        return this;
    }

    public a e(int textColorOut) {
        style.textColorOut = textColorOut;
        return this;
    }

    public a c(int dividerColor) {
        style.dividerColor = dividerColor;
        return this;
    }

    public a a(int bgColor) {
        style.bgColor = bgColor;
        return this;
    }

    public a a(float lineSpacingMultiplier) {
        style.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public <T> com.bigkoo.pickerview.f.b<T> a() {
        return new com.bigkoo.pickerview.f.b<>(context, layoutRes, customListener, style, listener);
    }
}
