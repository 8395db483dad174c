/*
 * Shows a list of item beans as image tiles in a RecyclerView and reports taps to a multi-item
 * click listener. The list starts empty and is replaced wholesale by setList, which refreshes
 * through the RecyclerView passed to setRecyclerView, so that method must be called first for
 * updates to appear. Each row loads the first entry of the item's image list into its icon, and
 * getCurrentSelect gathers the items whose check flag is set.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FragSoundBottomImageAdapter extends RecyclerView.Adapter<FragSoundBottomImageAdapter.ViewHolder> {
    /**
     * The tag value is never read by the code shown here.
     */
    private String LOG_TAG = "FragMyDownloadAudioAdapter";
    private Context context;
    private List<TabFragMainBeanItemBean> list;
    /**
     * Held only so mNotify can reach the adapter that is attached to it.
     */
    private RecyclerView recyclerView;
    private MyMutiOnitemClickListener onitemClickListener;

    public FragSoundBottomImageAdapter(Context ctx, MyMutiOnitemClickListener onitemClickListener) {
        this.context = ctx;
        this.list = new ArrayList<TabFragMainBeanItemBean>();
        this.onitemClickListener = onitemClickListener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Builds a new list rather than a view over the backing list, keeping the original order. It
     * is empty when no item is checked.
     */
    public List<TabFragMainBeanItemBean> getCurrentSelect() {
        List<TabFragMainBeanItemBean> data = new ArrayList<>();
        for (TabFragMainBeanItemBean itemBean : list) {
            if (itemBean.isCheck) {
                data.add(itemBean);
            }
        }
        return data;
    }


    /**
     * Notifies whatever adapter the RecyclerView currently holds. This does nothing if
     * setRecyclerView was never called, so in that case a new list set through setList stays
     * unseen until some other refresh happens.
     */
    public void mNotify() {
        if (recyclerView != null)
            recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setList(List<TabFragMainBeanItemBean> list) {

        // The caller's list is kept by reference, so later changes to it show up at the next
        // refresh.
        this.list = list;
        mNotify();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.frag_sound_bottom_image_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView descIv;
        View itemView;
        ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            descIv = (TextView) itemView.findViewById(R.id.frag_sound_bottom_image_adapter_item_iv_desc);
            icon = (ImageView) itemView.findViewById(R.id.frag_sound_bottom_image_adapter_item_iv);
        }

        public void update(final int position) {
            final TabFragMainBeanItemBean itemBean = list.get(position);
            // Items without an image get a null URI, which clears the icon.
            ImageLoader.getInstance().displayImage(itemBean.image != null && !itemBean.image.isEmpty() ? itemBean.image.get(0).url : null,icon);
            // The text is cleared on every bind, so recycled rows never show stale text.
            descIv.setText("");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up again when the tap happens, using the position
                    // captured at bind time.
                    onitemClickListener.onItemClick(v, list.get(position));
                }
            });
        }
    }
}
