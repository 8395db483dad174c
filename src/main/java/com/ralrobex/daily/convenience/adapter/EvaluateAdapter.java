/*
 * Displays the picked media with a single cell layout, and every cell routes its taps to the
 * adapter's own onClick. Tapping a cell opens an image viewer, starts video playback, or asks the
 * listener for more media. Tapping the delete badge removes that entry from the shared list, may
 * put the add tile back, and redraws the grid. Positions reach onClick through view tags that
 * bindData writes under the status_view key, so each click acts on the index bound most recently.
 */
package com.ralrobex.daily.convenience.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.matisse.ui.PlayVideoActivity;
import com.ralrobex.module_convenience.R;
import com.ralrobex.room.entity.PublishMediumBean;
import com.ralrobex.toolset.file.FileUtils;
import com.ralrobex.toolset.image2.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked media: type 1 is an image, 2 is a video, and 3 is the trailing add tile. The
 * context and listener come from the constructor and the list from setMediums.
 */
@NBSInstrumented
public class EvaluateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Starts empty so getItemCount returns 0 before setMediums is called. setMediums must not be
     * given null, because every size and get call uses this field directly.
     */
    private List<PublishMediumBean> mediums = new ArrayList<>();
    private Context context;

    private MediaActionListener listener;

    public EvaluateAdapter(Context context, MediaActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The list is kept by reference, so removals and the add tile put back here change the caller's
     * list.
     */
    public void setMediums(List<PublishMediumBean> mediums) {
        this.mediums = mediums;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_publishitem, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        ChannelViewHolder h = (ChannelViewHolder) holder;
        h.bindData(position);
    }

    @Override
    public int getItemCount() {
        return mediums.size();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.clbase) {
            // The tag was written by bindData. The cast unboxes it, so a view without the tag
            // would throw.
            int pos = (int) v.getTag(R.id.status_view);
            PublishMediumBean medium = mediums.get(pos);
            if (1 == medium.mediumType) {
                // Images open in the viewer through a path resolved from the stored uri.
                ProcessUtils.showImage(FileUtils.getPathFromUri(context, medium.filePath));
            } else if (2 == medium.mediumType) {
                Intent intent = new Intent(context, PlayVideoActivity.class);
                // The player receives the uri under resulturi and videoType 1 for a wide video or
                // 2 otherwise.
                intent.putExtra("resulturi", mediums.get(pos).filePath);
                intent.putExtra("videoType", mediums.get(pos).wider ? 1 : 2);
                context.startActivity(intent);
            } else if (3 == medium.mediumType) { //添加图片
                if (listener != null) {
                    listener.onAddMedia();
                }
            }
        } else if (id == R.id.ivdel) {
            // With one entry left and a listener present, the listener is told to clear everything
            // and the list is left untouched here. With no listener, that entry is removed below
            // like any other.
            if (mediums.size() == 1) {
                if (listener != null) {
                    listener.onClearMedia();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            int pos = (int) v.getTag(R.id.status_view);
            // The int cast selects the index form of remove, not removal by object.
            mediums.remove(pos);
            // Example: nine media and no add tile, delete one, leaving size 8 with a medium last,
            // so an add tile is appended and nine entries result. With eight media plus the tile,
            // deleting one leaves size 8 with the tile last, so nothing is added.
            if (mediums.size() == 8) {
                if (mediums.get(mediums.size() - 1).mediumType != 3) {
                    PublishMediumBean fileBean = new PublishMediumBean();
                    fileBean.mediumType = 3;
                    mediums.add(fileBean);
                }
            }
            notifyDataSetChanged();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Wide videos get type 2, other videos 1, and images and the add tile 0.
        // onCreateViewHolder inflates the same layout for every type, so the types only keep
        // recycled holders apart.
        if (2 == mediums.get(position).mediumType) {
            if (mediums.get(position).wider) {
                return 2;
            } else {
                return 1;
            }
        }
        return 0;
    }


    public interface MediaActionListener {
        void onAddMedia();

        void onClearMedia();
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout baseLayout;
        ImageView imageView, deleteView, playView;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            baseLayout = itemView.findViewById(R.id.clbase);
            imageView = itemView.findViewById(R.id.ivimg);
            deleteView = itemView.findViewById(R.id.ivdel);
            playView = itemView.findViewById(R.id.ivplay);

            // Both tap targets go to the adapter's onClick, which tells them apart by view id.
            baseLayout.setOnClickListener(EvaluateAdapter.this);
            deleteView.setOnClickListener(EvaluateAdapter.this);
        }

        public void bindData(int position) {
            PublishMediumBean mediumBean = mediums.get(position);
            // A null entry returns before any tag is set, so the holder keeps what a previous bind
            // wrote.
            if (mediumBean == null) return;
            baseLayout.setTag(R.id.status_view, position);
            if (3 == mediumBean.mediumType) { //添加按钮
                // The add tile hides both badges, and its delete view receives no new tag.
                deleteView.setVisibility(View.GONE);
                playView.setVisibility(View.GONE);
                imageView.setImageResource(R.mipmap.icon_addimgvideo);
            } else {
                if (1 == mediumBean.mediumType) { //图片
                    playView.setVisibility(View.GONE);
                    ImageLoader.getInstance().loadUri(imageView, mediumBean.filePath);
                } else if (2 == mediumBean.mediumType) { //视频
                    playView.setVisibility(View.VISIBLE);
                    // A video without a cover path loads a center-cropped image from its file uri.
                    // Otherwise the cover image loads with a placeholder.
                    if (TextUtils.isEmpty(mediumBean.coverPath)) {
                        ImageLoader.getInstance().loadUriCenterCrop(context, mediumBean.filePath, imageView);
                    } else {
                        ImageLoader.getInstance().loadImageWithPlaceholder(imageView, mediumBean.coverPath);
                    }
                }
                // Only image and video cells get a delete tag, which is the position the delete
                // branch of onClick removes.
                deleteView.setTag(R.id.status_view, position);
                deleteView.setVisibility(View.VISIBLE);
            }
        }
    }
}
