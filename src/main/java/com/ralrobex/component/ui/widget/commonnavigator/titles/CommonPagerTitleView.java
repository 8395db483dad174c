/*
 * Frame layout that hosts one caller-supplied child view and relays pager callbacks to a single
 * OnPagerTitleChangeListener, which does all the visual work. Content is set through
 * setContentView or setContent, and each call replaces any earlier child. Selection events pass a
 * guard flag, so the listener hears each selection once until a deselection or setNoSelected
 * re-arms it, while enter and leave events are forwarded every time. The content bounds reported
 * to indicators are this view's own edges.
 */
package com.ralrobex.component.ui.widget.commonnavigator.titles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 通用的TitleView，需要从外部调用"setContentView"设置子View
 *
 */
public class CommonPagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {

    /**
     * This listener is the only receiver of every callback; while it is null, all four pager
     * callbacks do nothing.
     */
    private OnPagerTitleChangeListener mOnPagerTitleChangeListener;
    /**
     * Guard so onSelected reaches the listener only once per selection. It starts true so the
     * first onSelected(index, totalCount) gets through, and onDeselected(index, totalCount) or
     * setNoSelected(true) re-arms it.
     */
    private boolean notSelected = true;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {  //选中
        // Repeated onSelected(index, totalCount) calls with no onDeselected(index, totalCount)
        // between them are dropped. Without a listener the flag is not cleared either.
        if(mOnPagerTitleChangeListener != null && notSelected) {
            mOnPagerTitleChangeListener.onSelected(index, totalCount);
            notSelected = false;
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // With no listener the guard stays as it is, so a listener set later gets the next
        // onSelected only if the flag was already true.
        if(mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onDeselected(index, totalCount);
            notSelected = true;
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if(mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if(mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public int getContentLeft() {
        // The content edges are the frame's own left, top, right and bottom in parent coordinates,
        // so an indicator that measures content spans the whole title.
        return getLeft();
    }

    @Override
    public int getContentTop() {
        return getTop();
    }

    @Override
    public int getContentRight() {
        return getRight();
    }

    @Override
    public int getContentBottom() {
        return getBottom();
    }

    public void setContentView(View view) {
        setContent(view, null);
    }

    public void setContent(View view, FrameLayout.LayoutParams layoutParams) {
        // Any earlier child is removed first, so passing a null view simply empties the frame.
        removeAllViews();
        if(view != null) {
            if (layoutParams == null) {
                layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            addView(view, layoutParams);
        }
    }

    public void setContentView(int resId) {
        // Inflating with no parent drops the layout root's own layout params, so the child always
        // fills the frame through the MATCH_PARENT default in setContent.
        View view = LayoutInflater.from(getContext()).inflate(resId, null);
        setContent(view, null);
    }

    public OnPagerTitleChangeListener getOnPagerTitleChangeListener() {
        return mOnPagerTitleChangeListener;
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener onPagerTitleChangeListener) {
        mOnPagerTitleChangeListener = onPagerTitleChangeListener;
    }

    /**
     * Lets callers re-arm the guard, or hold back the next onSelected, without going through
     * onDeselected(index, totalCount).
     */
    public void setNoSelected(boolean is) {
        notSelected = is;
    }

    public interface OnPagerTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight); // 离开时回调(手指拨动时回调)

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);// 进入时回调(手指拨动时回调)
    }

}
