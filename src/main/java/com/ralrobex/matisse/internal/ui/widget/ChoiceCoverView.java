/*
 * Draws a bitmap into a portrait frame centred in the view and lets the user drag a landscape
 * window up and down over it, shading the parts of the frame above and below that window.
 * onMeasure sizes the frame and window from the view height, and computeLayout places every
 * rectangle. After that, onTouchEvent moves only the window top and the shading below it, and
 * onDraw paints the bitmap and both shaded bands. setData must supply a bitmap before anything is
 * drawn.
 */
package com.ralrobex.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.matisse.R;

public class ChoiceCoverView extends View {
  private int coverLeft;
  private int coverRight;
  private int destTop;
  private int destBottom;
  private int destLeft;
  private int destRight;
  private int shadowLeft;
  private int shadowTop;
  private int shadowRight;
  private int shadowBottom;
  private int coverTop;
  /**
   * Top of the draggable window in view pixels; the upper shading runs from 0 down to this value.
   */
  private int thumbTop;
  /**
   * Distance from the window top to the finger at ACTION_DOWN, so that dragging keeps the grab
   * point under the finger.
   */
  private float touchOffset;
  private Bitmap bitmap;
  private Context context;
  private Paint paint;
  private float frameWidth;
  private float viewWidth;
  private float viewHeight;
  private float thumbHeight;

  private void initPaint(Context context) {
    this.context = context;
    paint = new Paint();
    paint.setColor(context.getResources()
        .getColor(R.color.res_colorT));
    paint.setStyle(Paint.Style.FILL);
  }

  public ChoiceCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint(context);
  }

  public ChoiceCoverView(Context context) {
    super(context);
    initPaint(context);
  }

  public ChoiceCoverView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint(context);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The frame check compares the view-local X with view-local coverLeft. Touches outside the
    // frame are still consumed.
    if (coverLeft <= event.getX() && event.getX() <= coverLeft
        + frameWidth) {
      final int action = event.getAction();
      switch (action) {
        case MotionEvent.ACTION_MOVE: {
          // Example: a view height of 1600 gives a 506.25 px window. A finger at y 1500 with
          // offset 100 puts the top at 1400, past the limit of 1093.75, so it clamps to 1093 and
          // the lower shading starts at 1600, leaving none.
          thumbTop = (int) (event.getY() - touchOffset);
          shadowTop = (int) (event.getY() - touchOffset + thumbHeight);
          if (thumbTop < 0) {
            thumbTop = 0;
            shadowTop = (int) thumbHeight;
          } else if (thumbTop > viewHeight - thumbHeight) {
            thumbTop = (int) (viewHeight - thumbHeight);
            shadowTop = (int) viewHeight;
          }
          invalidate();

          break;
        }
        case MotionEvent.ACTION_DOWN:
          final float y = event.getY();
          // Returning false for a press outside the window means the view gets no further events
          // for that gesture, so only a grab on the window can drag it.
          if (y < thumbTop) {
            return false;
          } else if (y > thumbTop + thumbHeight) {
            return false;
          }
          touchOffset = y - thumbTop;
          break;
      }
    }
    return true;
  }

  @Override
  protected void onSizeChanged(final int w, final int h, final int oldw,
      final int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    setMeasuredDimension((int) frameWidth, (int) viewHeight);
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    super.onDraw(canvas);
    if (bitmap != null) {
      final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
      // The whole bitmap is scaled into the frame rectangle, whatever its aspect ratio.
      final Rect dest = new Rect(destLeft, destTop, destRight, destBottom);
      // draw bitmap
      canvas.drawBitmap(bitmap, src, dest, null);
      // draw cover
      canvas.drawRect(coverLeft, coverTop, coverRight, thumbTop, paint);
      // draw shadow
      canvas.drawRect(shadowLeft, shadowTop, shadowRight, shadowBottom, paint);
    } else {
      // Shows a toast instead of drawing when no bitmap has been set.
      ToastUtils2.showToast("ChoiceCoverView bitmap null");
    }

  }

  @Override
  protected void onMeasure(final int widthMeasureSpec,
      final int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    // The frame is 9:16 of the height and the window is 16:9 inside it; for example, a height of
    // 1600 gives a frame 900 wide and a window 506.25 tall.
    frameWidth = viewHeight * 9f / 16f;
    thumbHeight = (frameWidth) * 9f / 16f;

    // computeLayout puts the window back at the top, so every re-measure moves it there.
    computeLayout();
  }

  private void computeLayout() {
    destLeft = (int) (viewWidth / 2 - frameWidth / 2);
    destTop = 0;
    destRight = (int) (viewWidth / 2 + frameWidth / 2);

    destBottom = (int) viewHeight;

    coverLeft = destLeft;
    coverTop = 0;
    coverRight = destRight;

    thumbTop = 0;

    shadowLeft = destLeft;
    shadowTop = (int) thumbHeight;
    shadowRight = destRight;
    shadowBottom = destBottom;
  }

  public void setData(final Bitmap bitmap) {
    if (bitmap == null) {
      // Null is rejected here, so onDraw has a bitmap after this call.
      throw new RuntimeException("bitmap can't null");
    }
    this.bitmap = bitmap;
    invalidate();
  }

  private int getStatusBarHeight() {
    int statusBarHeight = 0;
    // Looks up the platform dimension by name and returns 0 when no such resource is found.
    final int resourceId = context.getResources()
        .getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      statusBarHeight = context.getResources()
          .getDimensionPixelSize(resourceId);
    }
    return statusBarHeight;
  }
}
