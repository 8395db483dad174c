/*
 * Template for dialogs whose layout, placement, size, animation and wiring come from subclass
 * hooks. All setup happens in the constructor: init inflates getLayoutRes, sets it as content,
 * sizes the window from screen metrics and the scale hooks, then calls attachView and
 * attachListener in that order. dismiss calls detachView before the window closes.
 */
package com.ralrobex.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.toolset.ScreenUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

@NBSInstrumented
public abstract class BaseNewDialog extends LayerDialog implements View.OnClickListener {
    protected View layoutView;
    protected Window window;
    private WindowManager.LayoutParams layoutParams;

    public BaseNewDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseNewDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Runs from the constructor, so subclass overrides of these hooks run before the subclass's
     * own fields are assigned and must not rely on them. The context must be an Activity because
     * of the casts below.
     */
    private void init(Context context) {
        layoutView = LayoutInflater.from(context).inflate(getLayoutRes(), null, false);
        setCanceledOnTouchOutside(canceledOnTouchOutside());
        setContentView(layoutView);
        window = getWindow();
        if (window != null) {
            layoutParams = getWindow().getAttributes();
            layoutParams.gravity = gravity();
            // Width is the screen width divided by pixelsWidthScale, with 1 used when the scale is
            // 0 or negative: 1080 px gives 864 px at scale 1.25 and 1080 px at scale 0.
            layoutParams.width = (int) (ScreenUtil.getDisplayMetrics(((Activity) context)).widthPixels / (pixelsWidthScale() <= 0 ? 1 : pixelsWidthScale()));
            // Height uses the same division only for a positive scale (1920 px at scale 2 gives
            // 960 px); otherwise the window wraps its content.
            if (pixelsHeightScale() > 0) {
                layoutParams.height = (int) (ScreenUtil.getDisplayMetrics(((Activity) context)).heightPixels / pixelsHeightScale());
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // A value of 0 keeps the theme's window animation.
            if (dialogAnimation() != 0) {
                window.setWindowAnimations(dialogAnimation());
            }
            window.setAttributes(layoutParams);
        }
        attachView(layoutView);
        attachListener();
    }

    /**
     * 布局
     */
    protected abstract int getLayoutRes();

    /**
     * 窗体对其方式
     */
    protected abstract int gravity();

    /**
     * 屏幕宽度比例1、2、3...等(大于0有效)
     */
    protected abstract float pixelsWidthScale();

    /**
     * 屏幕高度比例1、2、3...等(大于0有效)
     */
    protected abstract float pixelsHeightScale();

    /**
     * 动画{@link #dialogAnimation()}. 为0时不设置
     */
    protected abstract int dialogAnimation();

    /**
     * 设置窗口外是否可以点击
     */
    protected abstract boolean canceledOnTouchOutside();

    protected abstract float regularHeight();

    /**
     * 绑定View
     */
    protected abstract void attachView(View layoutView);

    /**
     * 解绑View
     */
    protected abstract void detachView();

    /**
     * 注册监听
     */
    protected abstract void attachListener();

    /**
     * 绑定数据
     */
    protected abstract void attachData();


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Lets subclasses release their views before the dialog closes.
        detachView();
        super.dismiss();
    }

    /**
     * Searches the inflated layoutView, so it works from attachView onward.
     */
    protected <T extends View> T $findViewById(int resId) {
        return layoutView.findViewById(resId);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
