/*
 * Converts between dp and pixels with display metrics. It also sets a view's size and margins by
 * rewriting its existing layout params, finds the current display, measures a view's natural width
 * and scales sizes to the screen's short side. The methods without a Context read GlobalContext,
 * and when it is null they return the input unscaled instead of failing. The size helpers need the
 * view to already have layout params, and the margin helpers also need MarginLayoutParams.
 */
package com.ralrobex.toolset;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.calnolor.wheat.ability.util.GlobalContext;

/**
 * 设备尺寸换算工具类
 */
public class DimenUtil {

    private static final Rect tempRect = new Rect();

    /**
     * DIP转Piex
     *
     * @param context Context
     * @param dpValue DIP
     * @return Pixes
     */
    public static int dipToPx(Context context, float dpValue) {
        // applyDimension multiplies by density and the int cast truncates. For example, 10 dp at
        // density 2.75 is 27.5 and returns 27.
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, dm);
    }

    /**
     * DIP转Piex  同上，以App ApplicationContext为准换算
     *
     * @param dpValue DIP
     * @return Pixes
     */
    public static int dipToPxWithApp(float dpValue) {
        if (GlobalContext.getContext() != null) {
            DisplayMetrics dm = GlobalContext.getContext().getApplicationContext().getResources().getDisplayMetrics();
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, dm);
        }
        // Without a context the value passes through as if density were 1, so 10.7 dp becomes 10.
        return (int) dpValue;
    }

    /**
     * DIP转Piex
     * 该方法带有小数具有更精准的转换
     *
     * @param dpValue DIP
     * @return Pixes
     */
    public static float dipToPxFloat(float dpValue) {
        if (GlobalContext.getContext() != null) {
            DisplayMetrics dm = GlobalContext.getContext().getApplicationContext().getResources().getDisplayMetrics();
            // The fraction is kept: 10 dp at density 2.75 returns 27.5.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, dm);
        }
        return dpValue;
    }

    /**
     * PX转DIP
     *
     * @param pxValue PX
     * @return dpValue
     */
    public static int pxToDip(float pxValue) {
        if (GlobalContext.getContext() != null) {
            final float scale = GlobalContext.getContext().getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest dp. For example, 101 px at
            // density 2 is 50.5, plus 0.5 gives 51.
            return (int) (pxValue / scale + 0.5f);
        }

        return (int) pxValue;
    }

    /**
     * 设置控件尺寸
     *
     * @param view   控价视图
     * @param width  宽
     * @param height 高
     */
    public static void setLayoutSize(View view, int width, int height) {
        // getLayoutParams is null until the view has a parent or has been given params, and this
        // line would then throw. The same object is set back so the view requests a new layout
        // with the new size.
        ViewGroup.LayoutParams param = view.getLayoutParams();// 获取视图的参数
        param.width = width;// 设置视图的宽度
        param.height = height;// 设置视图的高度
        view.setLayoutParams(param);// 设置视图的参数
    }

    /**
     * 设置控件边距-Top
     *
     * @param view 控件视图
     * @param top  距离
     */
    public static void setTopMargin(View view, int top) {
        // Only the top value changes; the other three margins are copied from the current params.
        // The cast throws ClassCastException when the params do not extend MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();// 获取视图的布局参数
        layoutParams.setMargins(layoutParams.leftMargin, top, layoutParams.rightMargin, layoutParams.bottomMargin);// 设置边距
        view.setLayoutParams(layoutParams);// 设置视图的布局参数
    }

    /**
     * 设置控件边距-Left
     *
     * @param view 控件视图
     * @param left 距离
     */
    public static void setLeftMargin(View view, int left) {
        // Same pattern as setTopMargin, but only the left margin is replaced.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();// 获取视图的布局参数
        layoutParams.setMargins(left, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);// 设置边距
        view.setLayoutParams(layoutParams);// 设置视图的布局参数
    }

    /**
     * 设置控件边距-Right
     *
     * @param view  控件视图
     * @param right 距离
     */
    public static void setRightMargin(View view, int right) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();// 获取视图的布局参数
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, right, layoutParams.bottomMargin);// 设置边距
        view.setLayoutParams(layoutParams);// 设置视图的布局参数
    }

    /**
     * 设置控件边距-Bottom
     *
     * @param view   控件视图
     * @param bottom 距离
     */
    public static void setBottomMargin(View view, int bottom) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();// 获取视图的布局参数
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, bottom);// 设置边距
        view.setLayoutParams(layoutParams);// 设置视图的布局参数
    }

    /**
     * 获取显示对象（兼容）
     */
    public static Display getDisplay(Context context) {
        // Context.getDisplay exists from API 30 (R). On those versions the context passed in must
        // be tied to a display, such as an Activity. Older versions use the WindowManager's
        // default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//判断版本
            return getContextDisplay(context);//版本不低于Build.VERSION_CODES.R时调用
        }
        return getWindowDisplay(context);//版本小于Build.VERSION_CODES.R时调用
    }

    /**
     * 获取窗口Display对象
     */
    private static Display getWindowDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();//窗口管理者获取系统服务，系统服务获取窗口
    }

    /**
     * 获取上下文Display对象
     */
    private static Display getContextDisplay(Context context) {
        return context.getDisplay();
    }

    /**
     * 获取View的宽度尺寸
     *
     * @param view View
     * @return 宽度尺寸
     */
    public static int getMeasuredWidth(View view) {
        // UNSPECIFIED is also a valid measure spec with size 0, so the view is measured with no
        // limit. The result is its wrap-content width, which can be larger than the space it
        // finally gets.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);//不限制宽高进行测量
        return view.getMeasuredWidth();//获取宽
    }

    /**
     * 将自身从父容器中移出
     *
     * @param v View
     */
    public static void removeFromParent(View v) {
        // Does nothing for a view that has no parent, so calling it twice is harmless.
        if (v.getParent() != null) {//判断视图是否存在父类
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    /**
     * 按375dp设计宽度换算尺寸
     *
     * @param activity activity
     * @param dp       值
     * @return 适应后的值
     */
    public static int scaleByDesignWidth(Activity activity, float dp) {
        // Takes the shorter screen side in dp so the result is the same in portrait and landscape.
        // It scales the value by that side over a 375 dp design width, then converts back to
        // pixels with rounding. Example: 1080x2340 px at density 3 gives a short side of 360 dp,
        // so 20 dp becomes 20*360/375*3 = 57.6 and returns 58.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        float heightDp = heightPixels / density;
        float widthDp = widthPixels / density;
        float newWidthDp = (widthDp > heightDp) ? heightDp : widthDp;

        return (int) (dp * newWidthDp / 375 * density + 0.5f);
    }
}
