/*
 * Base for tiles with data type D and binding type V. attach stores the context and parent, clears
 * the parent, calls initView and then onBindComplete, and registers the tile in TileRegistry under
 * the context's toString.
 */
package com.ralrobex.module_player.adapter.tile.base;

import android.content.Context;
import android.view.ViewGroup;

import com.ralrobex.module_player.adapter.tile.container.TileRegistry;

/**
 * 	模块化Tile的基类
 */
public abstract class BaseTile<D, V> {

    public V binding;
    protected ViewGroup container;
    protected Context context;

    public void attach(Context ctx, ViewGroup parent) {
        this.context = ctx;
        this.container = parent;
        this.container.removeAllViews();
        initView();
        onBindComplete();
        TileRegistry.getInstance().register(ctx.toString(), this);
    }

    public abstract void initView();

    public void onBindComplete() {
    }

    public void onPageSelected(int position) {
    }

    public abstract void onDestroy();

}
