/*
 * Draws indicator dots for a fixed number of pages. getItemCount reports indexCount, each row
 * inflates the dot layout, and binding marks a dot selected only when its position equals
 * selectedIndex. Both values are set in the constructor.
 */
package com.gartefen.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.daily.module_displayui.R;

/**
 * Page indicator adapter: one dot a page, the page's own selected.
 */
@NBSInstrumented
public class GuideIndexAdapter extends RecyclerView.Adapter{

    private int indexCount;

    private int selectedIndex;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", GuideIndexAdapter.class);
    }

    public GuideIndexAdapter(int indexCount, int selectedIndex) {
        this.indexCount = indexCount;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        return indexCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tags the holder's row with its position for the network instrumentation before binding
        // it.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindIndex((MyViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIndexViewHolder(parent,viewType);
    }

    public MyViewHolder createIndexViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.displayui_item_guide_index, parent, false));
    }

    public void bindIndex(MyViewHolder holder, int position) {
        // With indexCount 3 and selectedIndex 1, dots 0 and 2 are unselected and dot 1 is
        // selected; a selectedIndex outside 0..2 leaves every dot unselected.
        holder.indexImage.setSelected(position == selectedIndex);
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView indexImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The dot view is looked up once per holder, so rebinding only toggles its selected
            // state.
            indexImage = itemView.findViewById(R.id.ivindex);
        }

    }

}
