/*
 * Shows downloaded videos in a RecyclerView and runs a multi-select delete mode over them. Each
 * row's selection is held twice, in the bean's isCheck flag and in mDeleteData, and the
 * select-all, unselect-all and per-row checkbox paths keep the two in step. editEnable shows or
 * hides the checkboxes and blocks normal row taps while editing. deleteSelectorData removes the
 * selected beans from the list and from the database. Refreshes go through the RecyclerView passed
 * to setRecyclerView, so that call must come before any method that refreshes.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.FileEntity;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.utills.ConvertStyleUtil;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadVideoAdapter extends RecyclerView.Adapter<MyDownloadVideoAdapter.VideoViewHolder> {
    private DisplayImageOptions mOptions;
    private List<TabFragMainBeanItemBean> mData;
    private Context mContext;
    private boolean isEdit;
    private MOnItemClickListener mItemClick;
    private RecyclerView recyclerView;
    /**
     * Beans the user has ticked, in tick order; its size is what getSelectorDeleteLenth and
     * onItemCheck report, and it is the work list for deleteSelectorData.
     */
    private ArrayList<TabFragMainBeanItemBean> mDeleteData;

    public MyDownloadVideoAdapter(Context context, MOnItemClickListener mItemClick) {
        mContext = context;
        mData = new ArrayList<>();
        mDeleteData = new ArrayList<>();
        // Thumbnails are cached in memory and on disk, and both an empty URI and a failed load
        // show the code_default drawable.
        mOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().showImageForEmptyUri(R.drawable.code_default).
                showImageOnFail(R.drawable.code_default).build();
        this.mItemClick = mItemClick;

    }

    /**
     * Refreshes through the stored RecyclerView's adapter rather than through this instance, so
     * setRecyclerView must have been called first; otherwise recyclerView is null here.
     */
    public void mNotifi(){
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setRecyclerView(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_my_download__video_item, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyDownloadVideoAdapter.VideoViewHolder holder, int position) {
        holder.update(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Copies the given elements into mData and ignores null, but issues no refresh, so the caller
     * must notify afterwards.
     */
    public void setData(List<TabFragMainBeanItemBean> list) {
        if (list != null) {
            mData.clear();
            mData.addAll(list);
        }
    }

    public void addData(List<TabFragMainBeanItemBean> list) {
        if (list != null) mData.addAll(list);
    }

    public TabFragMainBeanItemBean getData(int position) {
        return mData.get(position) == null ? null : mData.get(position);
    }

    public void editEnable(boolean isEnable) {
        this.isEdit = isEnable;
        mNotifi();
    }

    /**
     * Rebuilds mDeleteData from scratch so it holds every row exactly once; with 4 rows of which 2
     * were already ticked, the selection size afterwards is 4, not 6.
     */
    public void selectorAllItem(){
        mDeleteData.clear();
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).isCheck = true;
            mDeleteData.add(mData.get(i));
        }
        mNotifi();
    }

    /**
     * Clears the flags and the selection list together so that both records of the selection stay
     * empty.
     */
    public void unSelectorAllItem(){
        mDeleteData.clear();
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).isCheck = false;
        }
        mNotifi();

    }

    public int getSelectorDeleteLenth(){
        return mDeleteData == null ? 0 : mDeleteData.size();
    }

    /**
     * For each selected bean still in the list, removes it from mData and deletes both its own
     * database record and a FileEntity built from its video_url. Returns true when no rows remain:
     * deleting 3 of 3 rows returns true, and deleting 2 of 3 returns false.
     */
    public boolean deleteSelectorData(){
        for (int i = 0; i < mDeleteData.size(); i++) {
            if (mData.contains(mDeleteData.get(i))){
                mData.remove(mDeleteData.get(i));
                DbHelper.getInstance().deleteOne(mDeleteData.get(i));
                FileEntity fileEntity = new FileEntity(mDeleteData.get(i).video_url, "");
                DbHelper.getInstance().deleteOne(fileEntity);
            }
        }
        mDeleteData.clear();
        mNotifi();
        return mData.size() == 0;
    }

    public interface MOnItemClickListener {
        void onClick(View view, Object data);

        void onItemCheck(int i);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDuration;
        private TextView tvTitle;
        private ImageView imgVideoThumbnails;
        private View viewLine;
        private View viewDivider;
        private CheckBox imgCheckBox;

        public VideoViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
            imgVideoThumbnails = (ImageView) itemView.findViewById(R.id.img_item_video_thumbnails);
            tvDuration = (TextView) itemView.findViewById(R.id.tv_item_video_duration);
            imgCheckBox = (CheckBox) itemView.findViewById(R.id.frag_my_download_viedo_item_checkbox);
            viewLine = itemView.findViewById(R.id.view_item_video_line);
            viewDivider = itemView.findViewById(R.id.view_item_video_divider);
        }

        public void update(int position) {
            ConvertStyleUtil.convertViewBackground(viewLine, R.color.home_pager_video_list_item_line);
            ConvertStyleUtil.convertViewBackground(viewDivider, R.color.home_pager_video_list_item_divider);
            final TabFragMainBeanItemBean data = mData.get(position);
            tvTitle.setText(data.title);
            tvDuration.setText(data.video_play_time);
            // A bean whose image list is null or empty throws inside this try; the failure is only
            // printed and binding goes on.
            try {
                ImageLoader.getInstance().displayImage(data.image.get(0).url, imgVideoThumbnails, mOptions);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (data.isCheck){
                imgCheckBox.setChecked(true);
            }else {
                imgCheckBox.setChecked(false);
            }
            if (isEdit){
                imgCheckBox.setVisibility(View.VISIBLE);
            }else {
                imgCheckBox.setVisibility(View.GONE);
            }
            // A checkbox tap flips the bean's isCheck, adds or removes the bean in mDeleteData to
            // match, and then reports the new selection size through onItemCheck.
            imgCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mData.get(position).isCheck){
                        imgCheckBox.setChecked(false);
                        mDeleteData.remove(mData.get(position));
                    }else {
                        imgCheckBox.setChecked(true);
                        mDeleteData.add(mData.get(position));
                    }
                    mData.get(position).isCheck = !mData.get(position).isCheck;
                    mItemClick.onItemCheck(mDeleteData.size());
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside edit mode a row tap hands the bound bean to the listener; in edit
                    // mode it does nothing.
                    if (!isEdit) mItemClick.onClick(v, data);
                }
            });
        }
    }
}
