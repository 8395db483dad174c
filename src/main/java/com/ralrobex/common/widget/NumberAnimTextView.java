/*
 * Counts a text number up or down from an old value to a new one over a set duration. Each frame
 * sets the rounded intermediate value as text.
 */
package com.ralrobex.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;

/**
 * A number that counts from its old value to a new one (points totals). Text that is not a number is shown
 * at once.
 */
public class NumberAnimTextView extends AppCompatTextView {

    private long duration = 1000;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Counts from {@code from} to {@code to}, both whole numbers written as text.
     */
    public void setNumberString(String from, String to) {
        final BigDecimal start;
        final BigDecimal end;
        try {
            // A null string or text that isn't a number throws here. It lands in the catch, which
            // shows the target text at once with no animation.
            start = new BigDecimal(from.trim());
            end = new BigDecimal(to.trim());
        } catch (RuntimeException e) {
            setText(to);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // The value is interpolated linearly. From "10" to "13", a fraction of 0.5 gives 11.5,
            // which HALF_UP rounding shows as "12".
            BigDecimal value = start.add(end.subtract(start).multiply(BigDecimal.valueOf(fraction)));
            // The last frame shows the target string exactly as given, not the formatted
            // BigDecimal, so its own formatting is kept.
            setText(fraction >= 1f ? to : value.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
        });
        animator.start();
    }
}
