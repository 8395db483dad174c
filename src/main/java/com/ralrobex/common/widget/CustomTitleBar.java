/*
 * A title bar built from an inflated layout. The constructor finds the five child views, sets the
 * title and right text from layout attributes, and wires the left picture to onLeftClick and both
 * right views to a single onRightClick handler. The listener is read at tap time, so it can be set
 * or replaced after construction, and taps before that do nothing. The other methods set or hide
 * the parts, and network pictures go through ImageLoader with a resource placeholder.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.daily.common.R;
import com.ralrobex.toolset.image2.ImageLoader;

/**
 * The bar at the top of a screen: a back button on the left, the title in the middle, a text or picture
 * button on the right and a line underneath. Taps on the left and right buttons go to the
 * {@link TitleBarClickListener}.
 */
public class CustomTitleBar extends RelativeLayout {

    public interface TitleBarClickListener {
        void onLeftClick();

        void onRightClick();
    }

    private final ImageView leftImg;
    private final TextView titleView;
    private final TextView rightTxt;
    private final ImageView rightImg;
    private final View line;
    private TitleBarClickListener titleBarClickListener;

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the inflated views become children of this bar, so the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.common_custom_title_bar, this, true);
        leftImg = findViewById(R.id.title_bar_left);
        titleView = findViewById(R.id.title_bar_title);
        rightTxt = findViewById(R.id.title_bar_right_text);
        rightImg = findViewById(R.id.title_bar_right_img);
        line = findViewById(R.id.title_bar_line);
        // the title and the right button's word a layout gives
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        // An attribute left out of the layout gives null, which leaves that view empty.
        titleView.setText(a.getString(R.styleable.CustomTitleBar_titleBarText));
        rightTxt.setText(a.getString(R.styleable.CustomTitleBar_titleBarRightText));
        // The TypedArray is recycled only after both strings have been read.
        a.recycle();
        leftImg.setOnClickListener(v -> {
            if (titleBarClickListener != null) {
                titleBarClickListener.onLeftClick();
            }
        });
        // The text and the picture share one listener, so either reports the same right-side tap.
        OnClickListener right = v -> {
            if (titleBarClickListener != null) {
                titleBarClickListener.onRightClick();
            }
        };
        rightTxt.setOnClickListener(right);
        rightImg.setOnClickListener(right);
    }

    public void setTitleBarClickListener(TitleBarClickListener listener) {
        this.titleBarClickListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setLeftImg(int resId) {
        leftImg.setImageResource(resId);
    }

    /**
     * The back button's picture from the network, {@code placeholder} until it arrives.
     */
    public void onLineLoadLeftImage(String url, int placeholder) {
        ImageLoader.getInstance().loadImageWithResPlaceholder(leftImg, url, placeholder);
    }

    public void onLineLoadRightImage(String url, int placeholder) {
        ImageLoader.getInstance().loadImageWithResPlaceholder(rightImg, url, placeholder);
    }

    public void setRightImgVisibility(int visibility) {
        rightImg.setVisibility(visibility);
    }

    /**
     * A text button on the right, shown.
     */
    public void setRightText(String text) {
        rightTxt.setText(text);
        // Unlike the constructor's attribute, this also makes the text button visible.
        rightTxt.setVisibility(VISIBLE);
    }

    public String getRightTxt() {
        // Reads the shown text, so it also returns a word given by the layout, or an empty string
        // when none was set.
        return rightTxt.getText().toString();
    }

    public void showRight() {
        // Shows only the text button; the picture keeps its own visibility, which
        // setRightImgVisibility sets.
        rightTxt.setVisibility(VISIBLE);
    }

    public void hideRight() {
        // Hides both right-side views, whichever of them is in use.
        rightTxt.setVisibility(GONE);
        rightImg.setVisibility(GONE);
    }

    public void hideLine() {
        line.setVisibility(GONE);
    }
}
