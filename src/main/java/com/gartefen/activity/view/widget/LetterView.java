/*
 * A vertical letter index bar: it draws each entry of a shared static list in equal-height rows
 * and maps a touch's y position to a row index. dispatchTouchEvent stores the touched index in
 * choose, repaints and reports the entry to the listener. onDraw highlights that index in the
 * select colour. Lifting the finger clears the selection. Each constructor reads the night setting
 * once by casting the context to BaseActivity, so the view must be created inside such an
 * activity.
 */
package com.gartefen.activity.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.utills.device.Utils;

public class LetterView extends View {
    //默认字母列表
    public static String[] LetterList = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",""};

    /**
     * -1 means nothing is selected; it matches no loop index in onDraw, so no row is highlighted.
     */
    private int choose = -1;
    private boolean isShowSearchIcon = true;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int mDefaultColor = Color.parseColor("#6a737d");
    private int mDefaultColor_night = Color.parseColor("#cccccc");
    private int mSelectColor = Color.parseColor("#3399ff");
    private Paint paint = new Paint();
    private float textSize = getResources().getDimension(R.dimen.textSize_14);

    private Context context;
    private boolean isNightMode = false;

    public LetterView(Context context) {
        super(context);
        this.context = context;
        if (((BaseActivity) this.context).getSetting().getNight().equals("1")) {
            isNightMode = true;
        } else {
            isNightMode = false;
        }
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (((BaseActivity) this.context).getSetting().getNight().equals("1")) {
            isNightMode = true;
        } else {
            isNightMode = false;
        }
    }

    public LetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (((BaseActivity) this.context).getSetting().getNight().equals("1")) {
            isNightMode = true;
        } else {
            isNightMode = false;
        }
    }

    public static void initList(String[] letterList) {
        LetterList = letterList;
    }

    /**
     * 根据触摸位置选中字母并通知监听，抬起时取消选中
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;
        // Example: with a height of 540 and 27 entries, a touch at y=100 gives (int)(100/540*27) =
        // 5, the sixth entry. A y just above the top, such as -5, truncates to 0 and still selects
        // the first row.
        final int c = (int) (y / getHeight() * LetterList.length);// 点击y坐标所占总高度的比例*LetterList数组的长度就等于点击的字母索引.
        // The listener fires only when the index changes, so dragging inside one row reports once;
        // indexes outside the list are dropped.
        if (oldChoose != c && event != null && c >= 0 && c < LetterList.length) {
            choose = c;
            invalidate();
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LetterList[c]);
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Resetting to -1 on release lets the next touch on the same letter be reported
                // again.
                choose = -1;
                invalidate();
                break;
            default:
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    /**
     * 绘制字母索引
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A fixed 20dp width is used only to centre each letter; the view's real width is ignored.
        int width = Utils.dip2px(context, 20);// 索引栏宽度
        // Integer division leaves any remainder unused at the bottom: a height of 545 with 27 rows
        // gives 20px rows covering 540px.
        int singleHeight = getHeight() / LetterList.length;// 获取每一个字母的高度

        for (int i = 0; i < LetterList.length; i++) {
            if (isNightMode) {
                paint.setColor(mDefaultColor_night);
            } else {
                paint.setColor(mDefaultColor);
            }
            paint.setAntiAlias(true);// 设置画笔抗锯齿的
            paint.setTextSize(textSize);

            // 如果现在触摸的字母索引==数据循环的字母索引，则换颜色
            if (i == choose) {
                paint.setColor(mSelectColor);
                paint.setFakeBoldText(true);
            }

            float xPos;
            xPos = width / 2 - paint.measureText(LetterList[i]) / 2;
            // The text baseline sits at the bottom edge of row i, so row 0 is drawn with its
            // baseline at singleHeight.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LetterList[i], xPos, yPos, paint);
            // reset clears colour, size, anti-aliasing and fake bold, which is why each of these
            // is set again at the top of every iteration.
            paint.reset();// 重置画笔
        }

    }

    /**
     * Only affects day mode; night mode always paints with mDefaultColor_night.
     */
    protected void setDefaultColor(int defaultColor) {
        mDefaultColor = defaultColor;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    protected void setSelectColor(int selectColor) {
        mSelectColor = selectColor;
    }

    /**
     * 触摸选中字母变化的监听
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * 显示或隐藏显示搜索索引
     */
    public void setShowSearchIcon(boolean isShow) {
        isShowSearchIcon = isShow;
    }
}
