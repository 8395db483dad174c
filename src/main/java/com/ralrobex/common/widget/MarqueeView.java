/*
 * Shows one text line at a time from a list and flips to the next every INTERVAL milliseconds. The
 * new line slides up from below and fades in while the old one slides up and fades out.
 * startWithList rebuilds one TextView child per line and then starts flipping. startAnimal and
 * stopAnimal pause and resume flipping, and tap listeners report the index of the line tapped.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text at a time from a list, each sliding up out of the way of the next every few seconds
 * (the search box's hints). A tap reports the line shown.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Gets the line's index in the last list passed to startWithList, plus its view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private final List<String> texts = new ArrayList<>();
    /**
     * Kept so that lines built by a later startWithList get the colour last set.
     */
    private int textColor = Color.parseColor("#999999");
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The y offsets are fractions of the view's own height. The incoming line moves from one
        // height below into place while fading in; the outgoing line moves one height up while
        // fading out.
        setInAnimation(slide(1f, 0f, 0f, 1f));
        setOutAnimation(slide(0f, -1f, 1f, 0f));
    }

    private static Animation slide(float fromY, float toY, float fromAlpha, float toAlpha) {
        // Passing true makes the translate and alpha animations share one interpolator, so they
        // stay in step.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(ANIM_DURATION);
        return set;
    }

    /**
     * Shows these lines, from the first; one line only stays still.
     */
    public void startWithList(List<String> list) {
        // Flipping stops and the old children are removed first, so nothing from an earlier list
        // stays on screen or keeps flipping.
        stopFlipping();
        removeAllViews();
        texts.clear();
        if (list != null) {
            texts.addAll(list);
        }
        for (int i = 0; i < texts.size(); i++) {
            // Each line's index is captured for its own click handler. Since children are added in
            // list order, the index also equals the child index.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(texts.get(i));
            textView.setTextColor(textColor);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(v -> {
                // The listener field is read at tap time, so a listener set after startWithList
                // still gets the clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            });
            addView(textView);
        }
        startAnimal();
    }

    public void startAnimal() {
        // With zero or one line there is nothing to flip to, so an empty list shows nothing and a
        // single line stays still.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stopAnimal() {
        stopFlipping();
    }

    /** index of the line shown */
    public int getPosition() {
        return getDisplayedChild();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        // Every child is a TextView because startWithList adds only TextViews, which is what makes
        // this cast hold.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
