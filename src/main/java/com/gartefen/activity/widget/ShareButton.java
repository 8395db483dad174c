/*
 * Image button that opens a ShareDialog filled with whichever share data was set, and widens its
 * tap area through a TouchDelegate installed on its parent. The extra margins come from the
 * LargeTouchableAreaView styleable: index 0 sets all four sides, then indices 1 to 4 override
 * bottom, left, right and top. onLayout rebuilds the delegate only when the view's bounds change.
 * share() uses groupData first, then detail, then shareMap.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsDetail;
import com.gartefen.manager.StyleManager;

import java.util.HashMap;

public class ShareButton extends ImageView implements View.OnClickListener {
    /**
     * With no attributes every margin stays 0, so the tap area equals the view's bounds.
     */
    private final int TOUCH_ADDITION = 0;
    private Context context;
    private TouchDelegate touchDelegate;
    private int mTouchAdditionBottom = TOUCH_ADDITION;
    private int mTouchAdditionLeft = TOUCH_ADDITION;
    private int mTouchAdditionRight = TOUCH_ADDITION;
    private int mTouchAdditionTop = TOUCH_ADDITION;
    private GroupData groupData;
    private HashMap<String, String> shareMap;
    /**
     * These start at -1 so the first layout normally differs from them and builds a delegate.
     */
    private int mPreviousLeft = -1, mPreviousRight = -1, mPreviousBottom = -1, mPreviousTop = -1;
    private ShareDialog shareDialog;
    private OnPreClickListener onPreClickListener;
    private NewsDetail detail;

    public ShareButton(Context context) {
        super(context);
        this.context = context;
        if (!isInEditMode()) {
            init(null);
        }
    }

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public ShareButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public void init(AttributeSet attrs) {
        setStyle();
        // One dialog is created per button and reused; share checks isShowing before using it.
        shareDialog = new ShareDialog(context, R.style.share_dialog);
        setOnClickListener(this);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.LargeTouchableAreaView);
        // A Dimension is truncated to int. For example, index 0 at 10px and index 2 at 20px give
        // bottom, right and top 10 and left 20.
        mTouchAdditionBottom = mTouchAdditionLeft = mTouchAdditionRight = mTouchAdditionTop = (int) obtainStyledAttributes.getDimension(0, TOUCH_ADDITION);
        mTouchAdditionBottom = (int) obtainStyledAttributes.getDimension(1, mTouchAdditionBottom);
        mTouchAdditionLeft = (int) obtainStyledAttributes.getDimension(2, mTouchAdditionLeft);
        mTouchAdditionRight = (int) obtainStyledAttributes.getDimension(3, mTouchAdditionRight);
        mTouchAdditionTop = (int) obtainStyledAttributes.getDimension(4, mTouchAdditionTop);
        // The TypedArray is recycled once all five values are read.
        obtainStyledAttributes.recycle();
    }

    public void setStyle() {
        if (StyleManager.getInstance().isNightMode()) {
            setImageResource(R.drawable.bottom_down_share_night);
        } else {
            setImageResource(R.drawable.bottom_down_share);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skips rebuilding the delegate when a layout pass leaves the bounds unchanged.
        if (left != mPreviousLeft || top != mPreviousTop || right != mPreviousRight || bottom != mPreviousBottom) {
            mPreviousLeft = left;
            mPreviousTop = top;
            mPreviousRight = right;
            mPreviousBottom = bottom;
            View parent = (View) getParent();
            // left, top, right and bottom are in parent coordinates, which is what the delegate
            // rect needs. For example, bounds 100,50,148,98 with margins of 10 give 90,40,158,108.
            touchDelegate = new TouchDelegate(new Rect(left - mTouchAdditionLeft, top - mTouchAdditionTop,
                            right + mTouchAdditionRight,
                            bottom + mTouchAdditionBottom
                    ), this
            );
            // A parent holds a single touch delegate, so this replaces any delegate it already
            // had.
            parent.setTouchDelegate(touchDelegate);
        }
    }

    /**
     * set OnPreClick point. elements before share operation.
     */

    public void setOnPreClickListener(OnPreClickListener l) {
        onPreClickListener = l;
    }

    /**
     * The three overloads fill separate fields and none clears the others, so share's order
     * decides which data is used when several are set.
     */
    public void setData(GroupData groupData) {
        this.groupData = groupData;
    }

    public void setData(NewsDetail data) {
        this.detail = data;
    }

    public void setData(HashMap<String, String> shareMap) {
        this.shareMap = shareMap;
    }

    @Override
    public void onClick(View arg0) {
        NBSEventTrace.onClickEvent(arg0);
        share();
    }

    /**
     * 分享操作
     */
    protected void share() {
        // Clicks are ignored while the dialog is showing. The pre-click listener runs before the
        // data checks, even when no data has been set.
        if (!shareDialog.isShowing()) {
            if (onPreClickListener != null) {
                onPreClickListener.onPreClick(this);
            }
            if (groupData != null) {
                shareDialog.setData(groupData);
                shareDialog.show();
            } else if (detail != null) {
                shareDialog.setData(detail);
                shareDialog.show();
            } else if (shareMap != null) {
                // Map values are read by these exact keys; a missing key passes null to the
                // dialog.
                shareDialog.setData(shareMap.get("id"), shareMap.get("share_title"), shareMap.get("SHARE_DESC")
                        , shareMap.get("shareUrl"), shareMap.get("share_img_url"),
                        shareMap.get("share_music_url"),
                        shareMap.get("share_extenson_url"),
                        shareMap.get("share_type_img"),
                        shareMap.get("share_type_media"),
                        shareMap.get("share_logo")
                );
                shareDialog.show();
            }

        }
    }
}
