/*
 * Turns raw touches on a given view into player gesture callbacks. The constructor puts a touch
 * listener on touchView that passes every event to a GestureDetector and resets the gesture flags
 * on lift or cancel. The detector's scroll handler then picks a mode: horizontal drags go to
 * onScroll, vertical drags on the left half go to onDragMove and those on the right half go to
 * onZoom. Once a mode is set it holds until the gesture ends. The half is judged against hitView
 * when useCustomView is true, otherwise against the screen, and every callback is skipped while no
 * listener is set.
 */
package com.ralrobex.player.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralrobex.player.control2.ScreenUtils2;
import com.ralrobex.player.listener.GestureEmptyListener;

/**
 * 手势监听器
 */
public class GestureController {

    private final static String TAG = GestureController.class.getSimpleName();

    public Context context;

    private GestureDetector gestureDetector; // 手势探测器
    private GestureEmptyListener gestureCallback; // 实现接口，用于手势改变亮度、音量、播放进度

    // 操作控件
    private View touchView;
    private View hitView;
    private boolean enabled = true;
    /**
     * true: 按hitView判断按下位置在左半边还是右半边;
     * false: 按屏幕判断按下位置在左半边还是右半边
     */
    private boolean useCustomView;

    // 是否在手势处理
    private boolean horizontalScroll = false;
    /**
     * These flags record which mode the current gesture has entered: onScroll sets them and the
     * touch listener clears all three when the finger lifts or the gesture is cancelled.
     */
    private boolean volumeScroll     = false;
    private boolean brightnessScroll = false;

    public GestureController(Context context, View touchView) {
        this.context        = context;
        this.touchView      = touchView;

        setupGestures();
    }

    public void setUseCustomView(boolean useCustomView) {
        this.useCustomView  = useCustomView;
    }

    public void setHitView(View hitView) {
        // Read only in the custom-view branch of onScroll, where it is passed to ScreenUtils2 for
        // the half test.
        this.hitView = hitView;
    }

    private void setupGestures() {
        gestureDetector = new GestureDetector(context, gestureListener);
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (gestureCallback != null) {
                            gestureCallback.onSingleTap();
                        }
                        // 抬起与取消一样结束本次手势
                    case MotionEvent.ACTION_CANCEL:
                        if (gestureCallback != null) {
                            gestureCallback.onGestureStart();
                        }
                        brightnessScroll = false;
                        volumeScroll = false;
                        horizontalScroll = false;
                        break;
                    default:
                        break;
                }

                // Every event, UP and CANCEL included, still reaches the detector after the reset,
                // so its tap and double-tap detection see the whole sequence.
                return gestureDetector.onTouchEvent(event);
            }
        });
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only when no second tap follows within the double-tap timeout, and is
                // forwarded as onGestureEnd.
                if (gestureCallback != null) {
                    gestureCallback.onGestureEnd();
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A second tap is forwarded as onLongPress.
                if (gestureCallback != null) {
                    gestureCallback.onLongPress();
                }
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }

    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        private float downX;

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true here makes the touch listener report DOWN as handled, so the view
            // keeps receiving the rest of the gesture; downX keeps the press point for the half
            // test.
            downX = e.getX();
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!enabled || e1 == null || e2 == null) {
                return false;
            }
            if (gestureCallback != null) {
                // Receives the per-event scroll distances rather than velocities, and is called
                // for every scroll event before the direction is decided.
                gestureCallback.onFling(e1, e2, distanceX, distanceY);
            }

            // 这里区分横向和纵向滑动
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                // 如果没有竖直进行过音量、亮度操作,则使用横向进行
                if (!brightnessScroll && !volumeScroll) {
                    // Example: distanceX -12 and distanceY 3 with no vertical mode yet sets
                    // horizontal mode; later mostly vertical events still go to onScroll, because
                    // the flag is cleared only on lift or cancel.
                    horizontalScroll = true;
                }
            } else {
                // 如果已经在手势进行中, 则可以一直进行
                if (horizontalScroll) {
                }
            }

            if (horizontalScroll) {
                if (gestureCallback != null) {
                    // Passes the start X and the current X, so the receiver can work from the
                    // total drag since the press rather than the per-event distance.
                    gestureCallback.onScroll(e1.getX(), e2.getX());
                }
            } else {

                if(useCustomView) {
                    // downX is cut to an int; if ScreenUtils2 reports neither half, no flag is set
                    // and no callback fires for this event.
                    if (ScreenUtils2.isInLeftHalf(hitView, (int)downX)) {
                        brightnessScroll = true;
                        if (gestureCallback != null) {
                            gestureCallback.onDragMove(e1.getY(), e2.getY());
                        }
                    } else if (ScreenUtils2.isInRightHalf(hitView, (int)downX)) {
                        volumeScroll = true;
                        if (gestureCallback != null) {
                            gestureCallback.onZoom(e1.getY(), e2.getY());
                        }
                    }
                } else {
                    // Without a custom view, the halves are judged against the screen through the
                    // context.
                    if (ScreenUtils2.isInLeftHalf(context, (int)downX)) {
                        brightnessScroll = true;

                        if (gestureCallback != null) {
                            gestureCallback.onDragMove(e1.getY(), e2.getY());
                        }
                    } else if (ScreenUtils2.isInRightHalf(context, (int)downX)) {
                        volumeScroll = true;
                        if (gestureCallback != null) {
                            gestureCallback.onZoom(e1.getY(), e2.getY());
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    void setGestureCallback(GestureEmptyListener callback) {
        // Package-private, so only classes in this package can attach the listener.
        this.gestureCallback = callback;
    }

}
