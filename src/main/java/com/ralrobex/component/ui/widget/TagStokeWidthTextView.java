/*
 * Thickens the text of a TagTextView by stroking the glyph outlines as well as filling them. The
 * stroke width comes from a float XML attribute that defaults to 0. It is applied to the text
 * paint at the start of every onDraw, before the superclass draws.
 */
package com.ralrobex.component.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.ralrobex.component.R;
import com.view.text.view.TagTextView;

/*********************************
 * @FileName TagStokeWidthTextView
 * @Describe 可以设置文字描边宽度的组件
 *********************************/

public class TagStokeWidthTextView extends TagTextView {
    private float stokeWidth = 0.0F;

    /**
     * This constructor reads no attributes, so the width stays 0 until setStokeWidth is called.
     */
    public TagStokeWidthTextView(Context context) {
        super(context);
    }

    public TagStokeWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public TagStokeWidthTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagStokeWidthTextView);
            // Read with getFloat rather than as a dimension, so the value is used as pixels with
            // no dp conversion.
            this.stokeWidth = typedArray.getFloat(R.styleable.TagStokeWidthTextView_stokeWidth, 0.0F);
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // Applied on every draw so that the current stokeWidth is in effect whenever the
        // superclass renders the text.
        paint.setStrokeWidth(this.stokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }

    public float getStokeWidth() {
        return this.stokeWidth;
    }

    public void setStokeWidth(float stokeWidth) {
        this.stokeWidth = stokeWidth;
        // invalidate requests a redraw, and onDraw then applies the new width.
        invalidate();
    }
}
