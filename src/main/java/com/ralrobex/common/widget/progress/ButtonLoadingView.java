/*
 * Shows a Lottie loading animation inside a button-sized area, sized from optional XML attributes.
 * The construction path inflates the layout, reads the width and height, and applies them to the
 * animation view. showLoading makes the root area visible and plays one of three bundled
 * animations chosen by an integer type, and stopLoading pauses it and hides the area again.
 */
package com.ralrobex.common.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.util.ViewUtils;
import com.ralrobex.common.animator.AnimUtil;
import com.ralrobex.daily.common.R;

public class ButtonLoadingView extends LinearLayout {
    private final Context context;
    /**
     * Both default to 18dp when the view is built without attributes.
     */
    private int with, height;
    private LottieAnimationView animationView;
    private FrameLayout rootView;

    public ButtonLoadingView(Context context) {
        this(context, null);
    }

    public ButtonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, contentView is this view itself, so the later lookups search the
        // inflated children.
        View contentView = inflater.inflate(R.layout.button_loading_view, this, true);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ButtonLoadingView);
            // A missing attribute falls back to 18dp, the same size used when no attributes are
            // given.
            with = array.getDimensionPixelSize(R.styleable.ButtonLoadingView_loading_view_with,
                    ViewUtils.INSTANCE.dpToPx(context, 18.0F));
            height = array.getDimensionPixelSize(R.styleable.ButtonLoadingView_loading_view_height,
                    ViewUtils.INSTANCE.dpToPx(context, 18.0F));
        } else {
            with = ViewUtils.INSTANCE.dpToPx(context, 18.0F);
            height = ViewUtils.INSTANCE.dpToPx(context, 18.0F);
        }
        animationView = contentView.findViewById(R.id.loginLoading_view);
        rootView = contentView.findViewById(R.id.fl_root_view);
        setViewSize();
    }

    public void setViewSize() {
        // The cast requires the animation view's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) animationView.getLayoutParams();
        layoutParams.width = with;
        layoutParams.height = height;
        animationView.setLayoutParams(layoutParams);
    }

    public void showLoading(int loadingType) {
        rootView.setVisibility(VISIBLE);
        // Types 1, 2 and 3 each select one bundled animation file. Any other value makes the area
        // visible but starts no animation.
        if (1 == loadingType) {
            AnimUtil.showLocalLottieEffects(animationView, "login_loading.json");
        } else if (2 == loadingType) {
            AnimUtil.showLocalLottieEffects(animationView, "button_cancel_loading.json");
        } else if (3 == loadingType) {
            AnimUtil.showLocalLottieEffects(animationView, "btn_loading_red.json");
        }
    }

    public void stopLoading() {
        // The area is hidden with GONE, so it takes no space until showLoading is called again.
        animationView.pauseAnimation();
        rootView.setVisibility(GONE);
    }
}
