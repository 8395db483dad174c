/*
 * A read-only mirror of a pattern. setIndicator copies the circle numbers, and onDraw paints each
 * grid circle in the prompt colour if its number is in that list, otherwise in the default colour.
 * The order of the pattern is ignored and no lines are drawn, so two patterns over the same
 * circles look alike here.
 */
package com.valmeza.etas.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valmeza.etas.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Small copy of the gesture board above it: shows the first drawn pattern (circle numbers 1 to
 * n*n, row by row) in the prompt colour while the user confirms it.
 */
public class GestureIndicatorGroup extends View {
    private final int gridSize;
    private final float circleRadius;
    private final int defaultColor;
    private final int promptColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> indicator = new ArrayList<>();

    public GestureIndicatorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GestureIndicatorGroup);
        gridSize = a.getInt(R.styleable.GestureIndicatorGroup_gesture_indicator_grid_size, 3);
        circleRadius = a.getDimension(R.styleable.GestureIndicatorGroup_gesture_indicator_circle_radius,
                4 * getResources().getDisplayMetrics().density);
        defaultColor = a.getColor(R.styleable.GestureIndicatorGroup_gesture_indicator_default_color, Color.GRAY);
        promptColor = a.getColor(R.styleable.GestureIndicatorGroup_gesture_indicator_prompt_color, Color.BLUE);
        a.recycle();
    }

    public void setIndicator(List<Integer> pattern) {
        indicator.clear();
        // Copies the list, so later changes to the caller's list don't reach the view.
        indicator.addAll(pattern);
        invalidate();
    }

    public void clearIndicator() {
        indicator.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells are square and sized from the shorter side. In a 90 by 120 view with a grid of 3,
        // each cell is 30 px, and circle centres sit at 15, 45 and 75 on both axes.
        float cell = (float) Math.min(getWidth(), getHeight()) / gridSize;
        for (int number = 1; number <= gridSize * gridSize; number++) {
            paint.setColor(indicator.contains(number) ? promptColor : defaultColor);
            // Number n maps to column (n-1) % gridSize and row (n-1) / gridSize. With a grid of 3,
            // number 6 is column 2, row 1.
            canvas.drawCircle(((number - 1) % gridSize + 0.5f) * cell, ((number - 1) / gridSize + 0.5f) * cell,
                    circleRadius, paint);
        }
    }
}
