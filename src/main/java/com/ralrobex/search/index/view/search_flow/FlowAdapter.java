/*
 * Supplies the child views of PDFoldLayout from a list: subclasses create and bind one view per
 * item, and setData swaps the list and, once attach has linked a layout, asks that layout to
 * rebuild.
 */
package com.ralrobex.search.index.view.search_flow;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 折叠流式布局的适配器：按数据逐项创建并绑定子 View，数据变化时让 PDFoldLayout 重新排布。
 */
public abstract class FlowAdapter<T> {

    /**
     * Held by reference and never null, because setData(null) stores a fresh empty list instead.
     */
    private List<T> data = new ArrayList<>();
    private PDFoldLayout layout;

    public abstract View createItemView(ViewGroup parent, T model, int position);

    public abstract void bindItemView(View view, T model, int position);

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (layout != null) {
            layout.requestRebuild();
        }
    }

    void attach(PDFoldLayout layout) {
        this.layout = layout;
    }

    int getCount() {
        return data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }
}
