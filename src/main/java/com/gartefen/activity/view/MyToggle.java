/*
 * A drag switch drawn from three bitmaps: an on or off background, chosen by which half of the on
 * image the thumb is in, with a thumb painted on top. onTouch tracks the finger in currentX and
 * decides checked on release, and onDraw clamps the thumb inside the on image. The on image also
 * sets the measured size and the touch area, so the bitmaps must be set before layout, drawing or
 * touch.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyToggle extends View
  implements View.OnTouchListener
{
  private Bitmap onBitmap;
  private Bitmap offBitmap;
  private Bitmap thumbBitmap;
  private boolean dragging;
  private float currentX;
  private float downX;
  private boolean checked;
  private boolean lastChecked = false;
  private boolean notifyEnabled;
  private Rect checkedRect;
  private Rect uncheckedRect;
  private ToggleListener listener;

  public MyToggle(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    setOnTouchListener(this);
  }

  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    Matrix localMatrix = new Matrix();
    Paint localPaint = new Paint();
    // The background follows currentX, which keeps the last touch position after release, not the
    // checked flag.
    if (this.currentX < this.onBitmap.getWidth() / 2)
      paramCanvas.drawBitmap(this.offBitmap, localMatrix, localPaint);
    else {
      paramCanvas.drawBitmap(this.onBitmap, localMatrix, localPaint);
    }int i;
    if (this.dragging)
    {
      // While dragging, the thumb is centred on the finger; with a 40 px thumb and currentX 50,
      // its left edge is 30.
      if (this.currentX > this.onBitmap.getWidth())
        i = this.onBitmap.getWidth() - this.thumbBitmap.getWidth();
      else
        i = (int)(this.currentX - this.thumbBitmap.getWidth() / 2);
    }
    else if (this.checked)
      i = this.checkedRect.left;
    else {
      i = this.uncheckedRect.left;
    }
    // Clamps the left edge to between 0 and the on width minus the thumb width; with a 100 px on
    // image and a 40 px thumb, that is 0 to 60.
    if (i < 0)
      i = 0;
    else if (i > this.onBitmap.getWidth() - this.thumbBitmap.getWidth())
      i = this.onBitmap.getWidth() - this.thumbBitmap.getWidth();
    paramCanvas.drawBitmap(this.thumbBitmap, i, 0.0F, localPaint);
  }

  protected void onMeasure(int paramInt1, int paramInt2)
  {
    // Ignores the parent's measure specs and takes the on image's size.
    setMeasuredDimension(this.onBitmap.getWidth(), this.onBitmap.getHeight());
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      // A press beyond the on image's right or bottom edge returns false without starting a drag.
      if ((paramMotionEvent.getX() <= this.onBitmap.getWidth()) && (paramMotionEvent.getY() <= this.onBitmap.getHeight()))
      {
        this.downX = paramMotionEvent.getX();
        this.currentX = this.downX;
        this.dragging = true;
      }
      else
      {
        return false;
      }
      break;
    case MotionEvent.ACTION_UP:
      this.dragging = false;
      // The midpoint of the on image decides the state: with width 100, currentX 49 gives off and
      // 50 gives on.
      if (this.currentX < this.onBitmap.getWidth() / 2)
        this.checked = false;
      else
        this.checked = true;
      // lastChecked makes each change count only once, and only while notifyEnabled is set.
      if ((this.notifyEnabled) && (this.checked != this.lastChecked))
      {
        this.lastChecked = this.checked;
        // the listener and the new state are read but not passed on
        ToggleListener toggleListener = this.listener;
        boolean newChecked = this.checked;
      }
      break;
    case MotionEvent.ACTION_MOVE:
      this.currentX = paramMotionEvent.getX();
    }
    invalidate();
    return true;
  }
}
