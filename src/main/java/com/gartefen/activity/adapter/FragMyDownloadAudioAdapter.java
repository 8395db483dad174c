/*
 * Lists downloaded audio items in a RecyclerView, with a play state per row and a checkbox used in
 * edit mode for multi-select. Row state lives on the TabFragMainBeanItemBean objects themselves
 * (isPlaying, isCheck, currentPosition, playProgress), so methods such as setCurrent, selectAll
 * and editEnable change state and then redraw, and each bind reads that state back. Most redraws
 * go through mNotifi, which uses the RecyclerView given to setRecyclerView, so that call has to
 * come first. Row taps and checkbox changes go to the MyMutiOnitemClickListener from the
 * constructor, the latter with whether every row is now checked.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.date.BaseTimeUtil;
import com.gartefen.activity.utills.date.TimeUtils;
import com.gartefen.activity.view.NewCircleTextProgressbar;

import java.util.ArrayList;
import java.util.List;

public class FragMyDownloadAudioAdapter extends RecyclerView.Adapter<FragMyDownloadAudioAdapter.FragMyDownLoadAudioViewHoder> {

    private Context context;
    private List<TabFragMainBeanItemBean> list;
    private String LOG_TAG="FragMyDownloadAudioAdapter";
    /**
     * When true, checkboxes are shown and taps on the icon and detail area are ignored.
     */
    private boolean isEdit = false;
    private MyMutiOnitemClickListener myMutiOnitemClickListener;
    public FragMyDownloadAudioAdapter(Context ctx, MyMutiOnitemClickListener onitemClickListener) {
        this.myMutiOnitemClickListener=onitemClickListener;
        this.context = ctx;
        list = new ArrayList<>();
    }

    /**
     * Collects the beans whose isCheck is set, in list order; returns an empty list when none are
     * checked.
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
     * Stops at the first item marked playing and clears only that flag; it redraws with
     * notifyDataSetChanged directly, so it works without setRecyclerView.
     */
    public void playPause() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isPlaying) {
                list.get(i).isPlaying = false;
                break;
            }
        }
        notifyDataSetChanged();
    }
    private RecyclerView recyclerView;

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
    /**
     * Redraws via the stored RecyclerView's adapter, so setRecyclerView must have been called
     * before any method that uses this.
     */
    public void mNotifi(){
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made to it show after the next redraw.
     */
    public List<TabFragMainBeanItemBean> getCurrentData(){
        return list;
    }
    /**
     * Marks the item whose playId equals the argument as playing and every other item as stopped,
     * with currentPosition reset to 0. Each list item needs a non-null playId because equals is
     * called on it. Example: ids a, b, c and playId b leave only b playing and a and c at position
     * 0.
     */
    public void setCurrent(String playId) {
        int count = list.size();
        for (int i = 0; i < count; i++) {
            if (list.get(i).playId.equals(playId)) {
                list.get(i).isPlaying = true;
            } else {
                list.get(i).isPlaying = false;
                list.get(i).currentPosition = 0;
            }
        }
           mNotifi();
    }
    /**
     * Sets every bean's isCheck to the given value and redraws, so all checkboxes follow.
     */
    public void selectAll(boolean isCheck) {
        for (TabFragMainBeanItemBean item : list) {
            item.isCheck = isCheck;
        }
        mNotifi();
    }

    public void setList(List<TabFragMainBeanItemBean> list) {
        this.list = list;
        mNotifi();
    }


    @Override
    public FragMyDownLoadAudioViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_frag_my_download_audio_item, parent, false);
        return new FragMyDownLoadAudioViewHoder(view);
    }

    @Override
    public void onBindViewHolder(FragMyDownLoadAudioViewHoder holder, int position) {
        holder.update(position);
    }

    /**
     * Switching edit mode redraws all rows so each bind shows or hides its checkbox and the tap
     * handlers see the new flag.
     */
    public void editEnable(boolean isEdit) {
        this.isEdit = isEdit;
        mNotifi();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /*
     * 是否全部选中
     * */
    public boolean isAllCheck() {
        // Starts true and stops at the first unchecked item, so an empty list also counts as all
        // checked.
        boolean isAllcheck = true;
        for (TabFragMainBeanItemBean itemBean : list) {
            if (!itemBean.isCheck) {
                isAllcheck = false;
                break;
            }
        }
        return isAllcheck;
    }

    class FragMyDownLoadAudioViewHoder extends RecyclerView.ViewHolder {
        View itemView,line;
        ImageView icon,  playIcon;
        TextView title, lenth,time,time1;
        NewCircleTextProgressbar progressbar;
        CheckBox checkBox;
        ImageView playPauseIv;
        RelativeLayout rl_audiodetail;
        FrameLayout fl_go;
       public FragMyDownLoadAudioViewHoder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            progressbar = (NewCircleTextProgressbar) itemView.findViewById(R.id.frag_sound_item_play_progress);
            title = (TextView) itemView.findViewById(R.id.frag_my_download_audio_item_dec);
            lenth = (TextView) itemView.findViewById(R.id.frag_my_download_audio_item_lenth);
            checkBox = (CheckBox) itemView.findViewById(R.id.frag_my_download_audio_item_checkbox);
            time = (TextView) itemView.findViewById(R.id.frag_my_download_audio_item_time);
            // The checkbox and the two play views carry this holder as their tag, so code handed
            // only one of these views can reach its row.
            checkBox.setTag(this);
            icon = (ImageView) itemView.findViewById(R.id.frag_my_download_audio_item_icon);
            playPauseIv = (ImageView) itemView.findViewById(R.id.frag_my_download_audio_item_play_pause);
            playIcon = (ImageView) itemView.findViewById(R.id.frag_my_download_audio_item_play);
            time1 = (TextView) itemView.findViewById(R.id.frag_sound_head_view_time1);
            line =itemView.findViewById(R.id.frag_my_download_audio_item_line);
            rl_audiodetail =(RelativeLayout) itemView.findViewById(R.id.rl_audiodetail);
            fl_go =(FrameLayout)itemView.findViewById(R.id.fl_go);
            playIcon.setTag(this);
            playPauseIv.setTag(this);
        }

        public void update(final int position) {
            // Attached on each bind with this position, so a change writes isCheck into the bean
            // at that position and reports to the listener a boolean, whether all rows are now
            // checked, instead of an item.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    list.get(position).isCheck = isChecked;
                    myMutiOnitemClickListener.onItemClick(buttonView,isAllCheck());
                }
            });
            final TabFragMainBeanItemBean itemBean=list.get(position);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only outside edit mode; in edit mode taps on the icon and the detail area do
                    // nothing.
                    if (!isEdit){
                        myMutiOnitemClickListener.onItemClick(view, itemBean);
                    }
                }
            });
            rl_audiodetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isEdit) {
                        myMutiOnitemClickListener.onItemClick(view, itemBean);
                    }
                }
            });
            // An item with no image passes an empty URL to the image loader instead of indexing an
            // empty list.
            String imgUrl = "";
            if (itemBean.image != null && itemBean.image.size() > 0) {
                imgUrl = itemBean.image.get(0).url;
            }
            ImageLoader.getInstance().displayImage(imgUrl, icon);
            if (itemBean.createtime != null) {
                // createtime is parsed as a long timestamp and shown as month-day, so it must hold
                // digits only.
                time.setText(BaseTimeUtil.getFormatTimeFromTimestamp(Long.parseLong(itemBean.createtime), "MM-dd"));
            }
            title.setText(itemBean.title);
            lenth.setText(itemBean.audio_play_time);
            // Elapsed time is formatted as mm:ss with a trailing slash, for example 01:05/.
            time1.setText(TimeUtils.getFortmatTime(itemBean.currentPosition, "mm:ss")+"/");
            time.setText(TimeUtils.getFortmatTime(itemBean.news_timestamp, "MM-dd"));
            // Playing rows show the circular progress with the stored playProgress, the pause icon
            // and the focused background; stopped rows show 00:00/, the play icon and the normal
            // background.
            if (itemBean.isPlaying){
                progressbar.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                playIcon.setImageResource(R.drawable.new_audio_item_pause);
                itemView.setBackgroundResource(R.drawable.sound_list_focouse);
                time1.setVisibility(View.VISIBLE);
                progressbar.setProgress(itemBean.playProgress);
            }else{
                time1.setText("00:00"+"/");
                time1.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                playIcon.setImageResource(R.drawable.new_audio);
                progressbar.setVisibility(View.GONE);
                itemView.setBackgroundResource(R.drawable.sound_list_normal);
            }

            // Checkbox visibility follows edit mode, and its checked state mirrors the bean.
            checkBox.setChecked(itemBean.isCheck);
            if (isEdit) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            if (itemBean.isCheck) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

        }
    }
}
