/*
 * Shows a grid of photo URLs in which at most one row is marked as selected by a check image and a
 * backing overlay. selectedPosition holds the chosen index, with -1 meaning none. Tapping a row
 * stores its position, refreshes every row so the old overlay disappears and the new one appears,
 * then tells the OnPhotoSelectedListener. Callers can also set the selection directly through
 * setSelectedPosition.
 */
package com.ralrobex.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.personalcenter.R;
import com.ralrobex.toolset.image2.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

@NBSInstrumented
public class UserPhotosListAdapter extends RecyclerView.Adapter {

    Context context;
    String userName;
    List<String> photos;
    private OnPhotoSelectedListener selectionListener;
    /**
     * Starts at -1, which matches no row, so nothing is marked until a tap or a
     * setSelectedPosition call.
     */
    private int selectedPosition = -1;

    public UserPhotosListAdapter(Context context, List<String> photos, String userName) {
        this.context = context;
        this.photos = photos;
        this.userName = userName;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    public PhotoViewHolder createPhotoViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_photo, parent,false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Holders always come from createPhotoViewHolder, so this cast holds.
        bindPhotoViewHolder((PhotoViewHolder) holder, position);
    }

    public void bindPhotoViewHolder(PhotoViewHolder holder, int position){
        ImageLoader.getInstance().loadImage(holder.photoImage, photos.get(position));
        // Both visibilities are set in either branch because a recycled holder may still carry the
        // overlay from an earlier selected row.
        if(selectedPosition == position){
            holder.selectedImage.setVisibility(View.VISIBLE);
            holder.backView.setVisibility(View.VISIBLE);
        }else{
            holder.selectedImage.setVisibility(View.GONE);
            holder.backView.setVisibility(View.GONE);
        }
        
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The selection is stored before the listener runs, so a listener reading the
                // adapter already sees the new index; the position is the one captured at bind
                // time.
                setSelectedPosition(position);
                
                if (selectionListener != null) {
                    selectionListener.onPhotoSelected(position);
                }

                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // 选中位置
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Redraws all rows, since both the previously selected row and the new one change; setting
        // the same index again still redraws.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null photo list counts as empty.
        return photos == null ? 0 : photos.size();
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView photoImage;
        ImageView selectedImage;
        View backView;
        RelativeLayout rootLayout;

        public PhotoViewHolder(@NonNull final View itemView) {
            super(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.user_img);
            selectedImage = (ImageView) itemView.findViewById(R.id.user_img_ok);
            backView = itemView.findViewById(R.id.user_backview);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rellayout);
        }
    }

    /**
     * 定义点击事件回调接口
     */
    public interface OnPhotoSelectedListener {
        void onPhotoSelected(int position);
    }

    /**
     * 设置点击事件回调监听
     */
    public void setOnPhotoSelectedListener(OnPhotoSelectedListener listener) {
        this.selectionListener = listener;
    }
}
