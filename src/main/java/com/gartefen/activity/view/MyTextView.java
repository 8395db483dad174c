/*
 * A TextView that, after its normal drawing, outlines its own bounds with a one-pixel rectangle of
 * four lines in a fixed colour.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView
{
    public MyTextView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    protected void onDraw(Canvas paramCanvas)
    {
        super.onDraw(paramCanvas);
        Paint localPaint = new Paint();
        localPaint.setColor(-7829368);
        // The far edges use getWidth() - 1 and getHeight() - 1 because the last pixel column and
        // row sit one short of the size; a width of 100 puts the right edge at x 99.
        paramCanvas.drawLine(0.0F, 0.0F, getWidth() - 1, 0.0F, localPaint);
        paramCanvas.drawLine(0.0F, 0.0F, 0.0F, getHeight() - 1, localPaint);
        paramCanvas.drawLine(getWidth() - 1, 0.0F, getWidth() - 1, getHeight() - 1, localPaint);
        paramCanvas.drawLine(0.0F, getHeight() - 1, getWidth() - 1, getHeight() - 1, localPaint);
    }
}
