/*
 * Does the rounded-corner work for a host view. The constructor reads the radius and stroke from
 * styled attributes into the shared AttrSet. The host must call onSizeChanged (or refreshRegion)
 * to build the outline paths and the touch region for its size, onDrawClip after drawing its
 * content, and dispatchTouchEvent to filter touches. The radius, stroke and mask setters only
 * change AttrSet: a radius change reaches the outline only on the next refreshRegion, and nothing
 * here redraws the view.
 */
package com.ralrobex.common.widget;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralrobex.daily.common.R;

/**
 * Rounds the corners of a view: keeps the corner radii, stroke and mask ({@link AttrSet}), cuts away what
 * lies outside the rounded rectangle when the view draws, and turns away touches outside it.
 */
public class RoundRectHelper {

    private final AttrSet attrSet = new AttrSet();
    /**
     * clipPath is the rounded outline. outsidePath is the same shape with an inverse fill,
     * covering everything outside it.
     */
    private final Path clipPath = new Path();
    private final Path outsidePath = new Path();
    private final Region region = new Region();
    private final RectF rect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundRectHelper(View view, AttributeSet attrs) {
        // Attributes not set in layout XML default to 0. An unset stroke colour gives null, which
        // later means no stroke is drawn.
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.RoundRectImageView);
        float radius = a.getDimension(R.styleable.RoundRectImageView_round_radius, 0);
        attrSet.setRadius(radius);
        attrSet.setStrokeWidth(a.getDimension(R.styleable.RoundRectImageView_round_stroke_width, 0));
        attrSet.setStrokeColor(a.getColorStateList(R.styleable.RoundRectImageView_round_stroke_color));
        a.recycle();
    }

    public void onSizeChanged(View view, int w, int h, int oldw, int oldh) {
        refreshRegion(view, w, h);
    }

    /**
     * Rebuilds the rounded outline for a view of this size.
     */
    public void refreshRegion(View view, int w, int h) {
        rect.set(0, 0, w, h);
        clipPath.reset();
        // The radii array gives each corner its own radius, as addRoundRect expects.
        clipPath.addRoundRect(rect, attrSet.getRadii(), Path.Direction.CW);
        outsidePath.reset();
        outsidePath.addPath(clipPath);
        // An inverse fill type makes drawing this path paint everything outside the rounded
        // rectangle.
        outsidePath.setFillType(Path.FillType.INVERSE_WINDING);
        // The region is clipped to the view's bounds, with negative sizes clamped to 0. It is what
        // dispatchTouchEvent tests against.
        region.setPath(clipPath, new Region(0, 0, Math.max(w, 0), Math.max(h, 0)));
    }

    /**
     * Draws the mask and the stroke, then clears what lies outside the rounded outline; the canvas must hold
     * the view's own layer.
     */
    public void onDrawClip(View view, Canvas canvas) {
        ColorStateList mask = attrSet.getMaskColor();
        if (mask != null) {
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mask.getColorForState(view.getDrawableState(), mask.getDefaultColor()));
            // The mask colour is filled over the content drawn before this call, picked for the
            // view's current drawable state.
            canvas.drawPath(clipPath, paint);
        }
        ColorStateList stroke = attrSet.getStrokeColor();
        if (stroke != null && attrSet.getStrokeWidth() > 0) {
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is centred on the outline, and the half outside is cleared below.
            // Doubling the width leaves the set width visible: a width of 4 draws 8, and 4 remain
            // inside.
            paint.setStrokeWidth(attrSet.getStrokeWidth() * 2);
            paint.setColor(stroke.getColorForState(view.getDrawableState(), stroke.getDefaultColor()));
            canvas.drawPath(clipPath, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        // CLEAR erases the pixels to transparent. Masking and stroking must come first, or they
        // would paint over the cleared corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(outsidePath, paint);
        // The xfermode is reset so the shared paint doesn't carry CLEAR into the next draw.
        paint.setXfermode(null);
    }

    /**
     * False for a touch outside the rounded outline.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the down event is tested, so a gesture that starts inside is never cut off midway.
        // An empty region, as before the first size is known, accepts every touch.
        if (event.getAction() != MotionEvent.ACTION_DOWN || region.isEmpty()) {
            return true;
        }
        return region.contains((int) event.getX(), (int) event.getY());
    }

    public void setRadius(float radius) {
        attrSet.setRadius(radius);
    }

    public float getRadius() {
        // Reports only the top-left radius, which is the value setRadius applies to all corners.
        return attrSet.getRadiusTopLeft();
    }

    public void setRadiusTopLeft(float radius) {
        attrSet.setRadiusTopLeft(radius);
    }

    public void setRadiusTopRight(float radius) {
        attrSet.setRadiusTopRight(radius);
    }

    public void setRadiusBottomLeft(float radius) {
        attrSet.setRadiusBottomLeft(radius);
    }

    public void setRadiusBottomRight(float radius) {
        attrSet.setRadiusBottomRight(radius);
    }

    public void setStrokeColor(int color) {
        // A single colour is wrapped as a state list, so it applies in every drawable state.
        attrSet.setStrokeColor(ColorStateList.valueOf(color));
    }

    public void setStrokeWidth(float width) {
        attrSet.setStrokeWidth(width);
    }

    public void setMaskColor(int color) {
        attrSet.setMaskColor(ColorStateList.valueOf(color));
    }
}
