/*
 * Builds its two children in code. The back image is pinned left, and the title is centred over
 * the whole bar, so its centring does not depend on the icon's width. Colours and the back action
 * stay unset until setActivity is called, and until then the arrow does nothing.
 */
package com.gartefen.activity.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;

/**
 * The title bar of the old screens: a back arrow that closes the activity and the title; dark in night
 * mode.
 */
public class TopBarView extends RelativeLayout {
    private final ImageView back;
    private final TextView title;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        back = new ImageView(context);
        back.setImageResource(R.drawable.g3_ic_back);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(back, backParams);
        title = new TextView(context);
        // Size in sp, the TextView default unit.
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(title, titleParams);
    }

    public void setActivity(final Activity activity, boolean isNightMode) {
        // The listener captures the activity, so the bar keeps a reference to it for as long as
        // the listener is set.
        back.setOnClickListener(v -> activity.finish());
        // Colours are chosen only here, so switching between night and day needs another
        // setActivity call.
        setBackgroundColor(isNightMode ? Color.parseColor("#252525") : Color.WHITE);
        title.setTextColor(isNightMode ? Color.parseColor("#B0B0B0") : Color.parseColor("#222222"));
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
