/*
 * Shows audio entries in a RecyclerView and lets the user download each one. setNewsGroups and
 * addNewsGroups take the entries from the news group whose style is "1". onBindViewHolder asks
 * MediaDownLoadManager for each entry's download state and draws it on a RoundProgressBar. A tap
 * on that bar downloads the entry straight away, but on a mobile network it asks for confirmation
 * first. setSelectedPosition highlights one row. Every data or selection change refreshes through
 * the adapter attached to the RecyclerView that was passed into the constructor.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zenmero.baserecyclerview.view.BaseRecycleAdapter;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.LocalDialog;
import com.gartefen.activity.widget.RoundProgressBar;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.DownloadManager;
import com.gartefen.manager.MediaDownLoadManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.TimeUtils;
import com.gartefen.pdframework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ListenAudioListAdapter extends BaseRecycleAdapter<ListenAudioListAdapter.AudioListViewHolder>{

    private Context context;
    /**
     * Backing list, set by setNewsGroups; it stays null until then, and getItemCount then reports
     * 0.
     */
    private List<GroupData> listData;
    /**
     * Used only to reach the attached adapter for notifyDataSetChanged; if it is null, or has no
     * adapter yet, data changes are not redrawn.
     */
    private RecyclerView recyclerView;
    /**
     * Row drawn with the highlight colours; -1 matches no position, so no row is highlighted.
     */
    private int selectedPosition=-1;
    public ListenAudioListAdapter(Context context,RecyclerView recyclerView)
    {
        this.context=context;
        this.recyclerView=recyclerView;
    }

    @Override
    public AudioListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView;
        // Night mode is read at view creation, so holders made before a mode switch keep the
        // layout they were inflated with.
        if(StyleManager.getInstance().isNightMode()){
            convertView = LayoutInflater.from(context).inflate(R.layout.listen_audio_list_item_night, null);
        }else{
            convertView = LayoutInflater.from(context).inflate(R.layout.listen_audio_list_item, null);
        }
        AudioListViewHolder viewHolder = new AudioListViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final AudioListViewHolder holder, final int position) {
        super.onBindViewHolder(holder,position);
        String url=listData.get(position).getAudio_link();
        // An empty audio link leaves status at 0 and skips the manager lookup entirely.
        int status=0;
        if(!CheckUtils.isEmptyStr(url)) {
            status =MediaDownLoadManager.getInStance(10).getStatus(url,"audio");
        }
        if(status==MediaDownLoadManager.DOWNLOADED) {
            holder.mDownload.changeBackground(RoundProgressBar.State.STATE_DOWNLOADED);
        }
        else if(status==MediaDownLoadManager.DOWNLOADING)
        {
            holder.mDownload.changeBackground(RoundProgressBar.State.STATE_DOWNLOADING);
        }
        else if(status==MediaDownLoadManager.UNDOWNLOAD)
        {
            holder.mDownload.changeBackground(RoundProgressBar.State.STATE_UNDOWNLOAD);
        }
        // MediaDownLoadManager.downLoad takes a NewsGroup, so this row's entry is wrapped as the
        // only item of a new group.
        final List<GroupData> tempListData=new ArrayList<>();
        tempListData.add(listData.get(position));
        final NewsGroup groupData=new NewsGroup();
        groupData.setGroup_data(tempListData);
        // The button is tagged with this row's audio link; DownloadFinish.onStart writes the same
        // tag again when a download begins.
        holder.mDownload.setTag(groupData.getGroup_data().get(0).getAudio_link());
        holder.mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                StatisticUtils.setClickDb("AUDIO_SUBJECT_DOWNLOAD_BTN", StatisticsConstants.getPublicParams());
                if (!CommonUtils.isNetworkConnected(App.getInstance())) {
                    ToastUtils.show(App.getInstance(), "无网络连接");
                } else {
                    // The listener keeps this holder and position; if the holder is recycled
                    // before the download ends, a failure will reset whichever row the holder then
                    // shows.
                    final DownloadFinish downloadFinish=new DownloadFinish(groupData.getGroup_data().get(0).getAudio_link(),holder,position);
                    final LocalDialog dialog = new LocalDialog(context, R.style.dm_alert_dialog);
                    Button left = dialog.getLeft_btn();
                    Button right = dialog.getRight_btn();
                    dialog.getTitle().setText("当前非WIFI网络,下载可能消耗较多流量，是否继续");
                    left.setText("继续");
                    right.setText("取消");
                    left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTrace.onClickEvent(v);
                            MediaDownLoadManager.getInStance(10).downLoad(groupData, downloadFinish);
                            dialog.dismiss();
                        }
                    });
                    right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTrace.onClickEvent(v);
                            dialog.dismiss();
                        }
                    });
                    // On a mobile connection the download waits until the user presses "继续" in the
                    // dialog; on any other connected network it starts at once. The isShowing
                    // check stops the same dialog from being shown twice.
                    if (CommonUtils.isMobileNetworkConnected(App.getInstance())) {
                        if (!dialog.isShowing()) {
                            dialog.show();

                        }
                    } else {
                        MediaDownLoadManager.getInStance(10).downLoad(groupData, downloadFinish);
                    }
                }

            }
        });
        // This check happens after listData.get(position) has already been called above, so on any
        // real bind the list is non-null.
        if(listData!=null&&listData.size()>0)
        {
            holder.mTitle.setText(listData.get(position).getShort_title());
            holder.mLength.setText(TimeUtils.getUITime2(listData.get(position).getMedias_times()));
            holder.mTime.setText(TimeUtils.getFormatTime(listData.get(position).getNews_datetime())+"更新");;
        }
        // The four branches choose title and background colours from two axes: selected or not,
        // and night or day.
        if(position==selectedPosition)
        {
            if(StyleManager.getInstance().isNightMode()){
                holder.mTitle.setTextColor(context.getResources().getColor(R.color.night_red));
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.my_act_bg_night));
            }else{
                holder.mTitle.setTextColor(context.getResources().getColor(R.color.tag_red));
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.day_item_date_text_color_eeee));
            }

        }else {
            if(StyleManager.getInstance().isNightMode()){
                holder.mTitle.setTextColor(context.getResources().getColor(R.color.night_setting_text_color));
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.night_alpha_bg_color));
            }else{
                holder.mTitle.setTextColor(context.getResources().getColor(R.color.my_item_text_color));
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the slot and not the entry.
        return position;
    }

    @Override
    public int getItemCount() {
        return listData==null?0:listData.size();
    }

    public void setNewsGroups(ArrayList<NewsGroup> newsGroups)
    {
        // If more than one group has style "1", the last one wins. If none does, listData keeps
        // its previous value.
        for(int i=0;i<newsGroups.size();i++)
        {
            if("1".equals(newsGroups.get(i).getGroup_style())) {
                 listData=newsGroups.get(i).getGroup_data();
            }
        }
        if(recyclerView!=null&&recyclerView.getAdapter()!=null)
        {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Appends the style "1" entries for paging. listData must already have been set by
     * setNewsGroups, because addAll is called on it directly.
     */
    public void addNewsGroups(ArrayList<NewsGroup> newsGroups)
    {
        for(int i=0;i<newsGroups.size();i++)
        {
            if("1".equals(newsGroups.get(i).getGroup_style())) {
                listData.addAll(newsGroups.get(i).getGroup_data());
            }
        }
        if(recyclerView!=null&&recyclerView.getAdapter()!=null)
        {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
    /**
     * Returns the id of the last loaded entry, or "" when nothing is loaded; the name suggests it
     * is the cursor for the next page.
     */
    public String getLastId(){
        return listData!=null&&listData.size()!=0?listData.get(listData.size()-1).getId(): "";
    }
    static class AudioListViewHolder extends RecyclerView.ViewHolder
    {
        TextView mTitle,mLength,mTime;
        RoundProgressBar mDownload;
        public AudioListViewHolder(View itemView) {
            super(itemView);
            mTitle=(TextView)itemView.findViewById(R.id.tv_listen_item_title);
            mTime=(TextView)itemView.findViewById(R.id.tv_listen_item_time);
            mLength=(TextView)itemView.findViewById(R.id.tv_listen_item_length);
            mDownload=(RoundProgressBar) itemView.findViewById(R.id.iv_listen_item_download);
        }
    }
    public void setSelectedPosition(int clickPosition)
    {
        selectedPosition=clickPosition;
        if(recyclerView!=null&&recyclerView.getAdapter()!=null)
        {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Per-download callback bound to one holder. On failure it puts the bar back to the
     * not-downloaded look; a successful finish changes nothing here.
     */
    class DownloadFinish implements DownloadManager.IDownloadFinishListener {

        AudioListViewHolder holder;
        int position;
        String url;
        public DownloadFinish(String url,AudioListViewHolder holder,int position)
        {
            this.holder=holder;
            this.position=position;
            this.url=url;
        }
        @Override
        public void onSuccess(String url, String path) {
        }

        @Override
        public void onFail() {
            holder.mDownload.changeBackground(RoundProgressBar.State.STATE_UNDOWNLOAD);

        }

        @Override
        public void onStart() {
            holder.mDownload.setTag(url);
        }

    }

    /**
     * Returns false for an empty or null list. Entries without an audio link are skipped rather
     * than counted as not downloaded. For example, with 15 entries only indices 0 to 9 are
     * checked, and the result is true only if each of them that has a link reports DOWNLOADED.
     */
    public boolean isAllDownLoad(){
        if(CheckUtils.isNoEmptyList(listData)){
            boolean isAllDown = true;
            // only the first 10 items are checked
            int size = getItemCount()>10?10:getItemCount();
            for(int i=0;i<size;i++){
                String url = listData.get(i).getAudio_link();
                if(CheckUtils.isNoEmptyStr(url)){
                    if(MediaDownLoadManager.getInStance(10).getStatus(url, "audio")!=MediaDownLoadManager.DOWNLOADED){
                        isAllDown = false;
                        break;
                    }
                }
            }
            return isAllDown;
        }
        return false;
    }

    public List<GroupData> getListData() {
        return listData;
    }
}
