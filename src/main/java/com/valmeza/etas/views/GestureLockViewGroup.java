/*
 * ACTION_DOWN clears the board and starts recording. Each DOWN or MOVE adds the circle under the
 * finger once, and ACTION_UP hands a copy of the record to the listener. The owner then judges the
 * pattern and calls setPattern or setPatternDelayed to show ERROR or return to DEFAULT. record,
 * displayMode, drawing and the finger position are the state shared between the touch handling and
 * onDraw. All geometry comes from the view's shorter side divided by gridSize.
 */
package com.valmeza.etas.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valmeza.etas.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture board: a square grid of circles (gesture_grid_size per side, 3 by default). The user
 * draws a pattern by touching circles in turn; each circle counts once. When the finger lifts, the
 * listener gets the pattern as the circles' numbers (1 to n*n, row by row, in drawing order).
 */
public class GestureLockViewGroup extends View {

    public enum DisplayMode {
        /** The circles in their normal colours. */
        DEFAULT,
        /** The drawn pattern in the error colours. */
        ERROR
    }

    public interface PatternListener {
        /** The board was cleared to take a new pattern. */
        void onPatternReset();

        /** The finger lifted; record holds the circles touched, in order. */
        void onPatternComplete(List<Integer> record);
    }

    private final int gridSize;
    /**
     * Radius of the inner dot as a fraction of the outer circle's radius.
     */
    private final float innerRadiusRate;
    private final float outerBorderWidth;
    /**
     * When true, path lines run from centre to centre. When false, they start and end at the outer
     * circle's edge.
     */
    private final boolean pathInCircle;
    /**
     * Path stroke width as a fraction of the outer circle's diameter.
     */
    private final float pathWidthRate;
    /**
     * Three colour sets (select, unselect, wrong), each with an inner dot, an outer border and an
     * outer fill, chosen per circle in onDraw.
     */
    private final int selectInnerColor;
    private final int selectOuterBorderColor;
    private final int selectOuterColor;
    private final int unselectInnerColor;
    private final int unselectOuterBorderColor;
    private final int unselectOuterColor;
    private final int wrongInnerColor;
    private final int wrongOuterBorderColor;
    private final int wrongOuterColor;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> record = new ArrayList<>();
    /**
     * Only ERROR changes drawing: it recolours the selected circles and the path, and unselected
     * circles look the same in both modes.
     */
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    /**
     * False by default, so no lines appear until setShowPath(true) is called.
     */
    private boolean showPath;
    /**
     * True from ACTION_DOWN until ACTION_UP. While it is set, onDraw extends the path from the
     * last circle to the finger.
     */
    private boolean drawing;
    /**
     * Last touch position, used as the free end of the line that follows the finger.
     */
    private float fingerX;
    private float fingerY;
    private PatternListener listener;
    /**
     * A single shared instance, so removeCallbacks can find and cancel a queued return to DEFAULT.
     * A new lambda per call could not be matched later.
     */
    private final Runnable pendingMode = () -> setPattern(DisplayMode.DEFAULT);

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GestureLockViewGroup);
        gridSize = a.getInt(R.styleable.GestureLockViewGroup_gesture_grid_size, 3);
        innerRadiusRate = a.getFloat(R.styleable.GestureLockViewGroup_inner_circle_radius_rate, 0.3f);
        outerBorderWidth = a.getDimension(R.styleable.GestureLockViewGroup_outer_circle_border_width, 2 * density);
        pathInCircle = a.getBoolean(R.styleable.GestureLockViewGroup_path_in_circle, false);
        pathWidthRate = a.getFloat(R.styleable.GestureLockViewGroup_path_width_rate, 0.1f);
        selectInnerColor = a.getColor(R.styleable.GestureLockViewGroup_select_inner_circle_color, Color.BLUE);
        selectOuterBorderColor = a.getColor(R.styleable.GestureLockViewGroup_select_outer_circle_border_color, Color.BLUE);
        selectOuterColor = a.getColor(R.styleable.GestureLockViewGroup_select_outer_circle_color, Color.TRANSPARENT);
        unselectInnerColor = a.getColor(R.styleable.GestureLockViewGroup_unselect_inner_circle_color, Color.GRAY);
        unselectOuterBorderColor = a.getColor(R.styleable.GestureLockViewGroup_unselect_outer_circle_border_color, Color.GRAY);
        unselectOuterColor = a.getColor(R.styleable.GestureLockViewGroup_unselect_outer_circle_color, Color.TRANSPARENT);
        wrongInnerColor = a.getColor(R.styleable.GestureLockViewGroup_wrong_inner_circle_color, Color.RED);
        wrongOuterBorderColor = a.getColor(R.styleable.GestureLockViewGroup_wrong_outer_circle_border_color, Color.RED);
        wrongOuterColor = a.getColor(R.styleable.GestureLockViewGroup_wrong_outer_circle_color, Color.TRANSPARENT);
        a.recycle();
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    /** Whether the lines between the touched circles are drawn. */
    public void setShowPath(boolean showPath) {
        this.showPath = showPath;
        invalidate();
    }

    /**
     * Shows the drawn pattern in the given mode; DEFAULT clears the board for a new pattern.
     */
    public void setPattern(DisplayMode mode) {
        // Cancels a queued return to DEFAULT so it can't override the mode set now. Lambdas queued
        // for other modes are not removed.
        removeCallbacks(pendingMode);
        displayMode = mode;
        // DEFAULT here changes the colour mode and notifies the listener. record itself is emptied
        // only by reset() or the next ACTION_DOWN.
        if (mode == DisplayMode.DEFAULT && listener != null) {
            listener.onPatternReset();
        }
        invalidate();
    }

    /** setPattern(mode) after delayMillis. */
    public void setPatternDelayed(DisplayMode mode, long delayMillis) {
        removeCallbacks(pendingMode);
        // DEFAULT goes through the shared pendingMode, so a new touch or a later setPattern can
        // cancel it. Other modes get a one-off lambda that removeCallbacks(pendingMode) does not
        // reach.
        if (mode == DisplayMode.DEFAULT) {
            postDelayed(pendingMode, delayMillis);
        } else {
            postDelayed(() -> setPattern(mode), delayMillis);
        }
    }

    /** Clears the drawn pattern. */
    public void reset() {
        // Unlike setPattern(DEFAULT), this neither notifies the listener nor removes queued mode
        // changes.
        record.clear();
        drawing = false;
        displayMode = DisplayMode.DEFAULT;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a square: each side becomes the smaller of the two resolved sizes, so 300 by 500
        // available gives 300 by 300.
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        // Uses the laid-out size, so before layout it is 0 and every circle sits at the origin.
        return (float) Math.min(getWidth(), getHeight()) / gridSize;
    }

    private float centerX(int number) {
        // The column, (number-1) % gridSize, is centred in its cell. With a grid of 3 in 300 px,
        // number 5 lands at x 150 and number 3 at x 250.
        return ((number - 1) % gridSize + 0.5f) * cellSize();
    }

    private float centerY(int number) {
        // The row comes from integer division by gridSize, so with a grid of 3, numbers 4 to 6
        // share row 1.
        return ((number - 1) / gridSize + 0.5f) * cellSize();
    }

    private float outerRadius() {
        // The circle spans 70% of a cell, leaving 15% on each side; a 100 px cell gives a radius
        // of 35.
        return cellSize() * 0.35f;
    }

    /** The number of the circle under (x, y), or 0. */
    private int circleAt(float x, float y) {
        // Scans every circle with an inclusive distance test. A radius of 0.35 cells is under half
        // a cell, so circles never overlap and at most one can match.
        for (int number = 1; number <= gridSize * gridSize; number++) {
            float dx = x - centerX(number);
            float dy = y - centerY(number);
            if (dx * dx + dy * dy <= outerRadius() * outerRadius()) {
                return number;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a queued return to DEFAULT from firing mid-gesture and calling
                // onPatternReset.
                removeCallbacks(pendingMode);
                // reset() sets drawing to false, so drawing must be set true after it.
                reset();
                drawing = true;
                // fall through: the first touch may already hit a circle
            case MotionEvent.ACTION_MOVE:
                fingerX = event.getX();
                fingerY = event.getY();
                int number = circleAt(fingerX, fingerY);
                // A circle already in record is ignored, so crossing it again neither repeats it
                // nor ends the pattern. A circle the finger passes between two MOVE samples
                // without being sampled on it is not added.
                if (number != 0 && !record.contains(number)) {
                    record.add(number);
                }
                // Redraws on every move, even with no new circle, because the line's free end
                // follows the finger.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Cleared before the redraw so the final frame drops the line to the finger while
                // keeping the circles selected.
                drawing = false;
                invalidate();
                // A touch that hit no circle reports nothing. The listener gets a copy, so a later
                // reset() doesn't empty its list.
                if (listener != null && !record.isEmpty()) {
                    listener.onPatternComplete(new ArrayList<>(record));
                }
                return true;
            default:
                // Actions other than DOWN, MOVE and UP, such as CANCEL, go to View's default
                // handling, and the fields here stay as they were.
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ERROR only chooses colours; which circles are selected always comes from record.
        boolean wrong = displayMode == DisplayMode.ERROR;
        float outer = outerRadius();
        for (int number = 1; number <= gridSize * gridSize; number++) {
            boolean selected = record.contains(number);
            float cx = centerX(number);
            float cy = centerY(number);
            // Each circle is drawn in three layers: a filled outer disc, its border stroke, then
            // the inner dot at innerRadiusRate of the outer radius. Selected circles use the wrong
            // colours in ERROR mode and the select colours otherwise.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(!selected ? unselectOuterColor : wrong ? wrongOuterColor : selectOuterColor);
            canvas.drawCircle(cx, cy, outer, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(outerBorderWidth);
            paint.setColor(!selected ? unselectOuterBorderColor : wrong ? wrongOuterBorderColor : selectOuterBorderColor);
            canvas.drawCircle(cx, cy, outer, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(!selected ? unselectInnerColor : wrong ? wrongInnerColor : selectInnerColor);
            canvas.drawCircle(cx, cy, outer * innerRadiusRate, paint);
        }
        if (!showPath || record.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        // The width is pathWidthRate of the outer diameter, so a radius of 35 and a rate of 0.1
        // give a 7 px line.
        paint.setStrokeWidth(outer * 2 * pathWidthRate);
        paint.setColor(wrong ? wrongInnerColor : selectInnerColor);
        // When pathInCircle is false, the inset equals the outer radius, so lines start and end on
        // the circles' edges rather than their centres.
        float inset = pathInCircle ? 0 : outer;
        // Segment i joins record[i-1] to record[i]. The extra last step, i == size, joins the last
        // circle to the finger, and only while drawing.
        for (int i = 1; i <= record.size(); i++) {
            float x1 = centerX(record.get(i - 1));
            float y1 = centerY(record.get(i - 1));
            boolean toFinger = i == record.size();
            if (toFinger && !drawing) {
                break;
            }
            float x2 = toFinger ? fingerX : centerX(record.get(i));
            float y2 = toFinger ? fingerY : centerY(record.get(i));
            // The finger end gets no inset so the line reaches the touch point.
            drawSegment(canvas, x1, y1, x2, y2, inset, toFinger ? 0 : inset);
        }
    }

    /** The line from (x1, y1) to (x2, y2), with startInset and endInset cut off its ends. */
    private void drawSegment(Canvas canvas, float x1, float y1, float x2, float y2, float startInset, float endInset) {
        // If the points are no farther apart than both insets together, nothing is drawn.
        // Neighbouring centres 100 px apart with insets 35 + 35 leave a 30 px line, but a finger
        // 20 px from the last centre with inset 35 draws nothing.
        float length = (float) Math.hypot(x2 - x1, y2 - y1);
        if (length <= startInset + endInset) {
            return;
        }
        // Unit vector along the segment. The early return above guarantees length is positive
        // here, so the division is defined.
        float ux = (x2 - x1) / length;
        float uy = (y2 - y1) / length;
        canvas.drawLine(x1 + ux * startInset, y1 + uy * startInset, x2 - ux * endInset, y2 - uy * endInset, paint);
    }
}
