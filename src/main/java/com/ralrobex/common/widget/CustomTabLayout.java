/*
 * Makes a TabLayout that always updates the selected tab text and the indicator when its scroll
 * position is set, whatever the caller asks.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.ralrobex.daily.common.R;

public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Uses the tabStyle theme attribute for default styling.
        this(context, attrs, R.attr.tabStyle);
    }

    public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText, boolean updateIndicatorPosition) {
        // Ignores both incoming flags; for example, a pager sync that passes false still moves the
        // indicator and updates the selected text.
        super.setScrollPosition(position, positionOffset, true, true);
    }
}
