/*
 * Builds one row of a timeline. After this view is inflated from XML, it inflates a child layout
 * into itself holding a top line, a circle icon, a bottom line and a text view. It then shows the
 * icon chosen by an XML attribute. The attribute is read in the constructor, but the child views
 * exist only after onFinishInflate, so every setter and getTvStub depend on that having run.
 */
package com.ralrobex.component.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrobex.component.R;
import com.ralrobex.component.utils.ObjectUtils;
import com.ralrobex.component.utils.ViewUtils;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;

/**
 * 时间轴布局
 */
public class TimeLineLayout extends LinearLayout {

    private View topLine;
    private View bottomLine;
    private ImageView icon;
    private StrokeWidthTextView tvStub;

    private int iconResId;

    public TimeLineLayout(Context context) {
        this(context, null);
    }

    public TimeLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TimeLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run before applyIcon, because icon is null until it is found.
        // onFinishInflate is called only when this layout is inflated from XML, so a layout
        // created with new has no child views.
        initViews();
        applyIcon();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (ObjectUtils.isNull(attrs)) {
            // Without attributes, iconResId stays 0.
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeLineLayout);
        iconResId = typedArray.getResourceId(R.styleable.TimeLineLayout_sntlResource, R.drawable.ic_time_line_red_circle);
        typedArray.recycle();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_time_list_line, this);
        tvStub = (StrokeWidthTextView) ViewUtils.findView(this, R.id.tv_stub);
        topLine = ViewUtils.findView(this, R.id.view_top_line);
        icon = (ImageView) ViewUtils.findView(this, R.id.img_circle);
        bottomLine = ViewUtils.findView(this, R.id.view_bottom_line);
    }

    public void setTopLineVisible(boolean visible) {
        // INVISIBLE keeps the line's layout space, so hiding a line does not shift the icon.
        topLine.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setBottomLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private void applyIcon() {
        icon.setImageResource(iconResId);
    }

    public void setIcon(int iconResId) {
        icon.setImageResource(iconResId);
    }

    public void setLineColor(int lineColor) {
        topLine.setBackgroundColor(lineColor);
        bottomLine.setBackgroundColor(lineColor);
    }

    public void setIconColor(int iconColor) {
        icon.setColorFilter(iconColor);
    }

    public void setChangeColor(String colorResouce) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        icon.setColorFilter(Color.parseColor(colorResouce));
    }

    public StrokeWidthTextView getTvStub() {
        return tvStub;
    }
}
