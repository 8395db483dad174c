/*
 * Keeps vertical drags inside a scrollable EditText. While its text can scroll, each touch event
 * asks the parent not to intercept, and ACTION_UP lifts that request. onTouch returns false, so
 * the EditText still handles every event itself.
 */
package com.ralrobex.daily.lib_library.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * <b>
 *     EditText内容可滚动时，阻止父容器拦截触摸事件
 * </b>
 */
public class ScrollEditTouchListener implements View.OnTouchListener {

    private EditText targetEditText;

    public ScrollEditTouchListener(EditText editText) {
        this.targetEditText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only for a view whose id matches the target's id.
        if (v.getId() == targetEditText.getId()) {
            if (canScrollText(targetEditText)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    private boolean canScrollText(EditText editText) {
        int scrollY = editText.getScrollY();
        int viewHeight = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int maxScrollY = editText.getLayout().getHeight() - viewHeight;
        // Example: a height of 300 with paddings of 20 and 20 and a layout height of 500 give
        // maxScrollY 240, and at scrollY 0 the test 0 < 239 returns true. Text shorter than the
        // view gives a negative maxScrollY, and at scrollY 0 the method returns false.
        if (maxScrollY == 0) {
            return false;
        } else {
            return scrollY > 0 || scrollY < maxScrollY - 1;
        }
    }
}
