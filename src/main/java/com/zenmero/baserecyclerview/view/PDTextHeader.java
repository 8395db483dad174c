/*
 * A pull-to-refresh header that hooks into PtrFrameLayout as its PtrUIHandler. It inflates an
 * image, a title and a subtitle, and turns the image through a matrix as the pull percent changes.
 * During a refresh it spins the image with an endless rotate animation. The title changes when the
 * pull crosses the refresh offset. The prepare callback fills the subtitle from currentTime, begin
 * starts the spin and copies lastTime into currentTime, and reset stops the spin and restores the
 * pull label. onLoadingDrawableSet computes the rotation pivot that onPullImpl then reads.
 */
package com.zenmero.baserecyclerview.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmero.baserecyclerview.R;
import com.zenmero.baserecyclerview.utils.TimeUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PDTextHeader extends FrameLayout implements PtrUIHandler {

    private TextView mTitle;
    private TextView mSubTitle;
    /**
     * The same matrix is reused on every pull step, and setRotate replaces the previous rotation
     * rather than adding to it.
     */
    private Matrix mHeaderImageMatrix;
    /**
     * Centre of the drawable in its intrinsic pixels; it stays 0,0 when the image has no drawable.
     */
    private float mRotationPivotX, mRotationPivotY;
    private ImageView mHeaderImage;
    /**
     * True makes the angle proportional to the pull; false keeps the image still for the first
     * half of the pull.
     */
    private boolean mRotateDrawableWhilePulling = true;
    private Context mContext;
    static final int ROTATION_ANIMATION_DURATION = 1200;
    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    private Animation mRotateAnimation;
    /**
     * currentTime is the time shown in the subtitle; lastTime is set by callers and copied into
     * currentTime at each refresh start.
     */
    private long currentTime = 0L;
    private long lastTime = 0L;

    public PDTextHeader(Context context) {
        super(context);
        init(context);
    }

    public PDTextHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PDTextHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor calls this, so the child views and the animation exist before any callback
     * arrives.
     */
    public void init(Context context) {
        mContext = context;
        View header = LayoutInflater.from(context).inflate(R.layout.head_layout, this);
        mHeaderImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
        mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
        mHeaderImageMatrix = new Matrix();
        mHeaderImage.setImageMatrix(mHeaderImageMatrix);

        // Create Rotate Animation for Header Image
        mRotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);

        // Sets the pivot from the drawable given in the layout, if there is one.
        onLoadingDrawableSet(mHeaderImage.getDrawable());

        mTitle = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        mSubTitle = (TextView)header.findViewById(R.id.pull_to_refresh_sub_text);
    }

    public void onLoadingDrawableSet(Drawable imageDrawable) {
        if (null != imageDrawable) {
            // A 48x48 drawable gives a pivot of 24,24.
            mRotationPivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
            mRotationPivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
        }
    }

    protected void onPullImpl(float scaleOfLayout) {
        final float angle;
        if (mRotateDrawableWhilePulling) {
            // Percent 0.5 gives 45 degrees and 1.0 gives 90 degrees.
            angle = scaleOfLayout * 90f;
        } else {
            // Percent 0.5 gives 0, 0.75 gives 90 and 1.0 gives 180; the result is clamped to
            // 0..180.
            angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
        }

        Log.i("", "TextHeader::onUIPositionChange mRotationPivotX=" + mRotationPivotX);
        Log.i("", "TextHeader::onUIPositionChange mRotationPivotY=" + mRotationPivotY);
        Log.i("", "TextHeader::onUIPositionChange angle=" + angle);

        // The image uses ScaleType.MATRIX, so it is drawn through this matrix, turned about the
        // pivot.
        mHeaderImageMatrix.setRotate(angle, mRotationPivotX, mRotationPivotY);
        mHeaderImage.setImageMatrix(mHeaderImageMatrix);
        this.postInvalidate();
    }

    public void onRefresh() {
        mHeaderImage.startAnimation(mRotateAnimation);
        mTitle.setText(mContext.getString(R.string.pdr_to_refresh_refreshing_label));
        // The next prepare shows the time set through setLastTime; if it is 0, setSubHeaderText
        // uses the current time instead.
        currentTime = lastTime;
    }

    public void refreshComplete() {
        mHeaderImage.clearAnimation();
        mTitle.setText(mContext.getString(R.string.pdr_to_refresh_pull_label));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Reuses refreshComplete so that reset stops the spin and restores the pull label.
        refreshComplete();
        Log.i("", "TextHeader::onUIReset");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        Log.i("", "TextHeader::onUIRefreshPrepare");
        setSubHeaderText();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        this.onRefresh();
        Log.i("", "TextHeader::onUIRefreshBegin");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        Log.i("", "TextHeader::onUIRefreshComplete");
    }

    @Override
    public void onUIPositionChange(
            PtrFrameLayout frame,
            boolean isUnderTouch,
            byte status,
            PtrIndicator ptrIndicator) {
        final float ff = ptrIndicator.getCurrentPercent(); // The percent of the pull, 1 = 100%
        Log.i("", "TextHeader::onUIPositionChange ff=" + ff);
        // The image is rotated on every position change, before the threshold checks below.
        onPullImpl(ff);

        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // The title changes only when a move crosses the refresh offset while the user is touching
        // in the prepare state, so the text is not reset on every frame; moving from below to
        // above shows the release label, and moving back shows the pull label.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                mTitle.setText(mContext.getString(R.string.pdr_to_refresh_pull_label));
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                mTitle.setText(mContext.getString(R.string.pdr_to_refresh_release_label));
            }
        }
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    private void setSubHeaderText() {
        if(mSubTitle != null){
            // A value of 0 means no time has been set, so the current time is used.
            if(currentTime == 0 || "".equals(currentTime)){
                currentTime = System.currentTimeMillis();
            }
            String label = TimeUtils.formatCommentTime(currentTime);

            // An empty label hides the subtitle; otherwise the subtitle is filled in and made
            // visible again if it was gone.
            if (TextUtils.isEmpty(label)) {
                mSubTitle.setVisibility(View.GONE);
            } else {
                mSubTitle.setText("上次更新："+label);
                if(View.GONE == mSubTitle.getVisibility()){
                    mSubTitle.setVisibility(View.VISIBLE);
                }
            }
        }
	}

    public void setRefreshDrawable(int resId){
        mHeaderImage.setImageResource(resId);
        // Recomputes the pivot for the new drawable so that pull rotation stays centred on it.
        onLoadingDrawableSet(mHeaderImage.getDrawable());
    }

    public TextView getmTitle() {
        return mTitle;
    }

    public void setmTitle(TextView mTitle) {
        this.mTitle = mTitle;
    }

    public TextView getmSubTitle() {
        return mSubTitle;
    }

    public void setmSubTitle(TextView mSubTitle) {
        this.mSubTitle = mSubTitle;
    }
}
