/*
 * Shows a view in its own window through WindowManager, floating above app content, and lets the
 * user drag it. Call setView and optionally setOnClickListener, then build to add the window. The
 * window must be added before initGovViewPosition or a drag updates its layout. onTouch moves the
 * window on each move event and treats a release with no movement past the paging touch slop as a
 * click; remove takes the window away.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewConfigurationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.base.App;
import com.gartefen.pdframework.util.DeviceParameter;

public class FloatingWindow implements View.OnTouchListener {
    private Context context;
    WindowManager wm = null;
    /**
     * Window parameters shared by every method; because gravity is LEFT|TOP, x and y are the
     * window's top-left corner in pixels.
     */
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
    /**
     * Touch point inside the view at ACTION_DOWN, subtracted during a drag so the view keeps its
     * offset under the finger.
     */
    private float mTouchX;
    private float mTouchY;
    /**
     * Set once a drag passes the slop; on ACTION_UP it decides whether the click listener fires.
     */
    private boolean isMove = false;
    private View.OnClickListener mClickListener;
    /**
     * 相对于屏幕的坐标
     */
    private float rawx;
    private float rawy;
    /**
     * 按下时相对于屏幕的坐标
     */
    private float mDownRawX;
    private float mDownRawY;

    View view;

    public FloatingWindow(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // TYPE_PHONE places the window above app content; Android requires the overlay permission
        // to add such a window.
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;   //设置window type
        //悬浮窗不获取焦点
        wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        wmParams.gravity = Gravity.LEFT | Gravity.TOP; //调整悬浮窗口位置起始位置为左上角
        // Starts at 76.2% of screen width and 30% of screen height; on a 1080x1920 screen that
        // gives x 822 and y 576.
        wmParams.x = (int) (DeviceParameter.getScreenWidth(App.getInstance()) * (7.62) / 10.0);
        wmParams.y = (int) (DeviceParameter.getScreenHeight(App.getInstance()) * (3.0) / 10.0);

        wmParams.width = DeviceParameter.dip2px(context, 40);
        wmParams.height = DeviceParameter.dip2px(context, 40);

        wmParams.format = 1;   //设置透明背景
    }

    /**
     * x and y are tenths of the screen, so x 5 puts the left edge at mid-width. This only sets the
     * params, which take effect at build or at the next layout update.
     */
    public void setViewCoordinates(float x, float y) {
        wmParams.x = (int) (DeviceParameter.getScreenWidth(App.getInstance()) * x / 10);
        wmParams.y = (int) (DeviceParameter.getScreenHeight(App.getInstance()) * y / 10);
    }

    public FloatingWindow setView(int resLayoutId) {
        view = LayoutInflater.from(context).inflate(resLayoutId, null);
        return this;
    }

    public FloatingWindow setView(View view) {
        this.view = view;
        return this;
    }

    public View getView() {
        return view;
    }

    /**
     * Clicks are delivered from onTouch, which consumes every event once build has run; the
     * listener stored here is the one it calls.
     */
    public FloatingWindow setOnClickListener(View.OnClickListener l) {
        mClickListener = l;
        if (view != null) {
            view.setOnClickListener(mClickListener);
        }
        return this;
    }

    /**
     * Does nothing until a view has been set.
     */
    public void build() {
        if (wm != null && view != null && wmParams != null) {
            view.setOnTouchListener(this);
            wm.addView(view, wmParams);
        }
    }

    /**
     * Places the window so the point the user grabbed stays under the finger.
     */
    private void updateViewPosition() {
        //更新浮动窗口位置参数
        wmParams.x = (int) (rawx - mTouchX);
        wmParams.y = (int) (rawy - mTouchY);
        wm.updateViewLayout(view, wmParams);  //刷新显示
    }

    /**
     * Centres the window horizontally and puts its top at screen height minus its own height. A
     * 1080-wide screen and a 120px window give x = 540 - 60 = 480.
     */
    public void initGovViewPosition() {
        //设置初始位置
        wmParams.x = (int) (DeviceParameter.getScreenWidth(App.getInstance()) / 2f - wmParams.width / 2);
        wmParams.y = (int) (DeviceParameter.getScreenHeight(App.getInstance()) - wmParams.height);
        wm.updateViewLayout(view, wmParams);  //刷新显示
    }

    /**
     * Valid only after build, because WindowManager rejects removing a view that is not attached.
     */
    public void remove() {
        if (wm != null && view != null) {
            wm.removeView(view);
        }
    }

    /**
     * GONE hides the view while the window itself stays attached.
     */
    public void setVisible(boolean isVisible) {
        if (view != null) {
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        NBSEventTrace.onTouchEvent(v, event);
        Rect frame = new Rect();
        v.getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is taken as the status bar height and subtracted from raw Y
        // before Y is used as a window position.
        int statusBarHeight = frame.top; //状态栏高度

        rawx = event.getRawX();
        rawy = event.getRawY() - statusBarHeight;

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Movement past this distance from the down point, on either axis, counts as a drag rather
        // than a click.
        float mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取相对View的坐标，即以此View左上角为原点
                mTouchX = event.getX();
                mTouchY = event.getY();
                mDownRawX = rawx;
                mDownRawY = rawy;
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //判断是否为移动事件
                if (Math.abs(rawx - mDownRawX) > mTouchSlop || Math.abs(rawy - mDownRawY) > mTouchSlop) {
                    isMove = true;
                }
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // A release after a drag only resets the flag; otherwise the stored listener is
                // called with the touched view.
                if (isMove) {
                    isMove = false;
                } else if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
                mTouchX = mTouchY = 0;
                break;
        }
        // Consuming every event keeps the later move and up events coming to this listener.
        return true;
    }


}
