/*
 * Backs a list of audio items through BaseAdapter, drawing each item's image, title, length, date,
 * download state and play progress. Play and read state are held on the TabFragMainBeanItemBean
 * objects, so setCurrent, stop, playPause and clear change the beans or the list and then call
 * notifyDataSetChanged, and getView reads that state back when drawing a row. One click listener,
 * built in the constructor, serves the row, its image and its download button: it finds the row
 * through the ViewHolder tag and its index, hands the bean to the MyMutiOnitemClickListener, then
 * recolours the title. getCurrentPlayPositionType reports whether the playing item is first, last
 * or in between.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.gartefen.activity.R;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.utills.date.TimeUtils;
import com.gartefen.activity.view.NewCircleTextProgressbar;

import java.util.ArrayList;
import java.util.List;

public class FragSoundAdapter extends BaseAdapter {


    /**
     * Shows the default drawable for a missing URI or a failed load, caches in memory and on disk,
     * and decodes to RGB_565, which uses two bytes per pixel instead of ARGB_8888's four.
     */
    DisplayImageOptions options = null;
    private Context context;
    private List<TabFragMainBeanItemBean> list = new ArrayList<TabFragMainBeanItemBean>();
    private View.OnClickListener onClickListener;

    public FragSoundAdapter(Context context, final MyMutiOnitemClickListener myOnitemClickListener) {
        super();
        this.context = context;
        // Every clickable view gets this one listener; it relies on each having a ViewHolder tag
        // whose index getView has set.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                myOnitemClickListener.onItemClick(v, list.get(holder.index));
                // On the row view this finds the title; on the image or download button, which
                // have other ids, findViewById returns null and updateTitle then does nothing.
                TextView title = (TextView) v.findViewById(R.id.frag_sound_item_dec);
                updateTitle(title, list.get(holder.index));
            }
        };
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.code_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.code_default).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build(); // 创建配置过得DisplayImageOption对象

    }

    public List<TabFragMainBeanItemBean> getCurrentData() {
        return list;
    }

    /**
     * Where the playing item sits in the list, as returned by getCurrentPlayPositionType.
     */
    public enum PlaPosition {
        TOP, NORMAL, BOTTOM
    }

    public void playPause() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isPlaying) {
                list.get(i).isPlaying = false;
                break;
            }
        }
        notifyDataSetChanged();
    }
       /**
        * Reports the position of the first playing item: index 0 gives TOP, the last index gives
        * BOTTOM, anything else NORMAL. With five items and index 4 playing the result is BOTTOM;
        * with a single item TOP wins because index 0 is checked first. When nothing is playing the
        * result is also NORMAL.
        */
       public PlaPosition getCurrentPlayPositionType() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isPlaying) {
                if (i==0){
                    return PlaPosition.TOP;
                }else if (i==list.size()-1){
                    return PlaPosition.BOTTOM;
                }else{
                    return PlaPosition.NORMAL;
                }
            }
        }
        return PlaPosition.NORMAL;
    }
    public void clear(){
        list.clear();
    notifyDataSetChanged();
    }
    /**
     * Clears the playing flag on every item, unlike playPause, which clears only the first one
     * found.
     */
    public void stop(){
        int count= list.size();
        for (int i=0;i<count;i++){
            list.get(i).isPlaying=(false);
        }
        notifyDataSetChanged();
    }
    /**
     * Copies the playback fields from the given bean onto the item with the same playId and marks
     * every other item stopped. A null playId on the given bean matches nothing, so then every
     * item stops.
     */
    public void setCurrent(TabFragMainBeanItemBean currentPlayInfoBean){
        int count= list.size();
        for (int i=0;i<count;i++){
            TabFragMainBeanItemBean itemBean =list.get(i);
            if (currentPlayInfoBean.playId != null && currentPlayInfoBean.playId.equals(itemBean.playId)){
                    itemBean.isPlaying=  currentPlayInfoBean.isPlaying;
                    itemBean.currentPosition=(currentPlayInfoBean.currentPosition);
                    itemBean.duration=(currentPlayInfoBean.duration);
                    itemBean.playProgress=(currentPlayInfoBean.playProgress);
                    itemBean.hasNext=(currentPlayInfoBean.hasNext);
                    itemBean.hasPre=(currentPlayInfoBean.hasPre);
            }else{
                list.get(i).isPlaying=(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets playing flags by playId without calling notifyDataSetChanged, so rows change only on a
     * later redraw; every list item needs a non-null playId.
     */
    public void setCurrent(final String playId) {
        int count = list.size();
        for (int i = 0; i < count; i++) {
            if (list.get(i).playId.equals(playId)) {
                list.get(i).isPlaying=(true);
            } else {
                list.get(i).isPlaying=(false);
            }
        }
    }

    /**
     * Keeps the given list itself; its elements must be TabFragMainBeanItemBean, since it is
     * stored in the typed field and read as such.
     */
    public void setData(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    /**
     * index is rewritten on every getView so that the shared click listener resolves the row's
     * current item.
     */
    private class ViewHolder {
        TextView title, lenth, time,time1;
        ImageView icon;
        NewCircleTextProgressbar downLoadProgress,playProgress;
        ImageView downIv, playIcon;
        int index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        TabFragMainBeanItemBean bean = list.get(position);
        // The database read mark is copied onto the bean before drawing, so updateTitle only needs
        // the bean's flag; nothing here sets it back to false.
        if (DbHelper.getInstance().isRead(bean.id, bean.title)) {
            bean.isRead=(true);
        }
        // Views are inflated and looked up only for a new row; a reused row gets its holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.frag_sound_item, null,
                    false);
            holder.title = (TextView) convertView.findViewById(R.id.frag_sound_item_dec);
            holder.lenth = (TextView) convertView.findViewById(R.id.frag_sound_item_lenth);
            holder.time1 = (TextView)convertView.findViewById( R.id.frag_sound_head_view_time1);
            holder.time = (TextView) convertView.findViewById(R.id.frag_sound_item_time);
            holder.icon = (ImageView) convertView.findViewById(R.id.frag_sound_item_icon);
            holder.downIv = (ImageView) convertView.findViewById(R.id.frag_sound_item_downLoad);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.frag_sound_item_play);
            holder.playProgress=   (NewCircleTextProgressbar) convertView.findViewById(R.id.frag_sound_item_play_progress);
            holder.downLoadProgress = (NewCircleTextProgressbar) convertView.findViewById(R.id.frag_sound_item_download_progress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.index = position;
        // Download progress is hidden and the button shown first, and only DOWNLOADING swaps them,
        // so a reused row does not keep the other state's view.
        holder.downLoadProgress.setVisibility(View.GONE);
        holder.downIv.setVisibility(View.VISIBLE);
        // Download icon, enabled, for NONE and ERRO; wait icon for WAIT; progress ring with
        // bean.progress for DOWNLOADING; done icon, disabled, for COMPLETE.
        switch (bean.downLoadState) {
            case NONE:
                holder.downIv.setImageResource(R.drawable.sound_list_download);
                holder.downIv.setEnabled(true);
                break;
            case WAIT:
                holder.downIv.setImageResource(R.drawable.sound_list_wait);
                break;
            case DOWNLOADING:
                holder.downIv.setVisibility(View.GONE);
                holder.downLoadProgress.setVisibility(View.VISIBLE);
                holder.downLoadProgress.setProgress(bean.progress);
                break;
            case COMPLETE:
                holder.downIv.setImageResource(R.drawable.sound_list_already_download);
                holder.downIv.setEnabled(false);
                break;
            case ERRO:
                holder.downIv.setImageResource(R.drawable.sound_list_download);
                holder.downIv.setEnabled(true);
                break;
        }
        // Items without an image get a null URI, which shows the default image.
        ImageShowUtils.imageShow(bean.image != null && !bean.image.isEmpty() ? bean.image.get(0).url : null, holder.icon, options);
        holder.title.setText(bean.title);
        holder.lenth.setText(bean.audio_play_time);
        // Playing rows get the progress ring, the pause icon and the red title; stopped rows reset
        // currentPosition to 0 so the elapsed time reads 00:00/, and their title colour is then
        // chosen by read state.
        if (bean.isPlaying) {
            holder.playProgress.setVisibility(View.VISIBLE);
            holder.playIcon.setImageResource(R.drawable.sound_item_pasue);
            holder.title.setTextColor(context.getResources().getColor(R.color.people_daily_E0001A_EA6D68));
            holder.playProgress.setProgress(bean.playProgress);
        } else {
            bean.currentPosition=0;//停止播放后，才恢复初始值
            holder.playProgress.setVisibility(View.GONE);
            holder.title.setTextColor(context.getResources().getColor(R.color.people_daily_000000_736E67));
            holder.playIcon.setImageResource(R.drawable.sound_item_play);
            updateTitle(holder.title, bean);
        }
        holder.time1.setText(TimeUtils.getFortmatTime(bean.currentPosition, "mm:ss")+"/");
        holder.time.setText(TimeUtils.getFortmatTime(bean.news_timestamp, "MM-dd"));
        // The row, image and download button share one listener; the tags on the image and
        // download views give it the holder.
        convertView.setOnClickListener(onClickListener);
        holder.downIv.setTag(holder);
        holder.icon.setTag(holder);
        holder.icon.setOnClickListener(onClickListener);
        holder.downIv.setOnClickListener(onClickListener);
        return convertView;
    }


    /**
     * Recolours only when a title view is given and the item is not playing, so a playing item's
     * red title stays; read items get the read colour, the rest the unread one.
     */
    public void updateTitle(TextView titleTv, TabFragMainBeanItemBean itemBean) {
        if (titleTv != null&&!itemBean.isPlaying) {
            if (itemBean.isRead) {
                titleTv.setTextColor(context.getResources().getColor(R.color.people_daily_939393_58554F));
            } else {
                titleTv.setTextColor(context.getResources().getColor(R.color.people_daily_000000_736E67));

            }
        }

    }

}
