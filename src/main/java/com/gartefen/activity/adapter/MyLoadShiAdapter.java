/*
 * Shows downloaded videos in a RecyclerView with the last list element on top, filling each row
 * from the first GroupData of its NewsGroup. Tapping play hands the local file to PDVideoManager,
 * but only when MediaDownLoadManager reports the download finished. In edit mode each row shows a
 * checkbox. The set of ids picked for deletion drives the checkbox state on every rebind, as well
 * as the host MyLoadActivity's delete button, select-all box and counter. The mode and selection
 * methods change that state and then refresh through the RecyclerView given to the constructor.
 */
package com.gartefen.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zenmero.baserecyclerview.view.BaseRecycleAdapter;
import com.gartefen.activity.R;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.activity.ui.MyLoadActivity;
import com.gartefen.activity.widget.CollectView;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.MediaDownLoadManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.StringUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;
import com.gartefen.video.FloatingViewHelper;
import com.gartefen.video.PDVideo;
import com.gartefen.video.PDVideoManager;
import com.gartefen.video.PDVideoView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 视频下载适配器
 *
 */
public class MyLoadShiAdapter extends BaseRecycleAdapter<MyLoadShiAdapter.MyLoadShiViewHolder> {
    /**
     * Always a MyLoadActivity, because the constructor casts to it; the checkbox callbacks use its
     * select-all box, delete layout and counter.
     */
    private MyLoadActivity context;
    private List<NewsGroup> list;
    private HashMap<String, Object> map;
    private Handler handler;

    private FloatingViewHelper floatingViewHelper;
    /**
     * Caller-owned map. Each checkbox change overwrites the value of every key already present,
     * and never adds a key.
     */
    private Map<Integer, Boolean> mapList;
    private boolean isEditMode = false;
    private boolean isNightMode = false;
    /**
     * Ids selected for deletion. As a set it counts a repeated id only once, so its size can be
     * compared with the list size. Both mode switches empty it.
     */
    private HashSet<String> deleteItems = new HashSet<String>();

    /**
     * Only used for notifyDataSetChanged. The no-argument constructor leaves it null, so the mode
     * and selection methods need the four-argument constructor.
     */
    private RecyclerView lv;

    /**
     * Leaves list, context and lv null, so getItemCount returns 0 until a list is set.
     */
    public MyLoadShiAdapter() {
        isNightMode = StyleManager.getInstance().isNightMode();
    }

    /**
     * Night mode is read once here, so rows inflated later keep the layout chosen now, even if the
     * theme changes.
     */
    public MyLoadShiAdapter(FragmentActivity ctx, List<NewsGroup> list, Map<Integer, Boolean> mapList, RecyclerView listview) {
        this.context = (MyLoadActivity) ctx;
        this.list = list;
        map = new HashMap<String, Object>();
        handler = new Handler();
        isNightMode = StyleManager.getInstance().isNightMode();
        this.mapList = mapList;
        this.lv = listview;
    }

    public FloatingViewHelper getFloatingViewHelper() {
        return floatingViewHelper;
    }

    public void setFloatingViewHelper(FloatingViewHelper floatingViewHelper) {
        this.floatingViewHelper = floatingViewHelper;
    }

    /**
     * Both row layouts must define every id looked up here, or the matching field stays null.
     */
    static class MyLoadShiViewHolder extends RecyclerView.ViewHolder {
        ViewGroup layout_comment;
        TextView mComment_count;
        ImageView iv_comment;
        MyImageView myImg;
        LinearLayout layout;
        ImageView videoPic;
        ImageView videoPlay;
        TextView tvTitle;
        TextView tvTime;
        ShareButton share;
        CollectView collect;
        RelativeLayout rLayout;
        ProgressBar mProgressBar;
        CheckBox cb;
        View bgView;

        public MyLoadShiViewHolder(View convertView) {
            super(convertView);
            bgView = convertView.findViewById(R.id.video_view_bg);
            layout = (LinearLayout) convertView.findViewById(R.id.video_container);
            videoPic = (ImageView) convertView.findViewById(R.id.video_video_pic);
            videoPlay = (ImageView) convertView.findViewById(R.id.video_play);
            tvTitle = (TextView) convertView.findViewById(R.id.video_tv_title);
            tvTime = (TextView) convertView.findViewById(R.id.video_tv_time);
            share = (ShareButton) convertView.findViewById(R.id.video_img_share);
            collect = (CollectView) convertView.findViewById(R.id.video_img_collect);
            rLayout = (RelativeLayout) convertView.findViewById(R.id.video_top);
            mProgressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
            cb = (CheckBox) convertView.findViewById(R.id.cb_delete);
            mComment_count = (TextView) convertView.findViewById(R.id.comment_count);
            iv_comment = (ImageView) convertView.findViewById(R.id.iv_comment);
            layout_comment = (ViewGroup) convertView.findViewById(R.id.rl_comment);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list != null ? list.size() : 0;
    }

    /**
     * Uses the natural index, not the reversed order used when binding; position 0 here is the
     * bottom row on screen.
     */
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items are added or removed.
        return position;
    }

    @Override
    public MyLoadShiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView;
        // Inflating with a null parent ignores the root layout params from XML.
        if (isNightMode) {
            convertView = LayoutInflater.from(context).inflate(R.layout.myload_shi_night, null);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.myload_shi, null);
        }
        final MyLoadShiViewHolder viewHolder = new MyLoadShiViewHolder(convertView);
        return viewHolder;
    }

    /**
     * Static so it keeps no reference to the adapter. The helper and data are captured at bind
     * time, so a helper set after binding only applies to rows bound later.
     */
    private static class VideoClickListener implements View.OnClickListener {

        private Context context;
        private View targetView;
        private FloatingViewHelper floatingViewHelper;
        private GroupData groupData;
        private int position;

        public VideoClickListener(Context context, View targetView, FloatingViewHelper floatingViewHelper, GroupData groupData, int position) {
            this.context = context;
            this.targetView = targetView;
            this.floatingViewHelper = floatingViewHelper;
            this.position = position;
            this.groupData = groupData;
            
        }
        
        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            
            // Resolves where the downloaded file for this link is stored; the id and URL go into
            // the PDVideo to be played.
            String url = MediaDownLoadManager.getInStance(20).getMediaPath(groupData.getVideo_link_1(), "video");
            PDVideo pdVideo = new PDVideo();
            pdVideo.setId(groupData.getId());
            pdVideo.setUrl(url);
            MLog.i("VideoClickListener 111 url=" + groupData.getVideo_link_1());
            // 只播放已下载完成的视频
            if(MediaDownLoadManager.getInStance(20).isDownLoad(groupData.getVideo_link_1(), "video")){
            	// Starts at offset 0. The view is then wired to receive resize events, and the
            	// floating player is pinned over the thumbnail at this adapter position.
            	PDVideoView pdVideoView = PDVideoManager.getInstance().play((Activity) context, (ViewGroup) floatingViewHelper.getStickView(), pdVideo,0L);
                pdVideoView.setFloatingViewHelper(floatingViewHelper);
                floatingViewHelper.setOnReSizeListener(pdVideoView);
                floatingViewHelper.stickToListView(targetView, position);
            }
        }
    }

    @Override
    public void onBindViewHolder(final MyLoadShiViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // Style is reapplied on every bind because recycled holders may carry another row's
        // drawables.
        initStyle(holder, holder.itemView);
        int height = ImageUtils.getVideoImageHeight(context);

        // The layout must give rLayout LinearLayout params, or this cast fails.
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.rLayout.getLayoutParams();
        lParams.height = height;
        holder.rLayout.setLayoutParams(lParams);

        if (CheckUtils.isNoEmptyList(list)) {
            // Reverse index: with 5 items, position 0 shows element 4 and position 4 shows element
            // 0. Returning here also skips the edit-mode and checkbox setup below.
            int p = getItemCount() - 1 - position;
            if (p >= getItemCount()) {
                return;
            }
            // Each NewsGroup needs at least one GroupData; an empty group makes get(0) throw.
            final GroupData data = list.get(getItemCount() - 1 - position).getGroup_data().get(0);//获取显示数据
            if (null != data) {
                holder.collect.setData(data);
                holder.share.setData(data);
                holder.tvTitle.setText(data.getShort_title());
                holder.tvTime.setText(data.getMedias_times());

                String comment_count = StringUtils.formatCommentCount(data.getComment_count());
                // The comment area is always visible and clickable; only the counter is hidden
                // when the formatted count is empty or "0".
                holder.layout_comment.setVisibility(View.VISIBLE);
                holder.layout_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        DetailsDispatcher.jumpToCommentsActivity(context, data);
                    }
                });
                if (CheckUtils.isNoEmptyStr(comment_count) && !"0".equals(comment_count)) {
                    holder.mComment_count.setVisibility(View.VISIBLE);
                    holder.mComment_count.setText(comment_count);
                } else {
                    holder.mComment_count.setVisibility(View.GONE);
                }

                if (CheckUtils.isNoEmptyList(data.getImage())) {
                    // Whether the image loads on mobile data depends on App.isOnlyWifiForList; the
                    // default picture is shown otherwise.
                    ImageUtils.loadBitmapOnlyWifi(data.getImage().get(0), holder.videoPic, App.isOnlyWifiForList, R.drawable.pic_default_new);
                }

                holder.videoPlay.setOnClickListener(new VideoClickListener(context, holder.videoPic, floatingViewHelper, data, position));
            }
        }
        // Playback is disabled while selecting, so a tap cannot start a video in edit mode.
        if (isEditMode) {
            holder.cb.setVisibility(View.VISIBLE);
            holder.videoPlay.setEnabled(false);
        } else {
            holder.cb.setVisibility(View.GONE);
            holder.videoPlay.setEnabled(true);
        }

        if (position < list.size()) {
            // 与显示数据使用同样的倒序下标
            final GroupData item = list.get(list.size() - 1 - position).getGroup_data().get(0);
            // Stores the display position as a string tag on the item.
            item.setTags("" + position);
            // Detaching the listener first keeps the restore below from firing a recycled holder's
            // old listener, which would change deleteItems and the activity's controls.
            holder.cb.setOnCheckedChangeListener(null);
            if (deleteItems.contains(item.getId())) {
                holder.cb.setChecked(true);
            } else {
                holder.cb.setChecked(false);
            }
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Set<Integer> set = mapList.keySet();
                    Iterator<Integer> iterator = set.iterator();
                    if (isChecked) {
                        //将所有的cb加入查找列表中并设置选中状态
                        while (iterator.hasNext()) {
                            Integer keyId = iterator.next();
                            mapList.put(keyId, true);
                        }
                        addDeteleItem(item.getId());//选中就并将这个ID加入到删除列表中
                        // The select-all box turns on only when every row is selected; with 3
                        // items it happens on the third check.
                        if (deleteItems.size() == list.size()) {
                            context.getCb_selectall().setChecked(true);
                            context.getRl_delete().setEnabled(true);
                        }
                    } else {
                        while (iterator.hasNext()) {
                            Integer keyId = iterator.next();
                            mapList.put(keyId, false);
                        }
                        deleteItems.remove(item.getId());
                        // Unchecking any single row always clears select-all.
                        context.getCb_selectall().setChecked(false);
                    }
                    // The delete button stays enabled exactly while at least one id is selected,
                    // and the counter shows the set size, e.g. "(2)".
                    if (deleteItems.size() == 0) {
                        context.getRl_delete().setEnabled(false);
                    } else {
                        context.getRl_delete().setEnabled(true);
                    }
                    context.getTv_delete_number().setText("(" + deleteItems.size() + ")");
                }
            });
        }
    }

    protected void addDeteleItem(String id) {
        deleteItems.add(id);
    }

    /**
     * Reads night mode live from StyleManager, unlike the layout choice fixed in the constructor.
     * A failure while loading resources is logged and leaves the clock icon unset.
     */
    private static void initStyle(MyLoadShiViewHolder holder, View convertView) {
        StyleManager.getInstance().setItemTitleTextColor(holder.tvTitle);
        StyleManager.getInstance().setItemDateTextColor(holder.tvTime);
        StyleManager.getInstance().setBackgound(convertView);
        holder.collect.setBackground();
        Drawable drawable = null;
        try {
            if (StyleManager.getInstance().isNightMode()) {
                holder.iv_comment.setImageResource(R.drawable.video_comment_night);
                drawable = App.getInstance().getResources().getDrawable(R.drawable.video_list_clock_night);
            } else {
                holder.iv_comment.setImageResource(R.drawable.video_comment);
                drawable = App.getInstance().getResources().getDrawable(R.drawable.video_list_clock);
            }

            // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
            // clock icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvTime.setCompoundDrawables(drawable, null, null, null);
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }

    }

    /**
     * 进入编辑模式
     */
    public void inEditMode() {
        // Starting edit mode always begins with no selection, so earlier picks are not carried
        // into a new session.
        deleteItems.clear();
        isEditMode = true;
        if (null != lv.getAdapter()) {
            lv.getAdapter().notifyDataSetChanged();
        }

    }

    /**
     * 进入正常模式
     */
    public void inNormalMode() {
        deleteItems.clear();
        isEditMode = false;
        if (null != lv.getAdapter()) {
            lv.getAdapter().notifyDataSetChanged();
        }

    }

    /**
     * 全选
     */
    public void selectAll() {
        // Adds the id of each group's first GroupData. The rebind then checks every box without
        // firing callbacks, so the caller handles the select-all box and delete button.
        for (NewsGroup newsGroup : list) {
            deleteItems.add(newsGroup.getGroup_data().get(0).getId());
        }

        if (null != lv.getAdapter()) {
            lv.getAdapter().notifyDataSetChanged();
        }
        context.getTv_delete_number().setText("(" + deleteItems.size() + ")");
    }

    /**
     * 全不选
     */
    public void unselectAll() {
        // Empties the selection and refreshes so every checkbox unchecks; the counter drops to
        // "(0)".
        deleteItems.clear();
        if (null != lv.getAdapter()) {
            lv.getAdapter().notifyDataSetChanged();
        }
        context.getTv_delete_number().setText("(" + deleteItems.size() + ")");
    }

    /**
     * 刷新数据
     *
     * @param list
     */
    public void setRefreshData(List<NewsGroup> list) {
        // Replaces the list and refreshes, leaving the selection set unchanged.
        this.list = list;
        if (null != lv.getAdapter()) {
            lv.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Replaces the set reference, so the adapter and the caller then share one set.
     */
    public void setDeleteItems(HashSet<String> deleteItems) {
        this.deleteItems = deleteItems;
    }

    /**
     * Returns the live set, so changes by the caller affect which boxes show as checked.
     */
    public HashSet<String> getDeleteItems() {
        return deleteItems;
    }

    public List<NewsGroup> getList() {
        return list;
    }

    /**
     * Unlike setRefreshData, this does not refresh; the caller must notify the adapter.
     */
    public void setList(List<NewsGroup> list) {
        this.list = list;
    }

}
