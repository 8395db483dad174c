/*
 * Shows and hides the soft keyboard through InputMethodManager, and infers keyboard open and close
 * from layout changes of a root view. The hide methods use the window token of a given view or of
 * the activity's focused view, and the touch helper acts only on ACTION_UP. The listener compares
 * the root view's old and new bottom edge against a quarter of the screen height. It skips the
 * first layout after an orientation change.
 */
package com.ralrobex.toolset.input;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.ralrobex.toolset.ScreenUtil;

/**
 * 输入法軟鍵盤管理
 */
public class KeyboardUtils {

    /**
     * 显示輸入法
     *
     * @param edit 要输入法的焦点
     */
    public static void showKeyboard(View edit) {
        if (edit != null) {
            InputMethodManager mgr = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mgr != null) mgr.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 隐藏输入法（焦点在对话框等 Activity 以外窗口中的输入框）
     */
    public static void hideKeyboard(View edit) {
        // Uses the view's own window token, so it also works for inputs in dialogs. Unlike
        // showKeyboard, edit must be non-null here.
        InputMethodManager mgr = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr != null) mgr.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * 隐藏键盘输入
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager immgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            // inputMethodMgr can below cases
            //  (1) mgr == null
            //  (2) SoftInputMode == SOFT_INPUT_STATE_HIDDEN
            //  (3) get current focusView == null
            if (immgr != null && activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    && activity.getCurrentFocus() != null) {
                // HIDE_NOT_ALWAYS does not hide a keyboard that was opened with SHOW_FORCED.
                immgr.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 软键盘状态监听，优点：只用监听一个界面，缺点：屏幕旋转的时候收不到消息
     *
     * @param rootView 根布局
     * @param listener 监听回调
     */
    public static void addKeyboardListener(View rootView, SoftInputListener listener) {
        if (listener != null && rootView != null) {
            // A one-element array lets the anonymous listener update the last seen orientation. It
            // starts with the orientation at registration time.
            final int[] states = {ScreenUtil.isPortrait() ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE};

            rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    final int screenHeight = ScreenUtil.getRealHeight();
                    int nowOrientation = ScreenUtil.isPortrait() ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
                    // A rotation changes the bounds by an amount unrelated to the keyboard. The
                    // first layout in a new orientation therefore only records that orientation
                    // and reports nothing.
                    if (states[0] != nowOrientation) {
                        states[0] = nowOrientation;
                        return;
                    }

                    // Example: a real height of 2400 px gives a threshold of 600. A bottom moving
                    // from 2400 to 1500 (offset 900) counts as shown with height 900, and moving
                    // back from 1500 to 2400 counts as hidden.
                    final int threshold = screenHeight / 4;
                    // A zero bottom means there is no earlier or current laid-out edge, so that
                    // pass is ignored.
                    if (oldBottom != 0 && bottom != 0) {
                        int offset = oldBottom - bottom;
                        if (offset > threshold) {
                            // keyboard shown
                            listener.onKeyboardShown(offset);
                            return;
                        }
                    }
                    // A hide is reported with 0 rather than a measured height.
                    if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > threshold) {
                        // keyboard hidden
                        listener.onKeyboardHidden(0);
                    }
                }
            });
        }
    }

    /**
     * 實現點擊非輸入區域關閉輸入法
     * 只需要在Activity或Fragmen的root view中設置
     * rootView.setOnTouchListener(new View.OnTouchListener() {
     *
     * @param activity activity
     * @param event    evnet
     * @throws Exception
     * @Override public boolean onTouch(View v, MotionEvent event) {
     * if(activity != null) KeyboardUtils.hideKeyboardOnTouch(activity, event);
     * return false;
     * }
     * });
     * 即可實現觸摸點擊后軟鍵盤收起的功能
     */
    public static void hideKeyboardOnTouch(Activity activity, MotionEvent event) throws Exception {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            // Acting only on ACTION_UP hides once per tap rather than on every move. It also needs
            // a focused view that is attached to a window, and event must be non-null.
            if (event.getAction() == MotionEvent.ACTION_UP && activity.getCurrentFocus() != null &&
                    activity.getCurrentFocus().getWindowToken() != null &&
                    imm != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Callbacks from addKeyboardListener: onKeyboardShown gets the px shrink of the root's bottom,
     * and onKeyboardHidden always gets 0.
     */
    public interface SoftInputListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }
}
