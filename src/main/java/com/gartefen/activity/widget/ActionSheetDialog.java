/*
 * Builds a Dialog anchored at the bottom whose content is one vertical LinearLayout. That layout
 * holds a title row (hidden until setTitle), an optional tip row, the item rows and a cancel row.
 * builder() must run first, because every other method uses the views and dialog it creates. Items
 * are kept as data and turned into views only in show(), which first removes rows from any earlier
 * show, so items can be added and show called again. An item click calls its listener and then
 * always dismisses the dialog.
 */
package com.gartefen.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices sliding up from the bottom, with a cancel row: each item has its text
 * colour (or night colours) and its listener, told the item's 1-based position.
 */
public class ActionSheetDialog {

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        /**
         * Each constant carries a hex string that show() parses with Color.parseColor.
         */
        Blue("#037BFF"), Red("#FD4A2E"), BLACK("#333333"), Night("#BBBBBB");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final int textSize;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, int textSize, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.textSize = textSize;
            this.listener = listener;
        }
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    private TextView title;
    private final List<SheetItem> items = new ArrayList<SheetItem>();
    private boolean cancelClickable = true;
    /** Rows kept when the sheet is laid out again: the title and, if set, the tip. */
    private int fixedRows = 1;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setVisibility(View.GONE);
        content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
        // The style comes from app resources, and the width is then forced to MATCH_PARENT so the
        // sheet spans the screen.
        dialog = new Dialog(context, R.style.dm_alert_dialog);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // If getWindow returns null, gravity and width are left to the style.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    private int dp(int v) {
        // Example: at density 2, dp(45) gives 90 pixels; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    public ActionSheetDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    /** Whether the sheet's cancel row closes it (false: the row does nothing). */
    public ActionSheetDialog setCancelClickable(boolean clickable) {
        cancelClickable = clickable;
        return this;
    }

    /** A line of explanation under the title, in the given size (sp) and colour. */
    public ActionSheetDialog setTip(String text, int textSize, int color) {
        TextView tip = new TextView(context);
        tip.setText(text);
        tip.setGravity(Gravity.CENTER);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tip.setTextColor(color);
        // Inserted at index 1, right after the title, so it sits above the items even if they were
        // shown before. A second setTip pushes the first tip to index 2, where the next show
        // removes it, because fixedRows stays 2.
        content.addView(tip, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
        fixedRows = 2;
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        // Default text size is 18 sp.
        return addSheetItem(name, color, 18, listener);
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, int textSize, OnSheetItemClickListener listener) {
        // A null colour falls back to Blue, so show() always has a colour string to parse.
        items.add(new SheetItem(name, color == null ? SheetItemColor.Blue : color, textSize, listener));
        return this;
    }

    public void show() {
        // Removes everything after the fixed rows, which means the items and cancel row of a
        // previous show. Example: title and tip (fixedRows 2) plus 3 items and cancel make 6
        // children, and 4 are removed.
        while (content.getChildCount() > fixedRows) {
            content.removeViewAt(fixedRows);
        }
        for (int i = 0; i < items.size(); i++) {
            // 1-based, so the first item reports 1, not 0.
            final int which = i + 1;
            final SheetItem item = items.get(i);
            TextView row = new TextView(context);
            row.setText(item.name);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
            row.setTextColor(Color.parseColor(item.color.getColor()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                    // Runs after the listener, and also when the item has no listener.
                    dialog.dismiss();
                }
            });
            content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
        }
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When it is not clickable, the tap is consumed and the dialog stays open. Back
                // presses and outside touches follow setCancelable and setCanceledOnTouchOutside
                // instead.
                if (cancelClickable) {
                    dialog.dismiss();
                }
            }
        });
        content.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
