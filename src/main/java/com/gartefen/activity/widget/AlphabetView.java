/*
 * Divides its height into equal cells, one for each entry of LETTERS, with the search mark put
 * first when it is enabled. onDraw writes each entry in its cell, and onTouchEvent maps the
 * touch's y to the same cell. The touched index, held in choose, picks the highlight colour and
 * stops repeated reports while the finger stays in one cell. Lifting or cancelling the touch
 * clears it.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a list of cities or offices: touching a letter (or the search mark)
 * reports it, and it is shown in the selected colour while touched.
 */
public class AlphabetView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String SEARCH = "#";
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "其他"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private int defaultColor = Color.GRAY;
    private int selectColor = Color.rgb(0xCC, 0x33, 0x33);
    private boolean showSearchIcon;
    /**
     * -1 means nothing is touched. Otherwise it is an index into items(), so turning the search
     * mark on or off shifts its meaning by one.
     */
    private int choose = -1;

    public AlphabetView(Context context) {
        super(context);
    }

    public AlphabetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String[] items() {
        if (!showSearchIcon) {
            return LETTERS;
        }
        // A new array is built on every call, which means every draw and every touch event.
        String[] all = new String[LETTERS.length + 1];
        all[0] = SEARCH;
        System.arraycopy(LETTERS, 0, all, 1, LETTERS.length);
        return all;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setDefaultColor(int color) {
        this.defaultColor = color;
        invalidate();
    }

    public void setSelectColor(int color) {
        this.selectColor = color;
        invalidate();
    }

    public void setShowSearchIcon(boolean show) {
        this.showSearchIcon = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String[] items = items();
        float cell = getHeight() / (float) items.length;
        // 80% of the smaller of cell height and view width, so letters fit both ways.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < items.length; i++) {
            paint.setColor(i == choose ? selectColor : defaultColor);
            // The baseline sits 80% of the way down the cell. Example: height 540 with 27 items
            // gives cell 20, so item 0 is drawn at 16 and item 1 at 36.
            canvas.drawText(items[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        String[] items = items();
        // Example: height 540, 27 items and y 250 give 250/540*27 = 12.5, so index 12 ("M"). A y
        // past the bottom gives an index past the end, which is ignored below.
        int index = (int) (event.getY() / getHeight() * items.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
        } else if (index >= 0 && index < items.length && index != choose) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(items[index]);
            }
        }
        invalidate();
        // Always true, so the view keeps receiving the whole gesture.
        return true;
    }
}
