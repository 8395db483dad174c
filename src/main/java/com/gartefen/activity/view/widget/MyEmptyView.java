/*
 * A placeholder panel that switches between a spinning loading image and an error/empty message
 * with a picture. init inflates a day or night layout into this view, caches its children and
 * attaches an endlessly repeating four-second rotation to the progress image. Tapping the message
 * area, when a listener is set, fades it out over 300 ms; when the fade ends the listener is told
 * and the loading state comes back. success hides the whole panel, and the empty variants only
 * fill it in while it is visible or when forced.
 */
package com.gartefen.activity.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.ErroBean;
import com.gartefen.activity.utills.string.GetStringUtill;

public class MyEmptyView extends LinearLayout {
    private View erroLayout;
    private ImageView emptyIv;
    private ImageView progress;
    private RotateAnimation rotateAnimation;
    private TextView erroTv;
    private int style;//样式

    public void setOnEmptyListener(OnEmptyListener onEmptyListener) {
        this.onEmptyListener = onEmptyListener;
    }

    private OnEmptyListener onEmptyListener;

    public interface OnEmptyListener {
        public void onErroClick();
    }

    public MyEmptyView(Context context) {
        super(context);
        init(0);
    }

    public MyEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(0);
    }

    public MyEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(0);
    }

    public void init(int style) {
        // Clearing first lets setStyle call init again without stacking a second copy of the
        // layout, since inflating with this as root attaches the new views.
        removeAllViews();
        View view;
        // 0 picks the day layout; any other value picks the night one.
        if (style == 0) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, this);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout_night, this);
        }
        erroLayout = view.findViewById(R.id.erro_layout);
        emptyIv = (ImageView) view.findViewById(R.id.emp_image);
        progress = (ImageView) view.findViewById(R.id.progress);
        erroTv = (TextView) view.findViewById(R.id.msg);
        // Both pivot types are 1 (relative to self) at 0.5, so the image spins about its own
        // centre.
        rotateAnimation = new RotateAnimation(0, 360, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(4000);
        progress.setAnimation(rotateAnimation);
        rotateAnimation.start();
        erroLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, taps do nothing; startChange ends by calling the listener
                // directly.
                if (onEmptyListener != null) {
                    startChange();
                }
            }
        });
    }

    public void startChange() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        erroLayout.setAnimation(alphaAnimation);
        alphaAnimation.start();
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener runs before showLoading, which hides the message area and restarts
                // the spinner.
                onEmptyListener.onErroClick();
                showLoading();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setStyle(int style) {
        // Only 0 and 1 rebuild the layout; other values are ignored. A rebuild resets the message,
        // image and child visibility to the layout's defaults.
        switch (style) {
            case 0:
                init(0);
                break;
            case 1:
                init(1);
                break;
        }
    }

    public void success() {
        setVisibility(GONE);
    }

    public void empty(String msg) {
        empty(msg, R.drawable.icon_ask_empty, false);
    }

    public void empty(String msg, int emImgRes) {
        empty(msg, emImgRes, false);
    }

    public void empty(String msg, boolean isForce) {
        empty(msg, R.drawable.icon_ask_empty, isForce);
    }

    /**
     * Unless forced, a hidden panel ignores the call entirely, and the message is not kept for
     * later.
     */
    public void empty(String msg, int emImgRes, boolean isForce) {
        if (isForce) {
            setVisibility(VISIBLE);
        }
        if (getVisibility() == VISIBLE) {
            // Passing -1 hides the image but keeps its space; any other value shows that image.
            if (emImgRes != -1) {
                emptyIv.setImageResource(emImgRes);
                emptyIv.setVisibility(VISIBLE);
            } else {
                emptyIv.setVisibility(INVISIBLE);
            }
            setVisibility(VISIBLE);
            // A view with a running animation is still drawn when gone, so the spin is stopped too.
            progress.clearAnimation();
            progress.setVisibility(GONE);
            erroLayout.setVisibility(VISIBLE);
            erroTv.setText(msg);
        }
    }

    public void empty() {
        empty(GetStringUtill.getString(R.string.empty_erro), R.drawable.icon_ask_empty, false);
    }

    public void showLoading() {
        showLoading(false);
    }

    /**
     * Without force, the panel's own visibility is left alone; only its children are switched.
     */
    public void showLoading(boolean isForce) {
        if (isForce) {
            setVisibility(VISIBLE);
        }
        progress.setVisibility(VISIBLE);
        // Starting only when no animation is attached avoids restarting a spin that is already
        // running; after empty cleared it, this starts it again.
        if (progress.getAnimation() == null) {
            progress.startAnimation(rotateAnimation);
        }
        erroLayout.setVisibility(GONE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void erro(ErroBean t) {
        switch (t.erroType) {
            default:
                break;
        }
    }
}
