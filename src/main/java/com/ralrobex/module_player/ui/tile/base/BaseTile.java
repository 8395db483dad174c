/*
 * Base for a UI piece that fills a parent container. attach stores the context and parent, empties
 * the parent, then calls buildContent and onAttached in that order. bind and onIndexChanged do
 * nothing unless a subclass overrides them.
 */
package com.ralrobex.module_player.ui.tile.base;

import android.content.Context;
import android.view.ViewGroup;

public abstract class BaseTile<D, V> {
    protected Context context;
    public V content;
    protected ViewGroup parent;

    public BaseTile() {
    }

    public void attach(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        parent.removeAllViews();
        buildContent();
        onAttached();
    }

    public void onAttached() {

    }


    /**
     * 创建内容
     */
    public abstract void buildContent();

    /**
     * 绑定数据
     */
    public void bind(D data) {
    }

    public void onIndexChanged(int index) {

    }

}
