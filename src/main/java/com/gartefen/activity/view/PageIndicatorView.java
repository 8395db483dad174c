/*
 * Draws one 9 px image per page in a row at the right of the view, 21 px apart and centred
 * vertically, with one image for the selected page and another for the rest. setCount and
 * setSelected hold the state, and only setSelected asks for a redraw.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View
{

    /**
     * -1 means nothing is selected, so no page gets the selected image.
     */
    private int selected = -1;
    private int count = 0;

    public PageIndicatorView(Context context)
    {
        super(context);
    }

    public PageIndicatorView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public final void setCount(int paramInt)
    {
        this.count = paramInt;
        // Shrinking the count pulls selected back to the last page; a count of 0 sets it to -1.
        if (this.selected >= this.count)
            this.selected = (paramInt - 1);
    }

    public final void setSelected(int paramInt)
    {
        // Out-of-range or unchanged indexes are ignored, so setCount must come first.
        if ((paramInt >= 0) && (paramInt < this.count) && (this.selected != paramInt))
        {
            this.selected = paramInt;
            PageIndicatorView.this.invalidate();
        }
    }

    protected void onDraw(Canvas paramCanvas)
    {
        super.onDraw(paramCanvas);
        Paint localPaint = new Paint(3);
        localPaint.setStyle(Paint.Style.FILL);
        localPaint.setColor(-16777216);
        Rect localRect1 = new Rect();
        getDrawingRect(localRect1);
        // Starts from the right: with width 200 and 3 pages, the images sit at x 137, 158 and 179,
        // and the last ends 12 px from the edge.
        int i = localRect1.width() - 21 * this.count;
        int j = (localRect1.height() - 9) / 2;
        int k = 0;
        while (k < this.count)
        {
            int m;
            if (k == this.selected)
                m = 2130837660;
            else
                m = 2130837569;
            Rect localRect2 = new Rect();
            localRect2.left = i;
            localRect2.top = j;
            localRect2.right = (i + 9);
            localRect2.bottom = (j + 9);
            paramCanvas.drawBitmap(BitmapFactory.decodeResource(getResources(), m), null, localRect2, localPaint);
            i += 21;
            k++;
        }
    }
}
