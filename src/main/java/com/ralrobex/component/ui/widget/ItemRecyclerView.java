/*
 * RecyclerView preset for nesting inside another scroller. All constructors lead to the
 * three-argument one, which sets a 200-item view cache, a fixed size, no nested scrolling and a
 * recycled-view pool of its own.
 */
package com.ralrobex.component.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ItemRecyclerView extends RecyclerView {

    public ItemRecyclerView(Context context) {
        this(context, null);
    }

    public ItemRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so these settings replace the defaults the base constructor applied.
        setupRecycler();
    }

    private void setupRecycler() {
        //缓存数为200
        setItemViewCacheSize(200);
        //大小不随内容改变
        setHasFixedSize(true);
        //禁用嵌套滚动
        setNestedScrollingEnabled(false);
        //使用独立的view pool
        setRecycledViewPool(new RecyclerView.RecycledViewPool());
    }


}
