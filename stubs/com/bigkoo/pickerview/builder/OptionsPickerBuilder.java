/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served; R8-obfuscated names as the app calls
 * them): a small working replacement with the members the app calls. The options picker's builder: a(layout, custom
 * listener), b(text size), f(visible items), d(centre text colour), e(outer text colour), c(divider colour),
 * a(background colour), a(line spacing), and a() builds it.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.PickerStyle;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final PickerStyle style = new PickerStyle();
    private int layoutRes;
    private CustomListener customListener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder a(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    public OptionsPickerBuilder b(int textSize) {
        style.textSize = textSize;
        return this;
    }

    public OptionsPickerBuilder f(int itemsVisibleCount) {
        style.itemsVisibleCount = itemsVisibleCount;
        return this;
    }

    public OptionsPickerBuilder d(int textColorCenter) {
        style.textColorCenter = textColorCenter;
        return this;
    }

    public OptionsPickerBuilder e(int textColorOut) {
        style.textColorOut = textColorOut;
        return this;
    }

    public OptionsPickerBuilder c(int dividerColor) {
        style.dividerColor = dividerColor;
        return this;
    }

    public OptionsPickerBuilder a(int bgColor) {
        style.bgColor = bgColor;
        return this;
    }

    public OptionsPickerBuilder a(float lineSpacingMultiplier) {
        style.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public <T> OptionsPickerView<T> a() {
        return new OptionsPickerView<>(context, layoutRes, customListener, style, listener);
    }
}
