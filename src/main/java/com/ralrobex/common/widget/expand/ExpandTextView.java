/*
 * Shows text folded to a set number of lines with an ellipsis and an expand control. The
 * constructor reads attributes and inflates the child views. setContent stores the text and, once
 * a width is known from onMeasure or a one-shot global layout listener, handleMeasureEllipsizeText
 * decides whether the control is needed. On overflow the folded string is cut so its last line
 * leaves room for the ellipsis and control, and the full text may gain a trailing newline so the
 * control fits below it. expand and collapse swap the shown text, label and icon, and onClick
 * toggles between them.
 */
package com.ralrobex.common.widget.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.TextViewUtils;
import com.ralrobex.daily.common.R;
import com.ralrobex.toolset.DimenUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

@NBSInstrumented
public class ExpandTextView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = ExpandTextView.class.getSimpleName();
    /**
     * A single horizontal ellipsis character; its measured width is part of the room reserved on
     * the last folded line.
     */
    private static final String ELLIPSIS_STRING = new String(new char[]{'\u2026'});

    /**
     * Expand control styles, matched against the expandStyle attribute. STYLE_DEFAULT reserves
     * room for the icon width plus the label, STYLE_ICON for the icon width only and hides the
     * label view, and STYLE_TEXT for the label only. initView keeps the label visible for any
     * unknown value.
     */
    private static final int STYLE_DEFAULT = 0;
    private static final int STYLE_ICON = 1;
    private static final int STYLE_TEXT = 2;

    private Context mContext;
    private View mRootView;
    private TextView mTvExpand;
    private TextView mTvContent;
    private LinearLayout mLayoutExpandMore;
    private TextView mTvExpandHelper;

    /**
     * Width in pixels used for all text measuring. It is 0 until the first positive measurement,
     * then cached and not updated when the view is resized.
     */
    private int mMeasuredWidth;
    /**
     * 原文字内容
     */
    private String mOriginContentStr;
    /**
     * 折叠后带省略号的文字内容
     */
    private CharSequence mEllipsizeStr;
    /**折叠状态时展示的文本*/
    private String mExpandMoreStr;
    /**展开状态时展示的文本*/
    private String mCollapseLessStr;
    /**收缩行数*/
    private int mMaxLines = 2;
    /**是否展开*/
    private boolean mIsExpand = false;
    /**文字大小*/
    private int mExpandTextSize;
    private int mContentTextSize;
    /**icon相关*/
    private int mExpandIconResId;
    private int mCollapseIconResId;
    private Drawable mExpandIconDrawable;
    private Drawable mCollapseIconDrawable;
    /**样式*/
    private int mExpandStyle = STYLE_DEFAULT;
    private int mExpandIconWidth = 15;
    /**
     * Read through getResourceId but used as a dp count: it offsets the top of the expand icon
     * bounds and shrinks their right edge by the same amount.
     */
    private int mExpandIconTop;
    /**展开前后空隙*/
    private int mSpaceMargin = 20;
    private int mExpandTextColor;
    private int mContentTextColor;
    private float mLineSpacingExtra = 0.0f;
    private float mLineSpacingMultiplier = 1.0f;
    /**
     * Optional spacer below the content; it may be absent from the inflated layout, so every use
     * checks for null.
     */
    private View newlineV;
    private boolean isShrink;
    /**
     * Read once, before inflation, to choose the justified layout variant.
     */
    private boolean isJustify;

    // 是否换行了
    private boolean linefeed = false;

    private OnExpandStateChangeListener mOnExpandStateChangeListener;
    /**
     * Extra click callback that runs before the expand toggle on every tap of the root view; each
     * setContent call replaces it, possibly with null.
     */
    private OnClickListener mListener;


    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Attributes must be parsed before initView, which applies the sizes, colors, icons and
        // style they set.
        initAttributeSet(context, attrs);
        initView();
    }

    /**
     * 解析自定义属性
     */
    private void initAttributeSet(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ExpandTextView);
        if (typedArray != null) {
            mMaxLines = typedArray.getInt(R.styleable.ExpandTextView_maxLines, 2);
            mExpandIconResId = typedArray.getResourceId(R.styleable.ExpandTextView_expandIconResId, 0);
            mExpandIconTop = typedArray.getResourceId(R.styleable.ExpandTextView_expandIconTop, 1);
            mCollapseIconResId = typedArray.getResourceId(R.styleable.ExpandTextView_collapseIconResId, 0);
            mExpandMoreStr = typedArray.getString(R.styleable.ExpandTextView_expandMoreText);
            mCollapseLessStr = typedArray.getString(R.styleable.ExpandTextView_collapseLessText);
            mContentTextSize = typedArray.getDimensionPixelSize(R.styleable.ExpandTextView_contentTextSize,
                    sp2px(context, 14));
            mContentTextColor = typedArray.getColor(R.styleable.ExpandTextView_contentTextColor, 0);
            mExpandTextSize = typedArray.getDimensionPixelSize(R.styleable.ExpandTextView_expandTextSize,
                    sp2px(context, 14));
            mExpandTextColor = typedArray.getColor(R.styleable.ExpandTextView_expandTextColor, 0);
            mExpandStyle = typedArray.getInt(R.styleable.ExpandTextView_expandStyle, STYLE_DEFAULT);
            mExpandIconWidth = typedArray.getDimensionPixelSize(R.styleable.ExpandTextView_expandIconWidth, dp2px(context, 15));
            mSpaceMargin = typedArray.getDimensionPixelSize(R.styleable.ExpandTextView_spaceMargin, dp2px(context, 6));
            mLineSpacingExtra = typedArray.getDimensionPixelSize(R.styleable.ExpandTextView_lineSpacingExtra, 0);
            mLineSpacingMultiplier = typedArray.getFloat(R.styleable.ExpandTextView_lineSpacingMultiplier, 1f);
            isShrink = typedArray.getBoolean(R.styleable.ExpandTextView_isShrink,true);
            isJustify = typedArray.getBoolean(R.styleable.ExpandTextView_isJustify,false);

            typedArray.recycle();
        }
        // Clamped so that the line index mMaxLines - 1 used by handleEllipsizeString is never
        // negative when the value comes from XML.
        if (mMaxLines < 1) {
            mMaxLines = 1;
        }
    }

    private void initView() {
        // Inflated with this as the parent, so the children attach directly under this
        // RelativeLayout and mRootView is this view itself.
        mRootView = inflate(mContext,
                isJustify?R.layout.layout_expand_justify:R.layout.layout_expand,
                this);
        mTvContent = mRootView.findViewById(R.id.expand_content_tv);
        mLayoutExpandMore = mRootView.findViewById(R.id.expand_ll);
        mTvExpand = mRootView.findViewById(R.id.expand_tv);
        newlineV = findViewById(R.id.newlineV);
        mTvExpandHelper = mRootView.findViewById(R.id.expand_helper_tv);

        TextViewUtils.setText(mTvExpand, mExpandMoreStr);

        // Sizes are already in pixels from getDimensionPixelSize, hence COMPLEX_UNIT_PX. The
        // helper view copies the content's size and spacing.
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentTextSize);
        mTvExpandHelper.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentTextSize);
        mTvExpand.setTextSize(TypedValue.COMPLEX_UNIT_PX, mExpandTextSize);
        mTvContent.setLineSpacing(mLineSpacingExtra, mLineSpacingMultiplier);
        mTvExpandHelper.setLineSpacing(mLineSpacingExtra, mLineSpacingMultiplier);
        mTvExpand.setLineSpacing(mLineSpacingExtra, mLineSpacingMultiplier);

        // Both icons are loaded here, but only the one matching the current mIsExpand state is put
        // on mTvExpand.
        setExpandMoreIcon(mExpandIconResId);
        setCollapseLessIcon(mCollapseIconResId);


       // A color of 0 leaves the TextView's own color in place, because both setters ignore 0.
       setContentTextColor(mContentTextColor);
        setExpandTextColor(mExpandTextColor);

        switch (mExpandStyle){
            case STYLE_DEFAULT:
                mTvExpand.setVisibility(View.VISIBLE);
                break;
            case STYLE_ICON:
                mTvExpand.setVisibility(View.GONE);
                break;
            case STYLE_TEXT:
            default:
                mTvExpand.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures only the first time a positive width appears; when text arrives later,
        // setContent measures with the cached width itself.
        if (mMeasuredWidth <= 0 && getMeasuredWidth() > 0) {
            mMeasuredWidth = getMeasuredWidth();
            measureEllipsizeText(mMeasuredWidth);
        }
    }

    /**
     * 设置要展示的原文内容
     *
     * @param content 文本
     */
    public void setContent(String content) {
        setContent(content, null,null);
    }

    /**
     * 设置要展示的原文内容
     *
     * @param content 文本
     */
    public void setContent(String content, OnClickListener listener) {
        setContent(content, null,listener);
    }
    public String getContent() {
        return mOriginContentStr;
    }

    public TextView getTvContent(){
        return mTvContent;
    }
    /**
     * 设置要展示的原文内容以及展开收起的回调监听事件
     *
     * @param content 文本
     * @param listener 事件
     */
    public void setContent(String content, OnExpandStateChangeListener listener,OnClickListener onClickListener) {
        // Empty or null text is ignored, leaving the previous content, listeners and fold state as
        // they were.
        if (TextUtils.isEmpty(content) || mRootView == null) {
            return;
        }
        mOriginContentStr = content;
        // Both listeners are replaced on every call, so the shorter overloads clear any callbacks
        // set before.
        mOnExpandStateChangeListener = listener;
        mListener = onClickListener;

        // The plain text, capped at mMaxLines, is shown first so the view has a sensible height
        // until the measured version replaces it.
        mTvContent.setMaxLines(mMaxLines);
        TextViewUtils.setText(mTvContent, mOriginContentStr);
        if (mMeasuredWidth <= 0) {
            // The width is not known yet, so measurement waits for the next layout pass. The
            // listener unregisters itself before measuring so it runs only once, using the
            // pre-Jelly Bean method name on older platforms.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    mMeasuredWidth = getMeasuredWidth();
                    measureEllipsizeText(mMeasuredWidth);
                }
            });
        } else {
            measureEllipsizeText(mMeasuredWidth);
        }
    }

  public void setmListener(OnClickListener listener){
        this.mListener = listener;
  }

    private void measureEllipsizeText(int measuredWidth) {
        // Guards against measuring before any content is set, since onMeasure can run before
        // setContent.
        if (TextUtils.isEmpty(mOriginContentStr)) {
            return;
        }
        handleMeasureEllipsizeText(measuredWidth);
    }

    private void handleMeasureEllipsizeText(int measuredWidth) {
        TextPaint tvContentPaint = mTvContent.getPaint();

        // Lays out the full text at the view width with the same paint and line spacing as
        // mTvContent, so its line count and line offsets predict how the content view wraps.
        StaticLayout layout = new StaticLayout(mOriginContentStr, tvContentPaint, measuredWidth,
                Layout.Alignment.ALIGN_NORMAL,mLineSpacingMultiplier, mLineSpacingExtra, false);

        int textLineCount = layout.getLineCount();
        // The text fits within mMaxLines, so the control is hidden and the full text is shown
        // without a line cap.
        if (textLineCount <= mMaxLines) {
            mEllipsizeStr = mOriginContentStr;
            mLayoutExpandMore.setVisibility(View.GONE);
            mTvContent.setMaxLines(Integer.MAX_VALUE);
            TextViewUtils.setText(mTvContent, mOriginContentStr);
        } else {
            // mRootView is this view, so a tap anywhere on it toggles. The listener is attached
            // only when the text overflows.
            mRootView.setOnClickListener(this);
            mLayoutExpandMore.setVisibility(View.VISIBLE);

            // handleEllipsizeString must read mOriginContentStr before handleLastLine may append a
            // newline to it, so that newline only ever appears in the expanded text.
            handleEllipsizeString(layout, measuredWidth);
                handleLastLine(layout, measuredWidth);

            // Re-applies the current state, so a re-measure keeps an expanded view expanded.
            if (mIsExpand) {
                expand();
            } else {
                collapse();
            }
        }
    }

    /**
     * Builds mEllipsizeStr from the text up to the end of 0-based line mMaxLines - 1. It is
     * trimmed so that this line, the gap, the ellipsis and the reserved control width fit in
     * measuredWidth.
     */
    private void handleEllipsizeString(StaticLayout layout, int measuredWidth) {

        if (layout == null) {
            return;
        }

        // 计算原字符串中最后一行是否可以显示这些字符
        TextPaint tvContentPaint = mTvContent.getPaint();

        // This line exists because the method is only reached when the layout has more than
        // mMaxLines lines.
        int lastStartIndex = layout.getLineStart(mMaxLines - 1);
        int lastEndIndex = layout.getLineEnd(mMaxLines - 1);
        if (lastStartIndex < 0) {
            lastStartIndex = 0;
        }

        if (lastEndIndex > mOriginContentStr.length()) {
            lastEndIndex = mOriginContentStr.length();
        }

        if (lastStartIndex > lastEndIndex) {
            lastStartIndex = lastEndIndex;
        }
        String content = mOriginContentStr.substring(lastStartIndex, lastEndIndex);
        float lastLineTextLength = 0.0f;
        if (content != null) {
            lastLineTextLength = tvContentPaint.measureText(content);
        }
        float ellipsizeStrWidth = tvContentPaint.measureText(ELLIPSIS_STRING);

        float expandTvWidth = getExpandTextViewReservedWidth();

        // The room the folded last line needs: its own text, the ellipsis, the gap before the
        // control, and the control itself.
        float totalWidth = mSpaceMargin + ellipsizeStrWidth + expandTvWidth + lastLineTextLength;
        if (totalWidth > measuredWidth) {
            // 超出区域，需要将多出的长度对应的文字移除掉
            float overLength = totalWidth - measuredWidth;
            if (lastLineTextLength != 0) {
                // Removes characters in proportion to the overflow, assuming an even width per
                // character. For example, a 300px line of 20 characters that is 45px over gives
                // ceil(45 / 300 * 20) = 3 characters removed.
                int needRemoveTextCount = (int) Math.ceil((overLength / lastLineTextLength * 1.0) * (lastEndIndex - lastStartIndex));
                lastEndIndex -= needRemoveTextCount;
            }
        } else {
            // When everything fits, the control row is widened to the space left after the text,
            // gap and ellipsis. This happens only if its layout params are FrameLayout params, as
            // set by the inflated layout.
            ViewGroup.LayoutParams params = mLayoutExpandMore.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {

                int remainWidth = (int) (measuredWidth - (lastLineTextLength + mSpaceMargin + tvContentPaint.measureText(ELLIPSIS_STRING)));
                ((FrameLayout.LayoutParams) params).width = remainWidth;
                mLayoutExpandMore.setLayoutParams(params);
            }
        }

        try{
            // If the substring throws, mEllipsizeStr keeps its previous value.
            mEllipsizeStr = removeEndLineBreak(mOriginContentStr.substring(0, lastEndIndex)) + ELLIPSIS_STRING;
        }catch (Exception e){

        }

    }
    /**
     * Checks whether the control fits beside the last line of the full text. If it does not, the
     * method appends a newline to mOriginContentStr and sets linefeed, so expand() keeps
     * newlineV's space instead of removing it.
     */
    private void handleLastLine(StaticLayout layout, int measuredWidth){
        if (layout == null) {
            return;
        }
        int lineCount = layout.getLineCount();
        if (lineCount < 1) return;

        int lastStartIndex = layout.getLineStart(lineCount-1);
        int lastEndIndex = layout.getLineEnd(lineCount-1);

        if (lastStartIndex < 0) {
            lastStartIndex = 0;
        }

        if (lastEndIndex > mOriginContentStr.length()) {
            lastEndIndex = mOriginContentStr.length();
        }

        if (lastStartIndex > lastEndIndex) {
            lastStartIndex = lastEndIndex;
        }
        String content = mOriginContentStr.substring(lastStartIndex, lastEndIndex);
        float lastLineTextLength = 0.0f;
        if (content != null) {
            lastLineTextLength = mTvContent.getPaint().measureText(content);
        }

        float expandTvWidth = getExpandTextViewReservedWidth();

        // Unlike the folded check, this one counts only the last line and the control width, with
        // no ellipsis or gap.
        if (lastLineTextLength + expandTvWidth > measuredWidth){
            mOriginContentStr = mOriginContentStr + "\n";

            linefeed = true;
        }
    }

    /**
     * 获取展开更多文本框预留的宽度
     *
     * @return 预留的宽度
     */
    private float getExpandTextViewReservedWidth() {
        float expandTvWidth = 0.0f;
        float expandTvTextWidth = 0.0f;
        // For example, with STYLE_DEFAULT, an icon width of 30px, a label measured at 40px and an
        // icon drawable 26px wide give 30 + 40 + 26 = 96px. STYLE_ICON would give 30 + 26 = 56px.
        if (mExpandStyle == STYLE_DEFAULT || mExpandStyle == STYLE_ICON) {
            expandTvWidth += mExpandIconWidth;
        }
        if (mExpandStyle == STYLE_DEFAULT || mExpandStyle == STYLE_TEXT) {
            expandTvTextWidth = mExpandMoreStr == null ? 0.0f : mTvExpand.getPaint().measureText(mExpandMoreStr);
        }
        // The expand drawable's bounds width is added for every style whenever an icon was set.
        if (mExpandIconDrawable != null) {
            expandTvTextWidth += mExpandIconDrawable.getBounds().right - mExpandIconDrawable.getBounds().left;
        }
        expandTvWidth += expandTvTextWidth;
        return expandTvWidth;
    }

    /**
     * 移除结尾处的换行符，防止文字省略号显示不全
     *
     * @param endLineBreakEndStr 结尾处的换行符的字符串
     * @return 移除换行符后的字符串
     */
    private String removeEndLineBreak(CharSequence endLineBreakEndStr) {
        String contentStr = null;
        if (endLineBreakEndStr != null) {
            contentStr = endLineBreakEndStr.toString();
            // Strips a single '\n' only, so text ending in two newlines keeps one; a null input
            // returns null.
            if (contentStr.endsWith("\n")) {
                contentStr = contentStr.substring(0, contentStr.length() - 1);
            }
        }
        return contentStr;
    }

    /**
     * 设置内容区域文本的颜色
     *
     * @param colorResId 颜色值
     */
    public void setContentTextColor(int colorResId) {
        // 0 means unset and the call is ignored, so a fully transparent 0x00000000 color cannot be
        // applied this way.
        if (colorResId != 0) {
            mContentTextColor = colorResId;
            mTvContent.setTextColor(colorResId);
        }
    }

    /**
     * 设置展开更多的文本区域的文本颜色
     *
     * @param colorResId 颜色值
     */
    public void setExpandTextColor(int colorResId) {
        // Same rule as setContentTextColor: a value of 0 is ignored.
        if (colorResId != 0) {
            mExpandTextColor = colorResId;
            mTvExpand.setTextColor(colorResId);
        }
    }

    /**
     * 设置展开更多的icon图片
     *
     * @param resId 图片资源id
     */
    public void setExpandMoreIcon(int resId) {
        if (resId != 0) {
            mExpandIconResId = resId;
            // Bounds are set explicitly because setCompoundDrawables draws with whatever bounds
            // the drawable already has.
            mExpandIconDrawable = getResources().getDrawable(resId, null);
            mExpandIconDrawable.setBounds(0, DimenUtil.dipToPxWithApp(mExpandIconTop), DimenUtil.dipToPxWithApp(14 - mExpandIconTop), DimenUtil.dipToPxWithApp(14.0F));
            // The icon is applied now only while collapsed; otherwise collapse() applies it later.
            if (!mIsExpand) {
                mTvExpand.setCompoundDrawables(null, null, mExpandIconDrawable, null);
                mTvExpand.setCompoundDrawablePadding(DimenUtil.dipToPxWithApp(1.0F));
            }
        }
    }

    /**
     * 设置收起的icon图片
     *
     * @param resId 图片资源id
     */
    public void setCollapseLessIcon(int resId) {
        if (resId != 0) {
            mCollapseIconResId = resId;
            mCollapseIconDrawable = getResources().getDrawable(resId, null);
            mCollapseIconDrawable.setBounds(0, 0, DimenUtil.dipToPxWithApp(6.0F), DimenUtil.dipToPxWithApp(10.0F));
            // The icon is applied now only while expanded; otherwise expand() applies it later.
            if (mIsExpand) {
                mTvExpand.setCompoundDrawables(null, null, mCollapseIconDrawable, null);
            }
        }
    }

    /**
     * Shows the full, possibly newline-extended text without a line cap and switches the control
     * to the collapse label and icon. It does not notify the state listener; only onClick does.
     */
    public void expand() {

        setIsExpand(true);
        mTvContent.setMaxLines(Integer.MAX_VALUE);
        TextViewUtils.setText(mTvContent, mOriginContentStr);
        if (null != newlineV) {
            // INVISIBLE keeps the spacer's height when handleLastLine pushed the control onto its
            // own line; otherwise the spacer takes no space.
            if (linefeed) {
                newlineV.setVisibility(View.INVISIBLE);
            }else {
                newlineV.setVisibility(View.GONE);
            }

        }
        TextViewUtils.setText(mTvExpand, mCollapseLessStr);
        if (mCollapseIconDrawable != null) {
            mTvExpand.setCompoundDrawables(null, null, mCollapseIconDrawable, null);
        }

    }

    public void collapse() {
        setIsExpand(false);
        if (null != newlineV) {
            newlineV.setVisibility(View.GONE);
        }
        // No line cap is needed, because mEllipsizeStr was already cut to fit mMaxLines lines.
        mTvContent.setMaxLines(Integer.MAX_VALUE);
        TextViewUtils.setText(mTvContent, mEllipsizeStr);
        TextViewUtils.setText(mTvExpand, mExpandMoreStr);
        if (mExpandIconDrawable != null) {
            mTvExpand.setCompoundDrawables(null, null, mExpandIconDrawable, null);
        }
    }

    /**
     * Reports the content TextView's current line count. It reflects whichever text is shown,
     * folded or full, and is 0 before the view has been laid out.
     */
    public int getLineCount() {
        if (mTvContent == null) {
            return 0;
        }
        return mTvContent.getLineCount();
    }

    /**
     * Only stores the value; it takes effect at the next setContent call and measurement.
     */
    public void setShrinkLines(int maxLines){
        mMaxLines = maxLines;
    }
    /**
     * Changes only the flag, without redrawing. The next measurement applies it through expand()
     * or collapse(), and the icon setters use it to pick which drawable to show.
     */
    public void setIsExpand(boolean expand) {
        mIsExpand = expand;
    }

    public boolean isExpand() {
        return mIsExpand;
    }


    /**
     * When false, taps still reach mListener but no longer toggle the fold state.
     */
    public void setShrink(boolean isShrink) {
        this.isShrink = isShrink;
    }

    /**
     * Rounds to the nearest pixel: 15dp at density 2.75 is 41.25 + 0.5 = 41.75, truncated to 41.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding, but with scaledDensity, so the result follows the user's font scale.
     */
    public int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The external listener runs first on every tap, before any change to the fold state.
        if (mListener != null){
            mListener.onClick();
        }

        // State callbacks fire after the views are updated, so listeners see the new mIsExpand.
        if (isShrink){
            if (!mIsExpand) {
                expand();
                if (mOnExpandStateChangeListener != null) {
                    mOnExpandStateChangeListener.onExpand();
                }
            } else {
                collapse();
                if (mOnExpandStateChangeListener != null) {
                    mOnExpandStateChangeListener.onCollapse();
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Told after each tap-driven change of the fold state; direct expand() or collapse() calls do
     * not trigger it.
     */
    public interface OnExpandStateChangeListener {
        void onExpand();

        void onCollapse();
    }

    /**
     * Click callback with no View argument, distinct from View.OnClickListener, which this class
     * implements for the root view.
     */
    public interface OnClickListener{
        void onClick();
    }

}
