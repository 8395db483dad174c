/*
 * Gives a TagTextView the same fill-and-stroke bold effect. The width is read from the
 * TagStokeWidthTextView styleable when an attribute set exists, or comes from setStokeWidth.
 * onDraw puts it on the paint before the base class draws.
 */
package com.ralrobex.daily.lib_library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.ralrobex.daily.lib_library.R;
import com.view.text.view.TagTextView;

/**
 * 描边的TagTextView
 */
public class TagStokeWidthTextView extends TagTextView {

    private float strokeWidth = 0f;

    public TagStokeWidthTextView(Context context) {
        // Reads no attributes, so the width stays 0 until setStokeWidth is called.
        super(context);
    }

    public TagStokeWidthTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        readAttributes(context, attributeSet);
    }

    public TagStokeWidthTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        readAttributes(context, attributeSet);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        // Without an attribute set there is nothing to read, and the width keeps 0.
        if (attributeSet == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TagStokeWidthTextView);
        strokeWidth = typedArray.getFloat(R.styleable.TagStokeWidthTextView_stokeWidth, 0f);
        // Returns the TypedArray for reuse once the value has been copied out.
        typedArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setStrokeWidth(strokeWidth); //设置描边宽度
        paint.setStyle(Paint.Style.FILL_AND_STROKE); //设置填充并描边
        super.onDraw(canvas);
    }


    public float getStokeWidth() {
        return strokeWidth;
    }

    public void setStokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Redraws so the new width takes effect.
        invalidate();
    }
}
