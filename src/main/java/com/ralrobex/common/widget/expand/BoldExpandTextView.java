/*
 * Shows text in a content TextView held to a line limit; when the text reaches that limit it cuts
 * the text to fit beside a trailing ellipsis and an expand control, and a click switches between
 * the cut text and the full text. Attributes are read once in the constructor, then the layout is
 * inflated and styled. setContent stores the cleaned text and, once a width is known from
 * onMeasure or a one-shot global layout listener, builds a StaticLayout at that width to decide
 * whether the control is needed, to build the ellipsized string and to check whether the last line
 * needs a trailing newline. It then reapplies expand or collapse according to mIsExpand, and root
 * clicks notify the plain listener before toggling, which happens only when isShrink is set.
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

/**
 * 可展开/收起的文本控件，超过最大行数时末尾显示省略号和“展开”按钮，点击切换展开状态。
 */
@NBSInstrumented
public class BoldExpandTextView extends RelativeLayout implements View.OnClickListener {
    /**
     * Single horizontal ellipsis character, appended to the cut text and measured so its width can
     * be reserved.
     */
    private static final String ELLIPSIS_STRING = new String(new char[]{'\u2026'});
    private static final String TAG = BoldExpandTextView.class.getSimpleName();
    /**
     * Values of the expandStyle attribute; STYLE_ICON hides mTvExpand, and
     * getExpandTextViewReservedWidth counts mExpandIconWidth only for STYLE_DEFAULT and STYLE_ICON
     * and the expand text only for STYLE_DEFAULT and STYLE_TEXT.
     */
    private static final int STYLE_DEFAULT = 0, STYLE_ICON = 1, STYLE_TEXT = 2;

    private Context mContext;
    private LinearLayout mLayoutExpandMore;
    private TextView mTvExpand, mTvExpandHelper;
    private TextView mTvContent;
    /**
     * May be null, so every use is checked; expand shows it INVISIBLE, still taking space, when a
     * newline was appended to the text, and GONE otherwise.
     */
    private View newlineV;
    private View mRootView;
    private boolean isJustify;
    /**
     * Content with zero-width spaces removed and ends trimmed; handleLastLine may append a newline
     * to it.
     */
    private String mOriginContentStr; //text content
    /**
     * Cut text plus ellipsis shown while collapsed, or the whole text when it fits.
     */
    private CharSequence mEllipsizeStr; //省略号的文本
    /**
     * Line limit at which the text is cut; clamped to at least 1 after attributes are read, while
     * setShrinkLines stores its value as given.
     */
    private int mMaxLines = 2;   //default two lines
    /**
     * Read by handleMeasureEllipsizeText so that each re-measure reapplies the current state.
     */
    private boolean mIsExpand = false;

    //Attributes
    private int mExpandStyle = 0;  // 0:图标+文本  1:只有图标  2:只有文本
    private int mExpandIconWidth = 15; //mExpandIconDrawable宽，不包含mSpaceMargin
    private int mContentTextSize;
    private int mContentTextColor;
    private int mExpandTextSize;
    private int mExpandTextColor;
    private int mExpandIconResId;
    private int mExpandIconTop;
    private int mCollapseIconResId;
    private String mExpandMoreStr;
    private String mCollapseLessStr;
    private Drawable mExpandIconDrawable;
    private Drawable mCollapseIconDrawable;
    /**
     * Extra pixels counted beside the ellipsis and control when testing whether the limit line
     * fits.
     */
    private int mSpaceMargin = 20;// mTvExpand和左边右边的距离
    private float mLineSpacingExtra = 0;
    private float mLineSpacingMultiplier = 1.0f;
    private BoldExpandTextView.OnClickListener mListener;
    private OnExpandStateChangeListener mOnExpandStateChangeListener;
    /**
     * When false, clicks still reach mListener but the state never toggles.
     */
    private boolean isShrink;   //是否收缩
    /**
     * Width cached from the first positive measurement; once set, onMeasure stops re-measuring and
     * setContent measures at once.
     */
    private int mMeasuredWidth;
    /**
     * Set by handleLastLine when a newline was appended, and read by expand to pick newlineV's
     * visibility.
     */
    private boolean linefeed = false;

    public BoldExpandTextView(Context context) {
        this(context, null);
    }

    public BoldExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before initView, which uses isJustify to pick the layout and applies
     * the sizes, colors and icons.
     */
    public BoldExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        initAttributeSet(context, attrs);
        initView();
    }

    /**
     * Defaults are 2 lines, 14sp text, 15dp icon width and 6dp margin; isShrink defaults to true,
     * so clicks toggle unless the attribute turns it off.
     */
    private void initAttributeSet(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView);
        if (null != typedArray) {
            mMaxLines = typedArray.getInt(R.styleable.ExpandTextView_maxLines, 2);
            mExpandIconResId = typedArray.getResourceId(R.styleable.ExpandTextView_expandIconResId, 0);
            mExpandIconTop = typedArray.getResourceId(R.styleable.ExpandTextView_expandIconTop, 1);
            mCollapseIconResId = typedArray.getResourceId(R.styleable.ExpandTextView_collapseIconResId, 0);
            mExpandMoreStr = typedArray.getString(R.styleable.ExpandTextView_expandMoreText);
            mCollapseLessStr = typedArray.getString(R.styleable.ExpandTextView_collapseLessText);

            // The 14sp default goes through sp2px, e.g. 14 × scaledDensity 3.0 + 0.5 = 42.5,
            // truncated to 42 pixels.
            mContentTextSize = typedArray.getDimensionPixelSize(R.styleable.ExpandTextView_contentTextSize, sp2px(context, 14));
            mContentTextColor = typedArray.getColor(R.styleable.ExpandTextView_contentTextColor, 0);

            mExpandTextSize = typedArray.getDimensionPixelSize(R.styleable.ExpandTextView_expandTextSize, sp2px(context, 14));
            mExpandTextColor = typedArray.getColor(R.styleable.ExpandTextView_expandTextColor, 0);

            mExpandStyle = typedArray.getInt(R.styleable.ExpandTextView_expandStyle, STYLE_DEFAULT);
            mExpandIconWidth = typedArray.getDimensionPixelSize(R.styleable.ExpandTextView_expandIconWidth, dp2px(context, 15));
            mSpaceMargin = typedArray.getDimensionPixelSize(R.styleable.ExpandTextView_spaceMargin, dp2px(context, 6));
            mLineSpacingExtra = typedArray.getDimensionPixelSize(R.styleable.ExpandTextView_lineSpacingExtra, 0);
            mLineSpacingMultiplier = typedArray.getFloat(R.styleable.ExpandTextView_lineSpacingMultiplier, 1.0f);
            isShrink = typedArray.getBoolean(R.styleable.ExpandTextView_isShrink, true);
            isJustify = typedArray.getBoolean(R.styleable.ExpandTextView_isJustify, false);

            typedArray.recycle();
        }

        // Keeps the limit at one or more so the mMaxLines - 1 line index used in
        // handleEllipsizeString is never negative.
        if (mMaxLines < 1) mMaxLines = 1; //表示最少有一行
    }

    /**
     * 初始化UI
     */
    private void initView() {
        // Inflates into this view; both layouts must supply the ids looked up below, except
        // newlineV, which may be absent.
        mRootView = inflate(mContext, isJustify ? R.layout.layout_expand_justify : R.layout.layout_expand_bold, this);
        mTvContent = (TextView) findViewById(R.id.expand_content_tv);
        mLayoutExpandMore = (LinearLayout) findViewById(R.id.expand_ll);
        mTvExpand = (TextView) findViewById(R.id.expand_tv);
        newlineV =  findViewById(R.id.newlineV);
        mTvExpandHelper = (TextView) findViewById(R.id.expand_helper_tv);

        TextViewUtils.setText(mTvExpand, mExpandMoreStr);

        // Sizes are already pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX avoids scaling
        // them twice; the helper gets the content size and spacing.
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) mContentTextSize);
        mTvExpandHelper.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) mContentTextSize);
        mTvExpand.setTextSize(TypedValue.COMPLEX_UNIT_PX, mExpandTextSize);

        mTvContent.setLineSpacing(mLineSpacingExtra, mLineSpacingMultiplier);
        mTvExpandHelper.setLineSpacing(mLineSpacingExtra, mLineSpacingMultiplier);
        mTvExpand.setLineSpacing(mLineSpacingExtra, mLineSpacingMultiplier);

        // These setters ignore 0, so a missing icon resource or color leaves the layout's own
        // value in place.
        setExpandMoreIcon(mExpandIconResId);
        setCollapseLessIcon(mCollapseIconResId);
        setContentTextColor(mContentTextColor);
        setExpandTextColor(mExpandTextColor);

        // Only the text view's visibility is set here; STYLE_TEXT and the default act the same at
        // this point and differ only in the width reserved later.
        switch (mExpandStyle) {
            case STYLE_ICON:
                mTvExpand.setVisibility(GONE);
                break;
            case STYLE_TEXT:
                mTvExpand.setVisibility(VISIBLE);
                break;
            case STYLE_DEFAULT:
            default:
                mTvExpand.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * measure文本框
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures the cut only on the first pass that yields a positive width; later size changes
        // do not re-run it here.
        if (mMeasuredWidth <= 0 && getMeasuredWidth() > 0) {
            mMeasuredWidth = getMeasuredWidth();
            measureEllipsizeText(mMeasuredWidth);
        }
    }

    public void setContent(String contentStr) {
        setContent(contentStr, null, null);
    }

    public void setContent(String contentStr, BoldExpandTextView.OnClickListener listener) {
        setContent(contentStr, null, listener);
    }

    public String getContent() {
        return mOriginContentStr;
    }

    public TextView getTvContent() {
        return mTvContent;
    }

    /**
     * 为了layout完成之后，获取TextView的宽度，再去计算截断的文字
     *
     * @param contentStr
     * @param listener        展开/收起状态回调
     * @param onClickListener 点击事件
     */
    public void setContent(String contentStr, OnExpandStateChangeListener listener, BoldExpandTextView.OnClickListener onClickListener) {
        // Null or empty input is ignored, leaving the previous content and listeners unchanged.
        if (TextUtils.isEmpty(contentStr) || mRootView == null) return;
        // All later line offsets index into this cleaned copy, not the string passed in.
        mOriginContentStr = contentStr.replaceAll("\u200b", "").trim();
        mOnExpandStateChangeListener = listener;
        mListener = onClickListener;
        // The text is shown under the line limit at once, so something displays before the width
        // is known.
        mTvContent.setMaxLines(mMaxLines);
        TextViewUtils.setText(mTvContent, mOriginContentStr);
        if (mMeasuredWidth <= 0) { //宽度值为0，则添加layout监听，在布局完成后获得TextView实际宽度
            // The listener removes itself on the first layout so it runs once; below Jelly Bean
            // the older removal method is used.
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
            // With a cached width the cut is recomputed at once for the new text.
            measureEllipsizeText(mMeasuredWidth);
        }
    }

    /**
     * Replaces only the plain click callback; the state callback is set only through setContent.
     */
    public void setmListener(BoldExpandTextView.OnClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 对long text TextView截取处理
     *
     * @param measureWidth <p>
     *                     1 计算最大可展示字符串
     *                     2 计算是否包含expandTextView的宽度
     */
    private void measureEllipsizeText(int measureWidth) {
        if (TextUtils.isEmpty(mOriginContentStr)) return;

        handleMeasureEllipsizeText(measureWidth);
    }

    private void handleMeasureEllipsizeText(int measureWidth) {
        TextPaint paint = mTvContent.getPaint();
        // Lays the text out off-screen with mTvContent's paint and line spacing, at the whole
        // view's measured width, to get line offsets without drawing.
        StaticLayout layout = new StaticLayout(mOriginContentStr, paint, measureWidth, Layout.Alignment.ALIGN_NORMAL, mLineSpacingMultiplier, mLineSpacingExtra, false);

        // Only fewer lines than the limit skips the control; text of exactly mMaxLines lines still
        // takes the ellipsis path.
        if (layout.getLineCount() < mMaxLines) { //显示正常
            mEllipsizeStr = mOriginContentStr;
            mLayoutExpandMore.setVisibility(GONE);
            mTvContent.setMaxLines(Integer.MAX_VALUE);
            TextViewUtils.setText(mTvContent, mOriginContentStr);
        } else {
            // The root becomes clickable only once the text reaches the limit.
            mRootView.setOnClickListener(this);
            mLayoutExpandMore.setVisibility(VISIBLE);

            // Order matters: the ellipsis is cut from the limit line before handleLastLine may
            // append a newline to mOriginContentStr, which expand then displays.
            handleEllipsizeString( layout, measureWidth);
            handleLastLine( layout, measureWidth);

            if (mIsExpand) {
                expand();
            } else {
                collapse();
            }
        }
    }

    private void handleEllipsizeString(StaticLayout layout, int measureWidth) {
        if (layout == null) return;
        // 2  处理省略号的位置
        TextPaint paint = mTvContent.getPaint();
        // Offsets of line mMaxLines - 1, the last line shown while collapsed; the clamps below
        // keep substring inside the string.
        int s = layout.getLineStart(mMaxLines - 1);  //取出第N行的文字范围
        int e = layout.getLineEnd(mMaxLines - 1);

        s = s >= 0 ? s : 0;
        e = e <= mOriginContentStr.length() ? e : mOriginContentStr.length();
        s = s <= e ? s : e;
        String onLimitStr = mOriginContentStr.substring(s, e); //第N行的文本
        float endTxtWidth = onLimitStr != null ? paint.measureText(onLimitStr) : 0; //第N行文字的宽度
        float eTxtWidth = paint.measureText(ELLIPSIS_STRING);
        float expandTxtWidth = getExpandTextViewReservedWidth();
        // Example: width 1000, margin 18, ellipsis 30, control 120 and a 900-pixel limit line give
        // 1068 > 1000, an overflow of 68 pixels.
        if (mSpaceMargin + eTxtWidth + expandTxtWidth + endTxtWidth > measureWidth) { //最后一行 + 省略号 + 展开View的内容和长度 > 最大宽度  减少字符的个数
            //字符超出，直接截取相应个数字符串
            float measureWidths = mSpaceMargin + eTxtWidth + expandTxtWidth + endTxtWidth - measureWidth;
            if (endTxtWidth != 0) {
                // Drops characters in proportion to the overflow, treating the line as evenly
                // wide: overflow 68, line width 900 and 30 characters give ceil(68 / 900 × 30) =
                // ceil(2.27) = 3 characters removed.
                e -= (int) Math.ceil(measureWidths / endTxtWidth * 1.0 * (e - s));
            }
        } else { //拉长Expand容器的右间距
            // When all fits, the control's right margin becomes the leftover width, e.g. 1000 -
            // (600 + 30 + 120) = 250; this applies only to FrameLayout params and leaves out
            // mSpaceMargin.
            final ViewGroup.LayoutParams params1 = mLayoutExpandMore.getLayoutParams();
            if (params1 instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) params1);
                params.rightMargin = (int) (measureWidth - (endTxtWidth + paint.measureText(ELLIPSIS_STRING) + expandTxtWidth));
                mLayoutExpandMore.setLayoutParams(params);
            }
        }

        try {
            // A trailing newline is dropped so the ellipsis stays on the limit line; if substring
            // throws, the previous mEllipsizeStr stays as it was.
            mEllipsizeStr = removeEndLineBreak(mOriginContentStr.substring(0, e)) + ELLIPSIS_STRING;
        } catch (Exception e2) {
        }
    }

    /**
     * 处理最后一行：放不下展开View时在文本末尾换行
     */
    private void handleLastLine(StaticLayout layout, int measureWidth) {
        if (layout == null) return;
        int lineCount = layout.getLineCount();
        if (lineCount < 1) return;
        // Uses the layout's final line, not the limit line, to check room for the control after
        // the full text.
        int s = layout.getLineStart(lineCount - 1);  //取出最后一行的文字范围
        int e = layout.getLineEnd(lineCount - 1);

        s = s >= 0 ? s : 0;
        e = e <= mOriginContentStr.length() ? e : mOriginContentStr.length();
        s = s <= e ? s : e;
        String onLimitStr = mOriginContentStr.substring(s, e);// 最后一行的文本
        TextPaint paint = mTvContent.getPaint();
        float endTxtWidth = onLimitStr != null ? paint.measureText(onLimitStr) : 0; //最后一行文字的宽度
        float expandTxtWidth = getExpandTextViewReservedWidth();
        if (endTxtWidth  + expandTxtWidth > measureWidth) {
            mOriginContentStr += "\n";
            linefeed = true;
        }
    }

    /**
     * 获得展开Icon和文案的容器需要预留的宽度
     */
    private float getExpandTextViewReservedWidth() {
        // Sums the style-dependent icon width, the expand text measured with mTvExpand's paint,
        // and the expand drawable's bounds width when one exists, e.g. 45 + 84 + 39 = 168 pixels
        // in the default style.
        int expandIconWidth = (mExpandStyle == STYLE_DEFAULT || mExpandStyle == STYLE_ICON) ? mExpandIconWidth : 0;
        float expandTvWidth = (mExpandStyle == STYLE_DEFAULT || mExpandStyle == STYLE_TEXT) && mExpandMoreStr != null ? mTvExpand.getPaint().measureText(mExpandMoreStr) : 0;
        float expandIconDrawableWidth = (mExpandIconDrawable != null) ? (expandTvWidth + (mExpandIconDrawable.getBounds().right - mExpandIconDrawable.getBounds().left)) : expandTvWidth;
        return expandIconWidth + expandIconDrawableWidth;
    }

    private String removeEndLineBreak(CharSequence text) {
        if (text == null) return null;
        String finalStr = text.toString();
        // Only one trailing newline is removed.
        if (finalStr.endsWith("\n")) {
            finalStr = finalStr.substring(0, finalStr.length() - 1);
        }
        return finalStr;
    }

    public void setContentTextColor(int color) {
        // A value of 0 means no color was given and is skipped, so a fully transparent color of 0
        // cannot be applied here.
        if (color != 0) {
            mContentTextColor = color;
            mTvContent.setTextColor(mContentTextColor);
        }
    }

    public void setExpandTextColor(int color) {
        if (color != 0) {
            mExpandTextColor = color;
            mTvExpand.setTextColor(mExpandTextColor);
        }
    }

    public void setExpandMoreIcon(int iconResId) {
        if (iconResId != 0) {
            mExpandIconResId = iconResId;
            mExpandIconDrawable = getResources().getDrawable(mExpandIconResId, null);
            // Bounds span mExpandIconTop dp to 14dp vertically and 14 - mExpandIconTop dp across,
            // e.g. top 1 gives a 13dp square shifted down 1dp; this width also feeds the reserved
            // width.
            mExpandIconDrawable.setBounds(0, DimenUtil.dipToPxWithApp(mExpandIconTop), DimenUtil.dipToPxWithApp(14 - mExpandIconTop), DimenUtil.dipToPxWithApp(14));
            // Attached now only while collapsed; otherwise collapse attaches it later.
            if (!mIsExpand) {
                mTvExpand.setCompoundDrawables(null, null, mExpandIconDrawable, null);
                mTvExpand.setCompoundDrawablePadding(DimenUtil.dipToPxWithApp(1));
            }
        }
    }

    public void setCollapseLessIcon(int iconResId) {
        if (iconResId != 0) {
            mCollapseIconResId = iconResId;
            mCollapseIconDrawable = getResources().getDrawable(mCollapseIconResId, null);
            // The collapse icon always gets a fixed 6dp by 10dp box.
            mCollapseIconDrawable.setBounds(0, 0, DimenUtil.dipToPxWithApp(6), DimenUtil.dipToPxWithApp(10));
            if (mIsExpand) {
                mTvExpand.setCompoundDrawables(null, null, mCollapseIconDrawable, null);
            }
        }
    }

    /**
     * 展开文本
     */
    public void expand() {
        setIsExpand(true);
        // Lifts the limit and shows the full text, including any newline handleLastLine appended.
        mTvContent.setMaxLines(Integer.MAX_VALUE);
        TextViewUtils.setText(mTvContent, mOriginContentStr);
        if(newlineV != null){
            if(linefeed){
                newlineV.setVisibility(View.INVISIBLE);
            }else{
                newlineV.setVisibility(GONE);
            }
        }
        TextViewUtils.setText(mTvExpand, mCollapseLessStr);
        if (mCollapseIconDrawable != null) {
            mTvExpand.setCompoundDrawables(null, null, mCollapseIconDrawable, null);
        }
    }

    /**
     * 收起文本，mTvExpand的文案和drawableRight 更换
     */
    public void collapse() {
        setIsExpand(false);
        if(newlineV != null){
            newlineV.setVisibility(GONE);
        }
        // The limit is lifted here too, since the line count is set by how mEllipsizeStr was cut,
        // not by maxLines.
        mTvContent.setMaxLines(Integer.MAX_VALUE);
        TextViewUtils.setText(mTvContent, mEllipsizeStr);
        TextViewUtils.setText(mTvExpand, mExpandMoreStr);
        if (mExpandIconDrawable != null) {
            mTvExpand.setCompoundDrawables(null, null, mExpandIconDrawable, null);
        }
    }

    /**
     * 获取TextView行数
     */
    public int getLineCount() {
        // Counts lines of the text currently shown, so the result depends on state and on layout
        // having run.
        if (mTvContent == null) return 0;
        return mTvContent.getLineCount();
    }

    /**
     * Called on every root click, whether or not isShrink lets the state toggle.
     */
    public interface OnClickListener {
        public void onClick();
    }

    /**
     * 设置收缩初始行数
     */
    public void setShrinkLines(int line) {
        // Takes effect at the next measureEllipsizeText, which the next setContent triggers.
        mMaxLines = line;
    }

    /**
     * Only stores the flag; the shown text changes at the next measurement or through expand or
     * collapse.
     */
    public void setIsExpand(boolean isExpand) {
        mIsExpand = isExpand;
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    public void setShrink(boolean shrink) {
        isShrink = shrink;
    }

    /**
     * Adding 0.5 before truncating rounds to nearest, e.g. 15dp at density 2.75 is 41.25 + 0.5 =
     * 41.75, giving 41.
     */
    private int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // Click tracking hooks wrap the handler; the plain listener is notified before any state
        // change.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (mListener != null) {
            mListener.onClick();
        }
        if (isShrink) {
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
     * Fired only from clicks, after expand or collapse has updated the view; re-measures and
     * direct expand or collapse calls do not fire it.
     */
    public interface OnExpandStateChangeListener {
        public void onExpand();

        public void onCollapse();
    }
}
