/*
 * A bottom popup offering five text-size buttons and a cancel button. The five size buttons share
 * the caller's click listener, which must tell them apart by view, while cancel only dismisses.
 * The popup spans the width, copies the activity window's height attribute, takes focus and uses a
 * translucent dark background. A touch lifted above the top of the inner panel dismisses it.
 */
package com.gartefen.activity.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.gartefen.activity.R;

public class TextSizePop extends PopupWindow {
    private Button super_small;
    private Button small;
    private Button middle;
    private Button large;
    private Button super_large;
    private Button pop_cancel;
    private View mMenuView;

    public TextSizePop(Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_layout, null);
        super_small = (Button) mMenuView.findViewById(R.id.super_small);
        small = (Button) mMenuView.findViewById(R.id.small);
        middle = (Button) mMenuView.findViewById(R.id.middle);
        large = (Button) mMenuView.findViewById(R.id.large);
        super_large = (Button) mMenuView.findViewById(R.id.super_large);
        pop_cancel = (Button) mMenuView.findViewById(R.id.pop_cancel);

        //取消按钮
        pop_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置按钮监听
        super_small.setOnClickListener(itemsOnClick);
        small.setOnClickListener(itemsOnClick);
        middle.setOnClickListener(itemsOnClick);
        large.setOnClickListener(itemsOnClick);
        super_large.setOnClickListener(itemsOnClick);

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗体的高
        int height = context.getWindow().getAttributes().height;
        // This is the window's layout height value as stored in its attributes, not a measured
        // pixel size.
        this.setHeight(height);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x66000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // getTop and getY are both in mMenuView's coordinates, so a panel top of 800 and a
                // release at y=300 mean the tap landed on the dimmed area above the panel and the
                // popup closes.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                // Acting only on ACTION_UP means a press that starts above the panel but is
                // released inside it does not close the popup.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true is needed for ACTION_UP to arrive at all, since a view that
                // declines ACTION_DOWN gets no further events of that gesture.
                return true;
            }
        });

    }

}
