/*
 * Builds the toast as one TextView with centered light text on a rounded, translucent dark
 * background. createView takes each size, color and drawable from a protected hook, so a subclass
 * changes one detail by overriding one method. The placement values passed to the constructor are
 * only stored and handed back through getGravity(), getXOffset() and getYOffset().
 * getGravity(Context) sets the text alignment inside the view instead.
 */
package com.ralrobex.daily.lib_library.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.hjq.toast.config.IToastStyle;

/**
 * Toast style for the toast library; createView(Context) builds the view and getGravity(),
 * getXOffset(), getYOffset() report the values given to the constructor.
 */
public class DefaultToastStyle  implements IToastStyle<View> {

    private final int xOffset;

    private final int yOffset;

    private final int gravity;

    private final float textSize;

    private final float zOffset;


    public DefaultToastStyle(int gravity,int xOffset,int yOffset, float textSize,float zOffset){
        this.gravity=gravity;
        this.xOffset=xOffset;
        this.yOffset=yOffset;
        this.textSize=textSize;
        this.zOffset=zOffset;
    }

    @Override
    public View createView(Context context) {
        TextView textView = new TextView(context);
        // Uses the platform message id, so code that looks up android.R.id.message finds this
        // TextView.
        textView.setId(android.R.id.message);
        textView.setGravity(getGravity(context));
        textView.setTextColor(getTextColor(context));
        // The hook already returns pixels, so unit PX keeps the size from being scaled a second
        // time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSizePx(context));
        int paddingPx = getHorizontalPaddingPx(context);
        int verticalPadding = getVerticalPaddingPx(context);
        // From API 17, relative padding maps start and end to the layout direction; older versions
        // get left and right padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setPaddingRelative(paddingPx, verticalPadding, paddingPx, verticalPadding);
        } else {
            textView.setPadding(paddingPx, verticalPadding, paddingPx, verticalPadding);
        }
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Drawable background = createBackground(context);
        // setBackground only exists from API 16, so older versions use the deprecated setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            textView.setBackground(background);
        } else {
            textView.setBackgroundDrawable(background);
        }
        // Elevation needs API 21; below that the toast has no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setZ(getElevationPx(context));
        }
        return textView;
    }

    protected float getTextSizePx(@NonNull Context context) {
        // 14sp follows the user's font scale: at a scaled density of 3 it is 42px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
    }

    protected int getHorizontalPaddingPx(@NonNull Context context) {
        // Converts 12dp to pixels and truncates: at density 2.625 the result is 31.5, which gives
        // 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
    }

    protected int getVerticalPaddingPx(@NonNull Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
    }

    protected Drawable createBackground(@NonNull Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // ARGB black with alpha 0xB3, about 70% opaque.
        drawable.setColor(0xB3000000);
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
        return drawable;
    }

    protected float getElevationPx(@NonNull Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }

    @Override
    public int getGravity() {
        return gravity;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    protected @ColorInt int getTextColor(@NonNull Context context) {
        // ARGB white with alpha 0xEE, nearly opaque.
        return 0xEEFFFFFF;
    }

    /**
     * Aligns the text inside the view; unlike getGravity(), it does not place the toast on screen.
     */
    protected int getGravity(@NonNull Context context) {
        return Gravity.CENTER;
    }
}
