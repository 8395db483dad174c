/*
 * Turns polygon strings into hit areas over an image. setData parses each string into a flat x,y
 * array, and onTouchEvent finds the area under the finger with an even-odd ray test. onDraw shades
 * the pressed area. pressedIndex is the state that the touch and drawing paths share: it is set on
 * down and cleared on up or cancel.
 */
package com.ralrobex.common.widget.paper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A newspaper page with tappable article areas. Each area is a polygon written "x,y;x,y;..." in the view's
 * pixels; the area under a finger is shaded while pressed, and a tap that goes down and up in the same area
 * reports that area's index.
 */
public class AreaImageView extends AppCompatImageView {

    public interface ViewClickListener {
        void onClick(int index);
    }

    /**
     * One flat array {x0, y0, x1, y1, ...} per area, in the order given. List indexes are the
     * indexes the listener reports.
     */
    private final List<float[]> areas = new ArrayList<>();
    private final Paint pressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewClickListener viewClickListener;
    private int pressedIndex = -1;

    public AreaImageView(Context context) {
        this(context, null);
    }

    public AreaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pressedPaint.setStyle(Paint.Style.FILL);
        // Black with alpha 0x4D, about 30 percent, laid over the picture.
        pressedPaint.setColor(0x4D000000);
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    /**
     * The areas, one polygon per entry; an entry that can't be read becomes an area nothing falls in.
     */
    public void setData(String[] data) {
        // Old areas are dropped first, so a null array clears every area.
        areas.clear();
        if (data == null) {
            return;
        }
        for (String area : data) {
            areas.add(parse(area));
        }
        invalidate();
    }

    private static float[] parse(String area) {
        if (area == null || area.trim().isEmpty()) {
            return new float[0];
        }
        String[] points = area.split(";");
        // "10,20;30,40;10,60" gives {10, 20, 30, 40, 10, 60}.
        float[] xy = new float[points.length * 2];
        try {
            for (int i = 0; i < points.length; i++) {
                String[] pos = points[i].split(",");
                xy[2 * i] = Float.parseFloat(pos[0].trim());
                xy[2 * i + 1] = Float.parseFloat(pos[1].trim());
            }
        } catch (RuntimeException e) {
            return new float[0];
        }
        return xy;
    }

    private int areaAt(float x, float y) {
        // Searches from last to first, so where areas overlap, the one given later wins.
        for (int i = areas.size() - 1; i >= 0; i--) {
            if (contains(areas.get(i), x, y)) {
                return i;
            }
        }
        return -1;
    }

    /** even-odd ray test */
    private static boolean contains(float[] xy, float x, float y) {
        int n = xy.length / 2;
        boolean inside = false;
        // j trails i, starting at the last point, so each pass tests the edge from j to i, and the
        // polygon closes itself.
        for (int i = 0, j = n - 1; i < n; j = i++) {
            float xi = xy[2 * i], yi = xy[2 * i + 1], xj = xy[2 * j], yj = xy[2 * j + 1];
            // Only edges that straddle y count, which also keeps yj - yi nonzero. For the square
            // (0,0),(10,0),(10,10),(0,10) and point (5,5), the vertical edges cross at x 0 and 10.
            // Only 10 lies right of 5, so one toggle means inside.
            if ((yi > y) != (yj > y) && x < xi + (y - yi) / (yj - yi) * (xj - xi)) {
                inside = !inside;
            }
        }
        return inside;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedIndex = areaAt(event.getX(), event.getY());
                invalidate();
                // A miss returns false, so this view gets none of the gesture's later events.
                return pressedIndex != -1;
            case MotionEvent.ACTION_UP:
                int index = areaAt(event.getX(), event.getY());
                // Lifting in another area, or outside every area, reports nothing.
                if (index != -1 && index == pressedIndex && viewClickListener != null) {
                    viewClickListener.onClick(index);
                }
                pressedIndex = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedIndex = -1;
                invalidate();
                return true;
            default:
                return pressedIndex != -1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Range-checked because setData may replace the areas during a press.
        if (pressedIndex < 0 || pressedIndex >= areas.size()) {
            return;
        }
        float[] xy = areas.get(pressedIndex);
        // Fewer than three points fill nothing, and an unread area has none.
        if (xy.length < 6) {
            return;
        }
        Path path = new Path();
        path.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            path.lineTo(xy[i], xy[i + 1]);
        }
        path.close();
        canvas.drawPath(path, pressedPaint);
    }
}
