/*
 * Lays out seven equally wide, centred weekday labels in a row, starting with Sunday, to match the
 * seven columns CalenderItemView draws.
 */
package com.ralrobex.component.ui.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.component.R;

/**
 * 周列视图
 */
public class WeekColumnView extends LinearLayout {
    /**
     * Names are in column order, so index i labels day column i.
     */
    private String[] weekNames = {"日", "一", "二", "三", "四", "五", "六"};
    private TextView[] dayViews = new TextView[7];
    /**
     * Passed to TextView.setTextSize(float), so the unit is scaled pixels.
     */
    private int textSize = 12;

    public WeekColumnView(Context context) {
        super(context);
        init(context);
    }

    public WeekColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeekColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A width of 0 with weight 1 makes the seven labels split the width equally; one params
        // object serves all seven.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        for (int i = 0; i < 7; i++) {
            dayViews[i] = new TextView(context);
            dayViews[i].setGravity(Gravity.CENTER);
            dayViews[i].setTextSize(textSize);
            dayViews[i].setTextColor(context.getResources().getColor(R.color.res_color_common_C3));
            dayViews[i].setText(weekNames[i]);
            addView(dayViews[i], params);
        }
    }
}
