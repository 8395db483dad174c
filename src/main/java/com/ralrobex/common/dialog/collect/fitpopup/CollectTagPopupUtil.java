/*
 * Wraps a focusable PopupWindow holding two menu entries and passes the chosen entry to a listener
 * as an action string. The constructor builds the window and wires both entries, showAtLocation
 * places the window relative to an anchor, and a tap closes the window before the listener is
 * told.
 */
package com.ralrobex.common.dialog.collect.fitpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralrobex.daily.common.R;

/**
 * The menu that pops up over a long-pressed favourite: "add to label" reports "1", "delete" reports "2".
 */
public class CollectTagPopupUtil {

    public static final String ACTION_ADD_TAG = "1";
    public static final String ACTION_DELETE = "2";

    public interface OnClickListener {
        void onClick(String action);
    }

    private final PopupWindow popupWindow;
    private OnClickListener onClickListener;

    public CollectTagPopupUtil(Context context) {
        View content = LayoutInflater.from(context).inflate(R.layout.common_popup_collect_tag, null, false);
        // The window is focusable, so it takes touches and the back key; with the transparent
        // background and outside touch enabled, a tap outside also closes it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        content.findViewById(R.id.tv_add_tag).setOnClickListener(v -> choose(ACTION_ADD_TAG));
        content.findViewById(R.id.tv_delete).setOnClickListener(v -> choose(ACTION_DELETE));
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Shows the menu over the middle of the anchor view.
     */
    public void showAtLocation(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Coordinates are window-relative, measured from the top left: an anchor at (0, 300) that
        // is 900 by 150 pixels puts the menu's corner at (300, 350).
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START,
                location[0] + anchor.getWidth() / 3, location[1] + anchor.getHeight() / 3);
    }

    private void choose(String action) {
        // The menu is closed first, so it is gone whatever the listener then does.
        popupWindow.dismiss();
        if (onClickListener != null) {
            onClickListener.onClick(action);
        }
    }
}
