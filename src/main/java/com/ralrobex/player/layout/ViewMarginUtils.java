/*
 * Static helpers that change one margin of a view and reapply its layout params so the new value
 * takes effect.
 */
package com.ralrobex.player.layout;

import android.view.View;
import android.view.ViewGroup;

public class ViewMarginUtils {
    /**
     * 设置View的MarginStart（左边距）
     * @param start marginStart
     */
    public static void setMarginStart(View v, int start){
        // The view's layout params must be MarginLayoutParams, or the cast throws
        // ClassCastException; a view with no params fails with NullPointerException.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // Start and end follow layout direction: start is the left edge in left-to-right layouts
        // and the right edge in right-to-left ones.
        mlp.setMarginStart(start);
        // Setting the params back makes the view request a new layout.
        v.setLayoutParams(mlp);
    }

    /**
     * 设置View的MarginEnd（右边距）
     * @param end marginEnd
     */
    public static void setMarginEnd(View v, int end){
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.setMarginEnd(end);
        v.setLayoutParams(mlp);
    }


    /**
     * 设置View的topMargin
     * @param top topMargin
     */
    public static void setTopMargin(View v, int top){
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // setMargins rewrites all four sides, so the current left, right and bottom values are
        // passed back to change only the top.
        mlp.setMargins(mlp.leftMargin, top, mlp.rightMargin, mlp.bottomMargin);
        v.setLayoutParams(mlp);
    }

    /**
     * 设置View的BottomMargin
     * @param bottom bottomMargin
     */
    public static void setBottomMargin(View v, int bottom){
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // The same keep-the-other-three rule applies here, changing only the bottom.
        mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, bottom);
        v.setLayoutParams(mlp);
    }
}
