/*
 * Banner subclass whose constructors each turn off nested scrolling on the banner, on its
 * ViewPager2 and on any RecyclerView child of that pager.
 */
package com.ralrobex.component.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.Banner;

public class CompBanner extends Banner {

    public CompBanner(Context context) {
        super(context);

        disableNestedScrolling(context);
    }

    public CompBanner(Context context, AttributeSet attrs) {
        super(context, attrs);

        disableNestedScrolling(context);
    }

    public CompBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        disableNestedScrolling(context);
    }

    private void disableNestedScrolling(Context context) {
        // disable Banner、ViewPager2、RecyclerView 的嵌套属性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 禁用banner嵌套滑动
            setNestedScrollingEnabled(false);
            // 禁用ViewPager2嵌套滑动
            getViewPager2().setNestedScrollingEnabled(false);
        }
        // 禁用RecyclerView嵌套滑动
        ViewPager2 viewPager2 = getViewPager2();
        // On API levels below Lollipop the banner and pager flags are left alone and only this
        // loop runs. It touches only RecyclerView children present at construction time.
        for (int i = 0; i < viewPager2.getChildCount(); i++) {
            View child = viewPager2.getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).setNestedScrollingEnabled(false);
            }
        }
    }

}
