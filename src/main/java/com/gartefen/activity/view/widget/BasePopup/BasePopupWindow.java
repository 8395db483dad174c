/*
 * An abstract wrapper around a PopupWindow. The constructor asks the subclass for the content view
 * and the animated view, builds a focusable window of the given size around the content, and wires
 * up the dismiss view. Subclasses place the window in showPopupWindow and can build their
 * animations with the protected helpers.
 */
package com.gartefen.activity.view.widget.BasePopup;

import android.animation.Animator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

/**
 * Base of the old popups: the subclass gives its view, the part to animate and the part whose tap
 * closes it; showPopupWindow shows it at an anchor, and the helpers make the usual animations.
 */
public abstract class BasePopupWindow {
    protected final Activity mContext;
    protected final View mPopupView;
    protected final View mAnimaView;
    protected final PopupWindow mPopupWindow;

    public BasePopupWindow(Activity context, int width, int height) {
        mContext = context;
        // These abstract methods run inside this constructor, before any subclass field
        // initializers. Implementations may therefore rely only on mContext, which is already set,
        // and on helpers such as getPopupViewById.
        mPopupView = getPopupView();
        mAnimaView = getAnimaView();
        mPopupWindow = new PopupWindow(mPopupView, width, height, true);
        mPopupWindow.setOutsideTouchable(true);
        // When the dismiss view is null, nothing inside the popup closes it, and dismiss() remains
        // the only way to close it.
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(v -> dismiss());
        }
    }

    public abstract View getPopupView();

    public abstract View getAnimaView();

    protected abstract View getClickToDismissView();

    public abstract void showPopupWindow(View anchor);

    /**
     * Returns null by default, meaning there is no show animator unless a subclass overrides this.
     */
    protected Animator getShowAnimator() {
        return null;
    }

    /**
     * Inflates with no parent, so the layout params on the layout's root element are not applied.
     */
    protected View getPopupViewById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    public View findViewById(int id) {
        return mPopupView.findViewById(id);
    }

    protected Animation getScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType,
                                          float pivotXValue, int pivotYType, float pivotYValue) {
        Animation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        // Both animation helpers set only a 300 ms duration and leave fillAfter off, so the view
        // returns to its normal state when the animation ends.
        animation.setDuration(300);
        return animation;
    }

    protected Animation getDefaultAlphaAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        return animation;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
