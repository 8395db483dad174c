/*
 * Shows a list of bitmap frames in a RecyclerView, one CropImageView per row inflated from
 * adapter_frame. The list given to setBitmaps is held by reference and read by getItemCount and
 * bindFrame, and a null list counts as empty. Row clicks report the holder's current adapter
 * position to the registered ItemClickListener, wrapped in instrumentation and click-tracking
 * hooks.
 */
package com.ralrobex.matisse.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.matisse.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

@NBSInstrumented
public class CoverFrameListAdapter extends RecyclerView.Adapter {
    private List<Bitmap> bitmaps;
    private ItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because onCreateViewHolder returns only MyViewHolder instances.
        bindFrame((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFrameViewHolder(parent, viewType);
    }

    /**
     * Kept by reference, so getItemCount and bindFrame see whatever the list holds at the time
     * they run.
     */
    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CropImageView frameImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            frameImage = (CropImageView) itemView.findViewById(R.id.frameIv);
            frameImage.getLayoutParams();
        }
    }


    public MyViewHolder createFrameViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_frame, null));
        // One listener per holder, set once at creation; the position is looked up at click time,
        // so it stays correct after items move.
        myViewHolder.itemView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // This is RecyclerView.NO_POSITION (-1) when the holder is no longer bound, and it is
            // passed on unchanged.
            int pos = myViewHolder.getBindingAdapterPosition();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(pos, v);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return myViewHolder;

    }

    public void bindFrame(MyViewHolder holder, int position) {
        // Runs only after bitmaps is set, because getItemCount reports 0 for a null list and no
        // bind happens.
        holder.frameImage.setBitmap(this.bitmaps.get(position));
        holder.frameImage.invalidate();
    }

    @Override
    public int getItemCount() {
        return bitmaps == null ? 0 : bitmaps.size();
    }

    public interface ItemClickListener {
        void onItemClick(int position, View view);
    }
}
