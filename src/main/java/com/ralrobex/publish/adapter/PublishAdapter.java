/*
 * Shows the media picked for a post in a RecyclerView: image entries, portrait or landscape video
 * entries, and an add entry with mediumType 3. getItemViewType maps each entry to a layout. Every
 * holder sends its clicks to the adapter's single onClick, which finds the entry through the
 * position that bind stores as a view tag under R.id.status_view. A tap opens an image viewer,
 * starts video playback for a result, or asks the listener to add media; edit taps and confirmed
 * deletions are reported to the listener as well. The adapter edits the same list object the
 * caller passed in.
 */
package com.ralrobex.publish.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.entity.PublishFileBean;
import com.ralrobex.matisse.ui.PlayVideoActivity;
import com.ralrobex.publish.R;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.file.MediaUtils;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.image2.ShapeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PublishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Used to inflate layouts, read the screen size and dimensions, build the dialog and launch
     * playback; playback only starts when this is an Activity.
     */
    private final Context context;
    /**
     * Receives add, edit and removal events; the add and removal paths check it for null before
     * calling it.
     */
    private final PublishActionListener listener;
    private int itemWidth;
    /**
     * After setFiles this holds the caller's own list, not a copy, so deleteItem removes from and
     * appends to that list, and getFiles returns that same object.
     */
    private List<PublishFileBean> files = new ArrayList<>();

    public interface PublishActionListener {
        void onAddClick();

        void onItemRemoved(int position, int type);

        void onAllRemoved();

        void onEditClick(PublishFileBean bean);
    }

    public PublishAdapter(Context context, PublishActionListener listener) {
        this.listener = listener;
        this.context = context;
        int screenWidth = ScreenUtil.getScreenSide(context, true);
        // The float difference is cast to int before the integer division by 3: with a 1080 px
        // screen and a 96 px dimension, the result is (1080 - 96) / 3 = 328.
        itemWidth= (int) (screenWidth-context.getResources().getDimension(R.dimen.rmrb_dp32))/3;
    }

    public void setFiles(List<PublishFileBean> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    public List<PublishFileBean> getFiles() {
        return files;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view;
       // Type 3 covers images and the add entry, and types 1 and 2 are portrait and landscape
       // video; any other value falls back to the wide video layout, and the holder only looks up
       // the edit and duration views for types 1 and 2.
       if (viewType==3){
            view=LayoutInflater.from(context).inflate(R.layout.layout_publishitem,parent,false);
      }else if (1==viewType){
            view=LayoutInflater.from(context).inflate(R.layout.layout_publishvideoitem, parent,false);
       }else if (2==viewType){
           view=LayoutInflater.from(context).inflate(R.layout.layout_publishvideoitemwider, parent,false);
       }else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_publishvideoitemwider, parent, false);
        }
        return new ChannelViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as a ChannelViewHolder, so the cast holds.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        ((ChannelViewHolder)holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only mediumType 2 is split by orientation: landscape 1 gives type 2 and any other
        // landscape value gives 1, while every other mediumType, images and the add entry
        // included, gives 3.
        if(2==files.get(position).mediumType){
            if (1==files.get(position).landscape){
                return 2;
            }else {
                return 1;
            }

        }else {
            return 3;
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole handler, so each branch falls
        // through to the exit calls instead of returning early.
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.clbase) {
            // The tag holds the position written in bind; setFiles and deleteItem both call
            // notifyDataSetChanged, so the tags are rewritten after each change made here.
            int tag = (int) v.getTag(R.id.status_view);
            PublishFileBean bean = files.get(tag);
            if(1==bean.mediumType){
                // With isEdit set the viewer gets fullUrl, otherwise localPath.
                if (bean.isEdit){
                    ProcessUtils.showImage(bean.fullUrl);
                }else{
                    ProcessUtils.showImage(bean.localPath);
                }
            }else if (2==bean.mediumType){
                Intent intent = new Intent(context, PlayVideoActivity.class);
                // The player receives one source key or the other: playUrl with fullUrl for isEdit
                // entries, or resulturi with localVideoPath parsed into a Uri.
                if (bean.isEdit){
                    intent.putExtra("playUrl",bean.fullUrl);
                }else {
                    intent.putExtra("resulturi", Uri.parse(bean.localVideoPath));
                }

                intent.putExtra("videoType",bean.landscape);
                intent.putExtra("isEdit",bean.isEdit);
                intent.putExtra("proportionShow",1);
                // Playback is started for a result with request code 2023 on the hosting Activity;
                // with any other Context nothing is launched.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 2023);
                }
            }else if (3==bean.mediumType){
                if (listener != null) {
                    listener.onAddClick();
                }
            }
        }else if (id == R.id.ivdel) {
            int tag = (int) v.getTag(R.id.status_view);
            // Deletion waits for the confirmation dialog, and the position read now is the one
            // used when the user confirms.
            confirmDelete(tag);
        } else if (id == R.id.tveditbg) {
            int tag = (int) v.getTag(R.id.status_view);
            PublishFileBean bean = files.get(tag);
            listener.onEditClick(bean);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * One holder class serves all three view types; it keeps its view type so that the video-only
     * views are looked up only for types 1 and 2.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder{
        private ConstraintLayout clBase;
        private ImageView ivImg;
        private ImageView ivDel;
        private int viewType;
        private TextView tvEditBg, tvTotalTime;

        public ChannelViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            clBase=itemView.findViewById(R.id.clbase);
            ivImg=itemView.findViewById(R.id.ivimg);
            ivDel=itemView.findViewById(R.id.ivdel);
            // All holders share the adapter as their click listener, and the adapter tells the
            // views apart by id.
            clBase.setOnClickListener(PublishAdapter.this);
            ivDel.setOnClickListener(PublishAdapter.this);

            if (viewType == 1||viewType==2) {
                tvEditBg = itemView.findViewById(R.id.tveditbg);
                tvTotalTime = itemView.findViewById(R.id.tvtotaltime);
                tvEditBg.setOnClickListener(PublishAdapter.this);
                // The edit label gets a rounded background whose radius comes from the rmrb_dp3
                // dimension.
                ShapeUtils.applyRadiusBackground(tvEditBg, Integer.MIN_VALUE, context.getResources().getDimension(R.dimen.rmrb_dp3));
            }
        }

        public void bind(int position){
            PublishFileBean bean=files.get(position);
            // A null entry is skipped before any tag or view is touched.
            if (bean==null){
                return;
            }
            // This tag is written for the add entry too, so its tap reaches the onAddClick branch
            // of onClick.
            clBase.setTag(R.id.status_view,position);
            if (3==bean.mediumType){
                // The add entry has no delete button and always shows the fixed add icon.
                ivDel.setVisibility(View.GONE);
                ivImg.setImageResource(R.mipmap.icon_addimgvideo);
            }else {
                if (1==bean.mediumType){
                    if(bean.isEdit){
                        ImageLoader.getInstance().loadImageWithPlaceholder(ivImg,bean.fullUrl);
                    }else {
                        ImageLoader.getInstance().loadImageSimple(ivImg,bean.localPath);
                    }
                }else if (2==bean.mediumType){
                    // The row's layout params are changed in place, so the video item is sized
                    // from the screen width and scales with the device.
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) clBase.getLayoutParams();
                    // On a 1125 px screen at 3x density, landscape gives 1125 - 96 = 1029 by 1125
                    // * 193 / 375 = 579, and portrait gives 562 by 1125 * 254 / 375 = 762;
                    // multiplying before dividing keeps the integer result within one pixel.
                    if (bean.landscape==1){
                        params.width =  ScreenUtil.getScreenSide(context,true)-DimenUtil.dipToPxWithApp(32.0F);
                        params.height=ScreenUtil.getScreenSide(context,true)*193/375;
                    }else {
                        params.width = ScreenUtil.getScreenSide(context,true)/2;
                        params.height=ScreenUtil.getScreenSide(context,true)*254/375;
                    }
                    // Without a cover path the frame is taken from the local video file; otherwise
                    // the cover is loaded with a placeholder.
                    if (TextUtils.isEmpty(bean.coverPath)) {
                          ImageLoader.getInstance().loadImageCenterCrop(context, bean.localVideoPath,ivImg);
                    } else {
                        ImageLoader.getInstance().loadImageWithPlaceholder(ivImg, bean.coverPath);
                    }
                    if (!bean.isEdit) {
                        // 本地视频时长在后台读取
                        ThreadPoolUtil.submitNormal(() -> loadDurationAsync(bean));
                    } else {
                        // The stored duration is multiplied by 1000 before formatting, while the
                        // value read from a local file is passed to formatDuration unscaled; a
                        // formatting exception is printed and the text is left as it was.
                        try{
                            long duration = bean.duration * 1000L;
                            tvTotalTime.setText(TimeUtils.formatDuration(duration));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // Only video rows tag and show the edit label, because only types 1 and 2
                    // looked it up.
                    tvEditBg.setTag(R.id.status_view, position);
                    tvEditBg.setVisibility(View.VISIBLE);
                }
                // Rows other than the add entry tag and show the delete button; the add row keeps
                // it hidden.
                ivDel.setTag(R.id.status_view, position);
                ivDel.setVisibility(View.VISIBLE);
            }
        }

        private void loadDurationAsync(PublishFileBean bean) {
            // The file duration is read on the pool thread, and only the text is set on the UI
            // thread. A recycled holder may show the duration of whichever bean posted last.
            long duration = MediaUtils.getVideoDuration(bean.localVideoPath);
            tvTotalTime.post(() -> {
                tvTotalTime.setText(TimeUtils.formatDuration(duration));
            });
        }
    }

    /**
     * The confirm-labelled button runs deleteItem with the position captured when the dialog
     * opened, and the cancel-labelled button only records the click.
     */
    private void confirmDelete(int tag) {
        new AlertDialog(context).builder()
                .setTitle(ResUtils.getString5(R.string.res_dialog_delete_tips))
                .setCancelable(false)
                .setNegativeButton(ResUtils.getString5(R.string.res_btn_confirm), v -> deleteItem(tag, v))
                .setPositiveButton(ResUtils.getString5(R.string.res_btn_cancel), PublishAdapter::onCancelClick)
                .show();

    }

    private void deleteItem(int tag, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // With one entry left and a listener set, the list is not changed here, because the
        // listener is told that everything is gone; with no listener, the single entry is removed
        // below instead.
        if (files.size() == 1 && listener != null) {
            listener.onAllRemoved();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // The listener gets the index and mediumType of the removed entry before any add entry is
        // appended.
        PublishFileBean removeBean = files.get(tag);

        if (removeBean != null) {
            int fileType = removeBean.mediumType;
            files.remove(tag);
            if (listener != null) {
                listener.onItemRemoved(tag, fileType);
            }
        }

        // 删除后剩8项且末尾不是添加项时，补回添加项
        if (files.size() == 8) {
            // Example: with nine images and no add entry, deleting one leaves eight rows ending in
            // an image, so an add entry is appended and nine rows remain.
            int lastIndex = files.size() - 1;
            if (files.get(lastIndex).mediumType != 3) {
                PublishFileBean addBean = new PublishFileBean();
                addBean.mediumType = 3;
                files.add(addBean);
            }
        }

        // A full refresh rewrites every position tag, since a removal shifts all later indexes
        // down by one.
        notifyDataSetChanged();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Cancel only closes the instrumentation bracket; the list is untouched.
     */
    private static void onCancelClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
