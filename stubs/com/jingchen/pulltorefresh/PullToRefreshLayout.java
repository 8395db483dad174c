// Stand-in for jingchen's PullToRefreshLayout (com.jingchen.pulltorefresh, blog code never published): the
// layout around a Pullable content view. A drag down while the content is at its top, or up while it is at its
// end, moves the content; let go past the threshold it calls the listener's onRefresh or onLoadMore and stays
// there until refreshFinish/loadmoreFinish. Each direction can be switched off.
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class PullToRefreshLayout extends RelativeLayout {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnPullListener listener;
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private float pull;
    private final int threshold;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        threshold = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
    }

    public void setOnPullListener(OnPullListener listener) {
        this.listener = listener;
    }

    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    /** The content view: the first child that is Pullable. */
    public View getPullableView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** Ends a refresh; refreshResult is SUCCEED or FAIL. */
    public void refreshFinish(int refreshResult) {
        refreshing = false;
        moveContent(0);
    }

    /** Ends a load of more items; refreshResult is SUCCEED or FAIL. */
    public void loadmoreFinish(int refreshResult) {
        loading = false;
        moveContent(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getPullableView();
        if (!(content instanceof Pullable) || refreshing || loading) {
            return super.dispatchTouchEvent(ev);
        }
        Pullable pullable = (Pullable) content;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > 0 && pullDownEnable && pullable.canPullDown())
                        || (dy < 0 && pullUpEnable && pullable.canPullUp())) {
                    pull = dy;
                    moveContent(pull / 2);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull != 0) {
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release() {
        float distance = pull;
        pull = 0;
        if (distance >= threshold && listener != null) {
            refreshing = true;
            moveContent(threshold / 2f);
            listener.onRefresh(this);
        } else if (distance <= -threshold && listener != null) {
            loading = true;
            moveContent(-threshold / 2f);
            listener.onLoadMore(this);
        } else {
            moveContent(0);
        }
    }

    private void moveContent(float offset) {
        View content = getPullableView();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }
}
