/*
 * Fills the whole view with a linear-gradient paint on every draw; because both gradient colors
 * are Color.BLACK, the result is a solid black rectangle covering the view's current bounds.
 */
package com.ralrobex.module_player.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class LinearGradientView extends View {


    public LinearGradientView(Context context) {
        super(context);
    }

    public LinearGradientView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public LinearGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        //设置渐变色，第一个点坐标为(mWidth，0) ，第二个坐标为(0,mHeight)
        int mWidth = getWidth();
        int mHeight = getHeight();
        // The gradient line runs from the top-right corner (width, 0) to the bottom-left corner
        // (0, height), and CLAMP repeats the end colors past it; with identical stops every pixel
        // gets the same color.
        LinearGradient linearGradient = new LinearGradient(mWidth, 0, 0, mHeight, Color.BLACK, Color.BLACK, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(linearGradient);
        canvas.drawRect(0,0,mWidth,mHeight,paint);
    }
}
