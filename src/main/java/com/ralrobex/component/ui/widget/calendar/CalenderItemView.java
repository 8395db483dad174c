/*
 * Draws one calendar page as a seven-column grid of day numbers from the list given to setData,
 * with cells sized by CalendarState.cellWidth and cellHeight. A short tap picks a cell; if that
 * date is not after the selected date in the same month and is flagged hasData, it becomes
 * CalendarState.anchorDate and onDateSelected fires. Drawing puts a rounded highlight on the
 * tapped cell or on the anchor date, and colours each number by its place relative to
 * CalendarState.selectedDate and its hasData flag. Entries with day 0 are blank and cannot be
 * picked.
 */
package com.ralrobex.component.ui.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralrobex.component.R;
import com.ralrobex.toolset.DimenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历月视图，每行7天
 */
public class CalenderItemView extends View {
    private Context context;
    private List<CalendarDate> dates = new ArrayList<CalendarDate>();
    private Paint textPaint;
    private Paint selectedPaint;

    /**
     * Cell of the last accepted tap, -1 when there is none; onDraw consumes it once the cell is
     * drawn.
     */
    int selectedRow, selectedColumn;
    /**
     * Position and time of ACTION_DOWN, used on ACTION_UP to decide whether the gesture was a tap.
     */
    int downX, downY;
    long downTime;
    private Typeface typeface;
    /**
     * Set per cell in onDraw to choose the text colour for highlighted cells.
     */
    private boolean isSelectedDrawn;

    private int cornerRadius;
    private int padding;

    private CalendarListener monthListener;

    public CalenderItemView(Context context) {
        super(context);
        init(context);
    }

    public CalenderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalenderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Corner radius and inset of the highlight rectangle, in pixels.
        cornerRadius = DimenUtil.dipToPxWithApp(2);
        padding = DimenUtil.dipToPxWithApp(3);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getResources().getDimension(R.dimen.rmrb_dp16));

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(context.getResources().getColor(R.color.res_color_common_C11));

        // The font is loaded from assets once per view; createFromAsset throws if the file is
        // missing.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "ttf/BebasNeue.ttf");
        this.typeface = Typeface.create(typeface, Typeface.NORMAL);

        resetSelection();
    }

    public void setData(List<CalendarDate> _dates) {

        // A null list is ignored and the old dates stay shown.
        if (_dates == null) {
            return;
        }

        // New data clears any pending tap so that no highlight is drawn at the old cell.
        resetSelection();

        dates = _dates;
        invalidate();
    }

    public void setMonthListener(CalendarListener monthListener) {
        this.monthListener = monthListener;
    }

    /**
     * 重置选择
     */
    private void resetSelection() {
        selectedRow = -1;
        selectedColumn = -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            downTime = System.currentTimeMillis();

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // A tap must take under 200 ms and move under 20 px on each axis; longer or moving
            // gestures such as page swipes select nothing.
            if ((System.currentTimeMillis() - downTime) < 200 && Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20) {

                selectedRow = (int) (event.getY() / CalendarState.cellHeight);
                selectedColumn = (int) (event.getX() / CalendarState.cellWidth);

                // With 122 px cells, a tap at (250, 130) gives row 1, column 2 and index 9.
                int index = selectedRow * 7 + selectedColumn;
                // index + 1 > size rejects taps below the last entry, and the short-circuit keeps
                // get from reading past the end; day 0 rejects blank cells.
                if ((index + 1 - dates.size()) > 0 || dates.get(index).day == 0) {
                    resetSelection();

                } else {
                    //不可将当前月信息提前显示
                    CalendarDate selectedDate = CalendarState.selectedDate;
                    CalendarDate curDate = dates.get(index);
                    // A later day in the selected date's own month is refused; selectedDate must
                    // be non-null here.
                    if (curDate.year == selectedDate.year && curDate.month == selectedDate.month && curDate.day > selectedDate.day) {
                        resetSelection();

                    } else {

                        // Only days flagged by markDates become the anchor; other days leave
                        // selectedRow and selectedColumn set without a redraw.
                        if (curDate.hasData == 1) {
                            CalendarState.anchorDate = new CalendarDate(
                                    curDate.year,
                                    curDate.month,
                                    curDate.day);

                            invalidate();
                            //回调日期选择
                            if (monthListener != null) {
                                monthListener.onDateSelected(curDate.year, curDate.month, curDate.day);
                            }
                        }
                    }
                }
            }
        }

        // Returning true consumes ACTION_DOWN so that this view receives the matching ACTION_UP.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = dates.size();

        String text;
        int row;
        int column = 0;

        for (int i = 0; i < size; i++) {
            CalendarDate item = dates.get(i);
            text = String.valueOf(item.day);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // textHeight spans the full font box from top to bottom and is used for vertical
            // centring.
            float textHeight = metrics.bottom - metrics.top;
            float textWidth = textPaint.measureText(text);
            // column is incremented, then reset at each multiple of 7, so it equals i % 7, while
            // row is i / 7.
            column++;
            row = i / 7;

            if (i % 7 == 0) {
                column = 0;
            }

            isSelectedDrawn = false;
            if (selectedRow >= 0 && selectedColumn >= 0) {
                // The tapped cell is highlighted and the tap cleared when the loop reaches it, so
                // items after it fall through to the anchorDate comparison.
                if ((selectedRow * 7 + selectedColumn + 1 - 1) == i) {
                    RectF rectF = new RectF(
                            selectedColumn * CalendarState.cellWidth + padding,
                            selectedRow * CalendarState.cellHeight + padding,
                            (selectedColumn + 1) * CalendarState.cellWidth - padding,
                            (selectedRow + 1) * CalendarState.cellHeight - padding);

                    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, selectedPaint);

                    isSelectedDrawn = true;
                    resetSelection();
                }

            } else {
                // With no pending tap, the cell equal to anchorDate by year, month and day is
                // highlighted; anchorDate must be non-null.
                CalendarDate sdate = CalendarState.anchorDate;
                if (item.year == sdate.year && item.month == sdate.month && item.day == sdate.day) {
                    RectF rectF = new RectF(
                            column * CalendarState.cellWidth + padding,
                            row * CalendarState.cellHeight + padding,
                            (column + 1) * CalendarState.cellWidth - padding,
                            (row + 1) * CalendarState.cellHeight - padding);

                    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, selectedPaint);

                    isSelectedDrawn = true;
                }
            }

            // Entries with day 0 get no text.
            if (item.day > 0) {
                float x = column * CalendarState.cellWidth + (CalendarState.cellWidth - textWidth) / 2.0f;
                // drawText takes a baseline y, so the vertically centred top is shifted down by a
                // fixed 13 dp.
                float y = row * CalendarState.cellHeight + (CalendarState.cellHeight - textHeight) / 2.0f + DimenUtil.dipToPxWithApp(13);

                if (isSelectedDrawn) {
                    // Text in a highlighted cell is white over selectedPaint.
                    textPaint.setColor(Color.parseColor("#ffffff"));
                    textPaint.setTypeface(typeface);
                } else {
                    CalendarDate selectedDate = CalendarState.selectedDate;
                    // In the selected date's month, the selected day uses C11 if flagged and C5 if
                    // not, later days always C5, and earlier days black unless unflagged; in other
                    // months text is black unless unflagged.
                    if (item.year == selectedDate.year && item.month == selectedDate.month) {
                        if (item.day == selectedDate.day) { //当前日期，特殊处理

                            if(item.hasData == 0) {
                                textPaint.setColor(context.getResources().getColor(R.color.res_color_common_C5));
                            } else {
                                textPaint.setColor(context.getResources().getColor(R.color.res_color_common_C11));
                            }

                        } else if (item.day > selectedDate.day) {
                            textPaint.setColor(context.getResources().getColor(R.color.res_color_common_C5));

                        } else {
                            textPaint.setColor(Color.parseColor("#000000"));
                            if(item.hasData == 0) {
                                textPaint.setColor(context.getResources().getColor(R.color.res_color_common_C5));
                            }
                        }

                    } else {
                        textPaint.setColor(Color.parseColor("#000000"));
                        if(item.hasData == 0) {
                            textPaint.setColor(context.getResources().getColor(R.color.res_color_common_C5));
                        }
                    }

                    textPaint.setTypeface(typeface);
                }

                canvas.drawText(
                        text,
                        x,
                        y,
                        textPaint);
            }
        }
    }
}
