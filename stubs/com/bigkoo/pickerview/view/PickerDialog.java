/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a small working replacement with the
 * members the app calls. The bottom dialog both pickers live in: the caller's layout, whose WheelViews (in
 * layout order) are the picker's wheels.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bigkoo.pickerview.listener.CustomListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

final class PickerDialog {

    final Dialog dialog;
    final View content;
    final List<WheelView> wheels = new ArrayList<>();

    PickerDialog(Context context, int layoutRes, CustomListener customListener, PickerStyle style) {
        content = LayoutInflater.from(context).inflate(layoutRes, null, false);
        collectWheels(content);
        for (WheelView wheel : wheels) {
            wheel.setTextSize(style.textSize);
            wheel.setItemsVisibleCount(style.itemsVisibleCount);
            wheel.setTextColorCenter(style.textColorCenter);
            wheel.setTextColorOut(style.textColorOut);
            wheel.setDividerColor(style.dividerColor);
            wheel.setLineSpacingMultiplier(style.lineSpacingMultiplier);
            wheel.setCyclic(false);
        }
        content.setBackgroundColor(style.bgColor);
        if (customListener != null) {
            customListener.customLayout(content);
        }
        // Always a Dialog pinned to the bottom; the library's pickers are added to the activity's
        // decor view instead, unless isDialog is set.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

    /**
     * Wheels are taken in layout order here; the library finds its wheels by fixed view ids.
     */
    private void collectWheels(View view) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i));
            }
        }
    }

    WheelView wheel(int index) {
        return index < wheels.size() ? wheels.get(index) : null;
    }
}
