/*
 * Wraps one PopupWindow. Chained setters collect the settings, and only apply copies them in, so
 * apply must run before showAtAnchorView. The popup is shown as a drop-down of an anchor view and
 * can be moved above it. It may also dim the window of the Activity passed to setContentView. The
 * dismiss listener set by apply always restores full brightness before calling the caller's
 * listener.
 */
package com.ralrobex.comment.view.easy_pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 依附在某个视图旁边的弹出窗：内容布局、大小、点外部关闭、背景变暗，
 * 以链式调用设置，apply() 后生效
 */
public class EasyPopup {

    /** 竖直方向：在锚点视图上方 */
    public static final int ABOVE = 1;
    /** 竖直方向：在锚点视图下方 */
    public static final int BELOW = 2;
    /** 水平方向：与锚点视图左边对齐 */
    public static final int ALIGN_LEFT = 3;

    private final PopupWindow popupWindow = new PopupWindow();
    private Context context;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutsideEnable;
    private boolean backgroundDimEnable;
    /**
     * Dimming sets the window alpha to 1 minus this value, so the default 0.5 halves it.
     */
    private float dimValue = 0.5f;
    private PopupWindow.OnDismissListener onDismissListener;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        this.context = context;
        this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        this.backgroundDimEnable = enable;
        return this;
    }

    public EasyPopup setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup setHeight(int height) {
        this.height = height;
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public EasyPopup apply() {
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        // Focus and outside touch share one switch, so tapping outside dismisses the popup only
        // when the switch is on.
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        // A transparent drawable is set so the popup draws only its own content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(() -> {
            setWindowDim(1f);
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        return this;
    }

    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /**
     * @param verticalGravity   ABOVE 或 BELOW
     * @param horizontalGravity ALIGN_LEFT
     */
    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity, int x, int y) {
        if (anchor == null) {
            return;
        }
        int offsetY = y;
        if (verticalGravity == ABOVE) {
            // showAsDropDown places the popup below the anchor, so ABOVE shifts it up by the
            // anchor's height plus the popup's. For example, y 0, anchor 100 and popup 200 give
            // -300. Any other value keeps y.
            offsetY = y - anchor.getHeight() - measuredHeight();
        }
        // Gravity.START lines up the popup's start edge with the anchor's, offset by x.
        popupWindow.showAsDropDown(anchor, x, offsetY, Gravity.START);
        if (backgroundDimEnable) {
            setWindowDim(1f - dimValue);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private int measuredHeight() {
        // A positive height is used as set. WRAP_CONTENT and MATCH_PARENT are negative, so in
        // those cases the content is measured without limits.
        if (height > 0) {
            return height;
        }
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return contentView.getMeasuredHeight();
    }

    /** 背景变暗：调整所在界面窗口的透明度，1 为不变暗 */
    private void setWindowDim(float alpha) {
        // Only an Activity context has a window to dim. Any other context, or none when
        // setContentView was never called, leaves the screen unchanged.
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }
}
